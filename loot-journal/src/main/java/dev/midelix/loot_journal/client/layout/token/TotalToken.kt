/*
 * Shows the running total for the local player's pickups and a 12-pixel player face for anyone
 * else's. Measure and render take the same branches.
 */
package dev.midelix.loot_journal.client.layout.token

import dev.midelix.loot_journal.api.LootJournalClientApi
import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.renderer.PickupRenderUtil
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import net.minecraft.class_2561
import net.minecraft.class_2583
import net.minecraft.class_310

object TotalToken : LayoutToken {

    override val id = "TOTAL"

    override fun measureWidth(event: PickupEvent, style: PickupStyle): Int {
        // Pickups of other players show a 12px face instead of the total
        if (!LootJournalClientApi.isLocalPlayer(event.player)) return 12
        // When totals are unsupported, the token takes no width, matching render's early return.
        if (!event.supportsTotalCount) return 0
        return class_310.method_1551().field_1772.method_27525(format(event.total, null))
    }

    override fun render(context: PickupContext, x: Int) {
        val event = context.event
        if (LootJournalClientApi.isLocalPlayer(event.player)) {
            if (!event.supportsTotalCount) return
            context.renderer.renderString(format(event.total, context.style), x, 3,
                dropShadow = context.style.text.dropShadow.get())
        } else {
            // The face is drawn at y 1 with size 12, matching the fixed width from measureWidth.
            context.renderer.renderPlayerFace(event.player, x, 1, 12)
        }
    }

    /**
     * Unlike the count, there is no "x" prefix. A null style, as used when measuring, falls back
     * to 0xFFFFFF; otherwise totalCountColor is used.
     */
    private fun format(total: Int, style: PickupStyle?): class_2561 {
        val color = style?.text?.totalCountColor?.get()?.toRGB()?.decimal() ?: 0xFFFFFF
        return class_2561.method_43470(PickupRenderUtil.abbreviate(total))
            .method_27696(class_2583.field_24360.method_36139(color))
    }

}
