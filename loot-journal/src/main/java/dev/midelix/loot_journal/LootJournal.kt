/*
 * Holds the mod id, its logger and an id helper for the mod's namespace. Common setup registers
 * the two clientbound pickup payload types with PacketPayloadRegistry.
 */
package dev.midelix.loot_journal

import dev.midelix.fragmentum.api.network.PacketPayloadRegistry
import dev.midelix.loot_journal.network.ClientboundItemPickedPayload
import dev.midelix.loot_journal.network.ClientboundXpPickedPayload
import net.minecraft.class_2960
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LootJournal {

    const val MOD_ID = "loot_journal"

    val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

    /**
     * Pairs MOD_ID with the given path; the registries and themes use it to name their entries.
     */
    fun id(path: String): class_2960 = class_2960.method_60655(MOD_ID, path)

    /**
     * Common setup, run on both sides: the payload types the server sends to clients.
     */
    fun onInitialize() {
        PacketPayloadRegistry.register(ClientboundItemPickedPayload.INFO)
        PacketPayloadRegistry.register(ClientboundXpPickedPayload.INFO)
    }
}
