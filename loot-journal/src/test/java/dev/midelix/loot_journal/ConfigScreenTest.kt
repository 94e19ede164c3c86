/*
 * Tests the config screen opened through the Fabric mod-menu entry point. It types values into
 * widgets found by key, saves them and checks both the JSON files and the options read back by
 * load(). It also checks that a theme variable lands in that theme's override file and changes
 * what is rendered. The filter sub-screen is checked to save only its own lists and to return to
 * its parent. Dropdowns are checked to offer ids, players and easings that exist in the running
 * game. Each test starts from GameTest's fresh game folder and default config.
 */
package dev.midelix.loot_journal

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dev.midelix.fragmentum.api.common.easing.Easing
import dev.midelix.fragmentum.api.config.dsl.ConfigScreen
import dev.midelix.fragmentum.api.config.dsl.widget.ButtonWidget
import dev.midelix.loot_journal.client.FilterRule
import dev.midelix.loot_journal.client.ScreenAnchor
import dev.midelix.loot_journal.config.ClientConfig
import dev.midelix.loot_journal.platform.fabric.FabricModMenuEntrypoint
import net.minecraft.class_2561
import net.minecraft.class_437
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.file.Files

class ConfigScreenTest : GameTest() {

    /**
     * A throwaway screen stands in as the parent that the factory requires.
     */
    private fun open() = FabricModMenuEntrypoint().modConfigScreenFactory.create(object : class_437(class_2561.method_43470("Mods")) {}) as ConfigScreen

    /**
     * Reads a JSON file under the test's temporary config folder.
     */
    private fun file(path: String): JsonObject = JsonParser.parseString(Files.readString(dir.resolve("config/$path"))).asJsonObject

    @Test
    fun optionsOfSeveralCategoriesAreSavedAndReadBack() {
        val screen = open()
        // Values are given as text the way a player types them, including "100" for the capacity,
        // a comma list with spaces and lowercase "top_left".
        mapOf("show_xp_pickups" to "false", "display_capacity" to "100", "scale" to "1.5", "fade_in_easing" to "LINEAR",
            "player_whitelist" to "Alex, Steve", "screen_anchor" to "top_left", "default_filter_rule" to "HIDE")
            .forEach { (key, value) -> screen.find(key).set(value) }
        // Setting a widget does not change the option yet. The show_xp_pickups option stays true
        // until save().
        assertTrue(ClientConfig.SHOW_XP_PICKUPS.get())
        screen.save()
        // An entered 100 is expected to be written as 64.
        assertEquals(64, file("loot_journal.json")["display_capacity"].asInt)
        // Every option goes back to its default in memory, so the values checked after load() can
        // only come from the file.
        ClientConfig.VALUES.forEach { @Suppress("UNCHECKED_CAST") (it as dev.midelix.fragmentum.api.config.Configurable<Any?>).set(it.default) }
        ClientConfig.load()
        // The comma list comes back split and trimmed, and lowercase "top_left" comes back as the
        // enum constant.
        assertEquals(listOf(false, 64, 1.5, Easing.LINEAR, listOf("Alex", "Steve"), ScreenAnchor.TOP_LEFT, FilterRule.HIDE),
            listOf(ClientConfig.SHOW_XP_PICKUPS.get(), ClientConfig.DISPLAY_CAPACITY.get(), ClientConfig.SCALE.get(),
                ClientConfig.FADE_IN_EASING.get(), ClientConfig.PLAYER_WHITELIST.get(), ClientConfig.SCREEN_ANCHOR.get(),
                ClientConfig.DEFAULT_FILTER_RULE.get()))
    }

    @Test
    fun themeVariableIsSavedAsThatThemesOverride() {
        val screen = open()
        // A theme variable's widget key is the theme's display name and the variable name joined
        // by "/".
        screen.find("Classic/background").set("#FF123456")
        screen.save()
        // The override goes to the file named by the theme id's namespace and path, under the
        // variable's name.
        assertEquals("#FF123456", file("loot_journal/themes/loot_journal/classic.json")["background"].asString)
        pickup(me, DIAMOND, 1)
        // A pickup row's background fill now uses the saved colour, so rendering reads the
        // override.
        assertTrue(render().any { it.startsWith("fill #FF123456") })
    }

    @Test
    fun filterScreenSavesOnlyItsOwnLists() {
        val screen = open()
        // Changed on the main screen but never saved there. It is used below to show that the
        // sub-screen's save leaves it out.
        screen.find("show_item_pickups").set("false")
        (screen.find("item_tag_filters") as ButtonWidget).press(screen)
        val filters = client.field_1755 as ConfigScreen
        // An unknown tag is rejected when set, before anything is saved.
        assertThrows<IllegalArgumentException> { filters.find("item_tag_blacklist").set("minecraft:nothing") }
        filters.find("item_tag_blacklist").set("minecraft:gems")
        filters.save()
        // Only the two tag lists reach the file. show_item_pickups is absent because only the
        // sub-screen saved.
        assertEquals(setOf("item_tag_blacklist", "item_tag_whitelist"), file("loot_journal.json").keySet())
        // Closing the sub-screen makes the main screen current again.
        filters.method_25419()
        assertSame(screen, client.field_1755)
    }

    @Test
    fun dropdownsOfferWhatTheGameHas() {
        // Alex has to exist before the screen opens so he appears among the player options.
        other("Alex")
        val screen = open()
        val offered = mapOf("theme" to "loot_journal:dungeons", "sound_id" to "minecraft:entity.item.pickup",
            "pulse_ease_in" to "CUBIC_OUT", "player_whitelist" to "Alex")
        // Each widget's first description line lists its choices after "options:", and the
        // expected value must be among them.
        offered.forEach { (key, value) -> assertTrue(screen.find(key).lines()[0].substringAfter("options:").contains(value), key) }
        // Each filter button opens its own sub-screen. The values come from the test items: an
        // item id, its mod namespace, and the tag bound to the diamond.
        for ((button, list, value) in listOf(Triple("item_id_filters", "item_id_whitelist", "gems:ruby"),
                Triple("mod_id_filters", "mod_id_whitelist", "gems"), Triple("item_tag_filters", "item_tag_whitelist", "minecraft:gems"))) {
            (screen.find(button) as ButtonWidget).press(screen)
            assertTrue((client.field_1755 as ConfigScreen).find(list).lines()[0].substringAfter("options:").contains(value), list)
        }
    }
}
