/*
 * An effect that renders nothing. Its unit codec reads and writes no fields and always yields the
 * single NoneEffect instance.
 */
package dev.midelix.loot_journal.client.theme.style.effect

import com.mojang.serialization.MapCodec

import dev.midelix.loot_journal.client.renderer.PickupContext

object NoneEffect : IconEffect {

    val CODEC: MapCodec<NoneEffect> = MapCodec.unit(NoneEffect)

    override fun render(context: PickupContext) {}

    override fun codec(): MapCodec<NoneEffect> = CODEC
}
