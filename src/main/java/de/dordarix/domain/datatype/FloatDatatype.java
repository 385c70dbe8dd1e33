/*
 * Maps 32-bit single-precision floats to BigDecimal values, and encodes NaN and the infinities as
 * marker decimals just outside the finite float range. This lets them pass through the
 * BigDecimal-based NumericDatatype conversion. nakedConvert reads a float and replaces special
 * values with markers, and nakedReconvert turns markers back into the float constants. The static
 * predicates classify a BigDecimal by comparing it with these markers.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.format.MaskFormatter;
import de.dordarix.domain.format.NumericFormatter;

import java.math.BigDecimal;
import java.nio.ByteBuffer;

/**
 * Represent Value domains convertible from and to `actual numeric float type` including non-actual NAN, etc.
 */
public class FloatDatatype extends NumericDatatype {

    /**
     * Built from Float.toString, so each bound has the same shortest decimal form that
     * nakedConvert produces for finite floats.
     */
    public static final BigDecimal MIN_VALUE     = new BigDecimal( Float.toString(-Float.MAX_VALUE) );
    public static final BigDecimal MAX_VALUE     = new BigDecimal( Float.toString( Float.MAX_VALUE) );

    /**
     * Infinity markers lie two units beyond the finite bounds and NaN markers one unit beyond. For
     * example, MAX_VALUE + 1 is NaN, while MAX_VALUE + 2 is positive infinity.
     */
    public static final BigDecimal NEGATIVE_INF  = MIN_VALUE.subtract(BigDecimal.valueOf(2));
    public static final BigDecimal POSITIVE_INF  = MAX_VALUE.add(BigDecimal.valueOf(2));

    public static final BigDecimal NEGATIVE_NAN  = MIN_VALUE.subtract(BigDecimal.ONE);
    public static final BigDecimal POSITIVE_NAN  = MAX_VALUE.add(BigDecimal.ONE);
    /**
     * Equal to POSITIVE_NAN, so valueOf and nakedConvert always yield the positive marker for NaN.
     */
    public static final BigDecimal NAN           = MAX_VALUE.add(BigDecimal.ONE);

    public static boolean nonValue(BigDecimal val) {
        // True for every NaN and infinity marker, since they all lie beyond plus or minus
        // MAX_VALUE.
        return val.abs().compareTo(MAX_VALUE) > 0;
    }

    public static boolean isNan(BigDecimal val) {
        // Compares the absolute value, so both NEGATIVE_NAN and POSITIVE_NAN count as NaN.
        return val.abs().compareTo(NAN) == 0;
    }

    public static boolean isNegativeNan(BigDecimal val) {
        return val.compareTo( NEGATIVE_NAN ) == 0;
    }

    public static boolean isPositiveNan(BigDecimal val) {
        return val.compareTo( POSITIVE_NAN ) == 0;
    }

    public static boolean isInf(BigDecimal value) {
        return isNegativeInf(value) || isPositiveInf(value);
    }

    public static boolean isNegativeInf(BigDecimal value) {
        // The bound is inclusive, so any value at or below MIN_VALUE - 2 counts as negative
        // infinity, not only the marker itself.
        return value.compareTo(NEGATIVE_INF) <= 0;
    }

    public static boolean isPositiveInf(BigDecimal value) {
        return value.compareTo(POSITIVE_INF) >= 0;
    }

    /**
     * Translates a `double` into a `BigDecimal`, mapping NaN and infinities to their marker values.
     * @param val double variable to be converted
     * @return BigDecimal object representing the value.
     */
    public static BigDecimal valueOf(double val) {
        if (Double.isNaN(val)) {
            return NAN;
        } else if (val == Double.NEGATIVE_INFINITY) {
            return NEGATIVE_INF;
        } else if (val == Double.POSITIVE_INFINITY) {
            return POSITIVE_INF;
        } else
            return BigDecimal.valueOf(val);
    }

    /**
     * Initialize new FloatDatatype instance with decimal formatter.
     */
    public FloatDatatype() {
        // This constructor starts with an empty values mask container, so the domain comes only
        // from masks added later.
        super(32, true, new MaskFormatter<>(NumericFormatter.getDecimalFormatter()));
    }

    @Override
    public BigDecimal nakedConvert(ByteBuffer buffer) {
        // Finite floats go through Float.toString, giving the shortest round-tripping decimal
        // rather than the exact binary value.
        Float x = buffer.getFloat();
        if (x.isNaN()) {
            return NAN;
        } else if (x == Float.NEGATIVE_INFINITY) {
            return NEGATIVE_INF;
        } else if (x == Float.POSITIVE_INFINITY) {
            return POSITIVE_INF;
        } else
            return new BigDecimal( x.toString() );
    }

    @Override
    public ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val) {
        // Markers map back to the float constants, and finite values are rounded to the nearest
        // float by floatValue.
        if (isNan(val)) {
            buffer.putFloat(Float.NaN);
            return buffer;
        } else if (isNegativeInf(val)) {
            buffer.putFloat(Float.NEGATIVE_INFINITY);
            return buffer;
        } else if (isPositiveInf(val)) {
            buffer.putFloat(Float.POSITIVE_INFINITY);
            return buffer;
        } else
            return buffer.putFloat(val.floatValue());
    }

}
