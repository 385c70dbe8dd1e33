package de.dordarix.iodd11.std;

import de.dordarix.domain.converter.NumericConverter;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Converts the min/max cycle-time field raw numeric datatype into the actual time in {@link BigDecimal}.
 * The resulting time is expressed in milliseconds.
 */
public class CycleTimeNumericConverter implements NumericConverter {

	/** Defined min value according this converter */
	public static final BigDecimal MIN_VALUE = BigDecimal.valueOf(4L);

	/** Defined max value according this converter */
	public static final BigDecimal MAX_VALUE = BigDecimal.valueOf(0xBF);

	// maximum time for 128+63: 32ms+63*1.6ms = 132.8ms
	private static final BigDecimal MAX_TIME = BigDecimal.valueOf(132.8);

	/**
	 * returns the resulting byte value from given time in microseconds
	 *
	 * @param time time value in microseconds
	 * @return byte value
	 */
	public static byte fromUSeconds(long time) {
		// Zero or negative times map to raw 0.
		if (time <= 0) {
			return 0;
		} if (time <= 6_300) {
			return  (byte)(time/100);
		} if (time <= 31_600) {
			// Integer division truncates toward zero, so 6,301 to 6,399 µs also give 64. For
			// example, 10,000 µs gives 64 + 3,600/400 = 73.
			return  (byte)(64 + (time - 6400)/400);
		} if (time <= 132_800) {
			// 132,800 µs gives 128 + 63 = 0xBF. Results above 127 keep their bit pattern but read
			// as negative bytes.
			return  (byte)(128 + (time - 32000)/1600);
		} else {
			// error
			return -1;
		}
	}

	@Override
	public BigDecimal convert(BigDecimal src) {
		// Bits 7-6 select the time base and bits 5-0 the multiplier. For example, 0x49 gives base
		// 1, multiplier 9: 6.4 + 3.6 = 10.0 ms.
		int timebase = src.shortValueExact() >> 6;
		int multiplier = src.shortValueExact() & 0x3F;
		switch (timebase) {
		case 0:
			return BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.1));
		case 1:
			return BigDecimal.valueOf(6.4).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.4)));
		case 2:
			return BigDecimal.valueOf(32).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(1.6)));
		default:
			// timebase = 3 is reserved for future use => value not considered
			return MAX_TIME;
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
