/*
 * Client-side Fabric hook that first runs the shared client initializer and then registers a HUD
 * render callback, so the pickup overlay is drawn during each HUD render pass.
 */
package dev.midelix.loot_journal.platform.fabric;

import dev.midelix.loot_journal.LootJournalClient;
import dev.midelix.loot_journal.client.renderer.PickupOverlay;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class FabricClientEntrypoint implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        LootJournalClient.INSTANCE.onInitializeClient();
        HudRenderCallback.EVENT.register(FabricClientEntrypoint::renderPickupOverlay);
    }

    /**
     * The frame-timing argument is ignored; the overlay renders from the graphics context alone.
     */
    private static void renderPickupOverlay(class_332 graphics, class_9779 deltaTracker) {
        PickupOverlay.INSTANCE.render(graphics);
    }
}
