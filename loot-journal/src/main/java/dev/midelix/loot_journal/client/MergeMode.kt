package dev.midelix.loot_journal.client

/**
 * Where a new pickup may merge: nowhere, into the newest row only, or into any shown or queued row.
 */
enum class MergeMode {
    NEVER,
    LATEST,
    ANY
}
