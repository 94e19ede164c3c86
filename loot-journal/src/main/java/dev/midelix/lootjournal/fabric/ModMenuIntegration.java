/*
 * Gives Mod Menu this mod's settings screen, which the shared ConfigScreenBuilder builds.
 */
package dev.midelix.lootjournal.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.midelix.loot_journal.config.ConfigScreenBuilder;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each time the screen opens, the parent screen goes to create.
        return ConfigScreenBuilder.INSTANCE::create;
    }
}
