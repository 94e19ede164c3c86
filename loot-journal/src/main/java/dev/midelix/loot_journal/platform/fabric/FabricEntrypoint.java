/*
 * Common Fabric initializer that delegates all startup work to the shared LootJournal singleton.
 */
package dev.midelix.loot_journal.platform.fabric;

import dev.midelix.loot_journal.LootJournal;

import net.fabricmc.api.ModInitializer;

public final class FabricEntrypoint implements ModInitializer {

    @Override
    public void onInitialize() {
        LootJournal.INSTANCE.onInitialize();
    }
}
