/*
 * Collects laid-out entries and keeps a running horizontal extent, so width and centers are
 * available without rescanning the list.
 */
package dev.midelix.loot_journal.client.layout

import dev.midelix.loot_journal.client.renderer.PickupRenderUtil

class LayoutResult {

    private val _entries = ArrayList<LayoutEntry>()
    /**
     * Sentinels hold until the first add, and the getters report 0 while the list is empty.
     * Example: entries at x 0 width 22 and x 22 width 30 give width 52 and centerX 26.
     */
    private var rawMinX = Int.MAX_VALUE
    private var rawMaxX = Int.MIN_VALUE

    val entries: List<LayoutEntry> get() = _entries
    val width: Int get() = if (_entries.isEmpty()) 0 else rawMaxX - rawMinX
    val height: Int get() = PickupRenderUtil.PICKUP_HEIGHT
    val minX: Int get() = if (_entries.isEmpty()) 0 else rawMinX
    val maxX: Int get() = if (_entries.isEmpty()) 0 else rawMaxX
    val centerX: Int get() = minX + width / 2
    val centerY: Int get() = height / 2

    fun add(entry: LayoutEntry) {
        _entries.add(entry)
        rawMinX = minOf(rawMinX, entry.x)
        rawMaxX = maxOf(rawMaxX, entry.x + entry.width)
    }

    /**
     * Matches on token id, so when there are several gaps it returns the first GAP.
     */
    fun findFirst(id: String): LayoutEntry? =
        _entries.firstOrNull { it.token.id == id }

}
