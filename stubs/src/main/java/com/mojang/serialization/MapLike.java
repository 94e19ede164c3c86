// Stand-in for DFU's MapLike: read-only view of a map value.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public interface MapLike<T> {
    // Both return null when the key is absent.
    T get(T key);

    T get(String key);

    Stream<Pair<T, T>> entries();
}
