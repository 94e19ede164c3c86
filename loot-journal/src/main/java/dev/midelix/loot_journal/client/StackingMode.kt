/*
 * Enum with two stacking modes, FIXED_SLOTS and SMOOTH_FLOW, and no other members.
 */
package dev.midelix.loot_journal.client

enum class StackingMode {
    FIXED_SLOTS,
    SMOOTH_FLOW
}
