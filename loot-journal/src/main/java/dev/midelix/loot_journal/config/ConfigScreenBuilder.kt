/*
 * Builds the mod's configuration screens with the config DSL. create assembles seven categories of
 * options bound to ClientConfig entries. The themes category adds one collapsed group per theme,
 * and ThemeVariableOptions turns each theme variable into a widget. Three buttons open sub-screens
 * made by createFilterScreen for the block and allow lists. Theme widgets only write into a
 * theme's overrides and have empty save methods, so those overrides are written out only by
 * saveAll, the main screen's onSave. saveAll saves every ClientConfig value, then every theme's
 * overrides, then clears the registry cache and updates the active theme.
 */
package dev.midelix.loot_journal.config

import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.easing.Easing
import dev.midelix.fragmentum.api.config.Configurable
import dev.midelix.fragmentum.api.config.dsl.CategoryScope
import dev.midelix.fragmentum.api.config.dsl.ConfigKeys
import dev.midelix.fragmentum.api.config.dsl.OptionEntry
import dev.midelix.fragmentum.api.config.dsl.GroupEntry
import dev.midelix.fragmentum.api.config.dsl.buildConfigScreen
import dev.midelix.fragmentum.api.config.dsl.group
import dev.midelix.fragmentum.api.config.dsl.widget.ButtonWidget
import dev.midelix.fragmentum.api.config.dsl.widget.buttonOption
import dev.midelix.fragmentum.api.config.dsl.widget.checkBoxOption
import dev.midelix.fragmentum.api.config.dsl.widget.colorArgbOption
import dev.midelix.fragmentum.api.config.dsl.widget.doubleSliderOption
import dev.midelix.fragmentum.api.config.dsl.widget.dropdownStringListOption
import dev.midelix.fragmentum.api.config.dsl.widget.dropdownStringOption
import dev.midelix.fragmentum.api.config.dsl.widget.enumCycleOption
import dev.midelix.fragmentum.api.config.dsl.widget.intSliderOption
import dev.midelix.fragmentum.api.config.dsl.widget.label
import dev.midelix.fragmentum.api.config.dsl.widget.stringFieldOption
import dev.midelix.fragmentum.api.config.format.DoubleFormatter
import dev.midelix.fragmentum.api.config.format.DoubleFormatters
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.client.theme.BakedTheme
import dev.midelix.loot_journal.client.theme.variable.BooleanVariable
import dev.midelix.loot_journal.client.theme.variable.ColorVariable
import dev.midelix.loot_journal.client.theme.variable.DoubleVariable
import dev.midelix.loot_journal.client.theme.variable.IntVariable
import dev.midelix.loot_journal.client.theme.variable.Variable

import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_2583
import net.minecraft.class_310
import net.minecraft.class_437
import net.minecraft.class_5244
import net.minecraft.class_7923

/**
 * Holds no state of its own: each call to create or a filter factory builds a new screen tree from
 * the current ClientConfig and ThemeRegistry.
 */
object ConfigScreenBuilder {

    /**
     * Shared heading format: section passes each section's own text as this key's only argument,
     * so all headings share one layout.
     */
    private const val SECTION_FORMAT = "config.loot_journal.section_format"

