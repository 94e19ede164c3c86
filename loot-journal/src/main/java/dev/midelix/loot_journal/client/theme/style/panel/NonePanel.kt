/*
 * A panel that draws nothing, with a unit codec that stores no fields and always decodes to this
 * one object.
 */
package dev.midelix.loot_journal.client.theme.style.panel

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.renderer.PickupContext

object NonePanel : PickupPanel {

    val CODEC: MapCodec<NonePanel> = MapCodec.unit(this)

    override fun render(context: PickupContext) {
    }

    override fun codec(): MapCodec<NonePanel> = CODEC
}
