package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;

/**
 * Common interface for conversion between values of type E and their String representation.
 * 
 * @see BooleanNumericFormatter
 * @see BinaryNumericFormatter
 * @see DecimalNumericFormatter
 * @see HexadecimalNumericFormatter
 * @see LocalDateTimeFormatter
 * @see DurationFormatter
 */
public interface Formatter<E> extends Converter<E, String> {  

  /**
   * Make the formatter from converter.
   * 
   * @param converter specifies converter of type E to String
   * @return formatter
   */
  static <E> Formatter<E> from(Converter<E, String> converter) {
    // Forwards only conversion and toString. equals and hashCode stay identity-based.
    return new Formatter<>() {
      @Override
      public String convert(E src) throws Converter.Exception {
        return converter.convert(src);
      }
      @Override
      public E reconvert(String dst) throws Converter.Exception {
        return converter.reconvert(dst);
      }
      @Override
      public String toString() {
        return converter.toString();
      } 
    };
  }

  /**
   * Strip string from spaces and underscores.
   * 
   * @param str specifies string to strip
   * @return stripped string
   */
  static String strip(String str) {
    // Removes whitespace and underscores anywhere in the string, so "0x 1F_FF" becomes "0x1FFF".
    // The argument must not be null.
    return str.replaceAll("[\\s_]", "");
  }

  /**
   * Alias for converting of value of type E to String.
   * 
   * @param val value to be formatted
   * @return formatted value representation as string
   */
  default String format(E val) throws Converter.Exception {
    // Throws whatever convert throws.
    return convert(val);
  }

  /**
   * Alias for converting of string as representation of value to value of type E. 
   * 
   * @param str value to be parsed
   * @return parsed value
   */
  default E parse(String str) throws Converter.Exception {
    // Throws whatever reconvert throws.
    return reconvert(str);
  }  

}