    fun create(parent: class_437): class_437 = buildConfigScreen(parent, "loot_journal") {
        title = class_2561.method_43470("Loot Journal v7.0.0")
        // Only the main screen saves everything; filter sub-screens save just their own two lists.
        onSave = ::saveAll

        category("general") {
            +checkBoxOption(ClientConfig.ENABLE_LOOT_JOURNAL)
            +checkBoxOption(ClientConfig.SHOW_ITEM_PICKUPS)
            +checkBoxOption(ClientConfig.SHOW_XP_PICKUPS)
            +checkBoxOption(ClientConfig.SHOW_OVERFLOW_PICKUPS)
            +checkBoxOption(ClientConfig.ABBREVIATE_NUMBERS)
            // Slider arguments are step, min and max, then a formatter, the same order
            // ThemeVariableOptions passes variable.step, min and max. DISPLAY_TIME moves in 0.5
            // steps from 1.0 to 6.0, which gives eleven positions. MAX_NAME_WIDTH moves in steps
            // of 5 up to 500.
            section("display")
            +enumCycleOption(ClientConfig.MERGE_MODE)
            +enumCycleOption(ClientConfig.STACKING_MODE)
            +intSliderOption(ClientConfig.MAX_NAME_WIDTH, 5, 0, 500, Formatters.PIXELS)
            +doubleSliderOption(ClientConfig.DISPLAY_TIME, 0.5, 1.0, 6.0, DoubleFormatters.SECONDS)
            +intSliderOption(ClientConfig.DISPLAY_CAPACITY, 1, 1, 64, Formatters.ENTRIES)
            +intSliderOption(ClientConfig.QUEUE_SIZE, 1, 0, 256, Formatters.ENTRIES)
        }

        // The theme ids come from a function reference, so the widget gets the list from
        // ThemeRegistry.listThemeIds and not from a list fixed here.
        category("themes") {
            +dropdownStringOption(ClientConfig.THEME, ThemeRegistry::listThemeIds)
            hint("theme_options")
            dynamicThemeOptions()
        }

        // Offsets run from -256 to 256 in 1-pixel steps. SCALE moves in 0.1 steps from 0.1 to 3.0
        // and is shown through the percentage formatter.
        category("layout") {
            +enumCycleOption(ClientConfig.SCREEN_ANCHOR)
            +enumCycleOption(ClientConfig.GROWTH_DIRECTION)
            +intSliderOption(ClientConfig.ANCHOR_X_OFFSET, 1, -256, 256, Formatters.PIXELS)
            +intSliderOption(ClientConfig.ANCHOR_Y_OFFSET, 1, -256, 256, Formatters.PIXELS)
            +intSliderOption(ClientConfig.SEPARATION, 1, 0, 16, Formatters.PIXELS)
            +doubleSliderOption(ClientConfig.SCALE, 0.1, 0.1, 3.0, DoubleFormatters.PERCENTAGE)
            section("elements")
            // section and hint take the same word but build different keys. Here section reads
            // config.loot_journal.section.elements, while hint reads the DSL's default label key
            // for loot_journal and elements.
            hint("elements")
            +stringFieldOption(ClientConfig.ELEMENT_ORDER)
            +intSliderOption(ClientConfig.ELEMENT_PADDING_LEFT, 1, 0, 32, Formatters.PIXELS)
            +intSliderOption(ClientConfig.ELEMENT_PADDING_RIGHT, 1, 0, 32, Formatters.PIXELS)
            +intSliderOption(ClientConfig.ELEMENT_PADDING_TOP, 1, 0, 16, Formatters.PIXELS)
            +intSliderOption(ClientConfig.ELEMENT_PADDING_BOTTOM, 1, 0, 16, Formatters.PIXELS)
        }

        // Fade times allow 0.0. Easing values go through easingOption, which shows them as a
        // string dropdown and not as an enum cycle.
        category("effects") {
            +doubleSliderOption(ClientConfig.FADE_IN_TIME, 0.1, 0.0, 5.0, DoubleFormatters.SECONDS)
            +doubleSliderOption(ClientConfig.FADE_OUT_TIME, 0.1, 0.0, 5.0, DoubleFormatters.SECONDS)
            +easingOption(ClientConfig.FADE_IN_EASING)
            +easingOption(ClientConfig.FADE_OUT_EASING)
            section("pulse")
            // PULSE_STRENGTH reaches 10.0 under the percentage formatter. PULSE_PEAK stays within
            // 0.0 to 1.0 in 0.05 steps, twenty-one positions, shown raw.
            hint("pulse")
            +doubleSliderOption(ClientConfig.PULSE_STRENGTH, 0.1, 0.0, 10.0, DoubleFormatters.PERCENTAGE)
            +doubleSliderOption(ClientConfig.PULSE_TIME, 0.1, 0.0, 5.0, DoubleFormatters.SECONDS)
            +doubleSliderOption(ClientConfig.PULSE_PEAK, 0.05, 0.0, 1.0, DoubleFormatters.RAW)
            +easingOption(ClientConfig.PULSE_EASE_IN)
            +easingOption(ClientConfig.PULSE_EASE_OUT)
            section("special_effects")
            hint("special_effects")
            +checkBoxOption(ClientConfig.RAY_GLOW_ENABLED)
        }

        category("tracking") {
            // PLAYER_WHITELIST goes through dropdownPlayerListOption, which keeps typed names even
            // when they are not among the suggestions.
            hint("tracking")
            +checkBoxOption(ClientConfig.TRACK_ITEM_PICKUPS)
            +checkBoxOption(ClientConfig.TRACK_XP_PICKUPS)
            +checkBoxOption(ClientConfig.ENABLE_PLAYER_FILTERING)
            +dropdownPlayerListOption(ClientConfig.PLAYER_WHITELIST)
        }

        // Volume, pitch and pitch variance all span 0.0 to 2.0 in 0.05 steps. Only volume uses the
        // percentage formatter.
        category("sounds") {
            +checkBoxOption(ClientConfig.ENABLE_CUSTOM_SOUND)
            +soundOption(ClientConfig.SOUND_ID)
            +doubleSliderOption(ClientConfig.SOUND_VOLUME, 0.05, 0.0, 2.0, DoubleFormatters.PERCENTAGE)
            +doubleSliderOption(ClientConfig.SOUND_PITCH, 0.05, 0.0, 2.0, DoubleFormatters.RAW)
            +doubleSliderOption(ClientConfig.SOUND_PITCH_VARIANCE, 0.05, 0.0, 2.0, DoubleFormatters.RAW)
        }

        category("filtering") {
            +checkBoxOption(ClientConfig.ENABLE_FILTERING)
            +checkBoxOption(ClientConfig.HIDE_YOUR_COMMON_ITEMS)
            +checkBoxOption(ClientConfig.HIDE_OTHER_COMMON_ITEMS)
            +enumCycleOption(ClientConfig.DEFAULT_FILTER_RULE)
            // Each button builds its sub-screen when pressed. The factory receives the action's
            // argument as the new screen's parent.
            section("filters")
            +screenButton("item_id_filters", ::createItemIdFilterScreen)
            +screenButton("item_tag_filters", ::createItemTagFilterScreen)
            +screenButton("mod_id_filters", ::createModIdFilterScreen)
        }
    }

