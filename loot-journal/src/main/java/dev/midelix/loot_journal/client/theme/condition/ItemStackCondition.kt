/*
 * Narrows PickupCondition to stack checks: an ItemPickupEvent's stack goes to matches(stack), and
 * any other event kind never matches.
 */
package dev.midelix.loot_journal.client.theme.condition

import dev.midelix.loot_journal.client.event.ItemPickupEvent
import dev.midelix.loot_journal.client.event.PickupEvent
import net.minecraft.class_1799

interface ItemStackCondition : PickupCondition {

    fun matches(stack: class_1799): Boolean
    override fun matches(event: PickupEvent) = event is ItemPickupEvent && matches(event.stack)
}
