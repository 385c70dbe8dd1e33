/*
 * Merges several named resource bundles for one locale into a single ListResourceBundle, built on
 * the first request for each locale and then cached through Memoize.
 */
package de.dordarix.gui.util;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.stream.Stream;

public final class MultiResourceBundle {

	private final String[] names;
	private final Memoize<Locale, ResourceBundle> fn;

	public MultiResourceBundle(String ... names) {
		assert names.length != 0;
		
		this.names = names;
		this.fn = new Memoize<>(this::combine);
	}

	public ResourceBundle getBundle(Locale locale) {
		return fn.apply(locale);
	}

	private ResourceBundle combine(Locale locale) {
		// Each bundle's keys, including those inherited from its parent bundles, become key-value
		// pairs, taken in the order of names.
		Object[][] res =
			Stream.of(names)
				.map(name -> ResourceBundle.getBundle(name, locale))
					.flatMap((ResourceBundle b) -> b.keySet().stream()
							.map(key -> new String[] {key, b.getString(key)}))
			.toArray(Object[][]::new);
			
		return new ListResourceBundle() {
			@Override
			protected Object[][] getContents() {
				return res;
			}
		};
	}
}
