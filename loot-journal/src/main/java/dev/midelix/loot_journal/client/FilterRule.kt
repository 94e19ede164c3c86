package dev.midelix.loot_journal.client

/**
 * What happens to an item that no filter list names.
 */
enum class FilterRule {
    SHOW,
    HIDE
}
