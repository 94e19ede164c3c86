package dev.midelix.loot_journal.client.theme.style.vars

import com.mojang.serialization.Codec
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.client.theme.BakedTheme

/**
 * A style value: either written in place, or a "$name" reference to a theme variable.
 */
sealed class Var<A> {

    abstract fun get(theme: BakedTheme): A

    /**
     * Resolves against the active theme, so a reference follows the theme's overrides.
     */
    fun get(): A = get(ThemeRegistry.activeTheme)

    data class DirectVar<A>(val value: A) : Var<A>() {
        override fun get(theme: BakedTheme): A = value
    }

    data class ThemeVar<A : Any>(val type: VarType<A>, val name: String) : Var<A>() {
        override fun get(theme: BakedTheme): A = theme.value(type, name)
    }

    companion object {
        val INT: Codec<Var<Int>> = VarCodec(VarType.INT)
        val BOOLEAN: Codec<Var<Boolean>> = VarCodec(VarType.BOOLEAN)
        val COLOR: Codec<Var<ARGB>> = VarCodec(VarType.COLOR)
    }
}
