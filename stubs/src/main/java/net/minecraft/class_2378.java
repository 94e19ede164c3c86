// Stand-in for Minecraft's Registry: values by id, in registration order, with tags.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.*;
import java.util.stream.Stream;

/**
 * Unlike the game's registries, this one never freezes, and bindTag fills its tags.
 */
public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> tags = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /**
     * A repeated id replaces the earlier value here, where the game throws.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

    public class_2960 method_10221(T value) { return ids.get(value); }

    public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }

    public Stream<class_6862<T>> method_40273() { return tags.keySet().stream(); }

    public Codec<T> method_39673() {
        return class_2960.field_25139.flatXmap(
                id -> method_17966(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key.method_29177() + ": " + id)),
                value -> Optional.ofNullable(method_10221(value)).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry element " + value)));
    }

    /** Puts a value in a tag, as tag data loading does. */
    public void bindTag(class_6862<T> tag, T value) { tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).add(value); }

    public boolean isIn(T value, class_6862<T> tag) { return tags.getOrDefault(tag, Set.of()).contains(value); }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
