package de.dordarix.iodd11.std;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.datatype.Datatype;
import de.dordarix.domain.format.NumericFormatter;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Performs conversion of process data in and process data out length field values
 * to human readable strings.
 */
public class ProcessDataFormatter implements NumericFormatter {

	/** The type of the converter. This allows usage of correct masks. */
	public enum Type { IN, OUT }

	/**
	 * @param len The number of bits given from UI
	 * @return The corresponding byte
	 */
	public static byte fromBitsLength(int len) {
		// Zero or negative lengths give 0. Up to 16 bits are stored as is, with bit 7 clear.
		// Larger lengths become octets: 40 bits gives 128 + 5 - 1 = 0x84, which convert shows as 5
		// octets.
		if (len <= 0) {
			// for non-existent PD
			return 0;
		} else
		if (len <= 16) {
			return (byte)len;
		} else
		if (len <= 256) {
			// octet length, rounded up to whole octets
			return (byte)(128 + Datatype.toBytesNumber(len) - 1);
		} else {
			return (byte)0x9F; // 32 octets, largest length handled here
		}
	}
	/**
	 * The type must not be null. It decides whether bit 6 is checked.
	 */
	public ProcessDataFormatter(final Type type) {
		this.type = Objects.requireNonNull(type);
	}
	@Override
	public String convert(BigDecimal val) throws ConverterException {
		if (((val.shortValueExact() >> 5) & 0x1) != 0) { // bit 5 is RESERVED
			throw new ConverterException("i18n|iodd11.std.reserved");
		}
		// Only OUT also requires bit 6 to be zero. IN ignores bit 6.
		if (type == Type.OUT && ((val.shortValueExact() >> (Type.OUT==type ? 6 : 5)) & 0x1) != 0) {
			throw new ConverterException("i18n|iodd11.std.reserved");
		}
		// Bit 7 selects octets, shown as length + 1, instead of bits. For example, 0x84 gives "5
		// octets" and 0x10 gives "16 bit".
		final boolean isBytes = ((val.shortValueExact() >> 7) & 0x1) != 0;
		final int length = val.shortValueExact() & 0x1F;
		// illegal values are: more than 16 (for bits), 0 or 1 (for bytes)
		if ((!isBytes && length >= 17) ||
			(isBytes && length <= 1)) {
			throw new ConverterException(String.format("i18n|iodd11.std.illegal|%d", length));
		}
		return isBytes ? String.format("%d octets", length + 1) : String.format("%d bit", length);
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
		// The type is ignored, so IN and OUT formatters compare equal.
		return !Objects.isNull(obj) && Objects.equals(getClass(), obj.getClass());
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{}", getClass().getSimpleName(), System.identityHashCode(this), hashCode());
	}

	private Type type;
}
