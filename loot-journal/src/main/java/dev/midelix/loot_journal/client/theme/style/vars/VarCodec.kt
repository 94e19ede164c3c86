/*
 * Decodes a value that is either a reference to a theme variable or a literal. A string starting
 * with '$' becomes a ThemeVar of the given type, and anything else is parsed by the VarType into a
 * DirectVar.
 */
package dev.midelix.loot_journal.client.theme.style.vars

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps

class VarCodec<A : Any>(
    private val type: VarType<A>,
) : Codec<Var<A>> {

    override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<Var<A>, T>> {
        val text = ops.getStringValue(input).result().orElse(null)
        // A lone "$" is too short here and goes to the literal path. For example, "$ accent "
        // yields a ThemeVar named "accent". Non-string input gives null and is also read as a
        // literal.
        if (text != null && text.length > 1 && text.startsWith('$'))
            return DataResult.success(Pair(Var.ThemeVar(type, text.substring(1).trim()), input))
        val literal = type.read(ops, input)
        // On failure only the error message is kept. Both success paths return the whole input as
        // the remainder.
        if (literal.error().isPresent) {
            val message = literal.error().get().message()
            return DataResult.error { message }
        }
        return DataResult.success(Pair(Var.DirectVar(literal.result().get()), input))
    }

    override fun <T> encode(input: Var<A>, ops: DynamicOps<T>, prefix: T): DataResult<T> {
        throw UnsupportedOperationException()
    }
}
