// Stand-in for DFU's DataResult: either a successful value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public class DataResult<R> {
    private final R value;
    private final Supplier<String> err; // null on success

    private DataResult(R value, Supplier<String> err) {
        this.value = value;
        this.err = err;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message); }
    public Optional<R> result() { return err == null ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<Error<R>> error() { return this instanceof Error<R> e ? Optional.of(e) : Optional.empty(); }
    public boolean isSuccess() { return err == null; }
    public boolean isError() { return err != null; }

    public <U> DataResult<U> map(Function<? super R, ? extends U> f) {
        return err == null ? success(f.apply(value)) : new Error<>(err);
    }

    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<? extends U>> f) {
        if (err != null) return new Error<>(err);
        DataResult<? extends U> next = f.apply(value);
        return next.err == null ? success(next.value) : new Error<>(next.err);
    }

    public DataResult<R> mapError(UnaryOperator<String> f) {
        Supplier<String> old = err;
        return old == null ? this : new Error<>(() -> f.apply(old.get()));
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> toException) throws E {
        if (err != null) throw toException.apply(err.get());
        return value;
    }

    /**
     * Errors here never hold a partial value, so this gives empty after reporting; DFU's version
     * returns an error's partial result when it has one.
     */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (err != null) onError.accept(err.get());
        return result();
    }

    public static final class Error<R> extends DataResult<R> {
        private Error(Supplier<String> message) { super(null, message); }
        public String message() { return ((DataResult<R>) this).err.get(); }
    }
}
