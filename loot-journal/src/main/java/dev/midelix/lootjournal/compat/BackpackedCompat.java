/*
 * Returns the backpack stacks for a player by delegating straight to Backpacked's BackpackHelper.
 */
package dev.midelix.lootjournal.compat;

import com.mrcrayfish.backpacked.BackpackHelper;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class BackpackedCompat {

    public static List<class_1799> getBackpacks(class_1657 player) {
        return BackpackHelper.getBackpacks(player);
    }
}
