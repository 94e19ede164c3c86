/*
 * Creates six codec registries, one for each theme part type. bootstrap fills them by giving each
 * part's bootstrap a BootstrapContext that carries its registry and the mod id. It then reads
 * Assets.THEME, which creates the theme asset registry that decodes files with Theme.CODEC.
 * LootJournalClient calls bootstrap after ClientConfig.load and before ThemeRegistry.init.
 */
package dev.midelix.loot_journal.client.registry

import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.AssetRegistry
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.LootJournal
import dev.midelix.loot_journal.client.theme.Theme
import dev.midelix.loot_journal.client.theme.condition.PickupCondition
import dev.midelix.loot_journal.client.theme.style.banner.PickupBanner
import dev.midelix.loot_journal.client.theme.style.effect.IconEffect
import dev.midelix.loot_journal.client.theme.style.icon.PickupIcon
import dev.midelix.loot_journal.client.theme.style.panel.PickupPanel
import dev.midelix.loot_journal.client.theme.variable.Variable
import net.minecraft.class_2370
import net.minecraft.class_2378
import net.minecraft.class_5321

object LootJournalClientRegistries {

    // All six exist before any bootstrap runs, because the codecs built during bootstrap read them.
    val PICKUP_CONDITION_TYPE = create<MapCodec<out PickupCondition>>("pickup_condition_type")
    val PICKUP_PANEL_TYPE = create<MapCodec<out PickupPanel>>("pickup_panel_type")
    val PICKUP_BANNER_TYPE = create<MapCodec<out PickupBanner>>("pickup_banner_type")
    val PICKUP_ICON_TYPE = create<MapCodec<out PickupIcon>>("pickup_icon_type")
    val ICON_EFFECT_TYPE = create<MapCodec<out IconEffect>>("icon_effect_type")
    val THEME_VARIABLE_TYPE = create<MapCodec<out Variable<*>>>("theme_variable_type")

    fun bootstrap() {
        PickupCondition.bootstrap(BootstrapContext(PICKUP_CONDITION_TYPE, LootJournal.MOD_ID))
        PickupPanel.bootstrap(BootstrapContext(PICKUP_PANEL_TYPE, LootJournal.MOD_ID))
        PickupBanner.bootstrap(BootstrapContext(PICKUP_BANNER_TYPE, LootJournal.MOD_ID))
        PickupIcon.bootstrap(BootstrapContext(PICKUP_ICON_TYPE, LootJournal.MOD_ID))
        IconEffect.bootstrap(BootstrapContext(ICON_EFFECT_TYPE, LootJournal.MOD_ID))
        Variable.bootstrap(BootstrapContext(THEME_VARIABLE_TYPE, LootJournal.MOD_ID))
        // Creating the asset registry hooks it into every resource reload from here on.
        Assets.THEME
    }

    /**
     * Each registry is a class_2370 keyed by LootJournal.id of its name, so all six share the mod
     * id as namespace.
     */
    private fun <T> create(name: String): class_2378<T> = class_2370(class_5321.method_29180(LootJournal.id(name)))

    /**
     * As a nested object, THEME is built only when first read, and bootstrap is what reads it.
     */
    object Assets {
        // Reads assets/<namespace>/loot_journal/themes/<name>.json as theme <namespace>:<name>.
        val THEME = AssetRegistry("loot_journal/themes", Theme.CODEC)
    }
}
