/*
 * Client hooks for pickups: a take-item packet becomes a journal entry for items or experience,
 * and the stock pickup sound can be swapped for a configured one before the caller's
 * SoundEventConsumer plays it.
 */
package dev.midelix.loot_journal.hook

import dev.midelix.loot_journal.api.LootJournalClientApi
import dev.midelix.loot_journal.config.ClientConfig

import net.minecraft.class_1303
import net.minecraft.class_1542
import net.minecraft.class_2775
import net.minecraft.class_3414
import net.minecraft.class_3417
import net.minecraft.class_638
import net.minecraft.class_742

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object HookClientPacketListener {

    /**
     * Lets the caller decide how a sound is played; onPlayPickupSound calls accept exactly once
     * per invocation.
     */
    fun interface SoundEventConsumer {
        fun accept(sound: class_3414, volume: Float, pitch: Float)
    }

    fun onHandleTakeItemEntity(level: class_638, packet: class_2775) {
        if (!ClientConfig.ENABLE_LOOT_JOURNAL.get()) return
        // Only a collector that resolves to a class_742 is recorded; an unknown id returns early.
        val sourceEntity = level.method_8469(packet.method_11912()) as? class_742 ?: return
        val entity = level.method_8469(packet.method_11915())

        // There is no else branch, so a null entity or any other entity type is ignored.
        when (entity) {
            is class_1542 -> LootJournalClientApi.notifyItemPicked(
                sourceEntity, entity.method_6983().method_46651(packet.method_11913()))

            is class_1303 -> LootJournalClientApi.notifyXpPicked(
                sourceEntity, entity.method_5919())
        }
    }

    fun onPlayPickupSound(
        level: class_638,
        sound: class_3414, volume: Float, pitch: Float,
        consumer: SoundEventConsumer
    ) {
        // If custom sound is disabled or the sound is any other sound, the original arguments pass
        // through unchanged.
        if (ClientConfig.ENABLE_CUSTOM_SOUND.get() && sound == class_3417.field_15197) {
            val newSound = ClientConfig.Cache.PICKUP_SOUND
            val newVolume = ClientConfig.SOUND_VOLUME.get()
            // Pitch is drawn fresh from the level's field_9229 on each call, using the configured
            // pitch and variance.
            val newPitch = level.field_9229.method_43385(
                ClientConfig.SOUND_PITCH.get(), ClientConfig.SOUND_PITCH_VARIANCE.get()).toFloat()
            consumer.accept(newSound!!, newVolume.toFloat(), newPitch)
        } else consumer.accept(sound, volume, pitch)
    }
}
