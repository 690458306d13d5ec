// Stand-in for DataFixerUpper's DataResult (not served by any registry): a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Optional<R> result() {
        return Optional.ofNullable(error == null ? value : null);
    }

    public Optional<String> errorMessage() {
        return Optional.ofNullable(error);
    }

    /**
     * Errors never carry a partial value in this stub, so any error gives an empty result;
     * DataFixerUpper's returns the partial result when one exists.
     */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) {
            onError.accept(error);
        }
        return result();
    }

    public R getOrThrow() {
        if (error != null) {
            throw new IllegalStateException(error);
        }
        return value;
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return error != null ? error(error) : success(function.apply(value));
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        return error != null ? error(error) : function.apply(value);
    }
}
