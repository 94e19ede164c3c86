/*
 * Counts the items matching a target stack within a stack, including items nested inside its
 * container contents at any depth.
 */
package dev.midelix.loot_journal.versioned

import net.minecraft.class_1799
import net.minecraft.class_9288
import net.minecraft.class_9334
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal object ItemCounter {

    /**
     * Recursion adds nested levels, e.g. a matching stack of 3 holding a matching stack of 5 gives
     * 8.
     */
    fun count(target: class_1799, stack: class_1799): Int {
        return countSelf(target, stack) + countContainer(target, stack)
    }

    private fun countSelf(target: class_1799, stack: class_1799): Int {
        return if (class_1799.method_7984(target, stack)) stack.method_7947()
        else 0
    }

    private fun countContainer(target: class_1799, stack: class_1799): Int {
        val container = stack.method_57824(class_9334.field_49622) ?: return 0
        // The empty constant adds nothing, so iteration is skipped.
        if (container == class_9288.field_49334) return 0
        return container.method_59714().sumOf { count(target, it) }
    }
}
