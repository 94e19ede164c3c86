/*
 * Matches a pickup event only when none of a list of nested conditions match it.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.loot_journal.client.event.PickupEvent

data class NoneOfCondition(val terms: List<PickupCondition>) : PickupCondition {

    /**
     * With an empty terms list this is true, so every event matches.
     */
    override fun matches(event: PickupEvent) = terms.none { it.matches(event) }
    override fun codec() = CODEC

    companion object {

        /**
         * Nested terms decode through PickupCondition.CODEC, so they may be any condition kind.
         */
        val CODEC: MapCodec<NoneOfCondition> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                PickupCondition.CODEC.listOf().fieldOf("terms").forGetter(NoneOfCondition::terms),
            ).apply(instance, ::NoneOfCondition)
        }
    }
}
