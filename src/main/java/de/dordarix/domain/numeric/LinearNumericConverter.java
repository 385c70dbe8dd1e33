/*
 * Maps raw values to physical values with a fixed gradient and offset, and back with the inverse.
 * The constructor rejects a zero gradient and any gradient or offset flagged by
 * FloatDatatype.nonValue. Both directions pass flagged inputs through with their sign flipped for
 * a negative gradient. Results classed as NaN become the infinity of the same sign. For example,
 * gradient 0.5 and offset 10 convert raw 4 to 12, and reconvert turns 12 back into (12 - 10) / 0.5
 * = 4.
 */
package de.dordarix.domain.numeric;

import de.dordarix.domain.converter.NumericConverter;
import de.dordarix.domain.datatype.FloatDatatype;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Objects;

/**
 * Linear conversion between raw value and physical value.
 *
 * <pre><code>
 *   physicalValue = offset + gradient * rawValue
 * </code></pre>
 */
public class LinearNumericConverter implements NumericConverter {

    private final BigDecimal gradient;
    private final BigDecimal offset;

    /**
     * BigDecimal.valueOf(double) goes through Double.toString, so 0.1 becomes exactly 0.1 rather
     * than its binary expansion.
     */
    public LinearNumericConverter(final double gradient) {
        this(BigDecimal.valueOf(gradient), BigDecimal.ZERO);
    }

    public LinearNumericConverter(final double gradient, final double offset) {
        this(BigDecimal.valueOf(gradient), BigDecimal.valueOf(offset));
    }

    public LinearNumericConverter(final BigDecimal gradient) {
        this(gradient, BigDecimal.ZERO);
    }

    public LinearNumericConverter(final BigDecimal gradient, final BigDecimal offset) {
        // A zero gradient is refused because reconvert divides by it.
        if (gradient.signum() == 0 || FloatDatatype.nonValue(gradient)) {
            throw new IllegalArgumentException(String.format("i18n|domain.numeric.gradient|%s", gradient));
        }
        if (FloatDatatype.nonValue(offset)) {
            throw new IllegalArgumentException(String.format("i18n|domain.numeric.offset|%s", offset));
        }
        this.gradient = Objects.requireNonNull(gradient);
        this.offset = Objects.requireNonNull(offset);
    }

    @Override
    public BigDecimal convert(final BigDecimal val) {
        if (FloatDatatype.nonValue(val)) {
            // Multiplying by the gradient's signum keeps a flagged value for a positive gradient
            // and negates it for a negative one, e.g. -1 for gradient -0.5.
            return val.multiply(BigDecimal.valueOf(gradient.signum()));
        }
        BigDecimal res = val
                .multiply(gradient)
                .add(offset);
        if (FloatDatatype.isNegativeNan(res)) {
            res = FloatDatatype.NEGATIVE_INF;
        } else if (FloatDatatype.isPositiveNan(res)) {
            res = FloatDatatype.POSITIVE_INF;
        }
        return res;
    }

    @Override
    public BigDecimal reconvert(final BigDecimal val) {
        if (FloatDatatype.nonValue(val)) {
            return val.multiply(BigDecimal.valueOf(gradient.signum()));
        }
        BigDecimal res = val
                .subtract(offset)
                .divide(gradient, MathContext.DECIMAL64);
        if (FloatDatatype.isNegativeNan(res)) {
            res = FloatDatatype.NEGATIVE_INF;
        } else if (FloatDatatype.isPositiveNan(res)) {
            res = FloatDatatype.POSITIVE_INF;
        }
        return res;
    }

    @Override
    public int hashCode() {
        // Trailing zeros are stripped so that values equal under compareTo, like 2.50 and 2.5,
        // hash alike and match equals.
        return Objects.hash(getClass(), gradient.stripTrailingZeros(), offset.stripTrailingZeros());
    }

    @Override
    public boolean equals(final Object obj) {
        if (Objects.isNull(obj)) {
            return false;
        }
        if (!Objects.equals(getClass(), obj.getClass())) {
            return false;
        }
        final LinearNumericConverter other = (LinearNumericConverter) obj;
        return this.gradient.compareTo(other.gradient) == 0
                && this.offset.compareTo(other.offset) == 0;
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{gradient=%s,offset=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), gradient, offset);
    }

}
