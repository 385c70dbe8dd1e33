/*
 * Converts a LocalDateTime to and from ISO 8601 style text, with the seconds written to a chosen
 * number of decimals. convert emits only a date for a midnight value under default precision;
 * otherwise it writes the date, 'T', a two-digit hour and minute, and the formatted seconds.
 * reconvert accepts that date-only form, a full LocalDateTime.parse string, or empty text.
 * Precision is clamped to -1..3 and is the only state, used by formatting, equality and hashing.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.datatype.TimeDatatype;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Time formatter with ISO8601 date representation as default.
 */
public class LocalDateTimeFormatter implements Formatter<LocalDateTime> {

  private static final Pattern DATE_PATTERN = Pattern.compile("[0-9]{4}-(0[1-9]|1[0-2])-(0[1-9]|[1-2][0-9]|3[0-1])");

  private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance();

  static {
    SYMBOLS.setDecimalSeparator('.');
  }

  private final int precision;

  private final String pattern;

  /**
   * Construct local date with time formatter with default precision (maximal milliseconds precision).
   */
  public LocalDateTimeFormatter() {
    this(-1);
  }

  /**
   * Construct local date with time formatter with specified precision for representation of fraction parts of second.
   * 
   * Precision is provided in the format of decimal fraction.
   * 
   * @param precision decimals numbers (0 to 3)
   */
  public LocalDateTimeFormatter(int precision) {
    this.precision = precision < 0 ? -1 : precision > 3 ? 3 : precision;
    // The leading 00 keeps the seconds two digits wide, so 5.25 s becomes 05.25 with the default
    // pattern #00.###.
    pattern = "#00" + ((this.precision < 0) ? ".###" : ((this.precision > 0) ? ("." + new String(new char[this.precision]).replace('\0', '0')) : ""));
  }

  @Override
  public String convert(LocalDateTime time) {
    // Midnight collapses to a bare date only with default precision; an explicit precision always
    // prints the time part.
    if ((precision == -1) && time.equals(LocalDate.from(time).atStartOfDay())) {
      return time.toLocalDate().toString();
    }
    final var val = BigDecimal.valueOf(time.getSecond()).add(BigDecimal.valueOf(time.getNano(), 9));
    final var df = new DecimalFormat(pattern, SYMBOLS);
    // Truncation keeps 59.9996 s as 59.999 rather than rounding it up to 60, which would be an
    // invalid seconds field.
    df.setRoundingMode(RoundingMode.DOWN);
    return time.toLocalDate().toString()
        .concat("T")
        .concat(String.format("%02d:%02d:%s", time.getHour(), time.getMinute(), df.format(val)));
  }

  @Override
  public LocalDateTime reconvert(String str) throws Converter.Exception {
    var s = Formatter.strip(str);
    if (s.isEmpty()) {
      // Empty text maps to the epoch start defined by TimeDatatype, not to the current time.
      return TimeDatatype.EPOCH_BEGIN;
    }
    if (DATE_PATTERN.matcher(s).matches()) {
      return LocalDate.parse(s).atStartOfDay();
    }
    try {
      return LocalDateTime.parse(s);
    }
    catch ( DateTimeParseException ex) {
      throw new Converter.Exception(String.format("i18n|ex.domain.format.unknown|%s", str), ex);
    }
  }

  @Override
  public int hashCode() {
    // Built from the clamped precision, so formatters created with 3 and with 7 are equal and hash
    // alike.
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
      final var other = (LocalDateTimeFormatter)obj; 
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