    /**
     * section("pulse"), for example, builds the text for config.loot_journal.section.pulse and
     * wraps it in SECTION_FORMAT before adding it as a label.
     */
    private fun CategoryScope.section(key: String) {
        val text = class_2561.method_43471("config.loot_journal.section.$key")
        label(class_2561.method_43469(SECTION_FORMAT, text))
    }

    private fun CategoryScope.hint(key: String) {
        val labelKey = ConfigKeys.Default.label("loot_journal", key)
        // Hints get a fixed style that section headings don't, so the two kinds of label look
        // different.
        val style = class_2583.field_24360.method_10978(true).method_10977(class_124.field_1080)
        label(class_2561.method_43471(labelKey).method_27696(style))
    }

    /**
     * Themes are visited in ThemeRegistry.stream() order, and those with no variables are skipped.
     * Variables of unsupported types become null in ThemeVariableOptions.create and are dropped.
     * So a theme whose variables are all unsupported still gets a group, just an empty one.
     */
    private fun CategoryScope.dynamicThemeOptions() {
        for (theme in ThemeRegistry.stream()) {
            if (theme.variables.isEmpty()) continue
            group(class_2561.method_43470(theme.displayName)) {
                collapsed = true
                description = class_2561.method_43470(theme.description).method_27692(class_124.field_1080)
                theme.variables.values
                    .map { ThemeVariableOptions.create(it, theme) }
                    .forEach { if (it != null) add(it) }
            }
        }
    }

    // Exposes an easing option as its serialized name so it can be picked from a string dropdown.
    private fun easingOption(delegate: Configurable<Easing>): OptionEntry {
        // The adapter turns Easing values into strings through method_15434 for get, for default
        // and for the dropdown's value list. set parses back with Easing.valueOf, which matches
        // enum constant names and throws IllegalArgumentException when none matches.
        return dropdownStringOption(object : Configurable<String> {
            override val name get() = delegate.name
            override val default get() = delegate.default.method_15434()
            override fun get(): String = delegate.get().method_15434()
            override fun set(value: String) = delegate.set(Easing.valueOf(value))
            // Saving goes straight to the wrapped Configurable, so the easing setting is written
            // out as itself.
            override fun save() = delegate.save()
        }) { Easing.entries.map { it.method_15434() }.toList() }
    }

