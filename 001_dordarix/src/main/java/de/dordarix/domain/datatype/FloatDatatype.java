/*
 * A 32-bit IEEE float type that maps float bits to BigDecimal and back. BigDecimal has no NaN or
 * infinity, so those are stood for by sentinel values just outside ±Float.MAX_VALUE. The static
 * predicates classify a BigDecimal against these sentinels before nakedReconvert picks the float
 * to write. Reading relies on the little-endian eight-byte buffer that NumericDatatype.convert
 * prepares.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.format.NumericMaskFormatter;

import java.math.BigDecimal;
import java.nio.ByteBuffer;

public class FloatDatatype extends NumericDatatype {

    /**
     * Built from the Float.toString text, so the bound equals the decimal shown for float values
     * rather than the longer exact binary expansion.
     */
    public static BigDecimal MIN_VALUE = new BigDecimal(Float.toString(-Float.MAX_VALUE));

    public static BigDecimal MAX_VALUE = new BigDecimal(Float.toString(Float.MAX_VALUE));

    public static BigDecimal NEGATIVE_NAN = MIN_VALUE.subtract(BigDecimal.ONE);

    public static BigDecimal POSITIVE_NAN = MAX_VALUE.add(BigDecimal.ONE);

    /**
     * Equal to POSITIVE_NAN; isNan compares absolute values, so NEGATIVE_NAN is treated as NaN
     * too.
     */
    public static BigDecimal NAN = MAX_VALUE.add(BigDecimal.ONE);

    public static BigDecimal NEGATIVE_INF = MIN_VALUE.subtract(BigDecimal.valueOf(2L));

    public static BigDecimal POSITIVE_INF = MAX_VALUE.add(BigDecimal.valueOf(2L));

    public static boolean isValue(BigDecimal val) {
        return val.abs().compareTo(MAX_VALUE) <= 0;
    }

    public static boolean isNan(BigDecimal val) {
        return val.abs().compareTo(NAN) == 0;
    }

    public static boolean isNegativeNan(BigDecimal val) {
        return val.compareTo(NEGATIVE_NAN) == 0;
    }

    public static boolean isPositiveNan(BigDecimal val) {
        return val.compareTo(POSITIVE_NAN) == 0;
    }

    public static boolean isInf(BigDecimal val) {
        return isNegativeInf(val) || isPositiveInf(val);
    }

    public static boolean isNegativeInf(BigDecimal val) {
        // Anything at or below MIN_VALUE minus 2 counts as negative infinity, not only the
        // sentinel itself.
        return val.compareTo(NEGATIVE_INF) <= 0;
    }

    public static boolean isPositiveInf(BigDecimal val) {
        return val.compareTo(POSITIVE_INF) >= 0;
    }

    public FloatDatatype() {
        super(Float.SIZE, true, NumericMaskFormatter.getDecimalFormatter());
    }

    @Override
    public BigDecimal nakedConvert(ByteBuffer buffer) {
        Float x = buffer.getFloat();
        if (x.isNaN()) {
            return NAN;
        }
        if (x.floatValue() == Float.NEGATIVE_INFINITY) {
            return NEGATIVE_INF;
        }
        if (x.floatValue() == Float.POSITIVE_INFINITY) {
            return POSITIVE_INF;
        }
        // Float.toString gives the shortest decimal that round-trips, so 0.1f reads as 0.1 rather
        // than its exact binary value.
        return new BigDecimal(Float.toString(x.floatValue()));
    }

    @Override
    public ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val) {
        if (isNan(val)) {
            return buffer.putFloat(Float.NaN);
        }
        if (isNegativeInf(val)) {
            return buffer.putFloat(Float.NEGATIVE_INFINITY);
        }
        if (isPositiveInf(val)) {
            return buffer.putFloat(Float.POSITIVE_INFINITY);
        }
        return buffer.putFloat(val.floatValue());
    }

}
