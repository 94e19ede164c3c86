/*
 * Drives the HUD through the GameTest helpers and matches the draw lines that render() records,
 * such as item, texture, face and text entries with size and tint suffixes. Each test sets up
 * pickups, payloads or config, advances time with wait, then checks which rows show and what they
 * say. ClientConfig values are set directly, while the backpacked entry added to the global
 * ModCompat.LOADED_MODS is undone in a finally block.
 */
package dev.midelix.loot_journal

import dev.midelix.fragmentum.ModCompat
import dev.midelix.fragmentum.api.network.PacketPayloadRegistry
import dev.midelix.loot_journal.config.ClientConfig
import dev.midelix.loot_journal.hook.HookClientPacketListener
import dev.midelix.loot_journal.network.ClientPayloadListener
import dev.midelix.loot_journal.network.ClientboundItemPickedPayload
import dev.midelix.loot_journal.network.ClientboundXpPickedPayload
import com.mojang.authlib.GameProfile
import com.mrcrayfish.backpacked.BackpackHelper
import net.minecraft.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.util.UUID

class PickupTest : GameTest() {

    /**
     * Keeps only recorded text draws and returns what lies between the first two quotes, so a line
     * like text "item.minecraft.diamond" #FFFF00 at ... gives item.minecraft.diamond; a drawn text
     * that held a quote itself would be cut short.
     */
    private fun texts(log: List<String>) = log.filter { it.startsWith("text \"") }.map { it.substringAfter('"').substringBefore('"') }

    /**
     * Builds one container item holding content, used to put DIAMOND inside a SHULKER_BOX and a
     * BACKPACK.
     */
    private fun inside(container: class_1792, content: class_1799) =
        class_1799(container, 1).also { it.method_57379(class_9334.field_49622, class_9288.method_57493(listOf(content))) }

    @Test
    fun itemRowShowsIconNameCountAndTotalOfInventoryContainersAndBackpacks() {
        val inventory = me.method_31548()
        inventory.method_7394(class_1799(DIAMOND, 5))
        inventory.method_7394(inside(SHULKER_BOX, class_1799(DIAMOND, 2)))
        BackpackHelper.getBackpacks(me).add(inside(BACKPACK, class_1799(DIAMOND, 4)))
        // LOADED_MODS is global, so the finally block removes backpacked even when an assertion
        // throws, and later code sees it absent.
        ModCompat.LOADED_MODS += "backpacked"
        try {
            inventory.method_7394(class_1799(DIAMOND, 3))
            pickup(me, DIAMOND, 3)
            val log = render()
            assertTrue(log.any { it.startsWith("item 3 minecraft:diamond") })
            // 14 is 5 + 2 + 4 + 3: the loose DIAMOND, the shulker box's, the backpack's and the
            // ones added just before the pickup; the texts come as total, then x-count, then name
            // key.
            assertEquals(listOf("14", "x3", "item.minecraft.diamond"), texts(log))
        } finally {
            ModCompat.LOADED_MODS -= "backpacked"
        }
        // Without the backpack mod, the backpack's diamonds don't count.
        assertEquals("10", texts(render())[0])
    }

    @Test
    fun xpRowShowsOrbNameAndCountWithoutTotal() {
        collect(me, class_1303(7), 7)
        val log = render()
        assertTrue(log.any { it.startsWith("texture minecraft:textures/entity/experience_orb.png") })
        assertEquals(listOf("x7", "Experience"), texts(log))
    }

    @Test
    fun repeatedPickupMergesAddsCountsPulsesAndRestartsItsTime() {
        pickup(me, DIAMOND, 3)
        wait(3.0)
        pickup(me, DIAMOND, 2)
        // Sampled 0.09 s after the second pickup, while the merged row still pulses: 19.2 is 1.2
        // times the plain 16.0 size.
        wait(0.09)
        val pulsing = render()
        assertEquals(1, pulsing.count { it.startsWith("item") })
        assertTrue(texts(pulsing).contains("x5"))
        assertTrue(pulsing.any { it.startsWith("item") && it.contains("size 19.2x19.2") }, pulsing.toString())
        // At 4.09 s after the first pickup the row is still whole and untinted, whereas the fade
        // test below has its row gone by 3.75 s, so the second pickup restarted the row's time.
        wait(1.0)
        assertTrue(render().any { it.startsWith("item") && it.contains("size 16.0x16.0") && !it.contains("tint") })
    }

