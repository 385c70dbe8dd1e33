/*
 * Converts a Duration to and from text of the form PT<seconds>S, where the seconds carry the
 * fraction allowed by the precision chosen at construction. convert builds the text from the sign,
 * the absolute seconds and the DecimalFormat pattern. reconvert strips spaces and underscores and
 * hands the rest to Duration.parse, so it also accepts other ISO 8601 duration forms.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Duration;
import java.time.format.DateTimeParseException;
import java.util.Objects;

/**
 * Duration formatter with ISO8601 representation as default.
 */
public class DurationFormatter implements Formatter<Duration> {

  private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance();   

  static {
    // The fixed '.' separator keeps the output in the form Duration.parse reads back, whatever the
    // default locale is.
    SYMBOLS.setDecimalSeparator('.');
  }

  private final int precision;

  private final String pattern;

  /**
   * Construct duration formatter with default precision (maximal milliseconds precision).
   */
  public DurationFormatter() {
    this(-1);
  }

  /**
   * Construct duration formatter with specified precision for representation of fraction parts of second.
   * 
   * Precision is provided in the format of decimal fraction.
   * 
   * @param precision decimals numbers (0 to 3)
   */
  public DurationFormatter(int precision) {
    // Clamped to -1..3, so 2 gives the pattern ##0.00, 0 gives ##0, and any negative value gives
    // ##0.### (up to three optional decimals).
    this.precision = precision < 0 ? -1 : precision > 3 ? 3 : precision;
    pattern = "##0" + ((this.precision < 0) ? ".###" : ((this.precision > 0) ? ("." + new String(new char[this.precision]).replace('\0', '0')) : ""));
  }

  @Override
  public String convert(Duration duration) {
    // Duration keeps a positive nano part under a floored second count, so -1.5 s is -2 s plus 0.5
    // s. Adding them gives -1.5, and the sign is written separately from the absolute value.
    final var val = BigDecimal.valueOf(duration.getSeconds() + duration.getNano() / 1e9).abs();
    return (duration.isNegative() ? "-" : "")
        .concat("PT")
        .concat(new DecimalFormat(pattern, SYMBOLS).format(val))
        .concat("S");
  }

  @Override
  public Duration reconvert(String str) throws Converter.Exception {
    var s = Formatter.strip(str);
    if (s.isEmpty()) {
      return Duration.ofSeconds(0);
    }
    try {
      return Duration.parse(s);
    }
    catch ( DateTimeParseException ex) {
      throw new Converter.Exception(String.format("i18n|ex.domain.format.unknown|%s", str), ex);
    }
  }

  @Override
  public int hashCode() {
    return Objects.hash(getClass(), precision);
  }

  @Override
  public boolean equals(Object obj) {
    if (Objects.isNull(obj)) {
      return false;
    }
    else if (!Objects.equals(this.getClass(), obj.getClass())) {
      return false;
    }
    else {
      final var other = (DurationFormatter)obj; 
      return precision == other.precision;
    }
  }

  @Override
  public String toString() {
    return String.format(
        "%s!%h@%h{precision=%d}", 
        this.getClass().getSimpleName(), System.identityHashCode(this), hashCode(), precision);
  }

}
