/*
 * Matches a pickup event when at least one nested condition matches it, with the nested conditions
 * read from a "terms" list through the shared condition codec.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.loot_journal.client.event.PickupEvent

data class AnyOfCondition(val terms: List<PickupCondition>) : PickupCondition {

    /**
     * An empty terms list matches no event.
     */
    override fun matches(event: PickupEvent) = terms.any { it.matches(event) }

    override fun codec(): MapCodec<AnyOfCondition> = CODEC

    companion object {

        val CODEC: MapCodec<AnyOfCondition> = RecordCodecBuilder.mapCodec { builder -> builder.group(
            PickupCondition.CODEC.listOf().fieldOf("terms").forGetter(AnyOfCondition::terms),
        ).apply(builder, ::AnyOfCondition) }
    }
}
