/*
 * Recursively merges two dynamic values so that patch entries override base entries, descending
 * into nested maps on both sides.
 */
package dev.midelix.loot_journal.client.theme.util

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.DynamicOps

object DynamicMerge {
    /**
     * If either side is not a map, the patch replaces the base whole, so lists and scalars are
     * never combined. Example: base {a:{x:1,y:2}}, patch {a:{y:3}} gives {a:{x:1,y:3}}.
     */
    fun <T> deepMerge(ops: DynamicOps<T>, base: T, patch: T): T {
        val baseValues = ops.getMapValues(base).result().orElse(null) ?: return patch
        val patchValues = ops.getMapValues(patch).result().orElse(null) ?: return patch

        // Base key order is kept, and keys found only in the patch are appended after it.
        val merged = LinkedHashMap<T, T>()
        baseValues.forEach { merged[it.first] = it.second }
        patchValues.forEach {
            merged[it.first] = deepMergeSafely(ops, merged[it.first], it.second)
        }

        return ops.createMap(merged.map { Pair.of(it.key, it.value) }.stream())
    }

    private fun <T> deepMergeSafely(ops: DynamicOps<T>, base: T?, patch: T): T =
        if (base != null) deepMerge(ops, base, patch) else patch
}
