/*
 * Shows a revision byte as "V<major>.<minor>", with the major number in the high nibble and the
 * minor number in the low nibble. Each digit must be 0 to 9, otherwise a ConverterException
 * carries the offending value. reconvert is not supported.
 */
package de.dordarix.iodd101.std;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.format.NumericFormatter;

import java.math.BigDecimal;
import java.util.Objects;

public class RevisionIdFormatter implements NumericFormatter {
    private static final int MAX_FIELD_VALUE = 0x9;

    @Override
    public String convert(BigDecimal val) throws ConverterException {
        // Example: 0x11 gives "V1.1". 0x1A fails on minor 10 before major is checked.
        int minor = val.shortValueExact() & 0xF;
        int major = (val.shortValueExact() >> 4) & 0xF;

        if (minor > MAX_FIELD_VALUE) {
            throw new ConverterException(String.format("i18n|iodd101.std.illegal|%d", minor));
        }
        if (major > MAX_FIELD_VALUE) {
            throw new ConverterException(String.format("i18n|iodd101.std.illegal|%d", major));
        }

        return String.format("V%d.%d", major, minor);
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
