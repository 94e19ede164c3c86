/*
 * Records one token's horizontal span within a layout, starting at x.
 */
package dev.midelix.loot_journal.client.layout

import dev.midelix.loot_journal.client.layout.token.LayoutToken

data class LayoutEntry(
    val token: LayoutToken,
    val x: Int,
    val width: Int,
) {

    val centerX get() = x + width / 2

}
