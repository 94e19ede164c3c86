// Stand-in for the Backpacked mod's BackpackHelper: the backpack stacks each player wears.
package com.mrcrayfish.backpacked;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class BackpackHelper {
    private static final Map<class_1657, List<class_1799>> BACKPACKS = new WeakHashMap<>();

    public static List<class_1799> getBackpacks(class_1657 player) {
        return BACKPACKS.computeIfAbsent(player, p -> new ArrayList<>());
    }
}
