/*
 * Turns a layout string into a PickupLayout. Separators become spaces, and each
 * whitespace-separated word becomes a GapToken if it is all digits. Any other word becomes a named
 * token, matched case-insensitively.
 */
package dev.midelix.loot_journal.client.layout

import dev.midelix.loot_journal.client.layout.token.CountToken
import dev.midelix.loot_journal.client.layout.token.GapToken
import dev.midelix.loot_journal.client.layout.token.IconToken
import dev.midelix.loot_journal.client.layout.token.LayoutToken
import dev.midelix.loot_journal.client.layout.token.NameToken
import dev.midelix.loot_journal.client.layout.token.TotalToken

object LayoutParser {

    private val digits = Regex("\\d+")
    private val whitespace = Regex("\\s+")

    /**
     * Example: "icon+4px+name" normalizes to "icon 4 name" and gives IconToken, GapToken(4),
     * NameToken. Blank input leaves one empty word, which throws as an unknown token. Digit runs
     * too large for Int fail in toInt.
     */
    fun parse(input: String): PickupLayout {
        val sequence = normalize(input)
        val elements = whitespace.split(sequence).map { element ->
            if (digits.matches(element)) GapToken(element.toInt()) else createElement(element)
        }
        return PickupLayout(elements)
    }

    // '+' and '-' act as separators, "px" units are dropped
    private fun normalize(input: String): String =
        input.replace("+", " ").replace("-", " ").replace("px", "").trim()

    private fun createElement(id: String): LayoutToken = when (id.uppercase()) {
        "ICON" -> IconToken
        "NAME" -> NameToken
        "COUNT" -> CountToken
        "TOTAL" -> TotalToken
        else -> throw IllegalArgumentException("Unknown token: $id")
    }

}
