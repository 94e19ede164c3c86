/*
 * Defines a numeric theme setting with a default, range and step, decoded from data by a map codec
 * and resolved against a baked theme's overrides.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.loot_journal.client.theme.BakedTheme

data class DoubleVariable(
    override val key: String,
    override val displayName: String,
    override val description: String,
    override val defaultValue: Double,
    val min: Double,
    val max: Double,
    val step: Double,
) : Variable<Double> {

    /**
     * An override is clamped into range, so with min 0.0 and max 2.0 an override of 5.0 gives 2.0;
     * with no override the default is returned as is.
     */
    override fun resolve(theme: BakedTheme): Double =
        theme.overrides.getDouble(key)?.coerceIn(min, max) ?: defaultValue

    override fun codec(): MapCodec<DoubleVariable> = CODEC

    companion object {
        /**
         * Absent min, max and step become 0.0, 2.0 and 0.05, and a step of zero or less also
         * becomes 0.05. A default of 3.0 with no max yields max 3.0. Empty names become keys
         * derived from the variable key.
         */
        val CODEC: MapCodec<DoubleVariable> = RecordCodecBuilder.mapCodec { inst ->
            inst.group(
                Codec.STRING.fieldOf("key").forGetter(DoubleVariable::key),
                Codec.STRING.optionalFieldOf("display_name", "").forGetter(DoubleVariable::displayName),
                Codec.STRING.optionalFieldOf("description", "").forGetter(DoubleVariable::description),
                Codec.DOUBLE.fieldOf("default").forGetter(DoubleVariable::defaultValue),
                Codec.DOUBLE.optionalFieldOf("min", 0.0).forGetter(DoubleVariable::min),
                Codec.DOUBLE.optionalFieldOf("max", 2.0).forGetter(DoubleVariable::max),
                Codec.DOUBLE.optionalFieldOf("step", 0.05).forGetter(DoubleVariable::step),
            ).apply(inst) { key, displayName, description, default, min, max, step ->
                // The range is widened so that it always contains the default value.
                DoubleVariable(
                    key = key,
                    displayName = displayName.ifEmpty { Variable.defaultNameKey(key) },
                    description = description.ifEmpty { Variable.defaultDescriptionKey(key) },
                    defaultValue = default,
                    min = minOf(min, default),
                    max = maxOf(max, default),
                    step = step.takeIf { it > 0.0 } ?: 0.05,
                )
            }
        }
    }
}
