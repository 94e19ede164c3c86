/*
 * A stateless singleton that rejects every pickup event; its codec reads no fields and decodes
 * back to this same object.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.PickupEvent

object NeverCondition : PickupCondition {

    override fun matches(event: PickupEvent) = false
    override fun codec() = CODEC

    val CODEC: MapCodec<NeverCondition> = MapCodec.unit(NeverCondition)
}
