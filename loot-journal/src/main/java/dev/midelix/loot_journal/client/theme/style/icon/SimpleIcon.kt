/*
 * Implements the "simple" pickup icon. render calls method_22903 on the pose, passes the x/y
 * offsets to method_22904, lets the configured effect render, has the event render the icon, then
 * calls method_22909. CODEC reads offset and padding as optional two-element Var tuples and effect
 * as an optional IconEffect, falling back to zeros and NoneEffect.
 */
package dev.midelix.loot_journal.client.theme.style.icon

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.midelix.loot_journal.client.renderer.PickupContext
import dev.midelix.loot_journal.client.theme.style.effect.IconEffect
import dev.midelix.loot_journal.client.theme.style.effect.NoneEffect
import dev.midelix.loot_journal.client.theme.style.vars.Var
import dev.midelix.loot_journal.client.theme.util.TupleCodec

data class SimpleIcon(
    val xOffset: Var<Int>,
    val yOffset: Var<Int>,
    override val paddingLeft: Var<Int>,
    override val paddingRight: Var<Int>,
    val effect: IconEffect,
) : PickupIcon {

    override fun render(context: PickupContext) {
        context.renderer.pose.method_22903()
        context.renderer.pose.method_22904(xOffset.get().toDouble(), yOffset.get().toDouble(), 0.0)
        // The effect runs before context.event.renderIcon and after the offsets are applied.
        this.effect.render(context)
        context.event.renderIcon(context)
        context.renderer.pose.method_22909()
    }

    override fun codec(): MapCodec<SimpleIcon> = CODEC

    companion object {

        private val ZERO: Var<Int> = Var.DirectVar(0)
        /**
         * Both slots share one ZERO instance and serve as the default for a missing offset or
         * padding.
         */
        private val ZERO_PAIR: List<Var<Int>> = List(2) { ZERO }

        val CODEC: MapCodec<SimpleIcon> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                TupleCodec(Var.INT, 2).optionalFieldOf("offset", ZERO_PAIR).forGetter {
                    listOf(
                        it.xOffset,
                        it.yOffset,
                    )
                },
                TupleCodec(Var.INT, 2).optionalFieldOf("padding", ZERO_PAIR).forGetter {
                    listOf(
                        it.paddingLeft,
                        it.paddingRight,
                    )
                },
                IconEffect.CODEC.optionalFieldOf("effect", NoneEffect).forGetter(SimpleIcon::effect),
            ).apply(instance) { offset, padding, effect -> SimpleIcon(offset[0], offset[1], padding[0], padding[1], effect) }
        }

        /**
         * Matches what CODEC decodes when every field is absent.
         */
        val DEFAULT: SimpleIcon = SimpleIcon(ZERO, ZERO, ZERO, ZERO, NoneEffect)
    }
}
