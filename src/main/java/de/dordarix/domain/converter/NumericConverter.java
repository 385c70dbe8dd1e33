/*
 * Static factories that return BigDecimal-to-BigDecimal converters as this interface type, either
 * the identity or a linear mapping, so callers never name the implementing classes.
 */
package de.dordarix.domain.converter;

import de.dordarix.domain.numeric.IdentityNumericConverter;
import de.dordarix.domain.numeric.LinearNumericConverter;

import java.math.BigDecimal;

/**
 * Factory methods for numeric converters. Every call builds a new instance.
 */
public interface NumericConverter extends Converter<BigDecimal, BigDecimal> {

    /**
     * All identity instances compare equal and share one hash, so each fresh instance is
     * interchangeable with any other.
     */
    static NumericConverter getIdentity() {
        return new IdentityNumericConverter();
    }

    /**
     * Gradient only; the offset is zero.
     */
    static NumericConverter getLinear(double gradient) {
        return new LinearNumericConverter(gradient);
    }

    static NumericConverter getLinear(double gradient, double offset) {
        return new LinearNumericConverter(gradient, offset);
    }

    /**
     * The BigDecimal overloads accept decimal values directly, avoiding the binary rounding that
     * double arguments can carry.
     */
    static NumericConverter getLinear(BigDecimal gradient) {
        return new LinearNumericConverter(gradient);
    }

    static NumericConverter getLinear(BigDecimal gradient, BigDecimal offset) {
        return new LinearNumericConverter(gradient, offset);
    }

}
