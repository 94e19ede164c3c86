/*
 * Keeps every client option as a typed value with a default. Each option registers itself in a
 * shared list as the object initialises, in declaration order. load() reads the JSON file into one
 * shared object and lets every option take its key or fall back to its default. An option's save()
 * puts only its own value into that shared object and then rewrites the whole file, so keys loaded
 * or saved earlier stay in it. Because the shared object starts empty, saving before load() writes
 * a file that holds only the keys saved so far. The Cache object derives the parsed layout and the
 * pickup sound from two of the options.
 */
package dev.midelix.loot_journal.config

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import dev.midelix.fragmentum.api.common.easing.Easing
import dev.midelix.fragmentum.api.config.Configurable
import dev.midelix.loot_journal.client.FilterRule
import dev.midelix.loot_journal.client.GrowthDirection
import dev.midelix.loot_journal.client.MergeMode
import dev.midelix.loot_journal.client.ScreenAnchor
import dev.midelix.loot_journal.client.StackingMode
import dev.midelix.loot_journal.client.layout.LayoutParser
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3414
import net.minecraft.class_3417
import java.lang.reflect.Type
import java.nio.file.Files
import java.nio.file.Path

/**
 * The client settings, kept together in config/loot_journal.json. Each option's save() writes only that
 * option's current value into the file.
 */
object ClientConfig {

    /**
     * Pretty printing keeps the written file readable. The same instance serialises every option
     * with its own captured type.
     */
    private val GSON = GsonBuilder().setPrettyPrinting().create()
    /**
     * Filled by option() while the properties below initialise, so its order matches their
     * declaration order.
     */
    private val options = ArrayList<Option<*>>()
    /**
     * Mirrors the file's content. It is replaced on load() and only added to by saves.
     */
    private var saved = JsonObject()

    /**
     * Gives out the same list under the read-only List type, so callers can walk and reset options
     * but not register new ones.
     */
    val VALUES: List<Configurable<*>> get() = options

    // General
    val ENABLE_LOOT_JOURNAL = option("enable_loot_journal", true)
    val SHOW_ITEM_PICKUPS = option("show_item_pickups", true)
    val SHOW_XP_PICKUPS = option("show_xp_pickups", true)
    val SHOW_OVERFLOW_PICKUPS = option("show_overflow_pickups", true)
    val ABBREVIATE_NUMBERS = option("abbreviate_numbers", true)
    val MERGE_MODE = option("merge_mode", MergeMode.ANY)
    val STACKING_MODE = option("stacking_mode", StackingMode.SMOOTH_FLOW)
    val MAX_NAME_WIDTH = option("max_name_width", 150)
    val DISPLAY_TIME = option("display_time", 3.0)
    val DISPLAY_CAPACITY = option("display_capacity", 6)
    val QUEUE_SIZE = option("queue_size", 32)

    // Themes
    val THEME = option("theme", "loot_journal:classic")

    // Layout
    val SCREEN_ANCHOR = option("screen_anchor", ScreenAnchor.BOTTOM_RIGHT)
    val GROWTH_DIRECTION = option("growth_direction", GrowthDirection.UP)
    val ANCHOR_X_OFFSET = option("anchor_x_offset", 0)
    val ANCHOR_Y_OFFSET = option("anchor_y_offset", 0)
    val SEPARATION = option("separation", 2)
    val SCALE = option("scale", 1.0)
    /**
     * The string is parsed by LayoutParser in Cache.LAYOUT. The tokens are element names joined by
     * "+", with pixel gaps such as "2px" between them.
     */
    val ELEMENT_ORDER = option("element_order", "ICON+2px+NAME+4px+COUNT+4px+TOTAL")
    val ELEMENT_PADDING_LEFT = option("element_padding_left", 0)
    val ELEMENT_PADDING_RIGHT = option("element_padding_right", 0)
    val ELEMENT_PADDING_TOP = option("element_padding_top", 0)
    val ELEMENT_PADDING_BOTTOM = option("element_padding_bottom", 0)

    // Effects
    val FADE_IN_TIME = option("fade_in_time", 0.2)
    val FADE_OUT_TIME = option("fade_out_time", 0.5)
    val FADE_IN_EASING = option("fade_in_easing", Easing.QUAD_OUT)
    val FADE_OUT_EASING = option("fade_out_easing", Easing.QUAD_IN)
    val PULSE_STRENGTH = option("pulse_strength", 1.0)
    val PULSE_TIME = option("pulse_time", 0.3)
    val PULSE_PEAK = option("pulse_peak", 0.3)
    val PULSE_EASE_IN = option("pulse_ease_in", Easing.QUAD_OUT)
    val PULSE_EASE_OUT = option("pulse_ease_out", Easing.QUAD_IN)
    val RAY_GLOW_ENABLED = option("ray_glow_enabled", true)

