/*
 * Draws a tinted panel the size of the pickup row by cutting the texture into a 3×3 grid. The
 * fixed-size border cells are copied at their own size, and the middle column and row are
 * stretched to fill what remains. The tint is pushed once around all nine blits. The codec reads
 * the texture id, a two-number "size" split into width and height, the border, and an optional
 * tint that falls back to opaque white.
 */
package dev.midelix.loot_journal.client.theme.style.panel

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.vars.Var
import dev.midelix.loot_journal.client.theme.util.intTuple
import net.minecraft.class_2960

/**
 * A texture cut into nine parts: the corners keep their size, the edges and the centre stretch over
 * the row's width and height.
 */
data class NineSlicedPanel(
    val texture: class_2960,
    val textureWidth: Int,
    val textureHeight: Int,
    val border: Int,
    val tint: Var<ARGB>,
) : PickupPanel {

    override fun render(context: PickupContext) {
        // Per column (and row): where it is drawn, how wide, and which part of the texture it shows.
        val xs = intArrayOf(0, border, context.width - border)
        val widths = intArrayOf(border, context.width - 2 * border, border)
        val us = intArrayOf(0, border, textureWidth - border)
        val regionWidths = intArrayOf(border, textureWidth - 2 * border, border)
        val ys = intArrayOf(0, border, context.height - border)
        val heights = intArrayOf(border, context.height - 2 * border, border)
        val vs = intArrayOf(0, border, textureHeight - border)
        val regionHeights = intArrayOf(border, textureHeight - 2 * border, border)
        context.pushModulate(tint.get())
        // Each of the nine blits maps one source region to one target cell. Only the middle
        // column, the middle row and the centre cell differ in size between screen and texture.
        for (column in 0..2) for (row in 0..2) {
            context.renderer.blit(texture, xs[column], ys[row], widths[column], heights[row],
                us[column].toFloat(), vs[row].toFloat(), regionWidths[column], regionHeights[row], textureWidth, textureHeight)
        }
        context.popModulate()
    }

    override fun codec(): MapCodec<NineSlicedPanel> = CODEC

    companion object {
        /**
         * Used when the JSON has no "tint" key.
         */
        private val NO_TINT: Var<ARGB> = Var.DirectVar(argbOf("#FFFFFFFF"))

        /**
         * The texture size is stored as a two-element list under "size". On encoding, forGetter
         * rebuilds that list from the two fields, and on decoding index 0 becomes the width and
         * index 1 the height.
         */
        val CODEC: MapCodec<NineSlicedPanel> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                class_2960.field_25139.fieldOf("texture").forGetter(NineSlicedPanel::texture),
                intTuple(2).fieldOf("size").forGetter { listOf(it.textureWidth, it.textureHeight) },
                Codec.INT.fieldOf("border").forGetter(NineSlicedPanel::border),
                Var.COLOR.optionalFieldOf("tint", NO_TINT).forGetter(NineSlicedPanel::tint),
            ).apply(instance) { texture, size, border, tint -> NineSlicedPanel(texture, size[0], size[1], border, tint) }
        }
    }
}
