/*
 * Defines what every pickup banner provides: a way to draw itself into a pickup context and the
 * map codec of its own type. The shared codec hands each banner's codec method to
 * CodecHelper.dispatch along with the banner type registry.
 */
package dev.midelix.loot_journal.client.theme.style.banner

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.versioned.CodecHelper

interface PickupBanner {
    fun render(context: PickupContext)
    fun codec(): MapCodec<out PickupBanner>

    companion object {
        val CODEC: Codec<PickupBanner> =
            CodecHelper.dispatch(LootJournalClientRegistries.PICKUP_BANNER_TYPE, PickupBanner::codec)

        // Registers the two built-in banner codecs under the ids "none" and "texture".
        internal fun bootstrap(context: BootstrapContext<MapCodec<out PickupBanner>>) {
            context.register("none", NoneBanner::CODEC)
            context.register("texture", TextureBanner.Companion::CODEC)
        }
    }
}
