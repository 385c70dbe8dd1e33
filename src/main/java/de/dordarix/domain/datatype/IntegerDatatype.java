package de.dordarix.domain.datatype;

import de.dordarix.domain.format.MaskFormatter;
import de.dordarix.domain.format.NumericFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;

/**
 * Represent Value domains convertible from and to `actual numeric signed integer type`.
 */
public class IntegerDatatype extends NumericDatatype {

    /**
     * Initialize new IntegerDatatype instance with specified data size in number of bits and decimal formatter.
     * @param bitLength the data size number of bits.
     */
    public IntegerDatatype(int bitLength) {
        // Two's complement bounds: 8 bits give -128 .. 127. abs and negate force each bound's sign
        // whatever the shift yields.
        super(bitLength, true,
                BigDecimal.valueOf( (-((long) 1) << (bitLength - 1)) ).abs().negate(),
                BigDecimal.valueOf( (((long) 1) << (bitLength - 1)) - 1 ).abs(),
                new MaskFormatter<>(NumericFormatter.getDecimalFormatter())
          );
    }

    @Override
    public BigDecimal nakedConvert(ByteBuffer buffer) {
        // Reads all 8 bytes. Convert has already extended the sign, so a 12-bit 0x800 yields
        // -2048.
        return BigDecimal.valueOf( buffer.getLong() );
    }

    @Override
    public ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val) {
        // Rounds half up before encoding: 2.5 becomes 3 and -2.5 becomes -3.
        return buffer.putLong( val.setScale(0, RoundingMode.HALF_UP).longValue() );
    }

}
