/*
 * Describes per-pickup icon render effects and decodes them from data as either a preset name or a
 * full type-tagged object. Preset names map to shared, ready-made instances. Object forms are
 * dispatched through the icon effect type registry using each effect's own codec. That registry is
 * filled by bootstrap.
 */
package dev.midelix.loot_journal.client.theme.style.effect

import com.mojang.datafixers.util.Either
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.MapCodec

import dev.midelix.fragmentum.api.registry.BootstrapContext
import dev.midelix.loot_journal.client.registry.LootJournalClientRegistries
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.versioned.CodecHelper

interface IconEffect {

    fun render(context: PickupContext)
    fun codec(): MapCodec<out IconEffect>

    companion object {

        private val PRESETS: Map<String, IconEffect> = mapOf(
            "none" to NoneEffect,
            "epic_glow" to RayGlowEffect.EPIC,
            "xp_glow" to RayGlowEffect.XP
        )

        private val OBJECT_CODEC: Codec<IconEffect> = CodecHelper.dispatch(
            LootJournalClientRegistries.ICON_EFFECT_TYPE,
            IconEffect::codec)

        // Presets are decode-only; any namespace before ':' is ignored when looking them up.
        private val PRESET_CODEC: Codec<IconEffect> =
            Codec.STRING.flatXmap(
                { input ->
                    val preset = PRESETS[input.substringAfter(':')]
                        ?: return@flatXmap DataResult.error { "Unknown effect preset '$input'" }
                    // For example, both "xp_glow" and "loot_journal:xp_glow" resolve to
                    // RayGlowEffect.XP.
                    DataResult.success(preset)
                },
                { DataResult.error { "Effect presets cannot be encoded" } })

        // Decoding tries the preset string first and falls back to the object form. Encoding
        // always takes the object branch, so a decoded "epic_glow" is written back as a full
        // object.
        val CODEC: Codec<IconEffect> = Codec.either(PRESET_CODEC, OBJECT_CODEC)
            .xmap({ it.map({ it }, { it }) }) { Either.right(it) }

        internal fun bootstrap(context: BootstrapContext<MapCodec<out IconEffect>>) {
            context.register("none", NoneEffect::CODEC)
            context.register("ray_glow", RayGlowEffect.Companion::CODEC)
        }

    }

}
