/*
 * Carries a picked-up experience count from server to client, registered under the xp_picked id
 * with ClientPayloadListener.handle as its receiver.
 */
package dev.midelix.loot_journal.network

import dev.midelix.fragmentum.api.network.PacketPayload
import dev.midelix.loot_journal.LootJournal

import net.minecraft.class_8710
import net.minecraft.class_9135

data class ClientboundXpPickedPayload(val count: Int) : PacketPayload {

    override fun info(): PacketPayload.Info<ClientboundXpPickedPayload> = INFO

    companion object {

        /**
         * The class_9135.field_49675 codec encodes only count and rebuilds the payload through the
         * constructor reference.
         */
        internal val INFO: PacketPayload.Info<ClientboundXpPickedPayload> = PacketPayload.Info(
            ClientboundXpPickedPayload::class.java,
            class_8710.class_9154(LootJournal.id("xp_picked")),
            class_9135.field_49675.method_56432(::ClientboundXpPickedPayload, ClientboundXpPickedPayload::count),
            ClientPayloadListener::handle)
    }
}
