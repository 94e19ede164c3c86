/*
 * A banner that draws nothing, with a unit codec that reads and writes no fields and always yields
 * this one object.
 */
package dev.midelix.loot_journal.client.theme.style.banner

import com.mojang.serialization.MapCodec
import dev.midelix.loot_journal.client.renderer.PickupContext

object NoneBanner : PickupBanner {
    val CODEC: MapCodec<NoneBanner> = MapCodec.unit(this)

    override fun render(context: PickupContext) {
        /* Do nothing. */
    }

    override fun codec(): MapCodec<NoneBanner> = CODEC
}
