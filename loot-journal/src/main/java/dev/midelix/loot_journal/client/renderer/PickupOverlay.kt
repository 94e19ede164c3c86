/*
 * Keeps the HUD pickup rows and draws them. add tries to merge the event into an existing row
 * according to MERGE_MODE. Failing that, it shows the event, queues it, or, with overflow on,
 * replaces the oldest queued row. Each frame, render drops expired rows, moves queued rows into
 * free slots, and draws every shown row with its eased opacity, slide position and merge pulse.
 * The previous frame's time drives the slide.
 */
package dev.midelix.loot_journal.client.renderer

import dev.midelix.loot_journal.client.MergeMode
import dev.midelix.loot_journal.client.StackingMode
import dev.midelix.loot_journal.client.event.PickupEvent
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.config.ClientConfig
import dev.midelix.loot_journal.versioned.GuiRenderer
import net.minecraft.class_156
import net.minecraft.class_332

/**
 * The pickup rows on the HUD: at most DISPLAY_CAPACITY shown, up to QUEUE_SIZE more waiting. Slot 0,
 * the oldest row, stands at the anchor; newer rows follow in GROWTH_DIRECTION.
 */
object PickupOverlay {

    /**
     * start is when the row was shown or last refreshed, pulseStart is when it last merged
     * (MIN_VALUE means never), and slot is its drawn position (-1 until first drawn).
     */
    private class Row(val event: PickupEvent) {
        var start = 0L
        var pulseStart = Long.MIN_VALUE
        var slot = -1.0
    }

    private val shown = ArrayList<Row>()
    private val queue = ArrayDeque<Row>()
    private var lastFrame = 0L

    fun add(event: PickupEvent) {
        val now = class_156.method_658()
        val target = when (ClientConfig.MERGE_MODE.get()) {
            MergeMode.NEVER -> null
            // Tries only the newest row, checking the queue first because queued rows are newer
            // than shown ones.
            MergeMode.LATEST -> (queue.lastOrNull() ?: shown.lastOrNull())?.takeIf { it.event.mergeWith(event) }
            // Picks the oldest row that accepts, with shown rows before queued ones; mergeWith
            // changes the row it succeeds on, so the search stops there.
            MergeMode.ANY -> (shown + queue).firstOrNull { it.event.mergeWith(event) }
        }
        if (target != null) {
            // The display time restarts; a row still fading in keeps its fade.
            target.start = now - minOf(now - target.start, seconds(ClientConfig.FADE_IN_TIME.get()))
            target.pulseStart = now
            return
        }
        val row = Row(event)
        when {
            shown.size < ClientConfig.DISPLAY_CAPACITY.get() -> show(row, now)
            queue.size < ClientConfig.QUEUE_SIZE.get() -> queue.addLast(row)
            // When both are full, the event is dropped unless overflow is on and the queue holds a
            // row to replace; a QUEUE_SIZE of 0 therefore always drops it.
            ClientConfig.SHOW_OVERFLOW_PICKUPS.get() && queue.isNotEmpty() -> {
                queue.removeFirst()
                queue.addLast(row)
            }
        }
    }

    fun render(graphics: class_332) {
        val now = class_156.method_658()
        val fadeIn = seconds(ClientConfig.FADE_IN_TIME.get())
        val display = seconds(ClientConfig.DISPLAY_TIME.get())
        val fadeOut = seconds(ClientConfig.FADE_OUT_TIME.get())
        // For example, a row shown at 0 with 0.3 s fade-in, 5 s display and 0.5 s fade-out is
        // removed on the first frame at or after 5800 ms.
        shown.removeAll { now - it.start >= fadeIn + display + fadeOut }
        while (shown.size < ClientConfig.DISPLAY_CAPACITY.get() && queue.isNotEmpty()) show(queue.removeFirst(), now)
        val elapsed = now - lastFrame
        lastFrame = now
        if (shown.isEmpty()) return

        val theme = ThemeRegistry.activeTheme
        val renderer = GuiRenderer(graphics)
        val anchor = ClientConfig.SCREEN_ANCHOR.get()
        val scale = ClientConfig.SCALE.get()
        val step = theme.elementHeight + ClientConfig.SEPARATION.get()
        val marginY = theme.theme.layout.screenMargin.get(theme) + ClientConfig.ANCHOR_Y_OFFSET.get()
        val anchorX = if (anchor.isRight) graphics.method_51421() / scale - theme.screenMargin else theme.screenMargin.toDouble()
        // The first row's top: inside the margin at the top and bottom, centred on the middle.
        val anchorY = anchor.y * (graphics.method_51443() / scale - theme.elementHeight) + (1 - 2 * anchor.y) * marginY
        val direction = ClientConfig.GROWTH_DIRECTION.get().sign

        renderer.pose.method_22903()
        renderer.pose.method_22905(scale.toFloat(), scale.toFloat(), 1f)
        shown.forEachIndexed { index, row ->
            // Fixed slots jump to their new place at once; smooth flow glides there at 10 slots a second.
            row.slot = if (ClientConfig.STACKING_MODE.get() == StackingMode.FIXED_SLOTS || row.slot < index) index.toDouble()
            else maxOf(index.toDouble(), row.slot - elapsed / 100.0)
            val age = now - row.start
            val progress = when {
                age < fadeIn -> ClientConfig.FADE_IN_EASING.get().apply(age / fadeIn.toDouble())
                age < fadeIn + display -> 1.0
                else -> 1 - ClientConfig.FADE_OUT_EASING.get().apply((age - fadeIn - display) / fadeOut.toDouble())
            }
            val style = theme.findStyle(row.event).also(row.event::bindStyle)
            val layout = ClientConfig.Cache.LAYOUT.measure(row.event, style, anchor.isRight)
            val width = layout.width + theme.elementPaddingLeft + theme.elementPaddingRight
            renderer.pose.method_22903()
            // UP's sign of -1 stacks newer rows above the anchor and DOWN's stacks them below,
            // step scaled pixels per slot.
            renderer.pose.method_22904(anchorX, anchorY + direction * row.slot * step, 0.0)
            PickupRenderUtil.render(PickupContext(
                renderer, row.event, style, layout, pulse(row, now), progress.toFloat(), anchor.isRight, width,
                theme.elementHeight, if (anchor.isRight) -width.toDouble() else 0.0,
                (if (anchor.isRight) theme.elementPaddingRight else theme.elementPaddingLeft).toDouble(),
                theme.elementPaddingTop.toDouble()))
            renderer.pose.method_22909()
        }
        renderer.pose.method_22909()
    }

    private fun show(row: Row, now: Long) {
        row.start = now
        shown += row
    }

    // Rises to PULSE_STRENGTH at PULSE_PEAK of PULSE_TIME, then falls back to 0.
    private fun pulse(row: Row, now: Long): Float {
        val time = (now - row.pulseStart) / seconds(ClientConfig.PULSE_TIME.get()).toDouble()
        if (row.pulseStart == Long.MIN_VALUE || time !in 0.0..<1.0) return 0f
        val peak = ClientConfig.PULSE_PEAK.get()
        // For example, with PULSE_PEAK 0.25, time 0.125 eases in at 0.5, and time 0.625 is halfway
        // through the fall.
        val shape = if (time < peak) ClientConfig.PULSE_EASE_IN.get().apply(time / peak)
        else 1 - ClientConfig.PULSE_EASE_OUT.get().apply((time - peak) / (1 - peak))
        return (ClientConfig.PULSE_STRENGTH.get() * shape).toFloat()
    }

    private fun seconds(value: Double): Long = (value * 1000).toLong()
}
