/*
 * Returns its input unchanged in both directions, the same BigDecimal instance and null for null,
 * without throwing.
 */
package de.dordarix.domain.numeric;

import de.dordarix.domain.converter.NumericConverter;
import de.dordarix.domain.converter.ConverterException;

import java.math.BigDecimal;
import java.util.Objects;

public class IdentityNumericConverter implements NumericConverter {

    @Override
    public BigDecimal convert(BigDecimal src) throws ConverterException {
        return src;
    }

    @Override
    public BigDecimal reconvert(BigDecimal dst) throws ConverterException {
        return dst;
    }

    @Override
    public int hashCode() {
        // Hash and equality depend only on the class, so any two instances are equal and produce
        // the same hash.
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
