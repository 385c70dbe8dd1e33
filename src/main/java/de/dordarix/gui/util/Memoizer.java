/*
 * Wraps a function so that repeated calls with an equal key reuse the earlier result until it is
 * garbage-collected or clear is called.
 */
package de.dordarix.gui.util;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * A {@link SoftReference} is used to hold method results in a cache.<br>
 */
public final class Memoizer<T, U> implements Function<T, U> {
    private final Function<T, U> fn;
    private final Map<T, SoftReference<U>> cache = new ConcurrentHashMap<>();

    public Memoizer(Function<T, U> fn) {
        this.fn = Objects.requireNonNull(fn);
    }

    public void clear() {
        this.cache.clear();
    }

    @Override
    public U apply(T key) {
        // compute runs atomically per key; a missing or cleared reference, including one holding a
        // null result, triggers a fresh fn call.
        return cache.compute(key, (t, ref) -> Objects.nonNull(ref) && Objects.nonNull(ref.get()) ?
                ref : new SoftReference<>(fn.apply(t))).get();
    }

}
