// Stand-in for DFU's RecordCodecBuilder: one field of a record (a MapCodec plus its getter), and the group/apply builder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    // The builder's apply returns the record's MapCodec directly.
    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private <T> DataResult<Map<T, T>> encodeField(O record, DynamicOps<T> ops) {
        return codec.encode(getter.apply(record), ops);
    }

    // Decodes fields in order (first error wins), then builds the record from the values.
    @SuppressWarnings("unchecked")
    private static <O> MapCodec<O> build(RecordCodecBuilder<?, ?>[] raw, Function<Object[], O> make) {
        RecordCodecBuilder<O, ?>[] fields = (RecordCodecBuilder<O, ?>[]) raw;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) {
                Object[] values = new Object[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    DataResult<?> r = fields[i].codec.decode(ops, input);
                    // DFU decodes every field and joins all the error messages, keeping a partial
                    // result. Here the first failing field ends decoding with a plain error and no
                    // partial value.
                    if (r.isError()) return DataResult.error(r.error().get()::message);
                    values[i] = r.result().orElse(null);
                }
                return DataResult.success(make.apply(values));
            }

            @Override
            public <T> DataResult<Map<T, T>> encode(O input, DynamicOps<T> ops) {
                Map<T, T> out = new LinkedHashMap<>();
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<Map<T, T>> r = field.encodeField(input, ops);
                    // Returns at the first field whose encoding fails, where DFU's record encoder
                    // goes on through the remaining fields and reports their errors together.
                    if (r.isError()) return r;
                    out.putAll(r.result().orElseThrow());
                }
                return DataResult.success(out);
            }
        };
    }

    /**
     * group takes one to seven fields here, while DFU's Instance.group takes up to sixteen.
     */
    public static final class Instance<O> {
        private Instance() { }
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) { return new P1<>(f1); }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new P2<>(f1, f2);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                                    RecordCodecBuilder<O, T3> f3) { return new P3<>(f1, f2, f3); }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                                            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) { return new P5<>(f1, f2, f3, f4, f5); }

        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new P6<>(f1, f2, f3, f4, f5, f6);
        }

        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7) { return new P7<>(f1, f2, f3, f4, f5, f6, f7); }
    }

    // Products of 1..7 fields; each apply casts the decoded values back to the field types.
    private abstract static class Product {
        final RecordCodecBuilder<?, ?>[] f;

        Product(RecordCodecBuilder<?, ?>[] f) { this.f = f; }
    }

    @SuppressWarnings("unchecked")
    public static final class P1<O, T1> extends Product {
        private P1(RecordCodecBuilder<?, ?>... f) { super(f); }

        public MapCodec<O> apply(Instance<O> instance, Function<T1, O> fn) {
            return build(f, v -> fn.apply((T1) v[0]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P2<O, T1, T2> extends Product {
        private P2(RecordCodecBuilder<?, ?>... f) { super(f); }

        public MapCodec<O> apply(Instance<O> instance, BiFunction<T1, T2, O> fn) {
            return build(f, v -> fn.apply((T1) v[0], (T2) v[1]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P3<O, T1, T2, T3> extends Product {
        private P3(RecordCodecBuilder<?, ?>... f) { super(f); }

        public MapCodec<O> apply(Instance<O> instance, Function3<T1, T2, T3, O> fn) {
            return build(f, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P4<O, T1, T2, T3, T4> extends Product {
        private P4(RecordCodecBuilder<?, ?>... f) { super(f); }

        public MapCodec<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> fn) {
            return build(f, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P5<O, T1, T2, T3, T4, T5> extends Product {
        private P5(RecordCodecBuilder<?, ?>... f) { super(f); }

        public MapCodec<O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> fn) {
            return build(f, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P6<O, T1, T2, T3, T4, T5, T6> extends Product {
        private P6(RecordCodecBuilder<?, ?>... f) { super(f); }

        public MapCodec<O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> fn) {
            return build(f, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P7<O, T1, T2, T3, T4, T5, T6, T7> extends Product {
        private P7(RecordCodecBuilder<?, ?>... f) { super(f); }

        public MapCodec<O> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> fn) {
            return build(f, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]));
        }
    }
}
