/*
 * Draws one pickup entry and formats counts for it. render brackets all drawing in blend
 * enable/disable and a modulate push/pop keyed on the context's progress. It draws the style's
 * panel first, then the banner at the layout's ICON slot if there is one, then the cached layout.
 */
package dev.midelix.loot_journal.client.renderer

import com.mojang.blaze3d.systems.RenderSystem

import dev.midelix.loot_journal.config.ClientConfig
import kotlin.math.abs

object PickupRenderUtil
{
    const val PICKUP_HEIGHT = 14

    fun render(context: PickupContext)
    {
        RenderSystem.enableBlend()
        context.pushModulate(context.progress)
        context.renderer.pose.method_22903()
        context.renderer.pose.method_22904(context.originOffset, 0.0, 80.0)

        context.style.panel.render(context)
        context.renderer.pose.method_22904(context.paddingEdge, context.paddingTop, 0.0)

        // Without an ICON slot the banner is skipped and the layout still draws.
        context.layout.findFirst("ICON")?.let {
            context.renderer.pose.method_22903()
            context.renderer.pose.method_22904(it.centerX.toDouble(), 7.0, 0.0)
            context.style.banner.render(context)
            context.renderer.pose.method_22909()
        }
        ClientConfig.Cache.LAYOUT.render(context)

        context.renderer.pose.method_22909()
        context.popModulate()
        RenderSystem.disableBlend()
    }

    fun abbreviate(value: Int): String
        = abbreviate(value.toDouble())

    fun abbreviate(value: Double): String
    {
        if (!ClientConfig.ABBREVIATE_NUMBERS.get())
            return value.toInt().toString()
        // Thresholds test the magnitude, so 1,500 becomes 1.5 and "1.5K", and 2,500,000 becomes
        // "2.5M".
        return when
        {
            abs(value) >= 1_000_000_000 -> abbreviate(value / 1_000_000_000, "B")
            abs(value) >= 1_000_000 -> abbreviate(value / 1_000_000, "M")
            abs(value) >= 1_000 -> abbreviate(value / 1_000, "K")
            else -> value.toInt().toString()
        }
    }

    // Scaled values of 100 or more drop the decimal, so 250,000 gives "250K" while 12,345 gives
    // "12.3K".
    private fun abbreviate(value: Double, suffix: String): String = if (value >= 100)
        "%.0f%s".format(value, suffix) else "%.1f%s".format(value, suffix)
}
