/*
 * Reserves room for a 16-pixel icon plus the style's padding. It then draws the style's icon
 * centered in that room, scaled and raised by the context's pulse.
 */
package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle

object IconToken : LayoutToken {

    override val id = "ICON"

    private const val ICON_SIZE = 16

    override fun measureWidth(event: PickupEvent, style: PickupStyle): Int {
        return ICON_SIZE + style.icon.paddingLeft.get() + style.icon.paddingRight.get()
    }

    override fun render(context: PickupContext, x: Int) {
        val scale = 1.0f + 0.2f * context.pulse

        // Mirrored rows lead with the right padding. Example: x 10, left 2 and right 4 give a
        // center of 20, or 22 when mirrored; the width is 22 either way.
        val paddingX = if (context.isMirrored) context.style.icon.paddingRight.get()
        else context.style.icon.paddingLeft.get()
        val visualCenterX = x + paddingX + ICON_SIZE / 2.0
        val visualCenterY = 7.0
        context.renderer.pose.method_22903()
        context.renderer.pose.method_22904(visualCenterX, visualCenterY, 0.0)
        // Pulse 1 gives an offset of -4 and a scale of 1.2, while pulse 0 leaves both neutral.
        context.renderer.pose.method_22904(0.0, -4.0 * context.pulse, 0.0)
        context.renderer.pose.method_22905(scale, scale, 1f)
        context.style.icon.render(context)
        context.renderer.pose.method_22909()
    }

}
