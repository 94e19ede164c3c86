/*
 * Describes how one pickup entry is drawn as panel, banner, icon and text, and reads it with a
 * Mojang codec in which every field may be left out.
 */
package dev.midelix.loot_journal.client.theme.style

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.loot_journal.client.theme.style.banner.NoneBanner
import dev.midelix.loot_journal.client.theme.style.banner.PickupBanner
import dev.midelix.loot_journal.client.theme.style.icon.PickupIcon
import dev.midelix.loot_journal.client.theme.style.icon.SimpleIcon
import dev.midelix.loot_journal.client.theme.style.panel.NonePanel
import dev.midelix.loot_journal.client.theme.style.panel.PickupPanel

data class PickupStyle(
    val panel: PickupPanel,
    val banner: PickupBanner,
    val icon: PickupIcon,
    val text: TextStyle
) {
    companion object {
        /**
         * A missing key falls back to its default, so an empty object decodes to a style equal to
         * DEFAULT; the group order must match the constructor parameters for ::PickupStyle.
         */
        val CODEC: Codec<PickupStyle> = RecordCodecBuilder.create { instance ->
            instance.group(
                PickupPanel.CODEC.optionalFieldOf("panel", NonePanel).forGetter(PickupStyle::panel),
                PickupBanner.CODEC.optionalFieldOf("banner", NoneBanner).forGetter(PickupStyle::banner),
                PickupIcon.CODEC.optionalFieldOf("icon", SimpleIcon.DEFAULT).forGetter(PickupStyle::icon),
                TextStyle.CODEC.optionalFieldOf("text", TextStyle.DEFAULT).forGetter(PickupStyle::text)
            ).apply(instance, ::PickupStyle)
        }
        /**
         * Repeats the CODEC fallbacks, so change both together.
         */
        val DEFAULT: PickupStyle = PickupStyle(NonePanel, NoneBanner, SimpleIcon.DEFAULT, TextStyle.DEFAULT)
    }
}
