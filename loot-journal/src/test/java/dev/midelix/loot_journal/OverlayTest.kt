/*
 * Tests how the HUD overlay queues, merges, places and moves pickup rows, by reading the draw log
 * of a 480×270 render. The rows helper turns icon draw lines into "count id" strings ordered top
 * to bottom. Timings are driven by GameTest's clock, so the waits below only make sense against
 * the default display and fade times of the fresh config.
 */
package dev.midelix.loot_journal

import dev.midelix.loot_journal.client.GrowthDirection
import dev.midelix.loot_journal.client.MergeMode
import dev.midelix.loot_journal.client.ScreenAnchor
import dev.midelix.loot_journal.client.StackingMode
import dev.midelix.loot_journal.config.ClientConfig
import net.minecraft.class_1792
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class OverlayTest : GameTest() {

    // The icons drawn, top to bottom on screen: "<count> <item>".
    private fun rows(log: List<String> = render()) = log.filter { it.startsWith("item") }
        .sortedBy { y(it) }.map { it.removePrefix("item ").substringBefore(" at") }

    /**
     * Takes the number between the comma and ")" of the position.
     */
    private fun y(line: String) = line.substringAfter(" at (").substringAfter(',').substringBefore(')').toDouble()
    private fun x(line: String) = line.substringAfter(" at (").substringBefore(',').toDouble()

    /**
     * One pickup of each item for the local player.
     */
    private fun pickups(vararg items: class_1792) = items.forEach { pickup(me, it, 1) }

    @Test
    fun fullQueueReplacesItsOldestPickupOnlyWithOverflowOn() {
        // One row on screen and a one-item queue: dirt is shown, the diamond waits, and the ruby
        // arrives to a full queue.
        ClientConfig.DISPLAY_CAPACITY.set(1)
        ClientConfig.QUEUE_SIZE.set(1)
        pickups(DIRT, DIAMOND, RUBY)
        // Four seconds lets the first row run out, so the row left is the one taken from the
        // queue.
        wait(4.0)
        // With overflow shown, the ruby replaced the queued diamond.
        assertEquals(listOf("1 gems:ruby"), rows())
        clearHud()
        ClientConfig.SHOW_OVERFLOW_PICKUPS.set(false)
        pickups(DIRT, DIAMOND, RUBY)
        wait(4.0)
        // With overflow off, the ruby was dropped and the queued diamond stays.
        assertEquals(listOf("1 minecraft:diamond"), rows())
    }

    @Test
    fun mergeModeChoosesWhichRowsTakeARepeatedPickup() {
        // NEVER gives each pickup its own row. LATEST merges only into the newest row, so the
        // second diamond joins the first, but the last dirt starts a new row. ANY merges into any
        // row, leaving two.
        val expected = mapOf(
            MergeMode.NEVER to listOf("1 minecraft:dirt", "1 minecraft:diamond", "1 minecraft:diamond", "1 minecraft:dirt"),
            MergeMode.LATEST to listOf("1 minecraft:dirt", "1 minecraft:diamond", "1 minecraft:dirt"),
            MergeMode.ANY to listOf("1 minecraft:dirt", "1 minecraft:diamond"))
        for ((mode, rows) in expected) {
            ClientConfig.MERGE_MODE.set(mode)
            pickups(DIRT, DIAMOND, DIAMOND, DIRT)
            // Rows grow upward from the bottom, the oldest lowest.
            assertEquals(rows.reversed(), rows(), mode.name)
            clearHud()
        }
    }

    @Test
    fun rightAnchoredRowsAreMirroredAndLeftOnesAreNot() {
        pickup(me, DIAMOND, 2)
        val right = render()
        // The default anchor is bottom right, so the icon sits near the right edge of the 480-wide
        // screen and the name is drawn to its left.
        val icon = x(right.first { it.startsWith("item") })
        val name = x(right.first { it.contains("\"item.minecraft.diamond\"") })
        assertTrue(name < icon && icon > 440, right.toString())
        ClientConfig.SCREEN_ANCHOR.set(ScreenAnchor.TOP_LEFT)
        val left = render()
        assertTrue(x(left.first { it.startsWith("item") }) < x(left.first { it.contains("\"item.minecraft.diamond\"") }))
        // Anchored top left, the row's background fill starts near the top of the screen.
        assertTrue(y(left.first { it.startsWith("fill") }) < 10)
    }

    @Test
    fun rowsMoveUpASlotAtOnceOrGlideThere() {
        ClientConfig.GROWTH_DIRECTION.set(GrowthDirection.DOWN)
        ClientConfig.SCREEN_ANCHOR.set(ScreenAnchor.TOP_LEFT)
        for (mode in StackingMode.entries) {
            ClientConfig.STACKING_MODE.set(mode)
            // Dirt at t=0 and the diamond at t=1, each in its own row below the previous one.
            pickup(me, DIRT, 1)
            wait(1.0)
            pickup(me, DIAMOND, 1)
            val second = y(render().first { it.contains("diamond") })
            // The dirt row runs out 3.7 s after it came.
            wait(2.68)
            render()
            // 0.04 s later the clock is at 3.72, just past the dirt row's end.
            wait(0.04)
            val moved = y(render().first { it.contains("diamond") })
            // One slot is 18 px. FIXED_SLOTS jumps the whole slot at once, while the other modes
            // are part way there, at least 1 px from both ends.
            if (mode == StackingMode.FIXED_SLOTS) assertEquals(second - 18, moved)
            else assertTrue(moved in second - 18 + 1..second - 1, "$second -> $moved")
            clearHud()
        }
    }

    @Test
    fun elementOrderLaysOutTheRowAndFallsBackWhenItDoesNotParse() {
        ClientConfig.ELEMENT_ORDER.set("NAME+ICON")
        pickup(me, DIAMOND, 2)
        // Only the name text and the icon are drawn, because the order names nothing else.
        assertEquals(2, render().count { it.startsWith("text \"item") || it.startsWith("item") })
        ClientConfig.ELEMENT_ORDER.set("ICON+SPARKLE")
        // SPARKLE does not parse, so the default order is used, and its COUNT element draws "x2".
        assertTrue(render().any { it.startsWith("text \"x2\"") })
    }
}
