// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * The empty stack holds a null item that method_7909 returns as is, where the game's getItem gives
 * air for an empty stack; components hold only the values set on the stack, with none of the
 * item's defaults.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    /** The packet codec writes the item id, the count and the components. */
    public static final class_9139<class_2540, class_1799> field_48349 = class_9139.of(
            (buf, stack) -> { buf.write(class_7923.field_41178.method_10221(stack.item)); buf.write(stack.count); buf.write(new HashMap<>(stack.components)); },
            buf -> {
                class_1799 stack = new class_1799(class_7923.field_41178.method_17966(buf.read()).orElseThrow(), buf.read());
                stack.components.putAll(buf.<Map<class_9331<?>, Object>>read());
                return stack;
            });

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return item; }
    public int method_7947() { return count; }
    public boolean method_7960() { return item == null || count <= 0; }
    public class_1814 method_7932() { return item.method_7932(); }
    public boolean method_31573(class_6862<class_1792> tag) { return class_7923.field_41178.isIn(item, tag); }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) { return (T) components.get(type); }
    public <T> void method_57379(class_9331<T> type, T value) { components.put(type, value); }
    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }

    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : item.method_63680();
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_7972() { return method_46651(count); }

    public static boolean method_7984(class_1799 a, class_1799 b) { return a.item == b.item; }
    public static boolean method_31577(class_1799 a, class_1799 b) { return a.item == b.item && a.components.equals(b.components); }
    public static boolean method_7973(class_1799 a, class_1799 b) { return method_31577(a, b) && a.count == b.count; }

    @Override public String toString() { return count + " " + item; }
}
