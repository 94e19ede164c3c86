/*
 * Starts the mod on a new client the way Fabric would. It reads fabric.mod.json, instantiates the
 * first class named under each entry point kind and runs the main and client initialisers. It then
 * checks the results end to end: the number of themes and the active one, an experience packet
 * turning into HUD text, the mod-menu screen's title, and that the first client mixin class named
 * in the mixin config exists.
 */
package dev.midelix.loot_journal

import com.google.gson.JsonParser
import com.terraformersmc.modmenu.api.ModMenuApi
import dev.midelix.fragmentum.api.network.PacketPayloadRegistry
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.network.ClientboundXpPickedPayload
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437
import net.minecraft.class_9779
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

// Runs in a JVM of its own (Surefire forks per class), so the mod starts here for the first time.
class FabricStartTest {

    @Test
    fun fabricStartsTheModFromFabricModJson(@TempDir dir: Path) {
        // The temporary folder becomes the game directory, so no config from another run is
        // present.
        val client = class_310.start(dir.toFile(), "Player")
        val mod = JsonParser.parseReader(javaClass.classLoader.getResourceAsStream("fabric.mod.json")!!.reader()).asJsonObject
        val entrypoints = mod.getAsJsonObject("entrypoints")
        // Takes the first class listed for a kind and calls its no-argument constructor. A missing
        // kind or class makes the test fail here.
        fun create(kind: String) = Class.forName(entrypoints[kind].asJsonArray[0].asString).getDeclaredConstructor().newInstance()
        (create("main") as ModInitializer).onInitialize()
        (create("client") as ClientModInitializer).onInitializeClient()
        // The same call GameTest makes after start-up. It runs before the theme registry is
        // checked.
        client.method_1521()

        assertEquals(7, ThemeRegistry.listThemeIds().size)
        assertEquals("Classic", ThemeRegistry.activeTheme.displayName)
        // An experience pickup of 5 arrives as a network payload for the local player, not through
        // the public API.
        PacketPayloadRegistry.receive(client.field_1724, ClientboundXpPickedPayload(5))
        val graphics = class_332(480, 270)
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, object : class_9779 {})
        // The whole draw log is the failure message, so a failing run shows what was drawn.
        assertTrue(graphics.log.any { it.startsWith("text \"Experience\"") }, graphics.log.toString())
        val screen = (create("modmenu") as ModMenuApi).modConfigScreenFactory.create(object : class_437(class_2561.method_43470("Mods")) {})
        assertEquals("Loot Journal v7.0.0", screen.method_25440().getString())
        // The mod JSON's first mixin entry names a config resource. Its "package" and first
        // "client" entry together give a class name, and Class.forName throws if that class is
        // absent.
        val mixins = JsonParser.parseReader(javaClass.classLoader.getResourceAsStream(mod["mixins"].asJsonArray[0].asString)!!.reader()).asJsonObject
        Class.forName(mixins["package"].asString + "." + mixins["client"].asJsonArray[0].asString)
    }
}
