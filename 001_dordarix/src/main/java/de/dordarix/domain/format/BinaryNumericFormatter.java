package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

/**
 * Binary formatter for numbers.
 */
public class BinaryNumericFormatter implements NumericFormatter {

  /**
   * {@inheritDoc}
   * 
   * Binary representation of val number as byte array.
   */
  @Override
  public String convert(BigDecimal val) {
    final var sb = new StringBuilder();
    // toByteArray gives minimal two's-complement big-endian bytes. The 0x00 sign byte in front of
    // a positive value is skipped, so 200 prints "1100 1000b". Zero keeps its single byte and
    // prints "0000 0000b".
    for (final var b : val.toBigInteger().toByteArray()) {
      if ((sb.length() == 0) && (b == 0x00) && (val.toBigInteger().signum() != 0)) {
        continue;
      }
      // Each byte is printed as two zero-padded 4-bit groups. The mask drops the sign extension of
      // the byte.
      sb.append(' ')
        .append(String.format("%4s", Integer.toBinaryString((b & 0xF0) >> 4)).replace(' ', '0'))
        .append(' ')
        .append(String.format("%4s", Integer.toBinaryString((b & 0x0F))).replace(' ', '0'));
    }
    // Adds the suffix, then drops the leading space.
    return sb.append('b').substring(1, sb.length());        
  }

  /**
   * {@inheritDoc}
   * 
   * Binary representation will be recognized and converted to number independed of number of digits.
   * 
   * As a binary prefix or postfix, only '0b' and 'b' can be used.
   * The spaces and underlinings in the string will be ignored.
   */
  @Override
  public BigDecimal reconvert(String str) throws Converter.Exception {
    var s = Formatter.strip(str);
    if (s.isEmpty()) {
      return DEFAULT_EMPTY_VALUE;
    }
    // A prefix or suffix is required; a bare digit string is rejected.
    if (!s.startsWith("0b") && !s.endsWith("b")) {
      throw new Converter.Exception(String.format("i18n|ex.domain.format.unknown|%s", str));
    }
    s = s.replaceFirst("^0b|b$", "").replaceFirst("^0+", "");
    // An all-zero input becomes "0" once its zeros are stripped.
    s = s.length() != 0 ? s : "0";
    if (!s.matches("[01]+")) {
      throw new Converter.Exception(String.format("i18n|ex.domain.format.unknown|%s", str));
    }
    // Left-pads to whole bytes, so "101" becomes "00000101".
    if (s.length() % 8 != 0) {
      s = new String(new char[8 - (s.length() % 8)]).replace('\0', '0') + s;
    }
    final var bytes = new byte[s.length() / 8];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte)Integer.parseUnsignedInt(s.substring(i * 8, (i + 1) * 8), 2);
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
