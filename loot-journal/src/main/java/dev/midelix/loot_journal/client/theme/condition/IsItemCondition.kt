/*
 * Matches only pickup events that are ItemPickupEvent instances; its unit codec reads and writes
 * no fields and always yields this object.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.ItemPickupEvent
import dev.midelix.loot_journal.client.event.PickupEvent

object IsItemCondition : PickupCondition {

    override fun matches(event: PickupEvent) = event is ItemPickupEvent

    override fun codec() = CODEC
    val CODEC: MapCodec<IsItemCondition> = MapCodec.unit(this)
}
