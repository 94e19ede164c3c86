/*
 * Holds a shared compatibility handle for the "backpacked" mod id.
 */
package dev.midelix.lootjournal.compat;

import dev.midelix.fragmentum.ModCompat;

public final class LootJournalCompats {

    public static final ModCompat BACKPACKED = new ModCompat("backpacked");

}
