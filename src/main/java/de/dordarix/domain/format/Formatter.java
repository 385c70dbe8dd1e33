package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.converter.ConverterException;

/**
 * Interface to format data from some type into a text presentation
 * 
 * @param <T> Formatting types
 */
public interface Formatter<T> extends Converter<T, String> {

	/**
	 * Method to create new formatter from given converter
	 * 
	 * @param <T> Converter types
	 * @param converter The converter instance
	 * @return new formatter instance with converter behavior and parent
	 *         {@code toString} method
	 */
	static <T> Formatter<T> from(Converter<T, String> converter) {
		// The wrapper delegates convert, reconvert and toString only; equals and hashCode stay
		// identity-based.
		return new Formatter<T>() {

			@Override
			public String convert(T src) throws ConverterException {
				return converter.convert(src);
			}

			@Override
			public T reconvert(String dst) throws ConverterException {
				return converter.reconvert(dst);
			}

			@Override
			public String toString() {
				return converter.toString();
			}

		};
	}

	/**
	 * Removes white spaces from string
	 * 
	 * @param str The string instance
	 * @return new string where all white spaces and underscores are no present
	 */
	static String strip(String str) {
		// Every formatter strips its input first, so grouping spaces and the space between date
		// and time vanish, e.g. "1 000_000" becomes "1000000". A null string throws
		// NullPointerException.
		return str.replaceAll("[\\s_]", "");
	}

	/**
	 * Format given value into a text presentation
	 * 
	 * This method has the same behavior like {@code convert} but has meaningful
	 * semantic name
	 * 
	 * @param obj The value instance
	 * @return The related text representation
	 * @throws ConverterException If convertation cannot be processed
	 */
	default String format(T obj) throws ConverterException {
		return convert(obj);
	}

	/**
	 * Parse given text as a value presentation
	 * 
	 * This method has the same behavior like {@code reconvert} but has
	 * meaningful semantic name
	 * 
	 * @param str Supposingly formatted text
	 * @return The related value instance
	 * @throws ConverterException If convertation cannot be processed
	 */
	default T parse(String str) throws ConverterException {
		return reconvert(str);
	}

}
