// Stand-in for Minecraft's Identifier (namespace:path).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class class_2960 implements Comparable<class_2960> {
    public static final Codec<class_2960> field_25139 = Codec.STRING.comapFlatMap(
            s -> { class_2960 id = method_12829(s); return id != null ? DataResult.success(id) : DataResult.error(() -> "Not a valid resource location: " + s); },
            class_2960::toString);

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Invalid id " + namespace + ":" + path);
        return new class_2960(namespace, path);
    }

    /** Parses "ns:path"; a bare path takes the minecraft namespace. */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        // A leading colon gives an empty namespace that fails here, while the game reads ":path"
        // as minecraft:path.
        return colon < 0 ? method_60655("minecraft", id) : method_60655(id.substring(0, colon), id.substring(colon + 1));
    }

    public static class_2960 method_12829(String id) {
        try { return method_60654(id); } catch (IllegalArgumentException e) { return null; }
    }

    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path); }
    @Override public int hashCode() { return toString().hashCode(); }
    /**
     * Orders by namespace first, while the game's identifiers compare paths first.
     */
    @Override public int compareTo(class_2960 o) { return toString().compareTo(o.toString()); }
}
