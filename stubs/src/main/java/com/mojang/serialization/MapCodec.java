// Stand-in for DFU's MapCodec: a codec over the fields of a map value.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Unlike DFU's MapCodec, whose encode adds fields to a RecordBuilder prefix it is given, encode
 * here takes no prefix and returns the field map itself, which codec() then merges into the outer
 * value one entry at a time.
 */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

    // The entries this value contributes to the map, in order.
    public abstract <T> DataResult<Map<T, T>> encode(A input, DynamicOps<T> ops);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) { return DataResult.success(value); }

            @Override
            public <T> DataResult<Map<T, T>> encode(A input, DynamicOps<T> ops) { return DataResult.success(Map.of()); }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encode(input, ops).flatMap(fields -> {
                    T start = prefix == null || prefix.equals(ops.empty()) ? ops.createMap(Stream.empty()) : prefix;
                    DataResult<T> out = DataResult.success(start);
                    for (Map.Entry<T, T> e : fields.entrySet()) {
                        out = out.flatMap(m -> ops.mergeToMap(m, e.getKey(), e.getValue()));
                    }
                    return out;
                });
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(m -> self.decode(ops, m)).map(a -> Pair.of(a, input));
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, MapLike<T> input) {
                return self.decode(ops, input).map(to);
            }

            @Override
            public <T> DataResult<Map<T, T>> encode(S input, DynamicOps<T> ops) {
                return self.encode(from.apply(input), ops);
            }
        };
    }
}
