/*
 * Pairs a root condition with the style used when a pickup event matches it; matches defers
 * entirely to the condition.
 */
package dev.midelix.loot_journal.client.theme

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.theme.condition.RootCondition
import dev.midelix.loot_journal.client.theme.style.PickupStyle

data class ThemeRule(
    val condition: RootCondition,
    val style: PickupStyle,
) {
    fun matches(event: PickupEvent): Boolean = condition.matches(event)
}
