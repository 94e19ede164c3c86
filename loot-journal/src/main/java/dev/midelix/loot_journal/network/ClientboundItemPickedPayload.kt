/*
 * Carries one picked-up class_1799 from server to client, registered under the item_picked id with
 * ClientPayloadListener.handle as its receiver.
 */
package dev.midelix.loot_journal.network

import dev.midelix.fragmentum.api.network.PacketPayload
import dev.midelix.loot_journal.LootJournal

import net.minecraft.class_1799
import net.minecraft.class_8710

data class ClientboundItemPickedPayload(val stack: class_1799) : PacketPayload {

    override fun info(): PacketPayload.Info<ClientboundItemPickedPayload> = INFO

    companion object {

        /**
         * The codec from class_1799.field_48349 writes only the stack getter on encode and
         * rebuilds through the constructor on decode.
         */
        internal val INFO: PacketPayload.Info<ClientboundItemPickedPayload> = PacketPayload.Info(
            ClientboundItemPickedPayload::class.java,
            class_8710.class_9154(LootJournal.id("item_picked")),
            class_1799.field_48349.method_56432(::ClientboundItemPickedPayload, ClientboundItemPickedPayload::stack),
            ClientPayloadListener::handle)
    }
}
