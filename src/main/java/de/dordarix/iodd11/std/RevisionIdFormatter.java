/*
 * Formats a revision byte as a version string, with the high nibble as major and the low nibble as
 * minor, both in lowercase hex.
 */
package de.dordarix.iodd11.std;

import de.dordarix.domain.format.NumericFormatter;

import java.math.BigDecimal;
import java.util.Objects;

public class RevisionIdFormatter implements NumericFormatter {
	@Override
	public String convert(BigDecimal val) {
		final int minor = val.shortValueExact() & 0xF;
		final int major = (val.shortValueExact() >> 4) & 0xF;
		// For example, 0x11 gives V1.1 and 0x2A gives V2.a. A fractional value, or one outside the
		// short range, makes shortValueExact throw ArithmeticException.
		return String.format("V%x.%x", major, minor);
	}
	@Override
	public BigDecimal reconvert(String text) {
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
