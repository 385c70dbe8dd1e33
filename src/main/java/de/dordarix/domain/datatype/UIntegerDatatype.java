/*
 * Unsigned integer datatype whose values run from zero to 2^bitLength - 1 and travel as a 64-bit
 * long read from or written to the given buffer.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.format.MaskFormatter;
import de.dordarix.domain.format.NumericFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;

public class UIntegerDatatype extends NumericDatatype {

    /**
     * Example: for 8 bits, 1L << 6 = 64, times 4, minus 1 gives 255. For 64 bits, the product
     * reaches 2^64.
     */
    public UIntegerDatatype(final int bitLength) {

        // maximum is 2^bitLength - 1, built without overflowing a long
        super(bitLength, false, BigDecimal.ZERO,
            BigDecimal.valueOf(1L << bitLength - 2).abs().multiply(BigDecimal.valueOf(4)).subtract(BigDecimal.ONE),
            new MaskFormatter<>(NumericFormatter.getDecimalFormatter()));
    }

    @Override
    public BigDecimal nakedConvert(final ByteBuffer byteBuffer) {

        final long val = byteBuffer.getLong();
        // A negative long stands for val + 2^64, summed as MAX + (MAX + val) + 2 so no long
        // overflows. For example, -1 gives 18446744073709551615.
        return val >= 0 ? BigDecimal.valueOf(val) : BigDecimal.valueOf(Long.MAX_VALUE).add(BigDecimal.valueOf(Long.MAX_VALUE + val)).add(BigDecimal.valueOf(2));
    }

    @Override
    public ByteBuffer nakedReconvert(final ByteBuffer byteBuffer, final BigDecimal bigDecimal) {

        // Rounds half up to a whole number. longValue keeps the low 64 bits, so values above
        // Long.MAX_VALUE become the negative long with the same bits.
        return byteBuffer.putLong(bigDecimal.setScale(0, RoundingMode.HALF_UP).longValue());
    }
}
