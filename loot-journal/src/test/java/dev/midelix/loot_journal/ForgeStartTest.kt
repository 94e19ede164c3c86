/*
 * Starts the Forge entry point on a new client. It checks that the class's mod id is right, that
 * posting the overlay registration event registers exactly one HUD overlay above the item name,
 * and that the overlay draws an experience row. It also checks that the registered config screen
 * factory builds the titled screen.
 */
package dev.midelix.loot_journal

import dev.midelix.loot_journal.api.LootJournalClientApi
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_437
import net.minecraft.client.gui.GuiGraphics
import net.minecraftforge.client.ConfigScreenHandler
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent
import net.minecraftforge.client.gui.overlay.ForgeGui
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

// Runs in a JVM of its own (Surefire forks per class), so the mod starts here for the first time.
class ForgeStartTest {

    @Test
    fun forgeStartRegistersTheOverlayAndTheConfigScreenFactory(@TempDir dir: Path) {
        val client = class_310.start(dir.toFile(), "Player")
        // The class is loaded by name only, so this test does not depend on it at compile time.
        val mod = Class.forName("dev.midelix.loot_journal.platform.forge.ForgeEntrypoint")
        assertEquals("loot_journal", mod.getAnnotation(Mod::class.java).value)
        // Constructing the mod is what makes it listen for the event posted two lines below.
        mod.getDeclaredConstructor().newInstance()
        val event = RegisterGuiOverlaysEvent()
        // The event is posted on the mod bus, where the entry point registers its overlay.
        FMLJavaModLoadingContext.get().modEventBus.post(event)
        client.method_1521()

        // single() fails if the mod registered no overlay or more than one.
        val overlay = event.overlays.single()
        assertEquals(VanillaGuiOverlay.ITEM_NAME.id(), overlay.above())
        assertEquals("pickup_overlay", overlay.id())
        // The experience comes through the public API here, where the Fabric test used a network
        // payload.
        LootJournalClientApi.notifyXpPicked(client.field_1724, 5)
        val graphics = GuiGraphics(480, 270)
        // Drawn directly on a 480×270 canvas, without any other overlay around it.
        overlay.overlay().render(ForgeGui(), graphics, 0f, 480, 270)
        assertTrue(graphics.log.any { it.startsWith("text \"Experience\"") }, graphics.log.toString())
        // The factory is looked up as an extension point on the mod loading context, where the
        // entry point registered it.
        val factory = ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory::class.java)
        val screen = factory.screenFunction().apply(client, object : class_437(class_2561.method_43470("Mods")) {})
        assertEquals("Loot Journal v7.0.0", screen.method_25440().getString())
    }
}
