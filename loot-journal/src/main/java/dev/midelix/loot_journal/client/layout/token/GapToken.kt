/*
 * Fixed-width spacer built from numeric layout words. It reports its size as its width and draws
 * nothing, and every gap shares the id GAP.
 */
package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle

data class GapToken(val size: Int) : LayoutToken {
    override val id = "GAP"
    override fun measureWidth(event: PickupEvent, style: PickupStyle) = size
    override fun render(context: PickupContext, x: Int) = Unit
}
