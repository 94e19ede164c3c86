/*
 * Hooks the mod into the Fabric client: on client start it runs the shared LootJournal setup,
 * registers a reload listener for class_3264.field_14188 resources and adds
 * PickupComponent::render to the HUD render event. The nested listener keeps no state of its own.
 * It hands every reload to PickupResourceManager.SHARED and adds only the Fabric identifier.
 */
package dev.midelix.lootjournal.fabric;

import dev.midelix.lootjournal.LootJournal;
import dev.midelix.lootjournal.client.registry.PickupResourceManager;
import dev.midelix.lootjournal.client.renderer.PickupComponent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;

public final class FabricLootJournal implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The shared setup runs before either registration below.
        LootJournal.clientInit();
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(ReloadListener.SHARED);
        HudRenderCallback.EVENT.register(PickupComponent::render);
    }

    private static final class ReloadListener implements IdentifiableResourceReloadListener {

        private static final class_2960 ID = LootJournal.id("pickup_resources");
        /**
         * This single instance is the one registered in onInitializeClient.
         */
        private static final ReloadListener SHARED = new ReloadListener();

        @Override
        public CompletableFuture<Void> method_25931(class_3302.class_4045 preparationBarrier, class_3300 resourceManager, class_3695 preparationsProfiler, class_3695 reloadProfiler, Executor backgroundExecutor, Executor gameExecutor) {
            // Every argument is passed through unchanged, so PickupResourceManager.SHARED gets
            // this reload's barrier, profilers and executors, and its future is returned as is.
            return PickupResourceManager.SHARED.method_25931(preparationBarrier, resourceManager, preparationsProfiler, reloadProfiler, backgroundExecutor, gameExecutor);
        }

        @Override
        public class_2960 getFabricId() {
            return ID;
        }
    }
}
