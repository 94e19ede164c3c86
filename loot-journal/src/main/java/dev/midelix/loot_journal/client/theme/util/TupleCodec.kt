/*
 * Decodes lists that must contain exactly a given number of elements, reusing the element codec's
 * list form for the parsing itself.
 */
package dev.midelix.loot_journal.client.theme.util

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps

class TupleCodec<A>(element: Codec<A>, private val size: Int) : Codec<List<A>> {
    private val delegate: Codec<List<A>> = element.listOf()

    /**
     * The list codec decodes first; any error is re-raised with only its message, so a partial
     * result is dropped.
     */
    override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<List<A>, T>> {
        val decoded = delegate.decode(ops, input)
        val failure = decoded.error()
        if (failure.isPresent) {
            val message = failure.get().message()
            return DataResult.error { message }
        }
        val pair = decoded.result().get()
        val values = pair.first
        // With size 3, input [1,2] fails with "Expected 3 values, got 2".
        if (values.size != size) {
            return DataResult.error { "Expected $size values, got ${values.size}" }
        }
        return DataResult.success(Pair.of(values, pair.second))
    }

    /**
     * Encoding skips the length check, so a list of any size is written.
     */
    override fun <T> encode(input: List<A>, ops: DynamicOps<T>, prefix: T): DataResult<T> =
        delegate.encode(input, ops, prefix)
}
