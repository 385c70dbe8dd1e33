package de.dordarix.domain.datatype;

import de.dordarix.domain.format.MaskFormatter;
import de.dordarix.domain.format.NumericFormatter;

import java.math.BigDecimal;
import java.nio.ByteBuffer;

/**
 * Represent Value domains convertible from and to `boolean` type.
 */
public class BooleanDatatype extends NumericDatatype {

    /**
     * BigDecimal representatation of `false` value: `0`
     */
    public static final BigDecimal FALSE = BigDecimal.ZERO;
    /**
     * BigDecimal representatation of `true` value: `1`
     */
    public static final BigDecimal TRUE  = BigDecimal.ONE;

    /**
     * Initialize new BooleanDatatype instance with specified embedded feature and numeric formatter.
     * @param isEmbedded the boolean value if true, will be 1 bit encoded and otherwise 8 bit.
     */
    public BooleanDatatype(boolean isEmbedded) {
        // One bit when embedded, otherwise a whole byte. There is no sign propagation, and the
        // value domain is exactly 0 to 1.
        super(isEmbedded ? 1 : 8, false, FALSE, TRUE, new MaskFormatter<>(NumericFormatter.getBooleanFormatter()));
    }

    @Override
    public BigDecimal nakedConvert(ByteBuffer buffer) {
        // Reads the lowest byte. Any nonzero byte counts as true, so 0x01 and 0xFF both decode to
        // 1.
        return buffer.get() != 0x00 ? TRUE : FALSE;
    }

    @Override
    public ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val) {
        // Any nonzero value, including a negative or fractional one, is written as a single 0xFF
        // byte; zero is written as 0x00.
        return buffer.put(new byte[] { (byte) (val.signum() != 0 ? 0xFF : 0x00) });
    }

}
