/*
 * Maps a value linearly as value times gradient plus offset, and maps it back by subtracting the
 * offset and dividing by the gradient. Inputs that FloatDatatype.isValue rejects skip the
 * arithmetic and only have their sign adjusted by the gradient's sign. Results flagged as negative
 * or positive NaN are replaced by the matching infinity.
 */
package de.dordarix.domain.numeric;

import de.dordarix.domain.datatype.FloatDatatype;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Objects;

public class LinearNumericConverter implements NumericConverter {

    public LinearNumericConverter(double gradient) {
        // BigDecimal.valueOf goes through the double's canonical string, so 0.1 becomes exactly
        // 0.1 rather than its binary expansion.
        this(BigDecimal.valueOf(gradient), BigDecimal.ZERO);
    }

    public LinearNumericConverter(double gradient, double offset) {
        this(BigDecimal.valueOf(gradient), BigDecimal.valueOf(offset));
    }

    public LinearNumericConverter(BigDecimal gradient) {
        this(gradient, BigDecimal.ZERO);
    }

    public LinearNumericConverter(BigDecimal gradient, BigDecimal offset) {
        // A zero gradient is refused because reconvert divides by it.
        if ((gradient.signum() == 0) || !FloatDatatype.isValue(gradient))
            throw new IllegalArgumentException(String.format("i18n|ex.domain.numeric.gradient|%s", gradient));

        if (!FloatDatatype.isValue(offset))
            throw new IllegalArgumentException(String.format("i18n|ex.domain.numeric.offset|%s", offset));

        this.gradient = Objects.requireNonNull(gradient);
        this.offset = Objects.requireNonNull(offset);
    }

    @Override
    public BigDecimal convert(BigDecimal val) {
        if (!FloatDatatype.isValue(val))
            return val.multiply(BigDecimal.valueOf(gradient.signum()));

        // With gradient 2 and offset 3, an input of 5 yields 13.
        var res = val.multiply(gradient)
                .add(offset);
        if (FloatDatatype.isNegativeNan(res))
            res = FloatDatatype.NEGATIVE_INF;
        else if (FloatDatatype.isPositiveNan(res))
            res = FloatDatatype.POSITIVE_INF;

        return res;
    }

    @Override
    public BigDecimal reconvert(BigDecimal val) {
        if (!FloatDatatype.isValue(val))
            return val.multiply(BigDecimal.valueOf(gradient.signum()));

        // The result is rounded to 16 significant digits. With gradient 3 and offset 0, reconvert
        // of 1 gives 0.3333333333333333, and convert of that gives 0.9999999999999999, not 1.
        var res = val.subtract(offset)
                .divide(gradient, MathContext.DECIMAL64);
        if (FloatDatatype.isNegativeNan(res))
            res = FloatDatatype.NEGATIVE_INF;
        else if (FloatDatatype.isPositiveNan(res))
            res = FloatDatatype.POSITIVE_INF;

        return res;
    }

    @Override
    public int hashCode() {
        // Trailing zeros are stripped so that gradients 2 and 2.0, which equals treats as equal
        // through compareTo, also produce the same hash.
        return Objects.hash(getClass(), gradient.stripTrailingZeros(), offset.stripTrailingZeros());
    }

    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj))
            return false;

        if (!Objects.equals(getClass(), obj.getClass()))
            return false;

        var other = (LinearNumericConverter) obj;
        return (gradient.compareTo(other.gradient) == 0) && (offset.compareTo(other.offset) == 0);
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{gradient=%s,offset=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), gradient, offset);
    }

    private final BigDecimal gradient;
    private final BigDecimal offset;

}
