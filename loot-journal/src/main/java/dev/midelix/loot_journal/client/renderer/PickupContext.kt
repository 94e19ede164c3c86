package dev.midelix.loot_journal.client.renderer

import com.mojang.blaze3d.systems.RenderSystem
import dev.midelix.fragmentum.api.common.color.ARGB
import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.layout.LayoutResult
import dev.midelix.loot_journal.client.theme.style.PickupStyle

/**
 * One row being drawn: what it shows, how it is laid out, and its animation state.
 *
 * @param pulse merge pulse, 0 when still
 * @param progress the row's opacity while it fades in and out
 * @param originOffset x of the row's left edge from the anchor (negative on the right side)
 * @param paddingEdge padding before the first element, on the side the row grows from
 */
class PickupContext(
    val renderer: PickupRenderer,
    val event: PickupEvent,
    val style: PickupStyle,
    val layout: LayoutResult,
    val pulse: Float,
    val progress: Float,
    val isMirrored: Boolean,
    val width: Int,
    val height: Int,
    val originOffset: Double,
    val paddingEdge: Double,
    val paddingTop: Double,
) {
    private val modulates = ArrayDeque<FloatArray>()

    /**
     * Multiplies the colour of later draws by this one until the matching pop.
     */
    fun pushModulate(color: ARGB) =
        push(color.red / 255f, color.green / 255f, color.blue / 255f, color.alpha / 255f)

    fun pushModulate(alpha: Float) = push(1f, 1f, 1f, alpha)

    fun popModulate() {
        val previous = modulates.removeLast()
        RenderSystem.setShaderColor(previous[0], previous[1], previous[2], previous[3])
    }

    private fun push(red: Float, green: Float, blue: Float, alpha: Float) {
        val current = RenderSystem.getShaderColor().clone()
        modulates.addLast(current)
        RenderSystem.setShaderColor(current[0] * red, current[1] * green, current[2] * blue, current[3] * alpha)
    }
}
