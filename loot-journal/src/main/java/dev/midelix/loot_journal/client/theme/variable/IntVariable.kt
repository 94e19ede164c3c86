/*
 * An integer theme setting whose value comes from a baked theme's overrides, clamped to a range,
 * with a map codec that builds it from data. The codec fills a blank display name or description
 * with translation keys derived from the key. It widens min and max so they include the default
 * and raises step to at least 1. resolve then relies on that range.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.loot_journal.client.theme.BakedTheme

data class IntVariable(
    override val key: String,
    override val displayName: String,
    override val description: String,
    override val defaultValue: Int,
    val min: Int,
    val max: Int,
    val step: Int,
) : Variable<Int> {
    /**
     * An override is clamped, so with min -32 and max 32 an override of 50 resolves to 32; a
     * missing override yields defaultValue unclamped.
     */
    override fun resolve(theme: BakedTheme): Int =
        theme.overrides.getInt(key)?.coerceIn(min, max) ?: defaultValue

    override fun codec(): MapCodec<IntVariable> = CODEC

    companion object {
        val CODEC: MapCodec<IntVariable> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Codec.STRING.fieldOf("key").forGetter(IntVariable::key),
                Codec.STRING.optionalFieldOf("display_name", "").forGetter(IntVariable::displayName),
                Codec.STRING.optionalFieldOf("description", "").forGetter(IntVariable::description),
                Codec.INT.fieldOf("default").forGetter(IntVariable::defaultValue),
                Codec.INT.optionalFieldOf("min", -32).forGetter(IntVariable::min),
                Codec.INT.optionalFieldOf("max", 32).forGetter(IntVariable::max),
                Codec.INT.optionalFieldOf("step", 1).forGetter(IntVariable::step),
            ).apply(instance) { key, displayName, description, defaultValue, min, max, step ->
                // Widen the range so it always contains the default value
                val resolvedMin = minOf(min, defaultValue)
                // For example, default 40 with the implied range -32..32 becomes -32..40, which
                // keeps min ≤ max for coerceIn in resolve.
                val resolvedMax = maxOf(max, defaultValue)
                // An empty display_name or description is replaced by a key from Variable, and a
                // step of 0 or less becomes 1.
                IntVariable(
                    key = key,
                    displayName = displayName.ifEmpty { Variable.defaultNameKey(key) },
                    description = description.ifEmpty { Variable.defaultDescriptionKey(key) },
                    defaultValue = defaultValue,
                    min = resolvedMin,
                    max = resolvedMax,
                    step = maxOf(1, step),
                )
            }
        }
    }
}
