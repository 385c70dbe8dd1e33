/*
 * Renders the integer part of a BigDecimal as space-separated 4-bit binary groups ending in "b",
 * and parses that form, or one with a "0b" prefix, back. Both directions work on the unsigned
 * magnitude bytes, with the sign carried as a separate leading '-'.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.ConverterException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

/**
 * Class to format numbers as binary
 * 
 */
public class BinaryNumericFormatter implements NumericFormatter {

	@Override
	public String convert(BigDecimal val) {
		StringBuilder sb = new StringBuilder();
		// toByteArray of the absolute value may start with a 0x00 sign byte, which is skipped for
		// nonzero values. So 255 gives [0x00, 0xFF] and prints "1111 1111b", while zero keeps its
		// byte and prints "0000 0000b".
		for (byte b : val.toBigInteger().abs().toByteArray()) {
			if (sb.length() == 0 && b == 0x00 && val.toBigInteger().signum() != 0) {
				continue;
			}
			sb.append(' ')
					.append(String.format("%4s", Integer.toBinaryString((b & 0xF0) >> 4)).replace(' ', '0'))
					.append(' ')
					.append(String.format("%4s", Integer.toBinaryString(b & 0x0F)).replace(' ', '0'));
		}
		// The 'b' is appended before sb.length() is read, so it stays in the result; substring(1)
		// only drops the leading space.
		return (val.toBigInteger().signum() < 0 ? "-" : "") + sb.append('b').substring(1, sb.length());
	}

	@Override
	public BigDecimal reconvert(String str) throws ConverterException {
		String striped = Formatter.strip(str);
		if (striped.isEmpty()) {
			return DEFAULT_EMPTY_VALUE;
		}
		boolean negative = striped.startsWith("-");
		striped = negative ? striped.substring(1) : striped;
		if (!striped.startsWith("0b") && !striped.endsWith("b")) {
			throw new ConverterException(String.format("i18n|domain.format.unknown|%s", str));
		}
		String processed = striped.replaceFirst("^0b|b$", "").replaceFirst("^0+", "");
		processed = processed.length() != 0? processed : "0";
		if (!processed.matches("[01]+")) {
			throw new ConverterException(String.format("i18n|domain.format.unknown|%s", str));
		}
		// Pads on the left to whole bytes, so "101" becomes "00000101" and parses as 5.
		if (processed.length() % 8 != 0) {
			processed = new String(new char[8 - processed.length() % 8]).replace('\0', '0') + processed;
		}
		byte[] bytes = new byte[processed.length() / 8];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseUnsignedInt(processed.substring(i * 8, (i + 1) * 8), 2);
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