    @Test
    fun rowFadesInStaysFadesOutAndLetsTheQueuedRowIn() {
        ClientConfig.DISPLAY_CAPACITY.set(1)
        pickup(me, DIRT, 1)
        pickup(me, DIAMOND, 1)
        wait(0.1)
        val fadingIn = render()
        // Alpha 0.75 is expected here at 0.1 s while fading in and again at 3.45 s while fading
        // out; at 1.1 s no tint is drawn, and the queued DIAMOND row shows only at 3.75 s.
        assertTrue(fadingIn.all { it.endsWith("tint 1.00,1.00,1.00,0.75") }, fadingIn.toString())
        assertEquals(listOf("item 1 minecraft:dirt"), fadingIn.filter { it.startsWith("item") }.map { it.substringBefore(" at") })
        wait(1.0)
        assertTrue(render().none { it.contains("tint") })
        wait(2.35)
        assertTrue(render().all { it.endsWith("tint 1.00,1.00,1.00,0.75") })
        wait(0.3)
        assertTrue(render().filter { it.startsWith("item") }.single().startsWith("item 1 minecraft:diamond"))
    }

    @Test
    fun otherPlayersRowsShowTheirFaceWhenTrackedAndWhitelisted() {
        val alex = other("Alex")
        pickup(alex, DIAMOND, 2)
        collect(alex, class_1303(3), 3)
        assertTrue(render().isEmpty())
        ClientConfig.TRACK_ITEM_PICKUPS.set(true)
        pickup(alex, DIAMOND, 2)
        collect(alex, class_1303(3), 3)
        val log = render()
        assertTrue(log.any { it.startsWith("face minecraft:skins/alex") })
        // Only Alex's item row is expected with tracking on; his XP pickup adds no texts.
        assertEquals(listOf("x2", "item.minecraft.diamond"), texts(log))
        clearHud()
        ClientConfig.ENABLE_PLAYER_FILTERING.set(true)
        ClientConfig.PLAYER_WHITELIST.set(listOf("Steve"))
        pickup(alex, DIAMOND, 2)
        assertTrue(render().isEmpty())
        ClientConfig.PLAYER_WHITELIST.set(listOf("Alex"))
        pickup(alex, DIAMOND, 2)
        assertEquals(1, render().count { it.startsWith("face") })
    }

    @Test
    fun serverPayloadsShowRowsForThePlayer() {
        PacketPayloadRegistry.receive(me, ClientboundItemPickedPayload(class_1799(DIAMOND, 4)))
        PacketPayloadRegistry.receive(me, ClientboundXpPickedPayload(9))
        // A payload for a player the client can't show is dropped.
        ClientPayloadListener.handle(class_1657(GameProfile(UUID.randomUUID(), "Server")), ClientboundXpPickedPayload(1))
        // The item row's total is 0 since no DIAMOND was put into the inventory in this test.
        assertEquals(listOf("0", "x4", "item.minecraft.diamond", "x9", "Experience"), texts(render()))
    }

    @Test
    fun countsAndTotalsAreAbbreviatedUnlessTurnedOff() {
        me.method_31548().method_7394(class_1799(DIAMOND, 1_234_567))
        pickup(me, DIAMOND, 1500)
        // The total 1,234,567 shows as 1.2M and the pickup of 1500 as x1.5K; the 1500 were never
        // added to the inventory, so the total leaves them out.
        assertEquals(listOf("1.2M", "x1.5K"), texts(render()).take(2))
        ClientConfig.ABBREVIATE_NUMBERS.set(false)
        assertEquals(listOf("1234567", "x1500"), texts(render()).take(2))
    }

    @Test
    fun customPickupSoundReplacesOnlyTheVanillaPickupSound() {
        val played = mutableListOf<String>()
        // Records each sound the hook plays as "sound volume pitch", called with volume 0.2 and
        // pitch 1.4.
        val play = { sound: class_3414 -> HookClientPacketListener.onPlayPickupSound(client.field_1687, sound, 0.2f, 1.4f) { s, v, p -> played += "$s $v $p" } }
        play(class_3417.field_15197)
        ClientConfig.ENABLE_CUSTOM_SOUND.set(true)
        ClientConfig.SOUND_ID.set("minecraft:block.note_block.bell")
        ClientConfig.SOUND_VOLUME.set(0.5)
        ClientConfig.SOUND_PITCH.set(1.5)
        ClientConfig.SOUND_PITCH_VARIANCE.set(0.0)
        play(class_3417.field_15197)
        // Per the expected list this is the experience orb pickup, which passes through at 0.2 and
        // 1.4.
        play(class_3417.field_14627)
        // An id that cannot be parsed plays the vanilla item pickup sound instead, yet still at
        // 0.5 and 1.5.
        ClientConfig.SOUND_ID.set("Not an id!")
        play(class_3417.field_15197)
        assertEquals(listOf("minecraft:entity.item.pickup 0.2 1.4", "minecraft:block.note_block.bell 0.5 1.5",
            "minecraft:entity.experience_orb.pickup 0.2 1.4", "minecraft:entity.item.pickup 0.5 1.5"), played)
    }
}
