/*
 * Tests the item filters by reporting pickups through the public client API and checking which of
 * them draw a row. The cases cover filtering that is off by default, whitelists winning over
 * blacklists by tag and by mod, the default rule for unlisted items, and hiding common items
 * separately for the local player and for others. The test items come from GameTest: dirt is
 * common, the diamond carries the gems tag, and the ruby belongs to the gems mod.
 */
package dev.midelix.loot_journal

import dev.midelix.loot_journal.api.LootJournalClientApi
import dev.midelix.loot_journal.client.FilterRule
import dev.midelix.loot_journal.config.ClientConfig
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_742
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class FilterTest : GameTest() {

    // Another mod reports each pickup through the public API; gives which of them got a row.
    private fun shown(player: class_742, vararg items: class_1792): List<class_1792> = items.filter {
        LootJournalClientApi.notifyItemPicked(player, class_1799(it, 1))
        // The HUD is cleared after each check so one item's row cannot count for the next.
        render().any { line -> line.startsWith("item 1") }.also { clearHud() }
    }

    @Test
    fun filtersApplyOnlyWhenEnabled() {
        // The blacklist is set while filtering is still off, so dirt still shows.
        ClientConfig.ITEM_ID_BLACKLIST.set(listOf("minecraft:dirt"))
        assertEquals(listOf(DIRT, DIAMOND), shown(me, DIRT, DIAMOND))
        ClientConfig.ENABLE_FILTERING.set(true)
        assertEquals(listOf(DIAMOND), shown(me, DIRT, DIAMOND))
    }

    @Test
    fun whitelistBeatsBlacklistByTagAndMod() {
        ClientConfig.ENABLE_FILTERING.set(true)
        // Blacklisting the whole minecraft mod hides dirt. The diamond is also from minecraft but
        // stays because its tag is whitelisted.
        ClientConfig.MOD_ID_BLACKLIST.set(listOf("minecraft"))
        ClientConfig.ITEM_TAG_WHITELIST.set(listOf("minecraft:gems"))
        assertEquals(listOf(DIAMOND, RUBY), shown(me, DIRT, DIAMOND, RUBY))
        ClientConfig.ITEM_TAG_BLACKLIST.set(listOf("minecraft:gems"))
        ClientConfig.ITEM_TAG_WHITELIST.set(listOf())
        ClientConfig.MOD_ID_BLACKLIST.set(listOf())
        // With the tag now blacklisted, the diamond is hidden. Dirt and the ruby match no list and
        // follow the default SHOW rule.
        assertEquals(listOf(DIRT, RUBY), shown(me, DIRT, DIAMOND, RUBY))
    }

    @Test
    fun unlistedItemsFollowTheDefaultRule() {
        ClientConfig.ENABLE_FILTERING.set(true)
        ClientConfig.DEFAULT_FILTER_RULE.set(FilterRule.HIDE)
        ClientConfig.MOD_ID_WHITELIST.set(listOf("gems"))
        ClientConfig.ITEM_ID_WHITELIST.set(listOf("minecraft:dirt"))
        // Under HIDE, only items on a whitelist show: dirt by id and the ruby by mod. The diamond
        // matches neither.
        assertEquals(listOf(DIRT, RUBY), shown(me, DIRT, DIAMOND, RUBY))
    }

    @Test
    fun commonItemsHideForYouAndForOthersSeparately() {
        val alex = other("Alex")
        // Another player's pickups are only shown while tracking is on.
        ClientConfig.TRACK_ITEM_PICKUPS.set(true)
        ClientConfig.ENABLE_FILTERING.set(true)
        ClientConfig.HIDE_YOUR_COMMON_ITEMS.set(true)
        // Dirt is the only common item, so only it is hidden, and only for the local player until
        // the second switch is set.
        assertEquals(listOf(DIAMOND), shown(me, DIRT, DIAMOND))
        assertEquals(listOf(DIRT, DIAMOND), shown(alex, DIRT, DIAMOND))
        ClientConfig.HIDE_OTHER_COMMON_ITEMS.set(true)
        assertEquals(listOf(DIAMOND), shown(alex, DIRT, DIAMOND))
    }
}
