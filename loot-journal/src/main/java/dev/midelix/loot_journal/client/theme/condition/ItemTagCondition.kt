/*
 * Matches an item stack that belongs to one class_6862 tag, which is read from and written to a
 * "value" field.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_6862
import net.minecraft.class_7924

data class ItemTagCondition(val value: class_6862<class_1792>) : ItemStackCondition {

    /**
     * Membership is decided by the stack's own method_31573 check, not by comparing single items.
     */
    override fun matches(stack: class_1799) = stack.method_31573(value)
    override fun codec() = CODEC

    companion object {

        /**
         * One shared codec instance, which codec() returns for encoding.
         */
        val CODEC: MapCodec<ItemTagCondition> =
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    class_6862.method_40090(class_7924.field_41197).fieldOf("value").forGetter(ItemTagCondition::value),
                ).apply(instance, ::ItemTagCondition)
            }
    }
}
