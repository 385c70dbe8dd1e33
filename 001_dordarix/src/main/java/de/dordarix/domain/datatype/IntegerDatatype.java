/*
 * A signed integer type of 1 to 64 bits, read and written as a long, whose value mask is preset to
 * the range its bit length allows.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.format.NumericMaskFormatter;

import java.math.BigDecimal;
import java.nio.ByteBuffer;

public class IntegerDatatype extends NumericDatatype {

    public IntegerDatatype(int bitLength) {
        // For 8 bits this gives -128..127; abs().negate() keeps the 64-bit minimum correct,
        // because negating Long.MIN_VALUE as a long overflows back to itself.
        super(bitLength, true, BigDecimal.valueOf(-(1L << bitLength - 1)).abs().negate(), BigDecimal.valueOf((1L << bitLength - 1) - 1).abs(), NumericMaskFormatter.getDecimalFormatter());
    }

    @Override
    public BigDecimal nakedConvert(ByteBuffer buffer) {
        return BigDecimal.valueOf(buffer.getLong());
    }

    @Override
    public ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val) {
        return buffer.putLong(val.setScale(0, BigDecimal.ROUND_HALF_UP).longValue());
    }

}
