/*
 * Thin wrappers that compare two stacks by item and data, and check whether a stack has component
 * field_49631.
 */
package dev.midelix.loot_journal.versioned

import net.minecraft.class_1799
import net.minecraft.class_9334
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal object ItemStackHelper {

    fun isSameItemSameData(first: class_1799, second: class_1799): Boolean {
        return class_1799.method_31577(first, second)
    }

    fun class_1799.hasCustomName(): Boolean {
        return this.method_57826(class_9334.field_49631)
    }
}
