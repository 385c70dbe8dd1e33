package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

/**
 * Hexadecimal formatter for numbers.
 */
public class HexadecimalNumericFormatter implements NumericFormatter {

  /**
   * {@inheritDoc}
   * 
   * Hexadecimal representation of val number as byte array with upper case hex characters.
   */
  @Override
  public String convert(BigDecimal val) {
    final var sb = new StringBuilder();
    // The 0x00 sign byte in front of a positive value is skipped, so 255 prints "FFh"; zero prints
    // "00h".
    for (final Byte b : val.toBigInteger().toByteArray()) {
      if ((sb.length() == 0) && (b == 0x00) && (val.signum() != 0)) {
        continue;
      }
      // %X on a Byte prints the unsigned two-digit pattern, so byte -56 prints "C8".
      sb.append(String.format(" %02X", b));
    }
    return sb.append('h').substring(1, sb.length());        
  }

  /**
   * {@inheritDoc}
   * 
   * Hexadecimal representation will be recognized and converted to number independed of number of digits.
   * 
   * As a hexadecimal prefix or postfix, only '0x' and 'h' can be used.
   * The spaces and underlinings in the string will be ignored.
   */
  @Override
  public BigDecimal reconvert(String str) throws Converter.Exception {
    var s = Formatter.strip(str);
    if (s.isEmpty()) {
      return DEFAULT_EMPTY_VALUE;
    }
    // Case-sensitive: "0X" and "H" are rejected, while the digits themselves may be either case.
    if (!s.startsWith("0x") && !s.endsWith("h")) {
      throw new Converter.Exception(String.format("i18n|ex.domain.format.unknown|%s", str));
    }
    s = s.replaceFirst("^0x|h$", "").replaceFirst("^0+", "");
    s = s.length() != 0 ? s : "0";
    if (!s.matches("\\p{XDigit}+")) {
      throw new Converter.Exception(String.format("i18n|ex.domain.format.unknown|%s", str));
    }
    // Left-pads to whole bytes, so "ABC" becomes "0ABC", read as 0x0A 0xBC = 2748.
    if (s.length() % 2 != 0) {
      s = "0" + s;
    }
    final var bytes = new byte[s.length() / 2];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte)Integer.parseUnsignedInt(s.substring(i * 2, (i + 1) * 2), 16);
    }
    // This is the magnitude constructor, so the result is never negative.
    return new BigDecimal(new BigInteger(1, bytes));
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
