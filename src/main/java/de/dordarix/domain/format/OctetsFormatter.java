/*
 * Writes byte arrays as comma-separated hexadecimal octets and reads such lists back, parsing each
 * item with the decimal preset composed with an 8-bit unsigned datatype.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.datatype.UIntegerDatatype;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class OctetsFormatter implements Formatter<byte[]> {
	private static final Pattern SPLITTER = Pattern.compile(",");


	private final Converter<byte[], String> converter = Converter.compose(new UIntegerDatatype(8), NumericFormatter.getDecimalFormatter());


	@Override
	public String convert(final byte[] bytes) {
		// %02X on a byte prints its unsigned value, so {1, -1} becomes "0x01,0xFF"; an empty array
		// gives an empty string.
		return IntStream.range(0, bytes.length)
			.mapToObj(i -> String.format("0x%02X", bytes[i]))
			.collect(Collectors.joining(","));
	}

	@Override
	public byte[] reconvert(final String str) throws ConverterException {
		final var striped = Formatter.strip(str);
		if (striped.isEmpty()) {
			return new byte[0];
		}

		// An empty item between commas counts as zero, so "1,,2" yields three bytes; trailing
		// empty items are dropped by splitAsStream.
		final var items = SPLITTER.splitAsStream(striped).map(s -> s.isEmpty()? "0x00" : s).toArray(String[]::new);
		// The buffer holds one byte per item; a decoded item longer than one byte overflows the
		// buffer and throws.
		final var buffer = ByteBuffer.allocate(items.length);

		for (final String item : items) {
			buffer.put(this.converter.reconvert(item));
		}

		return buffer.array();
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.getClass());
	}

	@Override
	public boolean equals(final Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		}
		if (!Objects.equals(this.getClass(), obj.getClass())) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{}",
			this.getClass().getSimpleName(), System.identityHashCode(this), this.hashCode()
		);
	}

}
