/*
 * Defines a pickup icon that can render itself from a PickupContext and return its own MapCodec.
 * CODEC is built with CodecHelper.dispatch over the PICKUP_ICON_TYPE registry using each
 * instance's codec(). bootstrap registers SimpleIcon.CODEC under "simple", the same name passed to
 * withDefaultType.
 */
package dev.midelix.loot_journal.client.theme.style.icon

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.vars.Var
import dev.midelix.loot_journal.client.theme.util.withDefaultType
import dev.midelix.loot_journal.versioned.CodecHelper

interface PickupIcon {

    val paddingLeft: Var<Int>
    val paddingRight: Var<Int>

    fun render(context: PickupContext)
    fun codec(): MapCodec<out PickupIcon>

    companion object {

        val CODEC: Codec<PickupIcon> =
            CodecHelper.dispatch(LootJournalClientRegistries.PICKUP_ICON_TYPE, PickupIcon::codec)
                .withDefaultType("simple")

        // Registers entries into the context it is given; "simple" must stay registered because
        // CODEC names it as the default type.
        internal fun bootstrap(context: BootstrapContext<MapCodec<out PickupIcon>>) {
            context.register("simple") { SimpleIcon.CODEC }
        }
    }
}
