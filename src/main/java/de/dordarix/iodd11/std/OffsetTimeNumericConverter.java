package de.dordarix.iodd11.std;

import de.dordarix.domain.converter.NumericConverter;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Converts the raw offset time value into the actual time in milliseconds.
 */
public class OffsetTimeNumericConverter implements NumericConverter {

	/** Defined min value according this converter */
	public static final BigDecimal MIN_VALUE = BigDecimal.valueOf(0x01L);

	/** Defined max value according this converter */
	public static final BigDecimal MAX_VALUE = BigDecimal.valueOf(0xE0L);

	// upper limit of the resulting time in milliseconds
	private static final BigDecimal MAX_TIME = BigDecimal.valueOf(126.08);

	@Override
	public BigDecimal convert(BigDecimal src) {
		// Bits 7-6 are the time base and bits 5-0 the multiplier. For example, 0x45 gives 0.64 + 5
		// * 0.04 = 0.84 ms.
		final int timebase = src.shortValueExact() >> 6; // MTB
		final int multiplier = src.shortValueExact() & 0x3F; // TM
		switch (timebase) {
			case 0: /* 0 to 630 microseconds in 10 microseconds increments */
				// The result is in milliseconds: multiplier 63 gives 0.63.
				return BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.01));
			case 1: /* 0.64 ms to 3.16 ms in 0.04 ms increments */
				return BigDecimal.valueOf(0.64).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.04)));
			case 2: /* 3.2 ms to 43.52 ms in 0.64 ms increments */
				return BigDecimal.valueOf(3.2).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.64)));
			case 3: /* 44.16 ms upwards in 2.56 ms increments, limited to MAX_TIME */
			{
				final BigDecimal val = BigDecimal.valueOf(44.16).add(
						BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(2.56)));
				// Base 3 could reach 44.16 + 63 * 2.56 = 205.44 ms, so the result is capped.
				// MAX_VALUE 0xE0 (base 3, multiplier 32) gives exactly 126.08.
				return val.compareTo(MAX_TIME) > 0 ? MAX_TIME : val;
			}
			// Reached for negative inputs and inputs above 255, whose shift falls outside 0-3.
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
	public boolean equals(final Object obj) {
		return !Objects.isNull(obj) && Objects.equals(getClass(), obj.getClass());
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{}", getClass().getSimpleName(), System.identityHashCode(this), hashCode());
	}
}