    private fun soundOption(delegate: Configurable<String>): OptionEntry {
        // Suggestions are the string form of method_14833() for each element of
        // class_7923.field_41172. They are neither sorted nor deduplicated here.
        return dropdownStringOption(delegate) { class_7923.field_41172.map { it.method_14833().toString() } }
    }

    private fun dropdownPlayerListOption(delegate: Configurable<List<String>>): GroupEntry {
        return dropdownStringListOption(delegate) {
            // With allowAnyValue set, entries outside the suggestions are accepted. Suggestions
            // are the names from method_2880() and are an empty list when method_1562() returns
            // null.
            allowAnyValue = true
            valuesProvider = {
                class_310.method_1551().method_1562()
                    ?.method_2880()
                    ?.map { it.method_2966().name }
                    ?: emptyList()
            }
        }
    }

    /**
     * key picks the option's own keys, while every button shows the same shared edit text. Each
     * press calls factory again, so a fresh screen is built every time.
     */
    private fun screenButton(key: String, factory: (class_437) -> class_437): ButtonWidget {
        return buttonOption(key) {
            text = class_2561.method_43471("config.loot_journal.button.edit")
            action {
                class_310.method_1551().method_1507(factory(it))
            }
        }
    }

    /**
     * Both lists draw on suggestItemIds. The same two Configurables are also handed to
     * createFilterScreen, so its onSave writes exactly these lists.
     */
    private fun createItemIdFilterScreen(parent: class_437): class_437 = createFilterScreen(
        parent, "item_id_filters",
        ClientConfig.ITEM_ID_BLACKLIST, ClientConfig.ITEM_ID_WHITELIST,
    ) {
        +dropdownStringListOption(ClientConfig.ITEM_ID_BLACKLIST, ::suggestItemIds)
        +dropdownStringListOption(ClientConfig.ITEM_ID_WHITELIST, ::suggestItemIds)
    }

    private fun createItemTagFilterScreen(parent: class_437): class_437 = createFilterScreen(
        parent, "item_tag_filters",
        ClientConfig.ITEM_TAG_BLACKLIST, ClientConfig.ITEM_TAG_WHITELIST,
    ) {
        +dropdownStringListOption(ClientConfig.ITEM_TAG_BLACKLIST, ::suggestTags)
        +dropdownStringListOption(ClientConfig.ITEM_TAG_WHITELIST, ::suggestTags)
    }

    private fun createModIdFilterScreen(parent: class_437): class_437 = createFilterScreen(
        parent, "mod_id_filters",
        ClientConfig.MOD_ID_BLACKLIST, ClientConfig.MOD_ID_WHITELIST,
    ) {
        +dropdownStringListOption(ClientConfig.MOD_ID_BLACKLIST, ::suggestMods)
        +dropdownStringListOption(ClientConfig.MOD_ID_WHITELIST, ::suggestMods)
    }

    /**
     * Builds a single-category screen titled from the DSL's default option key for key. Its onSave
     * saves only the two lists passed in; it does not touch other ClientConfig values or themes
     * and does not run saveAll's theme refresh. With the default empty block, the screen shows
     * only the hint.
     */
    private fun createFilterScreen(
        parent: class_437,
        key: String,
        blacklist: Configurable<*>,
        whitelist: Configurable<*>,
        block: CategoryScope.() -> Unit = {},
    ): class_437 = buildConfigScreen(parent, "loot_journal") {
        title = class_2561.method_43471(ConfigKeys.Default.option("loot_journal", key))
        onSave = {
            blacklist.save()
            whitelist.save()
        }
        // title is assigned just above, so the fallback text is used only if the DSL's title
        // getter yields null.
        category(title ?: class_5244.field_39003) {
            hint(key)
            block()
        }
    }

    /**
     * Order matters here. Values and overrides are saved first, then the cache is cleared, and
     * only then does updateActiveTheme run, so it works from the newly saved state and not from
     * earlier cached data.
     */
    private fun saveAll() {
        ClientConfig.VALUES.forEach(Configurable<*>::save)
        ThemeRegistry.stream().forEach(BakedTheme::saveOverrides)
        ThemeRegistry.clearCache()
        ThemeRegistry.updateActiveTheme()
    }

