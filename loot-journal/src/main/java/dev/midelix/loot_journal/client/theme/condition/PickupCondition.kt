/*
 * Describes a condition tested against a pickup event, where each implementation hands back its
 * own MapCodec through codec(). CODEC dispatches on a "condition" key whose ids come from the
 * PICKUP_CONDITION_TYPE registry. The bootstrap method fills that registry with eleven built-in
 * types.
 */
package dev.midelix.loot_journal.client.theme.condition

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.versioned.CodecHelper

interface PickupCondition {
    fun matches(event: PickupEvent): Boolean

    /**
     * Must return the codec registered for this type, since CODEC uses it while encoding to pick
     * the id written under "condition".
     */
    fun codec(): MapCodec<out PickupCondition>

    companion object {
        val CODEC: Codec<PickupCondition> = CodecHelper
            .dispatch(LootJournalClientRegistries.PICKUP_CONDITION_TYPE, PickupCondition::codec, "condition")

        internal fun bootstrap(context: BootstrapContext<MapCodec<out PickupCondition>>) {
            context.register("always", AlwaysCondition::CODEC)
            context.register("never", NeverCondition::CODEC)
            context.register("all_of", AllOfCondition::CODEC)
            context.register("any_of", AnyOfCondition::CODEC)
            context.register("none_of", NoneOfCondition::CODEC)
            context.register("is_item", IsItemCondition::CODEC)
            context.register("is_xp", IsXpCondition::CODEC)
            context.register("item", ItemCondition::CODEC)
            context.register("item_tag", ItemTagCondition::CODEC)
            context.register("mod", ModCondition::CODEC)
            context.register("rarity", RarityCondition::CODEC)
        }
    }
}
