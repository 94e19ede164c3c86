// Stand-in for Minecraft's ResourceManager.
package net.minecraft;

import java.util.Map;
import java.util.function.Predicate;

public interface class_3300 {
    /** Files under assets/<namespace>/<startingPath>, by id namespace:path; a later pack wins. */
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
