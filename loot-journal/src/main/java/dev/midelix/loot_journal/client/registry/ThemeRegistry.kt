/*
 * Keeps baked themes keyed by identifier and tracks the one chosen in the client config. When an
 * asset reload ends, the map is cleared, refilled by baking each registered theme asset, and the
 * active theme is resolved again. Listing returns built-ins in fixed order before custom themes.
 */
package dev.midelix.loot_journal.client.registry

import dev.midelix.fragmentum.api.registry.AssetRegistry
import dev.midelix.loot_journal.LootJournal
import dev.midelix.loot_journal.client.theme.BakedTheme
import dev.midelix.loot_journal.client.theme.Theme
import dev.midelix.loot_journal.config.ClientConfig
import net.minecraft.class_2960

object ThemeRegistry {

    private val themes = mutableMapOf<class_2960, BakedTheme>()

    /**
     * Changes only through updateActiveTheme and stays the default until the first reload ends.
     */
    var activeTheme: BakedTheme = BakedTheme.DEFAULT
        private set

    /**
     * isBuiltin checks membership here, and stream skips any of these ids that are absent from the
     * map.
     */
    private val builtInOrder = listOf(
        LootJournal.id("classic"),
        LootJournal.id("minimal"),
        LootJournal.id("tooltip"),
        LootJournal.id("contrast"),
        LootJournal.id("java"),
        LootJournal.id("bedrock"),
        LootJournal.id("dungeons"),
    )

    internal fun init() {
        AssetRegistry.ON_RELOAD_END.register {
            clear()
            LootJournalClientRegistries.Assets.THEME.entries.forEach(::add)
            // Runs after the refill, because resolving against the empty map would always give the
            // default.
            updateActiveTheme()
        }
    }

    // Built-in themes in fixed order, then custom themes sorted by id
    fun stream(): Sequence<BakedTheme> {
        val builtIn = builtInOrder.asSequence().mapNotNull(themes::get)
        val custom = themes.entries.asSequence()
            .filterNot { it.key in builtInOrder }
            .sortedBy { it.key }
            .map(MutableMap.MutableEntry<class_2960, BakedTheme>::value)
        // For example, ids classic, zeta and alpha list as classic, alpha, zeta.
        return builtIn + custom
    }

    fun add(entry: Map.Entry<class_2960, Theme>) = add(entry.key, entry.value)

    fun add(id: class_2960, theme: Theme) = add(id, theme.bake(id))

    fun add(id: class_2960, theme: BakedTheme) {
        // Adding an existing id again replaces its earlier theme.
        themes[id] = theme
    }

    fun getId(theme: BakedTheme): class_2960 = theme.id

    fun isBuiltin(theme: BakedTheme): Boolean = builtInOrder.contains(theme.id)

    fun updateActiveTheme() {
        val selected = ClientConfig.THEME.get()
        // Compares the string form of each id with the configured text, and falls back to the
        // default when nothing matches.
        activeTheme = themes.entries.firstOrNull { it.key.toString() == selected }?.value ?: BakedTheme.DEFAULT
    }

    fun clearCache() = themes.values.forEach(BakedTheme::clearCache)

    fun clear() = themes.clear()


    fun listThemeIds(): List<String> = stream().map { it.id.toString() }.toList()
}
