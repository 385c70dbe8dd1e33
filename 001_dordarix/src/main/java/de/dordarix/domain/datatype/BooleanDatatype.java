/*
 * A one-bit numeric type without sign extension: it reads 0 or 1 and writes any nonzero value as
 * the single byte 0xFF.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.format.NumericMaskFormatter;

import java.math.BigDecimal;
import java.nio.ByteBuffer;

public class BooleanDatatype extends NumericDatatype {

    public BooleanDatatype() {
        super(1, false, NumericMaskFormatter.getBooleanFormatter());
    }

    @Override
    public BigDecimal nakedConvert(ByteBuffer buffer) {
        // Only bit 0 of the first byte counts, so a stored 0xFE reads back as 0.
        return BigDecimal.valueOf(buffer.get() & 1);
    }

    @Override
    public ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val) {
        return buffer.put((byte) (val.signum() != 0 ? 0xFF : 0x00));
    }

}
