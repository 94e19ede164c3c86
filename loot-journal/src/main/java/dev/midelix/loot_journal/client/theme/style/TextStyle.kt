/*
 * Describes a row's text colours and shadow as Var values. CODEC decodes them with each JSON key
 * optional: missing colours default to #FFFFFFFF, and a missing drop_shadow defaults to true.
 */
package dev.midelix.loot_journal.client.theme.style

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.loot_journal.client.theme.style.vars.Var

data class TextStyle(
    val nameColor: Var<ARGB>,
    val pickupCountColor: Var<ARGB>,
    val totalCountColor: Var<ARGB>,
    val dropShadow: Var<Boolean>,
) {
    companion object {
        private val WHITE: Var<ARGB> = Var.DirectVar(argbOf("#FFFFFFFF"))
        private val SHADOW: Var<Boolean> = Var.DirectVar(true)

        val CODEC: Codec<TextStyle> = RecordCodecBuilder.create { instance ->
            instance.group(
                Var.COLOR.optionalFieldOf("name_color", WHITE).forGetter(TextStyle::nameColor),
                Var.COLOR.optionalFieldOf("count_color", WHITE).forGetter(TextStyle::pickupCountColor),
                Var.COLOR.optionalFieldOf("total_color", WHITE).forGetter(TextStyle::totalCountColor),
                Var.BOOLEAN.optionalFieldOf("drop_shadow", SHADOW).forGetter(TextStyle::dropShadow),
            ).apply(instance, ::TextStyle)
        }

        /**
         * Uses the same fallback objects as CODEC, so it matches what an empty JSON object decodes
         * to.
         */
        val DEFAULT = TextStyle(WHITE, WHITE, WHITE, SHADOW)
    }
}
