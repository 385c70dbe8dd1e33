/*
 * Decodes an integer code into a decimal value: bits 7 and 6 select one of three linear ranges and
 * bits 5 to 0 give the multiplier, while any other base yields the constant 132.8. Reconvert is
 * unsupported, and all instances of this class are equal.
 */
package de.dordarix.domain.numeric;

import de.dordarix.domain.converter.NumericConverter;
import de.dordarix.domain.converter.ConverterException;

import java.math.BigDecimal;
import java.util.Objects;

public class TimeBaseNumericConverter implements NumericConverter {

	@Override
	public BigDecimal convert(BigDecimal src) throws ConverterException {
		// intValueExact throws ArithmeticException for a fractional or out-of-range value; e.g. 69
		// splits into timebase 1 and multiplier 5, giving 6.4 + 5 × 0.4 = 8.4, and negative input
		// gives a negative timebase that falls to the default.
		int timebase = src.intValueExact() >> 6;
		int multiplier = src.intValueExact() & 63;

		switch (timebase) {
			case 0:
				return BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.1));
			case 1:
				return BigDecimal.valueOf(6.4).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(0.4)));
			case 2:
				return BigDecimal.valueOf(32L).add(BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(1.6)));
			default:
				return BigDecimal.valueOf(132.8);
		}
	}

	@Override
	public BigDecimal reconvert(BigDecimal dst) throws ConverterException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass());
	}

	@Override
	public boolean equals(Object obj) {
		return (!Objects.isNull(obj)) && Objects.equals(getClass(), obj.getClass());
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{}", getClass().getSimpleName(), System.identityHashCode(this), hashCode());
	}
}
