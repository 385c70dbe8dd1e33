/*
 * Turns a frame-capability byte into a length text, either "1 byte" or "2 byte". Bits 2 to 6 must
 * be zero. The length depends on bit 1 only when no process-data lengths were given; otherwise it
 * depends only on the summed in and out lengths.
 */
package de.dordarix.iodd101.std;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.format.NumericFormatter;

import java.math.BigDecimal;
import java.util.Objects;

public class FrameCapabilityFormatter implements NumericFormatter {
    private final int pdTotalBytesLength;

    /**
     * With a total of zero, bit 1 alone decides the length.
     */
    FrameCapabilityFormatter() {
        this(0, 0);
    }

    public FrameCapabilityFormatter(int pdInBytesLength, int pdOutBytesLength) {
        this.pdTotalBytesLength = pdInBytesLength + pdOutBytesLength;
    }

    @Override
    public String convert(BigDecimal val) throws ConverterException {
        int reserved = ((val.shortValueExact() >> 2) & 0b11111);
        if (reserved != 0b00000) {
            throw new ConverterException("i18n|iodd101.std.reserved");
        }

        int code = (val.shortValueExact() >> 1) & 0b1;
        // Example: 0x02 with the no-argument constructor gives "2 byte". With lengths 1 and 1, the
        // total of 2 gives "1 byte" whatever bit 1 holds.
        int len = (pdTotalBytesLength == 0 && code == 1) || pdTotalBytesLength > 2 ? 2 : 1;

        return String.format("%d byte", len);
    }

    @Override
    public BigDecimal reconvert(String text) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass());
    }

    @Override
    public boolean equals(Object obj) {
        return !Objects.isNull(obj) && Objects.equals(getClass(), obj.getClass());
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{}", getClass().getSimpleName(), System.identityHashCode(this), hashCode());
    }
}
