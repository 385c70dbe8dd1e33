/*
 * Merges several named resource bundles into one bundle per locale. getBundle goes through a
 * Memoizer, so each locale's merge runs once and later calls return the same bundle object.
 */
package de.dordarix.gui.util;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.stream.Stream;

public final class MultiResourceBundle {

	private final String[] names;
	private final Function<Locale, ResourceBundle> fn;

	/**
	 * Kombinierte X ResourceBundles
	 * 
	 * @param names Liste der Bundles
	 */
	public MultiResourceBundle(String... names) {
		// The assert only runs with assertions enabled; otherwise an empty name list yields an
		// empty bundle.
		assert (names.length != 0);
		this.names = names;
		this.fn = new Memoizer<>(this::combine);
	}

	public ResourceBundle getBundle(Locale locale) {
		return fn.apply(locale);
	}

	private ResourceBundle combine(Locale locale) {
		// Each bundle is loaded with the usual locale fallback and flattened into key/value pairs,
		// in the order the names were given.
		final Object[][] res = Stream.of(names).map(name -> ResourceBundle.getBundle(name, locale))
				.flatMap(b -> b.keySet().stream().map(key -> new String[] { key, b.getString(key) }))
				.toArray(Object[][]::new);
		return new ListResourceBundle() {
			@Override
			protected Object[][] getContents() {
				return res;
			}
		};
	}
}