    private fun suggestItemIds(): List<String> {
        // Takes the full string form of every key in class_7923.field_41178 and sorts it as text.
        return class_7923.field_41178.method_10235().map { it.toString() }.sorted()
    }

    private fun suggestMods(): List<String> {
        // Takes method_12836() of each of those keys, then deduplicates before sorting. Two keys
        // sharing that value give one entry.
        return class_7923.field_41178.method_10235().map { it.method_12836() }.distinct().sorted()
    }

    private fun suggestTags(): List<String> {
        // Takes each tag from method_40273() of the same registry, turns comp_327() into a string
        // and sorts the results.
        return class_7923.field_41178.method_40273().map { it.comp_327().toString() }.sorted().toList()
    }

    /**
     * Both formatters cut the slider's double toward zero with toInt before it reaches the text,
     * so 12.0 shows as 12.
     */
    private object Formatters {
        val PIXELS = DoubleFormatter { class_2561.method_43469("config.loot_journal.format.pixels", it.toInt()) }
        val ENTRIES = DoubleFormatter { class_2561.method_43469("config.loot_journal.format.entries", it.toInt()) }
    }

    /**
     * Options built here read through variable.resolve(theme) and write only into theme.overrides.
     * Their save is empty because saveAll writes overrides through BakedTheme.saveOverrides.
     */
    internal object ThemeVariableOptions {

        /**
         * Any Variable subtype other than these four yields null, which dynamicThemeOptions skips.
         */
        fun create(variable: Variable<*>, theme: BakedTheme): OptionEntry? = when (variable) {
            is BooleanVariable -> booleanOption(variable, theme)
            is ColorVariable -> colorOption(variable, theme)
            is IntVariable -> intOption(variable, theme)
            is DoubleVariable -> doubleOption(variable, theme)
            else -> null
        }

        private fun booleanOption(variable: BooleanVariable, theme: BakedTheme): OptionEntry {
            return checkBoxOption(object : Configurable<Boolean> {
                override val name get() = variable.key
                // default reports the variable's own defaultValue, not whatever the theme resolves
                // to.
                override val default get() = variable.defaultValue
                override fun get(): Boolean = variable.resolve(theme)
                override fun set(value: Boolean) { theme.overrides.setBoolean(variable.key, value) }
                override fun save() {}
            }) {
                name = class_2561.method_43471(variable.displayName)
                description = class_2561.method_43471(variable.description)
            }
        }

        private fun colorOption(variable: ColorVariable, theme: BakedTheme): OptionEntry {
            return colorArgbOption(object : Configurable<ARGB> {
                override val name get() = variable.key
                override val default get() = variable.defaultValue
                override fun get(): ARGB = variable.resolve(theme)
                // Colors are stored through setString as the hex() text of the ARGB value, not as
                // a number.
                override fun set(value: ARGB) { theme.overrides.setString(variable.key, value.hex()) }
                override fun save() {}
            }) {
                name = class_2561.method_43471(variable.displayName)
                description = class_2561.method_43471(variable.description)
            }
        }

        private fun intOption(variable: IntVariable, theme: BakedTheme): OptionEntry {
            // Step, min and max come from the variable itself, and the value is shown raw with no
            // unit.
            return intSliderOption(object : Configurable<Int> {
                override val name get() = variable.key
                override val default get() = variable.defaultValue
                override fun get(): Int = variable.resolve(theme)
                override fun set(value: Int) { theme.overrides.setInt(variable.key, value) }
                override fun save() {}
            }, variable.step, variable.min, variable.max, DoubleFormatters.RAW) {
                name = class_2561.method_43471(variable.displayName)
                description = class_2561.method_43471(variable.description)
            }
        }

        private fun doubleOption(variable: DoubleVariable, theme: BakedTheme): OptionEntry {
            // Same as the int case: the variable supplies the slider's range and step, and the
            // value is shown raw.
            return doubleSliderOption(object : Configurable<Double> {
                override val name get() = variable.key
                override val default get() = variable.defaultValue
                override fun get(): Double = variable.resolve(theme)
                override fun set(value: Double) { theme.overrides.setDouble(variable.key, value) }
                override fun save() {}
            }, variable.step, variable.min, variable.max, DoubleFormatters.RAW) {
                name = class_2561.method_43471(variable.displayName)
                description = class_2561.method_43471(variable.description)
            }
        }
    }
}
