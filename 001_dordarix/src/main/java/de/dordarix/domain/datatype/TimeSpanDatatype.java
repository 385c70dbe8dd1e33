package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.format.DurationFormatter;
import de.dordarix.domain.format.Formatter;
import de.dordarix.domain.mask.ValuesRange;
import de.dordarix.domain.util.Exceptions;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Objects;

/**
 * Time span datatype. 
 * 
 * Implemeted as follows:
 * - 4 bytes (32 bits) for seconds as signed integer to provide limited range
 * - 4 bytes (32 bits) for the fraction of a second as unsigned integer
 */
public class TimeSpanDatatype implements Datatype<Duration> {

  /** 
   * The constant defines an amount of bytes required to represent the datatype.
   */
  public static int REQUIRED_BYTES_NUMBER = 8; 

  /** 
   * The constant refers to maximal negative values that can be represented by the datatype.
   */
  public static final Duration DURATION_MAX_NEGATIVE = Duration.parse("-PT2147483648S");

  /** 
   * The constant refers to maximal positive values that can be represented by the datatype.
   */
  public static final Duration DURATION_MAX_POSITIVE = Duration.parse(String.format("PT%dS", (long)Integer.MAX_VALUE));

  private static final Formatter<Duration> FORMATTER = new DurationFormatter();

  private static final ValuesRange<Duration> VALUES_RANGE = new ValuesRange<>(DURATION_MAX_NEGATIVE, DURATION_MAX_POSITIVE);

  /**
   * Built once at class initialisation, so FORMATTER and VALUES_RANGE must be declared above it.
   * The uncheck call is needed because a field initialiser cannot throw a checked exception.
   */
  private static final String VALUES_RANGE_STR = 
      String.format("[%s..%s]", 
          Exceptions.uncheck(() -> FORMATTER.convert(VALUES_RANGE.getFrom())),
          Exceptions.uncheck(() -> FORMATTER.convert(VALUES_RANGE.getTo())));

  @Override
  public int getBitLength() {
    // 8 bytes << 3 = 64 bits.
    return REQUIRED_BYTES_NUMBER << 3;
  }

  @Override
  public Duration convert(byte[] bytes) throws Converter.Exception {
    // Only arrays shorter than 8 bytes are rejected; a longer array is accepted and its leading
    // bytes are ignored.
    if (bytes.length < REQUIRED_BYTES_NUMBER) {
      throw new Converter.Exception(String.format("i18n|ex.domain.datatype.shortage|%d|%d", bytes.length, REQUIRED_BYTES_NUMBER));
    }
    final var buffer = ByteBuffer.wrap(bytes);
    // Reads the last 8 bytes of the array. For a 10-byte array, reading starts at index 2.
    buffer.position(buffer.remaining() - REQUIRED_BYTES_NUMBER);
    // ByteBuffer is big-endian by default. The seconds are signed, so the range is
    // -2147483648..2147483647 s.
    final long seconds = (long)buffer.getInt();
    // The fraction is counted in units of 2^-32 s. For example, 0x80000000 = 2147483648 gives 500
    // 000 000 ns. If rounding yields 1 000 000 000 ns, Duration.ofSeconds carries it into the
    // seconds.
    final long nanos = Math.round(Integer.toUnsignedLong(buffer.getInt()) * (1_000_000_000.0 / (1L << 32)));
    return Duration.ofSeconds(seconds, nanos);
  }

  @Override
  public byte[] reconvert(Duration val) throws Converter.Exception {
    // The range check guarantees that the int cast of the seconds below cannot overflow.
    if (!VALUES_RANGE.contains(val)) {
      throw new Converter.Exception(String.format("i18n|ex.domain.datatype.range|%s|%s", FORMATTER.format(val), VALUES_RANGE_STR));
    }
    // Same layout as convert: signed seconds, then the fraction, both big-endian.
    final var buffer = ByteBuffer.allocate(REQUIRED_BYTES_NUMBER);
    buffer.putInt((int)val.getSeconds());
    // Only the low 32 bits survive the int cast, and Long.MIN_VALUE has zero low bits, so the
    // fraction is stored as an unsigned 32-bit pattern. For example, 500 000 000 ns becomes
    // 2147483648, stored as 0x80000000.
    buffer.putInt((int)(Math.round(val.getNano() * ((1L << 32) / 1_000_000_000.0)) + Long.MIN_VALUE));
    return buffer.array();
  }  

  @Override
  public int hashCode() {
    // All instances are equal, so the hash depends only on the class.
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
