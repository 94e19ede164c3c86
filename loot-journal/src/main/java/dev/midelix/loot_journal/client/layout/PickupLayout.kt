/*
 * Holds an ordered token list and turns it into positioned entries. Measure runs a cursor from 0,
 * placing each token right after the previous one. Render later draws the entries carried in the
 * context.
 */
package dev.midelix.loot_journal.client.layout

import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.layout.token.LayoutToken
import dev.midelix.loot_journal.client.layout.token.NameToken
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle

data class PickupLayout(
    val tokens: List<LayoutToken>,
) {

    companion object {
        val DEFAULT = PickupLayout(listOf(NameToken))
    }

    fun measure(event: PickupEvent, style: PickupStyle, mirrored: Boolean): LayoutResult {
        val result = LayoutResult()
        var cursorX = 0
        // Mirroring only reverses placement order through a reversed view, and positions still
        // grow rightward from 0.
        val orderedTokens = if (mirrored) tokens.asReversed() else tokens
        for (token in orderedTokens) {
            val width = token.measureWidth(event, style)
            result.add(LayoutEntry(token, cursorX, width))
            cursorX += width
        }
        return result
    }

    fun measureTotalWidth(event: PickupEvent, style: PickupStyle): Int {
        return tokens.sumOf { it.measureWidth(event, style) }
    }

    /**
     * Draws context.layout, not this instance's tokens, so the context must hold the result of an
     * earlier measure.
     */
    fun render(context: PickupContext) {
        for (entry in context.layout.entries) {
            entry.token.render(context, entry.x)
        }
    }

}
