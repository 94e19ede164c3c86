/*
 * Shows the pickup count as "x" followed by the abbreviated number, colored from the style.
 */
package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.renderer.PickupRenderUtil
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import net.minecraft.class_2561
import net.minecraft.class_2583
import net.minecraft.class_310

object CountToken : LayoutToken {

    override val id = "COUNT"

    override fun measureWidth(event: PickupEvent, style: PickupStyle): Int {
        val count = event.count
        // A count of 0 takes no width, and render skips it too, so measuring and drawing stay in
        // step.
        if (count == 0) return 0
        return class_310.method_1551().field_1772.method_27525(format(count, null))
    }

    override fun render(context: PickupContext, x: Int) {
        val count = context.event.count
        if (count == 0) return
        // Drawn at y 3 from the entry's x, using the style's drop-shadow flag.
        context.renderer.renderString(format(count, context.style), x, 3,
            dropShadow = context.style.text.dropShadow.get())
    }

    /**
     * Measuring passes a null style, which falls back to 0xFFFFFF. Render passes the real style,
     * so pickupCountColor is used.
     */
    private fun format(count: Int, style: PickupStyle?): class_2561 {
        val color = style?.text?.pickupCountColor?.get()?.toRGB()?.decimal() ?: 0xFFFFFF
        return class_2561.method_43470("x${PickupRenderUtil.abbreviate(count)}")
            .method_27696(class_2583.field_24360.method_36139(color))
    }
}
