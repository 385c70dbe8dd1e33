/*
 * Decodes a one-byte offset-time code the same way as the cycle-time code, but with the bases
 * 0.01, 0.04, 0.64 and 10.24. The top two bits select the base, the low six bits the multiplier,
 * and each range starts where the previous one ends. reconvert is not supported, and instances
 * compare equal by class.
 */
package de.dordarix.iodd101.std;

import de.dordarix.domain.converter.NumericConverter;

import java.math.BigDecimal;
import java.util.Objects;

public class OffsetTimeNumericConverter implements NumericConverter {
    @Override
    public BigDecimal convert(BigDecimal src) {
        // Example: 0x81 (129) gives base 2 and multiplier 1, which is 3.2 + 0.64 = 3.84. Codes
        // outside 0 to 255 reach the default branch.
        int timebase = (src.shortValueExact() >> 6);
        int multiplier = (src.shortValueExact() & 0b111111);

        switch (timebase) {
            case 0b00: //TimeBase of 0,01
                return BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.01));
            case 0b01: //TimeBase of 0,04
                // 0.64 is 64 × 0.01, the end of base 0.
                return BigDecimal.valueOf(0.64).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.04)));
            case 0b10: //TimeBase of 0,64
                // 3.2 is 0.64 + 64 × 0.04.
                return BigDecimal.valueOf(3.2).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.64)));
            case 0b11: //TimeBase of 10,24
                // 44.16 is 3.2 + 64 × 0.64, so the top code 0xFF gives 44.16 + 63 × 10.24 =
                // 689.28.
                return BigDecimal.valueOf(44.16).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(10.24)));
            default:
                throw new IllegalStateException("Unknown / unsupported timebase value");
        }
    }

    @Override
    public BigDecimal reconvert(BigDecimal dst) {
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
