/*
 * Adapts PickupRenderer drawing calls onto the graphics object given at construction, forwarding
 * each call with its arguments mostly unchanged.
 */
package dev.midelix.loot_journal.versioned

import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.loot_journal.client.renderer.PickupRenderer
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_4587
import net.minecraft.class_742
import net.minecraft.class_7532
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class GuiRenderer(val graphics: class_332) : PickupRenderer {

    /**
     * Fetched from graphics on every access rather than stored in a field.
     */
    override val pose: class_4587 get() = graphics.method_51448()

    override fun fill(x: Int, y: Int, w: Int, h: Int, color: ARGB) {
        // Width and height become the opposite corner, e.g. x=10, w=5 gives a right edge of 15;
        // the color is passed as its decimal int.
        graphics.method_25294(x, y, x + w, y + h, color.decimal())
    }

    override fun blit(tex: class_2960, x: Int, y: Int, u: Float, v: Float, w: Int, h: Int, wTex: Int, hTex: Int) {
        graphics.method_25290(tex, x, y, u, v, w, h, wTex, hTex)
    }

    override fun blit(tex: class_2960, x: Int, y: Int, w: Int, h: Int, u: Float, v: Float, wReg: Int, hReg: Int, wTex: Int, hTex: Int) {
        // Unlike the other overload, this one takes the drawn size and the region size separately,
        // so the region can be scaled.
        graphics.method_25293(tex, x, y, w, h, u, v, wReg, hReg, wTex, hTex)
    }

    override fun renderString(text: class_2561, x: Int, y: Int, color: Int, dropShadow: Boolean) {
        // The font is read from class_310.method_1551() on every call rather than cached.
        graphics.method_51439(class_310.method_1551().field_1772, text, x, y, color, dropShadow)
    }

    override fun renderPlayerFace(player: class_742, x: Int, y: Int, size: Int) {
        // Only the result of player.method_52814() is passed on, not the player itself.
        class_7532.method_52722(graphics, player.method_52814(), x, y, size)
    }

    override fun renderItem(stack: class_1799, x: Int, y: Int) {
        graphics.method_51445(stack, x, y)
    }
}
