package de.dordarix.domain.format;

import de.dordarix.domain.converter.ConverterException;

import java.time.LocalDateTime;
import java.util.Objects;
import java.util.Optional;

import javafx.util.Pair;

/** 
 * Formats the first tuple entry {@link LocalDateTime}, followed by the second one within parentheses
 * if present.
 *
 */
public class MirroredLocalDateTimeFormatter implements Formatter<Pair<LocalDateTime,Optional<LocalDateTime>>> {
  private final LocalDateTimeFormatter formatter;

  /**
   * Uses the default precision of {@link LocalDateTimeFormatter}.
   */
  public MirroredLocalDateTimeFormatter() {
    formatter = new LocalDateTimeFormatter();
  }

  /**
   * @param precision precision passed to the underlying {@link LocalDateTimeFormatter}
   */
  public MirroredLocalDateTimeFormatter(int precision) {
    formatter = new LocalDateTimeFormatter(precision);
  }

  public int getPrecision() {
    return formatter.getPrecision();
  }

  /**
   * {@inheritDoc}
   * <p>
   * <b>Note:</b> If present, the second tuple value is appended within parentheses.
   *
   * @param timestamp the object to convert
   */
  @Override
  public String convert(Pair<LocalDateTime,Optional<LocalDateTime>> timestamp) {
    // Without a second timestamp the output is exactly the plain LocalDateTimeFormatter output, so
    // both forms start with the same text.
    if (!timestamp.getValue().isPresent()) {
      return formatter.convert(timestamp.getKey());
    }
    return String.format("%s (%s)",
      formatter.convert(timestamp.getKey()), //
      formatter.convert(timestamp.getValue().get()));
  }

  /**
   * {@inheritDoc}
   * <p>
   * Reverses a conversion with the current formatter precision.
   *
   * @param value the object represented as string
   */
  @Override
  public Pair<LocalDateTime,Optional<LocalDateTime>> reconvert(String value) throws ConverterException {
    // Only the first timestamp is read back. The second entry of the result is always empty, so a
    // round trip drops any parenthesized value.
    return new Pair<>(formatter.reconvert(value), Optional.empty());
  }

  @Override
  public int hashCode() {
    // Hash and equality depend on the exact class and the wrapped formatter, so two instances with
    // different precision are not equal.
    return Objects.hash(getClass(), formatter);
  }

  @Override
  public boolean equals(Object obj) {
    if (Objects.isNull(obj)) {
      return false;
    }
    // The classes must match exactly, so a subclass instance never equals this class.
    if (!Objects.equals(getClass(), obj.getClass())) {
      return false;
    }

    final MirroredLocalDateTimeFormatter other = (MirroredLocalDateTimeFormatter) obj;
    return Objects.equals(formatter, other.formatter);
  }

  @Override
  public String toString() {
    // %h prints hexadecimal, so both the identity hash and the value hash appear in hex.
    return String.format("%s!%h@%h{precision=%d}", //
      getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
      getPrecision());
  }
}
