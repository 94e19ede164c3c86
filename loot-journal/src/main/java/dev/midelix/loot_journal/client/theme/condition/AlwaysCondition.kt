/*
 * Matches every pickup event; its unit codec reads and writes no fields and always yields this
 * single object.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.event.PickupEvent

object AlwaysCondition : PickupCondition {

    override fun matches(event: PickupEvent) = true

    override fun codec() = CODEC
    val CODEC: MapCodec<AlwaysCondition> = MapCodec.unit(this)
}
