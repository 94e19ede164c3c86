/*
 * Gatekeeps pickup reports before they reach PickupOverlay.add. Item reports must pass accepts and
 * then passesFilters, while XP reports only pass accepts. Both checks read ClientConfig on every
 * call, so a changed option applies from the next pickup.
 */
package dev.midelix.loot_journal.api

import dev.midelix.loot_journal.client.FilterRule
import dev.midelix.loot_journal.client.event.ItemPickupEvent
import dev.midelix.loot_journal.client.event.XpPickupEvent
import dev.midelix.loot_journal.client.renderer.PickupOverlay
import dev.midelix.loot_journal.config.ClientConfig
import dev.midelix.fragmentum.api.config.Configurable
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1814
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_6862
import net.minecraft.class_742
import net.minecraft.class_7923
import net.minecraft.class_7924

/**
 * The entry points through which the game hooks, server payloads and other mods report pickups.
 */
object LootJournalClientApi {

    /**
     * An identity comparison with field_1724 of class_310.method_1551(); options such as
     * HIDE_YOUR_COMMON_ITEMS versus HIDE_OTHER_COMMON_ITEMS are chosen by it.
     */
    @JvmStatic
    fun isLocalPlayer(player: class_1657): Boolean = player === class_310.method_1551().field_1724

    @JvmStatic
    fun notifyItemPicked(player: class_742, stack: class_1799) {
        if (!accepts(player, ClientConfig.SHOW_ITEM_PICKUPS, ClientConfig.TRACK_ITEM_PICKUPS)) return
        if (!passesFilters(player, stack)) return
        PickupOverlay.add(ItemPickupEvent(player, stack))
    }

    @JvmStatic
    fun notifyXpPicked(player: class_742, amount: Int) {
        if (!accepts(player, ClientConfig.SHOW_XP_PICKUPS, ClientConfig.TRACK_XP_PICKUPS)) return
        PickupOverlay.add(XpPickupEvent(player, amount))
    }

    // Another player's pickups need tracking on and, with player filtering, a name on the whitelist.
    private fun accepts(player: class_742, show: Configurable<Boolean>, track: Configurable<Boolean>): Boolean {
        // The master switch and the show option apply to every player, field_1724 included.
        if (!ClientConfig.ENABLE_LOOT_JOURNAL.get() || !show.get()) return false
        if (isLocalPlayer(player)) return true
        // With tracking and player filtering both on, another player passes only if their profile
        // name is in PLAYER_WHITELIST. With filtering off, every tracked player passes.
        return track.get() && (!ClientConfig.ENABLE_PLAYER_FILTERING.get()
            || player.method_7334().name in ClientConfig.PLAYER_WHITELIST.get())
    }

    // A whitelisted item shows; else a common item hides where the player's option says so, a
    // blacklisted one hides, and any other follows the default rule.
    private fun passesFilters(player: class_742, stack: class_1799): Boolean {
        if (!ClientConfig.ENABLE_FILTERING.get()) return true
        if (listed(stack, ClientConfig.ITEM_ID_WHITELIST, ClientConfig.ITEM_TAG_WHITELIST, ClientConfig.MOD_ID_WHITELIST)) return true
        val hideCommon = if (isLocalPlayer(player)) ClientConfig.HIDE_YOUR_COMMON_ITEMS else ClientConfig.HIDE_OTHER_COMMON_ITEMS
        // The whitelist check above comes first, so a whitelisted common item still shows.
        if (hideCommon.get() && stack.method_7932() == class_1814.COMMON) return false
        if (listed(stack, ClientConfig.ITEM_ID_BLACKLIST, ClientConfig.ITEM_TAG_BLACKLIST, ClientConfig.MOD_ID_BLACKLIST)) return false
        // For example, an unlisted, non-common item is hidden when DEFAULT_FILTER_RULE is HIDE.
        return ClientConfig.DEFAULT_FILTER_RULE.get() == FilterRule.SHOW
    }

    private fun listed(
        stack: class_1799,
        ids: Configurable<List<String>>, tags: Configurable<List<String>>, mods: Configurable<List<String>>,
    ): Boolean {
        // A stack counts as listed if its full id string, its namespace or any configured tag
        // matches. A tag string that method_12829 rejects is skipped rather than throwing.
        val id = class_7923.field_41178.method_10221(stack.method_7909())
        return id.toString() in ids.get() || id.method_12836() in mods.get() || tags.get().any { tag ->
            class_2960.method_12829(tag)?.let { stack.method_31573(class_6862.method_40092(class_7924.field_41197, it)) } == true
        }
    }
}
