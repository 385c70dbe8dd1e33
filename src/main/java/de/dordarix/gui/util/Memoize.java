/*
 * Caches a function's results per key in a concurrent map of soft references, so cached values may
 * be reclaimed under memory pressure.
 */
package de.dordarix.gui.util;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class Memoize <T, U> implements Function<T, U> {
	
	private final Function<T, U> fn;
	private final Map<T, SoftReference<U>> cache = new ConcurrentHashMap<>();
	
	public Memoize(Function<T, U> fn) {
		this.fn = Objects.requireNonNull(fn);
	}
	
	public void clear() {
		cache.clear();
	}

	@Override
	public U apply(final T key) {
		// A missing or cleared reference is replaced inside compute by a fresh call to fn; a null
		// result leaves an empty reference and is therefore recomputed on every call.
		return cache
				.compute(
						key, (t, ref) -> 
						Objects.nonNull(ref) && Objects.nonNull(ref.get()) ? 
								ref : 
								new SoftReference<>(fn.apply(t)))
				.get();
	}

}
