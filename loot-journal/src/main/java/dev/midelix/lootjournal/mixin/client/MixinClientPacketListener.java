/*
 * Client mixin on class_634 that changes method_11150, the handler taking class_2775 packets. One
 * injection passes each packet and the shadowed field_3699 to
 * LootJournalHelper.handlePickupPacket. The other wraps the handler's sound call so that Config
 * can mute or reshape one sound. The two share no state.
 */
package dev.midelix.lootjournal.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.midelix.lootjournal.LootJournalHelper;
import dev.midelix.lootjournal.config.Config;

import net.minecraft.class_2775;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_634;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class MixinClientPacketListener {

    @Shadow
    private class_638 field_3699;

    /**
     * Shift.AFTER places the helper call just after method_11074 returns.
     */
    @Inject(method = "method_11150", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2600;method_11074(Lnet/minecraft/class_2596;Lnet/minecraft/class_2547;Lnet/minecraft/class_1255;)V", shift = At.Shift.AFTER))
    private void onTakeItemEntity(class_2775 packet, CallbackInfo info) {
        LootJournalHelper.handlePickupPacket(field_3699, packet);
    }

    @WrapOperation(method = "method_11150", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_8486(DDDLnet/minecraft/class_3414;Lnet/minecraft/class_3419;FFZ)V"))
    private void modifyPickupSound(class_638 client, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean distanceDelay, Operation<Void> original) {
        // Only this one sound is changed, matched by reference; any other sound plays with its own
        // values.
        if (sound == class_3417.field_15197) {
            // When sounds are disabled, the original call is skipped, so nothing plays.
            if (!Config.ENABLE_SOUNDS.get()) return;
            final var soundId = class_2960.method_12829(Config.SOUND_ID.get());
            // If method_12829 gives null, the original sound is kept, so a SOUND_ID that fails to
            // parse still plays a sound.
            final var actualSound = soundId == null ? sound : class_3414.method_47908(soundId);
            final var actualVolume = Config.SOUND_VOLUME.get().floatValue();
            final var actualPitch = Config.SOUND_PITCH.get().floatValue();
            original.call(client, x, y, z, actualSound, category, actualVolume, actualPitch, distanceDelay);
        }
        else
            original.call(client, x, y, z, sound, category, volume, pitch, distanceDelay);
    }
}
