/*
 * Holds a decoded theme: its name, description, layout, variables, base style and the rules that
 * pick other styles. bake pairs it with its id in a BakedTheme. DEFAULT has no variables or rules.
 */
package dev.midelix.loot_journal.client.theme

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import dev.midelix.loot_journal.client.theme.variable.Variable
import net.minecraft.class_2960

data class Theme(
    val displayName: String,
    val description: String,
    val layout: ThemeLayout,
    val variables: List<Variable<*>>,
    val base: PickupStyle,
    val rules: List<ThemeRule>,
) {

    fun bake(id: class_2960) = BakedTheme(id, this)

    companion object {
        val DEFAULT = Theme("Default", "No description provided", ThemeLayout.DEFAULT, emptyList(), PickupStyle.DEFAULT, emptyList())

        /**
         * Decode-only: themes are read through ThemeDecoder and never written back.
         */
        val CODEC: Codec<Theme> = object : Codec<Theme> {
            // Returns the whole input as the remainder, so nothing is left over for an enclosing
            // codec.
            override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<Theme, T>> =
                ThemeDecoder.decode(ops, input).map { Pair.of(it, input) }

            override fun <T> encode(input: Theme, ops: DynamicOps<T>, prefix: T): DataResult<T> =
                DataResult.error { "Themes cannot be encoded" }
        }
    }
}
