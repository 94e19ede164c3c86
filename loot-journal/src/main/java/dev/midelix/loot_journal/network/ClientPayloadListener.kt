/*
 * Receives decoded pickup payloads and forwards them to LootJournalClientApi; a player that is not
 * a class_742 is silently ignored, so nothing is recorded for it.
 */
package dev.midelix.loot_journal.network

import dev.midelix.loot_journal.api.LootJournalClientApi

import net.minecraft.class_1657
import net.minecraft.class_742

object ClientPayloadListener {

    fun handle(player: class_1657, payload: ClientboundItemPickedPayload) {
        if (player !is class_742) return
        LootJournalClientApi.notifyItemPicked(player, payload.stack)
    }

    fun handle(player: class_1657, payload: ClientboundXpPickedPayload) {
        if (player !is class_742) return
        LootJournalClientApi.notifyXpPicked(player, payload.count)
    }
}
