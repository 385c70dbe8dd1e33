package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.datatype.FloatDatatype;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Decimal formatter for numbers.
 */
public class DecimalNumericFormatter implements NumericFormatter {

  /**
   * Digits are required on both sides of the point, so ".5" and "5." are rejected.
   */
  private static final Pattern PATTERN = Pattern.compile("[+-]?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");

  private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance();  

  static {
    // The space grouping separator lets output such as "1 234 567.5" round-trip, because reconvert
    // strips whitespace.
    SYMBOLS.setGroupingSeparator(' ');
    SYMBOLS.setDecimalSeparator('.');
  }

  private final int precision;

  private final String pattern;
  
  /**
   * Construct decimal formatter with options provided by default.
   */
  public DecimalNumericFormatter() {
    this(-1);
  }

  /**
   * Construct decimal formatter with specific precision.
   * 
   * Precision defines amounts of decimals after the decimal separation symbol.
   * If less than 0 then precision is by default (maximal - 9 decimals).
   * 
   * @param precision decimals numbers (0 to 9)
   */
  public DecimalNumericFormatter(int precision) {
    // The stored precision is clamped to -1..9 and is the only state used by equals and hashCode.
    this.precision = precision < 0 ? -1 : precision > 9 ? 9 : precision;
    // Precision 2 gives "#,##0.00", precision 0 gives "#,##0", and a negative precision allows up
    // to 9 optional decimals.
    pattern = "#,##0" + ((this.precision < 0) ? ".#########" : ((this.precision > 0) ? ("." + new String(new char[this.precision]).replace('\0', '0')) : ""));
  }

  /**
   * {@inheritDoc}
   * 
   * Not-a-Number and infinities are represented as 'NaN', '-INF' and 'INF'.
   */
  @Override
  public String convert(BigDecimal val) {
    // The NaN and infinity markers are BigDecimal values, so they must be caught before
    // DecimalFormat prints them as ordinary numbers.
    if (FloatDatatype.isNan(val)) {
      return "NaN";
    }
    if (FloatDatatype.isNegativeInf(val)) {
      return "-INF";
    }
    if (FloatDatatype.isPositiveInf(val)) {
      return "INF";
    }
    // DecimalFormat is not thread-safe, so one is built per call. Its default HALF_EVEN rounding
    // turns 0.125 at precision 2 into "0.12".
    return new DecimalFormat(pattern, SYMBOLS).format(val);
  }

  /**
   * {@inheritDoc}
   * 
   * Accept any number which can be represented as:
   * 
   * - ordinary like '123.456' 
   * - exponential like '+123.456e+7' 
   * - 'NaN' for Not-a-Number representation
   * - 'INF' and '-INF' for infinity representation
   */
  @Override
  public BigDecimal reconvert(String str) throws Converter.Exception {
    // A comma is read only as a decimal point: "1,5" gives 1.5, while "1,234.5" fails the pattern.
    var s = Formatter.strip(str).replace(",", ".");
    if (s.isEmpty()) {
      return DEFAULT_EMPTY_VALUE;
    }
    if (s.equalsIgnoreCase("NaN")) {
      return FloatDatatype.NAN;
    }
    if (s.equalsIgnoreCase("-INF")) {
      return FloatDatatype.NEGATIVE_INF;
    }
    if (s.equalsIgnoreCase("INF")) {
      return FloatDatatype.POSITIVE_INF;
    }
    if (!PATTERN.matcher(s).matches()) {
      throw new Converter.Exception(String.format("i18n|ex.domain.format.unknown|%s", str));
    }
    // BigDecimal keeps the written scale, so "1.50" has scale 2 and "1e3" becomes 1E+3.
    return new BigDecimal(s);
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
      final var other = (DecimalNumericFormatter)obj; 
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
