/*
 * Formats a process-data length byte as either a bit count or a byte count, after rejecting
 * reserved bits and out-of-range lengths. The Type given at construction decides whether bit 6 is
 * reserved. The static fromBitsLength builds such a byte from a bit length. reconvert is not
 * supported.
 */
package de.dordarix.iodd101.std;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.datatype.Datatype;
import de.dordarix.domain.format.NumericFormatter;

import java.math.BigDecimal;
import java.util.Objects;

public class ProcessDataFormatter implements NumericFormatter {
    public enum Type { IN, OUT }

    /**
     * Only OUT makes convert reject a set bit 6; for IN that bit is ignored.
     */
    private Type type;

    /**
     * Lengths up to 16 are stored directly as a bit count. Longer lengths set bit 7 and store the
     * byte count minus one, rounded up. For example, 24 bits gives 128 + 3 - 1 = 0x82, which
     * convert shows as "3 byte". Anything over 256 gives 0x9F, which is 32 bytes.
     */
    public static byte fromBitsLength(int len) {
        // Zero and negative lengths give the code 0, which convert shows as "0 bit".
        if (len <= 0) {
            return 0;
        }
        if (len <= 16) {
            return (byte) (len);
        }
        if (len <= 256) {
            return (byte) (128 + Datatype.toBytesNumber(len) - 1);
        }

        return (byte) 0x9F;
    }

    /**
     * A null type throws NullPointerException here rather than later in convert.
     */
    public ProcessDataFormatter(Type type) {
        this.type = Objects.requireNonNull(type);
    }

    @Override
    public String convert(BigDecimal val) throws ConverterException {
        // Bit 5 is reserved for both directions.
        if (((val.shortValueExact() >> 5) & 0b1 )!= 0) {
            throw new ConverterException("i18n|iodd101.std.reserved");
        }
        if (type == Type.OUT && ((val.shortValueExact() >> 6) & 0b1 )!= 0) {
            throw new ConverterException("i18n|iodd101.std.reserved");
        }

        boolean isBytes = ((val.shortValueExact() >> 7) & 0b1) != 0;
        int length = (val.shortValueExact() & 0b11111);

        // In bit mode, the five length bits may hold 0 to 16. In byte mode they must be at least
        // 2, because the text adds one. Example: 0x82 gives "3 byte", 0x10 gives "16 bit", and
        // 0x81 is rejected with length 1.
        if ((!isBytes && length >= 0b10001) || (isBytes && length <= 0b1)) {
            throw new ConverterException(String.format("i18n|iodd101.std.illegal|%d", length));
        }

        return isBytes ? String.format("%d byte", length + 1) : String.format("%d bit", length);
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
