package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Boolean formatter for numbers.
 */
public class BooleanNumericFormatter implements NumericFormatter {

  private static final String FALSE = "false";

  private static final String TRUE = "true";

  /**
   * {@inheritDoc}
   * 
   * 0 and 1 will be converted as 'false' and 'true' respectively.
   * Other values are also converted as 'true'. 
   */
  @Override
  public String convert(BigDecimal val) {
    // Any non-zero value is "true", including negatives and fractions. 0.00 has signum 0 and gives
    // "false".
    return val.signum() == 0 ? FALSE : TRUE;
  }

  /**
   * {@inheritDoc}
   * 
   * false and true values will represent 0 and 1 respectively.
   */
  @Override
  public BigDecimal reconvert(String str) throws Converter.Exception {
    final var s = Formatter.strip(str);
    // Blank input gives the interface default instead of an error.
    if (s.isEmpty()) {
      return DEFAULT_EMPTY_VALUE;
    }
    // The comparison is case-sensitive, so "True" is rejected.
    if (!s.equals(FALSE) && !s.equals(TRUE)) {
      throw new Converter.Exception(String.format("i18n|ex.domain.format.unknown|%s", str));
    }
    return s.equals(FALSE) ? BigDecimal.ZERO : BigDecimal.ONE;
  }

  @Override
  public int hashCode() {
    return Objects.hash(getClass());
  }

  @Override
  public boolean equals(Object obj) {
    return !Objects.isNull(obj) && Objects.equals(this.getClass(), obj.getClass());
  }

  @Override
  public String toString() {
    return String.format(
        "%s!%h@%h{}", 
        this.getClass().getSimpleName(), System.identityHashCode(this), hashCode());
  }

}
