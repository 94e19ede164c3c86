/*
 * Sealed base for typed theme settings that resolve against a BakedTheme and serialize through one
 * dispatched codec. CODEC picks the concrete map codec by type through the THEME_VARIABLE_TYPE
 * registry, encoding via each instance's codec(). bootstrap fills that registry under the names
 * boolean, color, int and double.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.client.theme.BakedTheme
import dev.midelix.loot_journal.versioned.CodecHelper

sealed interface Variable<T> {
    val key: String
    val displayName: String
    val description: String

    val defaultValue: T

    fun resolve(theme: BakedTheme): T

    /**
     * Supplies the type-specific codec that CODEC uses when encoding this instance.
     */
    fun codec(): MapCodec<out Variable<*>>

    companion object {
        val CODEC: Codec<Variable<*>> = CodecHelper.dispatch(
            LootJournalClientRegistries.THEME_VARIABLE_TYPE,
            Variable<*>::codec,
        )

        // A key of padding gives config.loot_journal.theme.padding, and defaultDescriptionKey
        // appends .desc to it.
        fun defaultNameKey(key: String): String =
            "config.loot_journal.theme.$key"

        fun defaultDescriptionKey(key: String): String =
            "config.loot_journal.theme.$key.desc"

        internal fun bootstrap(context: BootstrapContext<MapCodec<out Variable<*>>>) = context.run {
            register("boolean", BooleanVariable.Companion::CODEC)
            register("color", ColorVariable.Companion::CODEC)
            register("int", IntVariable.Companion::CODEC)
            register("double", DoubleVariable.Companion::CODEC)
        }
    }
}
