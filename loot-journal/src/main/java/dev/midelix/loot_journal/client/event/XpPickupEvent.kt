/*
 * Models an experience pickup row, which shows a fixed translated label and an orb icon. mergeWith
 * sums the amounts of later XP pickups by the same player object. No total is reported.
 */
package dev.midelix.loot_journal.client.event

import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.PickupStyle
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_742

class XpPickupEvent(
    override val player: class_742,
    private var amount: Int,
) : PickupEvent {

    var style: PickupStyle = PickupStyle.DEFAULT
        private set

    override val displayName: class_2561 get() = class_2561.method_43471("loot_journal.pickup.experience")
    override val supportsTotalCount = false
    override val count: Int get() = amount
    /**
     * Always 0, in line with supportsTotalCount being false.
     */
    override val total = 0

    // The first 16x16 frame of the game's orb texture.
    override fun renderIcon(context: PickupContext) =
        context.renderer.blit(ORB_TEXTURE, -8, -8, 0f, 0f, 16, 16, 64, 64)

    /**
     * Any amount merges: 3 and then 5 from the same player object shows 8.
     */
    override fun mergeWith(event: PickupEvent): Boolean {
        if (event !is XpPickupEvent || event.player !== player) return false
        amount += event.count
        return true
    }

    override fun bindStyle(style: PickupStyle) {
        this.style = style
    }

    private companion object {
        val ORB_TEXTURE: class_2960 = class_2960.method_60654("textures/entity/experience_orb.png")
    }
}
