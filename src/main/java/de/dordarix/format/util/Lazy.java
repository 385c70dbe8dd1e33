package de.dordarix.format.util;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * A value computed on the first get() and kept from then on. Threads that ask at the same time
 * wait for one computation; a computation that throws is not kept, so the next get() tries again.
 */
public final class Lazy<T> {
    private final Supplier<? extends T> supplier;
    private volatile T value;

    private Lazy(Supplier<? extends T> supplier) {
        this.supplier = Objects.requireNonNull(supplier);
    }

    public static <T> Lazy<T> create(Supplier<? extends T> supplier) {
        return new Lazy<>(supplier);
    }

    public T get() {
        T result = value;
        if (Objects.isNull(result)) {
            synchronized (this) {
                result = value;
                if (Objects.isNull(result)) {
                    result = supplier.get();
                    value = result;
                }
            }
        }
        return result;
    }
}
