package dev.midelix.loot_journal

import com.mojang.authlib.GameProfile
import dev.midelix.loot_journal.client.renderer.PickupOverlay
import dev.midelix.loot_journal.config.ClientConfig
import dev.midelix.loot_journal.hook.HookClientPacketListener
import net.minecraft.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/**
 * Each test starts a fresh client in its own game folder, with the mod started once per run, the
 * default config, resources loaded and the HUD empty.
 */
abstract class GameTest {

    @TempDir
    lateinit var dir: Path
    lateinit var client: class_310

    @BeforeEach
    fun startGame() {
        client = class_310.start(dir.toFile(), "Player")
        if (!started) {
            LootJournal.onInitialize()
            LootJournalClient.onInitializeClient()
            started = true
        }
        ClientConfig.load()
        client.method_1521()
        clearHud()
    }

    /** Lets every shown and queued row run out. */
    fun clearHud() = repeat(8) { wait(3600.0); render() }

    val me: class_742 get() = client.field_1724

    fun other(name: String) = class_742(GameProfile(UUID.randomUUID(), name)).also(client.field_1687::method_53875)

    fun wait(seconds: Double) = class_156.advance((seconds * 1000).toLong())

    fun render(): List<String> = class_332(480, 270).also(PickupOverlay::render).log

    /** The game collects an entity: the TakeItemEntity packet, handled where the mixin hooks in. */
    fun collect(player: class_742, entity: class_1297, amount: Int) {
        client.field_1687.method_53875(entity)
        HookClientPacketListener.onHandleTakeItemEntity(client.field_1687, class_2775(entity.method_5628(), player.method_5628(), amount))
    }

    fun pickup(player: class_742, item: class_1792, count: Int) = collect(player, class_1542(class_1799(item, count)), count)

    /** A resource pack folder holding the given files. */
    fun pack(vararg files: Pair<String, String>): Path = dir.resolve("pack").also { pack ->
        files.forEach { (path, text) -> Files.createDirectories(pack.resolve(path).parent); Files.writeString(pack.resolve(path), text) }
    }

    /** What the action writes to the log. */
    fun logOf(action: () -> Unit): String {
        val err = System.err
        val out = ByteArrayOutputStream()
        System.setErr(PrintStream(out, true))
        try { action() } finally { System.setErr(err) }
        return out.toString()
    }

    companion object {
        private var started = false

        private fun item(id: String, rarity: class_1814, vararg tags: String) =
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id), class_1792(rarity)).also { item ->
                tags.forEach { class_7923.field_41178.bindTag(class_6862.method_40092(class_7924.field_41197, class_2960.method_60654(it)), item) }
            }

        val DIAMOND = item("minecraft:diamond", class_1814.RARE, "minecraft:gems")
        val DIRT = item("minecraft:dirt", class_1814.COMMON)
        val SHULKER_BOX = item("minecraft:shulker_box", class_1814.UNCOMMON)
        val BACKPACK = item("backpacked:backpack", class_1814.UNCOMMON)
        val RUBY = item("gems:ruby", class_1814.EPIC)
    }
}
