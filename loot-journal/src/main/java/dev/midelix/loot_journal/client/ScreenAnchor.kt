package dev.midelix.loot_journal.client

/**
 * Where the rows stand, as fractions of the screen's width and height. Rows on the right side are
 * mirrored.
 */
enum class ScreenAnchor(val x: Double, val y: Double) {
    TOP_LEFT(0.0, 0.0),
    CENTER_LEFT(0.0, 0.5),
    BOTTOM_LEFT(0.0, 1.0),
    TOP_RIGHT(1.0, 0.0),
    CENTER_RIGHT(1.0, 0.5),
    BOTTOM_RIGHT(1.0, 1.0);

    val isRight: Boolean get() = x == 1.0
}
