// Stand-in for Minecraft's ContainerComponent: the stacks held inside an item.
package net.minecraft;

import java.util.List;

public final class class_9288 {
    public static final class_9288 field_49334 = new class_9288(List.of());
    private final List<class_1799> stacks;

    private class_9288(List<class_1799> stacks) {
        this.stacks = stacks;
    }

    public static class_9288 method_57493(List<class_1799> stacks) {
        return new class_9288(stacks.stream().map(class_1799::method_7972).toList());
    }

    public Iterable<class_1799> method_59714() {
        return stacks.stream().filter(s -> !s.method_7960()).toList();
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof class_9288 other) || other.stacks.size() != stacks.size()) return false;
        for (int i = 0; i < stacks.size(); i++)
            if (!class_1799.method_7973(stacks.get(i), other.stacks.get(i))) return false;
        return true;
    }

    /**
     * Hashes only the list size here, unlike Minecraft, which hashes each stack's contents.
     */
    @Override public int hashCode() { return stacks.size(); }
}
