/*
 * Renders the integer part of a BigDecimal as space-separated two-digit uppercase hex bytes ending
 * in "h", and parses that form, or one with a "0x" prefix, back. Both directions work on unsigned
 * magnitude bytes, with the sign carried as a separate leading '-'.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.ConverterException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

/**
 * Class to format numbers as hexadecimal
 * 
 */
public class HexadecimalNumericFormatter implements NumericFormatter {

	@Override
	public String convert(BigDecimal val) {
		StringBuilder sb = new StringBuilder();
		// A leading 0x00 sign byte of a nonzero value is skipped, so 255 prints "FFh" and 4096
		// prints "10 00h"; zero prints "00h".
		for (byte b : val.toBigInteger().abs().toByteArray()) {
			if (sb.length() == 0 && b == 0x00 && val.toBigInteger().signum() != 0) {
				continue;
			}
			// For a byte argument, %X formats the unsigned value, so (byte) 0xFF prints "FF"
			// rather than a negative number.
			sb.append(String.format(" %02X", b));
		}
		return (val.toBigInteger().signum() < 0 ? "-" : "") + sb.append('h').substring(1, sb.length());
	}

	@Override
	public BigDecimal reconvert(String str) throws ConverterException {
		String striped = Formatter.strip(str);
		if (striped.isEmpty()) {
			return DEFAULT_EMPTY_VALUE;
		}
		boolean negative = striped.startsWith("-");
		striped = negative ? striped.substring(1) : striped;
		if (!striped.startsWith("0x") && !striped.endsWith("h")) {
			throw new ConverterException(String.format("i18n|domain.format.unknown|%s", str));
		}
		String processed = striped.replaceFirst("^0x|h$", "").replaceFirst("^0+", "");
		processed = processed.length() != 0? processed : "0";
		if (!processed.matches("\\p{XDigit}+")) {
			throw new ConverterException(String.format("i18n|domain.format.unknown|%s", str));
		}
		// An odd digit count is padded in front, so "ABC" becomes "0ABC", which gives the bytes
		// 0x0A and 0xBC.
		if (processed.length() % 2 != 0) {
			processed = "0" + processed;
		}
		byte[] bytes = new byte[processed.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseUnsignedInt(processed.substring(i * 2, (i + 1) * 2), 16);
		}
		// Signum 1 reads the bytes as unsigned; a leading '-' gives the sign.
		return new BigDecimal(new BigInteger(negative ? -1 : 1, bytes));
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass());
	}

	@Override
	public boolean equals(Object obj) {
		return !Objects.isNull(obj)
				&& Objects.equals(getClass(), obj.getClass());
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{}", getClass().getSimpleName(),
				System.identityHashCode(this),
				hashCode()
		);
	}

}
