/*
 * Drives the mod from a text script. main builds an ExampleHost for the loader named in its first
 * argument and may add a resource pack folder. It then calls start once and feeds each script line
 * to run. start runs the mod's entrypoints in the order the chosen loader would, then calls
 * method_1521 on the client. run splits a line into words and acts on the first one: it registers
 * items, hands entities to world, calls the mod's pickup hooks, payload receiver and API, advances
 * the clock, draws one HUD frame or drives the config screen, printing what results.
 */
package dev.midelix.loot_journal.example

import com.google.gson.JsonParser
import com.mojang.authlib.GameProfile
import com.mrcrayfish.backpacked.BackpackHelper
import com.terraformersmc.modmenu.api.ModMenuApi
import dev.midelix.fragmentum.ModCompat
import dev.midelix.fragmentum.api.config.dsl.ConfigScreen
import dev.midelix.fragmentum.api.config.dsl.widget.ButtonWidget
import dev.midelix.fragmentum.api.network.PacketPayloadRegistry
import dev.midelix.loot_journal.api.LootJournalClientApi
import dev.midelix.loot_journal.hook.HookClientPacketListener
import dev.midelix.loot_journal.network.ClientboundItemPickedPayload
import dev.midelix.loot_journal.network.ClientboundXpPickedPayload
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.*
import net.minecraft.client.gui.GuiGraphics
import net.minecraftforge.client.ConfigScreenHandler
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent
import net.minecraftforge.client.gui.overlay.ForgeGui
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/**
 * The host's part: starts the mod as Fabric or Forge would on a client, loads resources, then runs a
 * script of game events against the stand-in client and prints what each does.
 *
 * Usage: ExampleHost <fabric|forge> <script> [resource pack folder]
 */
class ExampleHost(private val loader: String) {

    /**
     * client comes from class_310.start on the example/run folder. world is read from its
     * field_1687 once, here, so every command acts on that one object.
     */
    private val client = class_310.start(File("example/run"), "Player")
    private val world = client.field_1687
    /**
     * The Forge branch of start posts this event, and render later draws the overlays it holds, so
     * both must use the same instance.
     */
    private val overlays = RegisterGuiOverlaysEvent()

    fun start() {
        // Any loader string other than "fabric" takes the Forge path.
        if (loader == "fabric") {
            // Every "main" entrypoint's onInitialize runs before any "client" entrypoint's
            // onInitializeClient.
            fabricEntrypoints("main").forEach { (it as ModInitializer).onInitialize() }
            fabricEntrypoints("client").forEach { (it as ClientModInitializer).onInitializeClient() }
        } else {
            // Forge builds the class annotated @Mod with the mod's id, then fires the mod bus events.
            val modClass = Class.forName("dev.midelix.loot_journal.platform.forge.ForgeEntrypoint")
            // Throws IllegalStateException if the annotation's id is not loot_journal.
            check(modClass.getAnnotation(Mod::class.java).value == "loot_journal")
            create(modClass.name)
            // Posted only after the mod instance exists, so listeners it registered while being
            // constructed receive the event.
            FMLJavaModLoadingContext.get().modEventBus.post(overlays)
        }
        // Both paths end with method_1521, the same call that the "reload" command makes.
        client.method_1521()
    }