    // Tracking of other players
    val TRACK_ITEM_PICKUPS = option("track_item_pickups", false)
    val TRACK_XP_PICKUPS = option("track_xp_pickups", false)
    val ENABLE_PLAYER_FILTERING = option("enable_player_filtering", false)
    /**
     * The reified option() captures List<String> as the full generic type, so Gson reads the JSON
     * array back as a list of strings.
     */
    val PLAYER_WHITELIST = option("player_whitelist", listOf<String>())

    // Sounds
    val ENABLE_CUSTOM_SOUND = option("enable_custom_sound", false)
    val SOUND_ID = option("sound_id", "minecraft:entity.experience_orb.pickup")
    val SOUND_VOLUME = option("sound_volume", 0.3)
    val SOUND_PITCH = option("sound_pitch", 1.0)
    val SOUND_PITCH_VARIANCE = option("sound_pitch_variance", 0.1)

    // Filtering
    val ENABLE_FILTERING = option("enable_filtering", false)
    val HIDE_YOUR_COMMON_ITEMS = option("hide_your_common_items", false)
    val HIDE_OTHER_COMMON_ITEMS = option("hide_other_common_items", false)
    val DEFAULT_FILTER_RULE = option("default_filter_rule", FilterRule.SHOW)
    val ITEM_ID_BLACKLIST = option("item_id_blacklist", listOf<String>())
    val ITEM_ID_WHITELIST = option("item_id_whitelist", listOf<String>())
    val ITEM_TAG_BLACKLIST = option("item_tag_blacklist", listOf<String>())
    val ITEM_TAG_WHITELIST = option("item_tag_whitelist", listOf<String>())
    val MOD_ID_BLACKLIST = option("mod_id_blacklist", listOf<String>())
    val MOD_ID_WHITELIST = option("mod_id_whitelist", listOf<String>())

    /**
     * Each value is computed from the option read in its key function and depends only on that one
     * option.
     */
    object Cache {
        // An order that fails to parse falls back to the default order.
        val LAYOUT by autoCache(ELEMENT_ORDER::get) {
            // Only a parse failure of the current order falls back. If the default order failed to
            // parse too, that second exception would propagate.
            runCatching { LayoutParser.parse(ELEMENT_ORDER.get()) }.getOrElse { LayoutParser.parse(ELEMENT_ORDER.default) }
        }

        // An id that fails to parse keeps the vanilla pickup sound.
        val PICKUP_SOUND by autoCache(SOUND_ID::get) {
            class_2960.method_12829(SOUND_ID.get())?.let(class_3414::method_47908) ?: class_3417.field_15197
        }
    }

    /**
     * Reads the file; options it doesn't hold keep their defaults.
     */
    fun load() {
        val file = file()
        // A missing file gives an empty object, so every option ends up at its default. A file
        // whose root is not a JSON object makes asJsonObject throw.
        saved = if (Files.exists(file)) Files.newBufferedReader(file).use { JsonParser.parseReader(it).asJsonObject } else JsonObject()
        // Every option is read again, so in-memory values set earlier are replaced by the file's
        // value or the default.
        options.forEach { it.read(saved) }
    }

    /**
     * Resolved on every call from the running client's game directory, so it follows whichever
     * client instance is current.
     */
    private fun file(): Path = class_310.method_1551().field_1697.toPath().resolve("config/loot_journal.json")

    /**
     * Being inline and reified lets the TypeToken subclass capture T with its type arguments, such
     * as List<String> or an enum. Gson then reads values back as that type and not as a generic
     * map or list.
     */
    private inline fun <reified T> option(name: String, default: T): Option<T> =
        Option(name, default, object : TypeToken<T>() {}.type).also { options += it }

    class Option<T>(override val name: String, override val default: T, private val type: Type) : Configurable<T> {
        private var value = default

        override fun get(): T = value

        /**
         * Changes only the in-memory value. The file is not touched until save().
         */
        override fun set(value: T) {
            this.value = value
        }

        override fun save() {
            // Merges this value into the shared object, leaving other keys as they were.
            saved.add(name, GSON.toJsonTree(value, type))
            // Creates the config folder first, so the very first save works in a fresh game
            // directory.
            Files.createDirectories(file().parent)
            // Writes the whole shared object, not only this option.
            Files.writeString(file(), GSON.toJson(saved))
        }

        internal fun read(json: JsonObject) {
            // A key absent from the file gives the default, not the previous in-memory value.
            value = json.get(name)?.let { GSON.fromJson<T>(it, type) } ?: default
        }
    }
}
