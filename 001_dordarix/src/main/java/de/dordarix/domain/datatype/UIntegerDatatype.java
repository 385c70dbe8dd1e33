package de.dordarix.domain.datatype;

import de.dordarix.domain.format.NumericMaskFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;

/**
 * Unsigned integer datatype.
 * 
 * The value is read and written as an unsigned 64-bit integer.
 */
public class UIntegerDatatype extends NumericDatatype {

  /**
   * Construct data type with specified data bit-length.
   * 
   * @param bitLength specifies bit-length
   */
  public UIntegerDatatype(int bitLength) {
    // The maximum is 2^(bitLength-2) * 4 - 1, which equals 2^bitLength - 1 without shifting a long
    // by 64. For bitLength 8 this is 255; for 64 it is 18446744073709551615.
    super(
        bitLength, 
        false, 
        BigDecimal.ZERO, 
        BigDecimal.valueOf(1L << (bitLength - 2)).abs().multiply(BigDecimal.valueOf(4L)).subtract(BigDecimal.ONE),
        NumericMaskFormatter.getDecimalFormatter());
  }

  @Override
  public BigDecimal nakedConvert(ByteBuffer buffer) {
    final var val = buffer.getLong(); 
    // A negative long means the top bit is set, and the value is val + 2^64, written as MAX + (MAX
    // + val) + 2 to avoid long overflow. For example, -1 gives 18446744073709551615.
    return val >= 0 ? BigDecimal.valueOf(val) : BigDecimal.valueOf(Long.MAX_VALUE).add(BigDecimal.valueOf(Long.MAX_VALUE + val)).add(BigDecimal.valueOf(2));
  }

  @Override
  public ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val) {
    // Rounded half-up to an integer. longValue keeps only the low 64 bits, so 2^64 - 1 is written
    // as the pattern of -1, which nakedConvert reads back.
    return buffer.putLong(val.setScale(0, RoundingMode.HALF_UP).longValue());
  }

}
