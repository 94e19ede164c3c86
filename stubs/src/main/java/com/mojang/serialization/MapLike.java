// Stand-in for DFU's MapLike: read-only view of a map value.
package com.mojang.serialization;

public interface MapLike<T> {
    // Null when the key is absent.
    T get(String key);
}
