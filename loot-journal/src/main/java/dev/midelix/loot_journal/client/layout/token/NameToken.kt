/*
 * Shows the event's display name, colored with the style's nameColor. The width comes from
 * measuring the display name itself.
 */
package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import net.minecraft.class_2561
import net.minecraft.class_2583
import net.minecraft.class_310

object NameToken : LayoutToken {

    override val id = "NAME"

    override fun measureWidth(event: PickupEvent, style: PickupStyle): Int {
        return class_310.method_1551().field_1772.method_27525(event.displayName)
    }

    override fun render(context: PickupContext, x: Int) {
        val color = context.style.text.nameColor.get().toRGB().decimal()
        // The color is applied to a new text built around displayName, not to displayName itself.
        // The name is drawn at y 3, like the count.
        val name = class_2561.method_43473().method_10852(context.event.displayName)
            .method_27696(class_2583.field_24360.method_36139(color))
        context.renderer.renderString(name, x, 3,
            dropShadow = context.style.text.dropShadow.get())
    }

}
