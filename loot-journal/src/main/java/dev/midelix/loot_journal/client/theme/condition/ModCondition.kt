/*
 * Matches an item stack by the namespace of its item's id, keeping that namespace as a plain
 * string in a "value" field.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_1799

data class ModCondition(val value: String) : ItemStackCondition {

    // Compares the namespace of the item's registry id
    override fun matches(stack: class_1799) = stack.method_7909().method_40131().method_40237().method_29177().method_12836() == value
    override fun codec() = CODEC

    companion object {

        /**
         * Accepts any string without checking it.
         */
        val CODEC: MapCodec<ModCondition> =
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.STRING.fieldOf("value").forGetter(ModCondition::value),
                ).apply(instance, ::ModCondition)
            }
    }
}
