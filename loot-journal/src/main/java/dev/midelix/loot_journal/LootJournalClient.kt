package dev.midelix.loot_journal

import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.config.ClientConfig

object LootJournalClient {

    /**
     * The config is loaded first, since the registries and themes read it.
     */
    fun onInitializeClient() {
        ClientConfig.load()
        LootJournalClientRegistries.bootstrap()
        ThemeRegistry.init()
    }
}
