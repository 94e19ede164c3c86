/*
 * Mod Menu integration: the method reference becomes the config screen factory, so
 * ConfigScreenBuilder builds a new screen, given the parent screen, whenever Mod Menu requests
 * one.
 */
package dev.midelix.loot_journal.platform.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.midelix.loot_journal.config.ConfigScreenBuilder;

public final class FabricModMenuEntrypoint implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigScreenBuilder.INSTANCE::create;
    }
}
