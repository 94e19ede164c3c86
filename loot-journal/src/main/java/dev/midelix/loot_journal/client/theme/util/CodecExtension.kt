/*
 * Codec helpers: one wraps a codec so that map input missing a type field gets a fixed default
 * type before decoding, and one builds a codec for integer lists of an exact length.
 */
package dev.midelix.loot_journal.client.theme.util

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps

fun <A> Codec<A>.withDefaultType(type: String, key: String = "type"): Codec<A> {
    val delegate = this
    return object : Codec<A> {
        override fun <T> encode(input: A, ops: DynamicOps<T>, prefix: T): DataResult<T> =
            delegate.encode(input, ops, prefix)

        /**
         * Only map input without the key is patched; non-map input and maps that already carry the
         * key pass straight to the delegate.
         */
        override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<A, T>> {
            val map = ops.getMap(input).result().orElse(null)
            if (map != null && map[key] == null) {
                // Inject the default type entry when the input map lacks one
                val patchedInput = ops.mergeToMap(input, ops.createString(key), ops.createString(type))
                    .result().orElse(input)
                return delegate.decode(ops, patchedInput)
            }
            return delegate.decode(ops, input)
        }
    }
}

/**
 * With size 3, [1,2,3] decodes but [1,2] fails.
 */
fun intTuple(size: Int): Codec<List<Int>> =
    TupleCodec(Codec.INT, size)
