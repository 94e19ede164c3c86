/*
 * A boolean theme variable, decoded from a map with a required key and default and optional
 * display name and description, and resolved against a baked theme's overrides.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder

import dev.midelix.loot_journal.client.theme.BakedTheme

data class BooleanVariable(
    override val key: String,
    override val displayName: String,
    override val description: String,
    override val defaultValue: Boolean
) : Variable<Boolean> {
    companion object {
        /**
         * An absent or empty display_name or description becomes a key derived from the variable
         * key, so the stored fields are never empty and the derived text is written back out on
         * encoding.
         */
        val CODEC: MapCodec<BooleanVariable> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Codec.STRING.fieldOf("key").forGetter(BooleanVariable::key),
                Codec.STRING.optionalFieldOf("display_name", "").forGetter(BooleanVariable::displayName),
                Codec.STRING.optionalFieldOf("description", "").forGetter(BooleanVariable::description),
                Codec.BOOL.fieldOf("default").forGetter(BooleanVariable::defaultValue)
            ).apply(instance) { key, displayName, description, defaultValue ->
                BooleanVariable(
                    key = key,
                    displayName = displayName.ifEmpty { Variable.defaultNameKey(key) },
                    description = description.ifEmpty { Variable.defaultDescriptionKey(key) },
                    defaultValue = defaultValue
                )
            }
        }
    }

    /**
     * A boolean override stored under this key wins; when none is found the declared default is
     * used.
     */
    override fun resolve(theme: BakedTheme): Boolean =
        theme.overrides.getBoolean(key) ?: defaultValue

    /**
     * Returns the shared companion codec rather than building a new one per instance.
     */
    override fun codec(): MapCodec<BooleanVariable> = CODEC
}
