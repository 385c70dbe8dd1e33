/*
 * Wraps a function so each distinct input is computed once, keeping results in a concurrent map
 * until reset clears it.
 */
package de.dordarix.gui.util;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class Memoizer<T, U> implements Function<T, U> {

	private final Function<T, U> fn;
	private final Map<T, U> cache;

	public Memoizer(Function<T, U> fn) {
		this.cache = new ConcurrentHashMap<>();
		this.fn = Objects.requireNonNull(fn);
	}

	/**
	 * Cache löschen
	 */
	public void reset() {
		cache.clear();
	}

	@Override
	public U apply(T in) {
		// computeIfAbsent stores nothing when fn returns null, so such inputs are recomputed each
		// call.
		return cache.computeIfAbsent(in, fn::apply);
	}
}
