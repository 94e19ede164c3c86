/*
 * Matches an item stack whose method_7909() result equals one fixed class_1792 value, and reads or
 * writes that value through a map codec with a single "value" field.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_7923

data class ItemCondition(val value: class_1792) : ItemStackCondition {

    /**
     * Uses equals, so only that exact value matches; tags and namespaces are checked by the
     * sibling conditions.
     */
    override fun matches(stack: class_1799) = stack.method_7909() == value
    override fun codec() = CODEC

    companion object {

        val CODEC: MapCodec<ItemCondition> =
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    class_7923.field_41178.method_39673().fieldOf("value").forGetter(ItemCondition::value),
                ).apply(instance, ::ItemCondition)
            }
    }
}
