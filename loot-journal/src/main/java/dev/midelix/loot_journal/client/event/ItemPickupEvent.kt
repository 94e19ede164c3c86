/*
 * Models one item pickup row for PickupOverlay. It keeps its own running count, which mergeWith
 * raises when a later pickup by the same player object with the same item and data arrives. The
 * display name and the total are recomputed on each read from the current config, font and
 * inventory. PickupOverlay sets the style through bindStyle on every frame.
 */
package dev.midelix.loot_journal.client.event

import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import dev.midelix.loot_journal.config.ClientConfig
import dev.midelix.loot_journal.versioned.ItemCounter
import dev.midelix.loot_journal.versioned.ItemStackHelper
import dev.midelix.loot_journal.versioned.ItemStackHelper.hasCustomName
import dev.midelix.lootjournal.compat.BackpackedCompat
import dev.midelix.lootjournal.compat.LootJournalCompats
import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_742

class ItemPickupEvent(
    override val player: class_742,
    val stack: class_1799,
) : PickupEvent {

    /**
     * Read from stack once, at creation; merges add to this field and never change stack.
     */
    private var amount = stack.method_7947()
    var style: PickupStyle = PickupStyle.DEFAULT
        private set

    /**
     * The stack's name cut with an ellipsis past MAX_NAME_WIDTH pixels (0 is no limit); a custom name
     * is italic, as the game shows it.
     */
    override val displayName: class_2561
        get() {
            val font = class_310.method_1551().field_1772
            val limit = ClientConfig.MAX_NAME_WIDTH.get()
            var name = stack.method_7964().getString()
            // For example, a limit of 60 trims the name so that the cut text plus "..." fits
            // within 60 pixels.
            if (limit > 0 && font.method_1727(name) > limit) name = font.method_1714(name, limit - font.method_1727("...")) + "..."
            val text = class_2561.method_43470(name)
            return if (stack.hasCustomName()) text.method_27692(class_124.field_1056) else text
        }

    override val supportsTotalCount = true

    override val count: Int get() = amount

    /**
     * Counted anew on each read: the inventory with nested containers, plus worn backpacks.
     */
    override val total: Int
        get() {
            val inventory = player.method_31548()
            var total = (0 until inventory.method_5439()).sumOf { ItemCounter.count(stack, inventory.method_5438(it)) }
            if (LootJournalCompats.BACKPACKED.isLoaded)
                // Backpacks count only while the Backpacked compat reports itself loaded.
                total += BackpackedCompat.getBackpacks(player).sumOf { ItemCounter.count(stack, it) }
            return total
        }

    override fun renderIcon(context: PickupContext) = context.renderer.renderItem(stack, -8, -8)

    override fun mergeWith(event: PickupEvent): Boolean {
        // Rejects other event types, other player objects (compared by identity) and stacks that
        // differ in item or data. The merged row keeps its own stack.
        if (event !is ItemPickupEvent || event.player !== player || !ItemStackHelper.isSameItemSameData(stack, event.stack)) return false
        amount += event.count
        return true
    }

    override fun bindStyle(style: PickupStyle) {
        this.style = style
    }
}
