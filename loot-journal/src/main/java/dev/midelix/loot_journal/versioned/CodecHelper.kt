/*
 * Builds a dispatch codec whose key field holds an id that is resolved against the given registry
 * to choose the map codec for the rest of the object. Decoding turns the id into a codec through a
 * lenient lookup. Encoding maps the codec back to its registered id. Both directions report a miss
 * as a DataResult error instead of throwing.
 */
package dev.midelix.loot_journal.versioned

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.LootJournal
import net.minecraft.class_2378
import net.minecraft.class_2960
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal object CodecHelper {

    fun <T : Any> dispatch(registry: class_2378<MapCodec<out T>>, codec: (type: T) -> MapCodec<out T>, key: String = "type"): Codec<T> {
        val typeCodec = registry.lenientByNameCodec()
        // The decoded type is already the map codec, so the second function is identity; the
        // caller's function picks that codec from a value when encoding.
        return typeCodec.dispatch(key, codec) { it }
    }

    private fun <T : Any> class_2378<MapCodec<out T>>.lenientByNameCodec(): Codec<MapCodec<out T>> {
        return class_2960.field_25139
            .flatXmap(
                { id: class_2960 -> this.lookupLenient(id) },
                { type: MapCodec<out T> -> this.keyOf(type) },
            )
    }

    // Ids under the "minecraft" namespace fall back to the same path in the mod's namespace.
    private fun <T : Any> class_2378<MapCodec<out T>>.lookupLenient(id: class_2960): DataResult<MapCodec<out T>> {
        // The exact id is tried first, so an id found in both namespaces resolves to the
        // "minecraft" entry; other namespaces get no retry, e.g. "other:foo" fails at once.
        val codec = this.method_17966(id).orElse(null)
            ?: id.takeIf { it.method_12836() == "minecraft" }
                ?.let { this.method_17966(LootJournal.id(it.method_12832())).orElse(null) }
        return if (codec != null) DataResult.success(codec) else DataResult.error { "Unknown type '$id'" }
    }

    private fun <T : Any> class_2378<MapCodec<out T>>.keyOf(type: MapCodec<out T>): DataResult<class_2960> {
        return this.method_10221(type)
            .let { if (it != null) DataResult.success(it) else DataResult.error { "Unregistered type" } }
    }
}
