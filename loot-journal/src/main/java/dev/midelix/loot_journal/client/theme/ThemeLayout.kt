/*
 * Describes a theme's screen margin and row padding as Var values. CODEC decodes them from JSON
 * where every field is optional: a missing screen_margin becomes a fixed 4, and each missing
 * padding a fixed 0.
 */
package dev.midelix.loot_journal.client.theme

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.loot_journal.client.theme.style.vars.Var

data class ThemeLayout(
    val screenMargin: Var<Int>,
    val paddingLeft: Var<Int>,
    val paddingRight: Var<Int>,
    val paddingTop: Var<Int>,
    val paddingBottom: Var<Int>,
) {
    companion object {
        private val MARGIN: Var<Int> = Var.DirectVar(4)
        private val ZERO: Var<Int> = Var.DirectVar(0)

        val CODEC: Codec<ThemeLayout> = RecordCodecBuilder.create { instance ->
            instance.group(
                Var.INT.optionalFieldOf("screen_margin", MARGIN).forGetter(ThemeLayout::screenMargin),
                Var.INT.optionalFieldOf("padding_left", ZERO).forGetter(ThemeLayout::paddingLeft),
                Var.INT.optionalFieldOf("padding_right", ZERO).forGetter(ThemeLayout::paddingRight),
                Var.INT.optionalFieldOf("padding_top", ZERO).forGetter(ThemeLayout::paddingTop),
                Var.INT.optionalFieldOf("padding_bottom", ZERO).forGetter(ThemeLayout::paddingBottom),
            ).apply(instance, ::ThemeLayout)
        }

        /**
         * Built from the same fallback objects as CODEC, so an empty JSON object decodes to the
         * same fields as DEFAULT.
         */
        val DEFAULT = ThemeLayout(MARGIN, ZERO, ZERO, ZERO, ZERO)
    }
}
