/*
 * Draws a square glow texture centred on the icon's origin, tinted with a colour that can come
 * from the theme, and draws nothing while the client option is off. The colour and size are
 * resolved on every render, so a change to the active theme or its overrides shows on the next
 * frame. The codec needs a colour and reads an optional size that defaults to 32. Two fixed
 * presets cover the epic and experience glows.
 */
package dev.midelix.loot_journal.client.theme.style.effect

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.fragmentum.api.common.color.argbOf
import dev.midelix.loot_journal.LootJournal
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.vars.Var
import dev.midelix.loot_journal.config.ClientConfig

/**
 * A tinted glow of rays centred on the icon, drawn only while RAY_GLOW_ENABLED is on.
 */
data class RayGlowEffect(
    val color: Var<ARGB>,
    val size: Var<Int>,
) : IconEffect {

    override fun render(context: PickupContext) {
        if (!ClientConfig.RAY_GLOW_ENABLED.get()) return
        val size = size.get()
        // The tint is pushed before the blit and popped after it, so the pair must stay together
        // or later drawing inherits the colour.
        context.pushModulate(color.get())
        // Halving the size puts the square's centre on the origin. With size 32 it covers -16..16.
        // With size 33, integer division gives a start of -16, so the square ends at 17.
        context.renderer.blit(TEXTURE, -size / 2, -size / 2, 0f, 0f, size, size, size, size)
        context.popModulate()
    }

    override fun codec(): MapCodec<RayGlowEffect> = CODEC

    companion object {
        private val TEXTURE = LootJournal.id("textures/effect/ray_glow.png")

        val CODEC: MapCodec<RayGlowEffect> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Var.COLOR.fieldOf("color").forGetter(RayGlowEffect::color),
                Var.INT.optionalFieldOf("size", Var.DirectVar(32)).forGetter(RayGlowEffect::size),
            ).apply(instance, ::RayGlowEffect)
        }

        // The "epic_glow" and "xp_glow" presets.
        val EPIC = RayGlowEffect(Var.DirectVar(argbOf("#C0B040FF")), Var.DirectVar(32))
        val XP = RayGlowEffect(Var.DirectVar(argbOf("#C080FF20")), Var.DirectVar(28))
    }
}
