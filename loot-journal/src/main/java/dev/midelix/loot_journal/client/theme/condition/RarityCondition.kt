/*
 * Matches a stack by its rarity name against a string read from a required "value" field.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_1799

data class RarityCondition(
    val value: String,
) : ItemStackCondition {
    companion object {
        val CODEC: MapCodec<RarityCondition> = RecordCodecBuilder.mapCodec {
            it.group(
                Codec.STRING.fieldOf("value").forGetter(RarityCondition::value),
            ).apply(it, ::RarityCondition)
        }
    }

    // Compares the stack's rarity name with the configured value, ignoring case
    override fun matches(stack: class_1799): Boolean {
        // The value is not checked on decode, so a string naming no rarity still loads and simply
        // never matches.
        return stack.method_7932().name.equals(value, ignoreCase = true)
    }

    override fun codec(): MapCodec<RarityCondition> {
        return CODEC
    }
}
