/*
 * Matches only pickup events that are XpPickupEvent instances; its unit codec reads and writes no
 * fields and always yields this object.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.event.XpPickupEvent

object IsXpCondition : PickupCondition {

    override fun matches(event: PickupEvent) = event is XpPickupEvent

    override fun codec() = CODEC
    val CODEC: MapCodec<IsXpCondition> = MapCodec.unit(this)
}
