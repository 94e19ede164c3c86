// Stand-in for Minecraft's PlayerInventory: a list of slots that grows as stacks are inserted.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    private final List<class_1799> slots = new ArrayList<>();

    public int method_5439() { return slots.size(); }

    public class_1799 method_5438(int slot) { return slots.get(slot); }

    public boolean method_7394(class_1799 stack) { return slots.add(stack); }
}
