/*
 * Wires the mod's client side into Forge: init runs shared client setup, then listens for overlay
 * registration on the mod event bus and registers a config screen factory. When Forge fires that
 * registration, the pickup overlay is placed above the item-name layer and drawn by passing only
 * the graphics context to PickupOverlay.
 */
package dev.midelix.loot_journal.platform.forge;

import dev.midelix.loot_journal.LootJournalClient;
import dev.midelix.loot_journal.client.renderer.PickupOverlay;
import dev.midelix.loot_journal.config.ConfigScreenBuilder;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@SuppressWarnings("unused")
public final class ForgeClientEntrypoint {

    public static void init() {
        LootJournalClient.INSTANCE.onInitializeClient();

        final var modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Nothing is registered yet; Forge later posts RegisterGuiOverlaysEvent on this mod bus,
        // which calls registerGuiOverlays.
        modEventBus.addListener(ForgeClientEntrypoint::registerGuiOverlays);

        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                ForgeClientEntrypoint::configScreenFactory);
    }

    private static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAbove(VanillaGuiOverlay.ITEM_NAME.id(),
                "pickup_overlay", ForgeClientEntrypoint::renderPickupOverlay);
    }

    private static void renderPickupOverlay(ForgeGui gui, GuiGraphics graphics, float partialTicks, int width, int height) {
        PickupOverlay.INSTANCE.render(graphics);
    }

    private static ConfigScreenHandler.ConfigScreenFactory configScreenFactory() {
        // The client argument is ignored; only the parent screen is passed to the builder.
        return new ConfigScreenHandler.ConfigScreenFactory((client, parent) -> ConfigScreenBuilder.INSTANCE.create(parent));
    }

}
