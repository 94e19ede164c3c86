package dev.midelix.loot_journal.client

/**
 * The way newer rows stack from the anchor.
 */
enum class GrowthDirection(val sign: Int) {
    UP(-1),
    DOWN(1)
}
