/*
 * Declares the drawing operations pickup rendering needs: a pose, plus calls that fill rectangles,
 * blit texture regions, and draw text, player faces and items at integer positions.
 */
package dev.midelix.loot_journal.client.renderer

import dev.midelix.fragmentum.api.common.color.ARGB

import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_742

interface PickupRenderer
{
    val pose: class_4587

    fun fill(x: Int, y: Int, w: Int, h: Int, color: ARGB)
    fun blit(tex: class_2960, x: Int, y: Int, u: Float, v: Float, w: Int, h: Int, wTex: Int, hTex: Int)
    // Unlike the other blit, this one separates the drawn size w by h from the sampled region wReg
    // by hReg.
    fun blit(tex: class_2960, x: Int, y: Int, w: Int, h: Int, u: Float, v: Float, wReg: Int, hReg: Int, wTex: Int, hTex: Int)
    fun renderString(text: class_2561, x: Int, y: Int, color: Int = 0xffffff, dropShadow: Boolean = false)
    fun renderPlayerFace(player: class_742, x: Int, y: Int, size: Int)
    fun renderItem(stack: class_1799, x: Int, y: Int)
}
