/*
 * Paints one solid color over the whole pickup area. The color is decoded from a "color" map field
 * by Var.COLOR, and get() reads it on each render call.
 */
package dev.midelix.loot_journal.client.theme.style.panel

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.vars.Var

data class FillPanel(val color: Var<ARGB>) : PickupPanel {

    override fun render(context: PickupContext) {
        // The fill spans from the origin 0,0 to the context's width and height.
        context.renderer.fill(0, 0, context.width, context.height, color.get())
    }

    override fun codec(): MapCodec<FillPanel> = CODEC

    companion object {
        
        val CODEC: MapCodec<FillPanel> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Var.COLOR.fieldOf("color").forGetter(FillPanel::color),
            ).apply(instance, ::FillPanel)
        }
    }
}
