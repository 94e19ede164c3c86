/*
 * Declares the interface for panels that draw a pickup entry from a PickupContext, where each
 * panel also reports its own MapCodec. CODEC is built by CodecHelper.dispatch from the
 * PICKUP_PANEL_TYPE registry and that codec() method.
 */
package dev.midelix.loot_journal.client.theme.style.panel

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.versioned.CodecHelper

interface PickupPanel {

    fun render(context: PickupContext)

    fun codec(): MapCodec<out PickupPanel>

    companion object {

        val CODEC: Codec<PickupPanel> = CodecHelper.dispatch(
            LootJournalClientRegistries.PICKUP_PANEL_TYPE,
            PickupPanel::codec
        )

        // Registers the three built-in panel codecs under the ids none, fill and nine_sliced, each
        // given through a lambda.
        internal fun bootstrap(context: BootstrapContext<MapCodec<out PickupPanel>>) {
            context.register("none") { NonePanel.CODEC }
            context.register("fill") { FillPanel.CODEC }
            context.register("nine_sliced") { NineSlicedPanel.CODEC }
        }
    }
}
