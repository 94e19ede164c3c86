/*
 * Resolves a theme color setting: the setting's key picks a string override from a baked theme,
 * which is parsed into an ARGB value, and the declared default is used otherwise. The companion
 * map codec builds instances from serialized data.
 */
package dev.midelix.loot_journal.client.theme.variable

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.loot_journal.client.theme.BakedTheme

data class ColorVariable(
    override val key: String,
    override val displayName: String,
    override val description: String,
    override val defaultValue: ARGB,
) : Variable<ARGB> {

    /**
     * Any exception while reading or parsing the override, such as a malformed color string,
     * becomes null and so yields the default.
     */
    override fun resolve(theme: BakedTheme): ARGB =
        runCatching {
            // A missing override returns the default at once, because the inline runCatching lets
            // this return leave resolve itself.
            val string = theme.overrides.getString(key) ?: return defaultValue
            argbOf(string)
        }.getOrNull() ?: defaultValue

    override fun codec(): MapCodec<ColorVariable>
        = CODEC

    companion object {
        /**
         * Only key and default are required, while absent display_name or description decode as
         * empty strings.
         */
        val CODEC: MapCodec<ColorVariable> =
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.STRING.fieldOf("key").forGetter { it.key },
                    Codec.STRING.optionalFieldOf("display_name", "").forGetter { it.displayName },
                    Codec.STRING.optionalFieldOf("description", "").forGetter { it.description },
                    ARGB.CODEC.fieldOf("default").forGetter { it.defaultValue },
                ).apply(instance) { key, displayName, description, argb ->
                    // Empty names and descriptions fall back to the derived translation keys
                    val name = displayName.ifEmpty { Variable.defaultNameKey(key) }
                    val desc = description.ifEmpty { Variable.defaultDescriptionKey(key) }
                    ColorVariable(key, name, desc, argb)
                }
            }
    }
}
