/*
 * Hooks two points of the handler method_11150 in class_634. Right after its class_2600
 * method_11074 call, it hands the packet and the shadowed level to HookClientPacketListener.
 * Around the level's sound call, it lets the hook choose the sound, volume and pitch. Position,
 * category and the delay flag pass through unchanged whenever the sound is played.
 */
package dev.midelix.loot_journal.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.midelix.loot_journal.hook.HookClientPacketListener;

import net.minecraft.class_2775;
import net.minecraft.class_3414;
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

    /**
     * Shadows the instance's class_638 field, read each time the injection runs so the hook
     * receives its current value.
     */
    @Shadow private class_638 field_3699;

    @Inject(
            method = "method_11150",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_2600;method_11074(Lnet/minecraft/class_2596;Lnet/minecraft/class_2547;Lnet/minecraft/class_1255;)V",
                    shift = At.Shift.AFTER
            )
    )
    private void handleTakeItemEntity$onHandle(final class_2775 packet, final CallbackInfo info) {
        // Because of shift AFTER, this runs only once the method_11074 call has returned.
        HookClientPacketListener.INSTANCE.onHandleTakeItemEntity(field_3699, packet);
    }

    @WrapOperation(
            method = "method_11150",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_638;method_8486(DDDLnet/minecraft/class_3414;Lnet/minecraft/class_3419;FFZ)V"
            )
    )
    private void modifyPickupSound(final class_638 level, final double x, final double y, final double z, final class_3414 vanillaSound, final class_3419 category, final float volume, final float pitch, final boolean delay, final Operation<Void> original) {
        // The wrapped vanilla call happens only when the hook invokes this lambda. Skipping it
        // suppresses the sound, and each extra invocation plays it again.
        HookClientPacketListener.INSTANCE.onPlayPickupSound(level, vanillaSound, volume, pitch, (sound, soundVolume, soundPitch) -> original.call(level, x, y, z, sound, category, soundVolume, soundPitch, delay));
    }
}
