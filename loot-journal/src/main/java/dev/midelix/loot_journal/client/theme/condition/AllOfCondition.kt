/*
 * Matches a pickup event only when every nested condition matches it, with the nested conditions
 * read from a "terms" list through the shared condition codec.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.loot_journal.client.event.PickupEvent

data class AllOfCondition(val terms: List<PickupCondition>) : PickupCondition {

    /**
     * An empty terms list matches every event.
     */
    override fun matches(event: PickupEvent) = terms.all { it.matches(event) }

    override fun codec(): MapCodec<AllOfCondition> = CODEC

    companion object {

        val CODEC: MapCodec<AllOfCondition> = RecordCodecBuilder.mapCodec { builder -> builder.group(
            PickupCondition.CODEC.listOf().fieldOf("terms").forGetter(AllOfCondition::terms),
        ).apply(builder, ::AllOfCondition) }
    }
}
