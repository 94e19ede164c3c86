/*
 * Draws one rectangular region of a texture so that a chosen pivot pixel lands at the drawing
 * origin, flipped horizontally when the context is mirrored and modulated by a tint color. The
 * codec builds it from a texture id and integer tuples for texture size, region and pivot, with an
 * optional tint.
 */
package dev.midelix.loot_journal.client.theme.style.banner

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.vars.Var
import dev.midelix.loot_journal.client.theme.util.intTuple
import net.minecraft.class_2960

data class TextureBanner(
    val texture: class_2960,
    val textureWidth: Int,
    val textureHeight: Int,
    val uOffset: Int,
    val vOffset: Int,
    val uWidth: Int,
    val vHeight: Int,
    val pivotX: Int,
    val pivotY: Int,
    val tint: Var<ARGB> = NO_TINT,
) : PickupBanner {

    override fun render(context: PickupContext) {
        val x: Int
        val u: Int
        val w: Int
        // With uWidth 32, pivotX 10 and uOffset 0, the normal case draws from x -10 sampling u 0
        // with width 32. The mirrored case draws from x -22, starts sampling at u 32 with width
        // -32, and keeps the pivot 22 pixels from the quad's left edge.
        if (context.isMirrored) {
            x = -(uWidth - pivotX)
            u = uOffset + uWidth
            w = -uWidth
        } else {
            x = -pivotX
            u = uOffset
            w = uWidth
        }

        val y = -pivotY
        // The tint is pushed before the blit and popped right after it, so it brackets just this
        // draw.
        context.pushModulate(tint.get())
        context.renderer.blit(
            texture, x, y,
            uWidth, vHeight, u.toFloat(), vOffset.toFloat(), w, vHeight,
            textureWidth, textureHeight
        )
        context.popModulate()
    }

    override fun codec(): MapCodec<TextureBanner> = CODEC

    companion object {
        private val NO_TINT: Var<ARGB> = Var.DirectVar(argbOf("#FFFFFFFF"))

        val CODEC: MapCodec<TextureBanner> = RecordCodecBuilder.mapCodec { builder ->
            builder.group(
                class_2960.field_25139.fieldOf("texture").forGetter(TextureBanner::texture),
                intTuple(2).fieldOf("size").forGetter { listOf(it.textureWidth, it.textureHeight) },
                intTuple(4).fieldOf("region").forGetter { listOf(it.uOffset, it.vOffset, it.uWidth, it.vHeight) },
                intTuple(2).fieldOf("pivot").forGetter { listOf(it.pivotX, it.pivotY) },
                Var.COLOR.optionalFieldOf("tint", NO_TINT).forGetter(TextureBanner::tint),
            ).apply(builder) { tex, size, region, pivot, color ->
                TextureBanner(tex, size[0], size[1], region[0], region[1], region[2], region[3], pivot[0], pivot[1], color)
            }
        }
    }
}