    fun run(line: String) {
        // Blank lines and lines whose first word starts with # are skipped. For example, "  give
        // minecraft:apple 3 " becomes [give, minecraft:apple, 3].
        val args = line.trim().split(Regex("\\s+")).filter(String::isNotEmpty)
        if (args.isEmpty() || args[0].startsWith("#")) return
        println("> ${args.joinToString(" ")}")
        // Null unless the current screen is a ConfigScreen. In that case set, press, back and save
        // throw, and main prints the error.
        val screen = client.field_1755 as? ConfigScreen
        when (args[0]) {
            "item" -> {
                // item <id> [rarity] [tags...]: the rarity defaults to COMMON and is upper-cased
                // before valueOf, so "rare" is accepted and an unknown name throws. Each later
                // word is a tag id bound to the new item.
                val item = class_2378.method_10230(class_7923.field_41178, id(args[1]), class_1792(class_1814.valueOf(args.getOrElse(2) { "COMMON" }.uppercase())))
                args.drop(3).forEach { class_7923.field_41178.bindTag(class_6862.method_40092(class_7924.field_41197, id(it)), item) }
            }
            "player" -> world.method_53875(class_742(GameProfile(UUID.nameUUIDFromBytes(args[1].toByteArray()), args[1])))
            "mod" -> ModCompat.LOADED_MODS += args[1]
            "give" -> {
                // give <item> <count> [in <container> | backpack]: the stack goes straight into
                // the inventory, or is wrapped in a one-item container, or is added to the
                // backpack list.
                val stack = stack(args[1], args[2])
                when (args.getOrNull(3)) {
                    "in" -> client.field_1724.method_31548().method_7394(container(args[4], stack))
                    "backpack" -> BackpackHelper.getBackpacks(client.field_1724).add(container("backpacked:backpack", stack))
                    else -> client.field_1724.method_31548().method_7394(stack)
                }
            }
            "pickup", "xp" -> {
                // pickup <player> <item> <count> <n> and xp <player> <amount> <n>: the last word
                // is always the count put in the class_2775 packet.
                val player = player(args[1])
                val entity = if (args[0] == "xp") class_1303(args[2].toInt()) else class_1542(stack(args[2], args[3]))
                world.method_53875(entity)
                // Only for field_1724 is a copy of the stack put in the inventory before the hook
                // runs, so inventory counts read during the hook already include it.
                if (entity is class_1542 && player === client.field_1724) player.method_31548().method_7394(entity.method_6983().method_7972())
                // What the mixin runs after the game handles the TakeItemEntity packet.
                HookClientPacketListener.onHandleTakeItemEntity(world, class_2775(entity.method_5628(), player.method_5628(), args.last().toInt()))
            }
            "payload" -> PacketPayloadRegistry.receive(client.field_1724,
                if (args[1] == "xp") ClientboundXpPickedPayload(args[2].toInt()) else ClientboundItemPickedPayload(stack(args[2], args[3])))
            "api" -> if (args[1] == "xp") LootJournalClientApi.notifyXpPicked(player(args[2]), args[3].toInt())
                else LootJournalClientApi.notifyItemPicked(player(args[2]), stack(args[3], args[4]))
            "sound" -> {
                // What the mixin wraps: the game playing its pickup sound.
                HookClientPacketListener.onPlayPickupSound(world, class_3417.field_15197, 0.2f, 1.4f) { sound, volume, pitch ->
                    world.method_8486(0.0, 0.0, 0.0, sound, class_3419.field_15248, volume, pitch, false)
                }
                // Prints the newest entry of playedSounds, which is this sound only if the hook
                // invoked its callback.
                println("sound ${world.playedSounds.last()}")
            }
            "wait" -> class_156.advance((args[1].toDouble() * 1000).toLong())
            "render" -> render().forEach(::println)
            "reload" -> client.method_1521()
            "screen" -> {
                // Opened from the mods list, which becomes the config screen's parent.
                val mods = object : class_437(class_2561.method_43470("Mods")) {}
                // Fabric uses the first "modmenu" entrypoint's factory, Forge uses the registered
                // ConfigScreenFactory, and both get the "Mods" screen as parent.
                client.method_1507(if (loader == "fabric") (fabricEntrypoints("modmenu")[0] as ModMenuApi).modConfigScreenFactory.create(mods)
                    else ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory::class.java).screenFunction().apply(client, mods))
                printScreen()
            }
            "set" -> screen!!.find(args[1]).apply { set(args.drop(2).joinToString(" ")) }.lines().forEach(::println)
            "press" -> {
                (screen!!.find(args[1]) as ButtonWidget).press(screen)
                printScreen()
            }
            "back" -> {
                // Afterwards printScreen shows whichever screen is current.
                screen!!.method_25419()
                printScreen()
            }
            "save" -> screen!!.save()
            else -> throw IllegalArgumentException("Unknown command ${args[0]}")
        }
    }

    /** One HUD frame, as the loader's HUD hook draws it. */
    private fun render(): List<String> {
        // Both branches draw into this 480 by 270 frame, and its log is what the render command
        // prints.
        val graphics = GuiGraphics(480, 270)
        if (loader == "fabric") HudRenderCallback.EVENT.invoker().onHudRender(graphics, object : class_9779 {})
        else overlays.overlays.forEach { it.overlay().render(ForgeGui(), graphics, 0f, 480, 270) }
        return graphics.log
    }

    /**
     * Prints the config screen's lines, or else the current screen's method_25440, which prints
     * null when no screen is open.
     */
    private fun printScreen() = (client.field_1755 as? ConfigScreen)?.lines()?.forEach(::println)
        ?: println("screen ${client.field_1755?.method_25440()}")

    /** The entrypoints of one kind that the mod's fabric.mod.json names, built as Fabric Loader builds them. */
    private fun fabricEntrypoints(kind: String): List<Any> =
        javaClass.classLoader.getResourceAsStream("fabric.mod.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
            .getAsJsonObject("entrypoints")[kind].asJsonArray.map { create(it.asString) }

    /**
     * Needs a no-argument constructor; both Fabric entrypoints and the Forge mod class are built
     * this way.
     */
    private fun create(name: String): Any = Class.forName(name).getDeclaredConstructor().newInstance()

    private fun id(text: String) = class_2960.method_60654(text)

    /**
     * An unknown id throws IllegalArgumentException, and a non-numeric count throws
     * NumberFormatException.
     */
    private fun stack(item: String, count: String) =
        class_1799(class_7923.field_41178.method_17966(id(item)).orElseThrow { IllegalArgumentException("Unknown item $item") }, count.toInt())

    /**
     * A count-1 stack of the container item whose class_9334.field_49622 component holds content
     * as its only entry.
     */
    private fun container(item: String, content: class_1799) =
        stack(item, "1").also { it.method_57379(class_9334.field_49622, class_9288.method_57493(listOf(content))) }

    /**
     * "me" means field_1724. Any other name must match the profile name of a class_742 among
     * world.method_18112, otherwise first throws NoSuchElementException.
     */
    private fun player(name: String): class_742 = if (name == "me") client.field_1724
        else world.method_18112().filterIsInstance<class_742>().first { it.method_7334().name == name }
}

fun main(args: Array<String>) {
    val host = ExampleHost(args[0])
    // The pack is added before start, so the method_1521 call at the end of start already includes
    // it.
    args.getOrNull(2)?.let { class_310.method_1551().method_1478().addPack(Path.of(it)) }
    host.start()
    Files.readAllLines(Path.of(args[1])).forEach { line ->
        try {
            // Each line gets its own try, so a failing command prints "error:" and the script goes
            // on.
            host.run(line)
        } catch (exception: Exception) {
            println("error: ${exception.message}")
        }
    }
}
