/*
 * Contract for layout pieces: measureWidth supplies the span that measure assigns, and render
 * draws at that entry's x.
 */
package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle

interface LayoutToken {

    val id: String

    fun measureWidth(event: PickupEvent, style: PickupStyle): Int
    fun render(context: PickupContext, x: Int)

}
