/*
 * Sets out what a pickup event supplies: a display text, the player, a count and a total, a flag
 * for total-count support, icon drawing into a PickupContext, merging with another event, and
 * binding a PickupStyle.
 */
package dev.midelix.loot_journal.client.event

import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import net.minecraft.class_2561
import net.minecraft.class_742

interface PickupEvent {

    val displayName: class_2561
    val player: class_742
    val supportsTotalCount: Boolean

    val count: Int
    val total: Int

    fun renderIcon(context: PickupContext)
    fun mergeWith(event: PickupEvent): Boolean
    fun bindStyle(style: PickupStyle)
}
