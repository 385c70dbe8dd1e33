/*
 * Decodes a one-byte cycle-time code into milliseconds: the top two bits pick a time base, and the
 * low six bits give a multiplier counted from where the previous base's range ends. The static
 * fromUSeconds goes the other way, turning microseconds into such a code. reconvert is not
 * supported. Equality and hash depend only on the class, so all instances are interchangeable.
 */
package de.dordarix.iodd101.std;

import de.dordarix.domain.converter.NumericConverter;

import java.math.BigDecimal;
import java.util.Objects;

public class CycleTimeNumericConverter implements NumericConverter {
    @Override
    public BigDecimal convert(BigDecimal src) {
        // shortValueExact throws ArithmeticException for fractions or values outside short range;
        // negative inputs or inputs above 255 give a time base outside 0 to 3 and reach the
        // default branch. Example: 0x45 (69) gives time base 1 and multiplier 5, which is 6.4 + 5
        // × 0.4 = 8.4.
        int timebase = (src.shortValueExact() >> 6);
        int multiplier = (src.shortValueExact() & 0b111111);

        switch (timebase) {
            case 0b00: //TimeBase of 0,1 ms
                return BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.100));
            case 0b01: //TimeBase of 0,4 ms
                // 6.4 is where base 0 ends, 64 × 0.1.
                return BigDecimal.valueOf(6.400).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.400)));
            case 0b10: //TimeBase of 1,6 ms
                // 32 is 6.4 + 64 × 0.4, the end of base 1.
                return BigDecimal.valueOf(32).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(1.6)));
            case 0b11: //TimeBase of 6,4 ms
                // 134.4 is 32 + 64 × 1.6; the top code 0xFF decodes to 134.4 + 63 × 6.4 = 537.6.
                return BigDecimal.valueOf(134.4).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(6.4)));
            default:
                throw new IllegalStateException("Unknown / unsupported timebase value");
        }
    }

    @Override
    public BigDecimal reconvert(BigDecimal dst) {
        throw new UnsupportedOperationException();
    }

    /**
     * Integer division rounds down within each base. Example: 10_000 µs gives 0x40 + 3_600 / 400 =
     * 0x49, which convert reads as 10.0 ms. Codes from 0x80 up are negative as Java bytes.
     */
    public static byte fromUSeconds(long time) {
        if (time <= 0L) {
            return 0x00;
        }
        if (time <= 6_300L) {
            return (byte) (time / 100);
        }
        if (time <= 31_600L) {
            return (byte) (0b01_000_000 + (time - 6_400L) / 400);
        }
        if (time <= 132_800L) {
            return (byte) (0b10_000_000 + (time - 32_000L) / 1_600);
        }
        if (time <= 537_600L) {
            return (byte) (0b11_000_000 + (time - 134_400L) / 6_400);
        }

        // Saturates at the same code that 537_600 itself produces.
        return (byte) 0xFF;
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
