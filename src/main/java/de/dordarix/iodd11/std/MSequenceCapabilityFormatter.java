package de.dordarix.iodd11.std;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.format.NumericFormatter;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Formats the M-sequence capability value as a human readable string.
 */
public class MSequenceCapabilityFormatter implements NumericFormatter {

	/**
	 * With zero PD lengths, OPERATE code 0 reports 1 octet.
	 */
	MSequenceCapabilityFormatter() {
		this(0, 0);
	}

	/**
	 * @param pdInBytesLength number of process data input bytes
	 * @param pdOutBytesLength number of process data output bytes
	 */
	public MSequenceCapabilityFormatter(final int pdInBytesLength, final int pdOutBytesLength) {
		this.pdInBytesLength = pdInBytesLength;
		this.pdOutBytesLength = pdOutBytesLength;
	}

	@Override
	public String convert(BigDecimal val) throws ConverterException {
		String preStr="", opStr="";
		// Bits 3-2 equal to 01 are rejected. The message reports bits 3-1 as the code.
		if (((val.shortValueExact()>>2)&0x3) == 0x01) {
			throw new ConverterException(String.format("i18n|iodd11.std.illegal|%d",(val.shortValueExact()>>1)&0x7));
		}
		// Bits 7-6 must be zero. These checks run before any size is chosen.
		if ( ((val.shortValueExact()>>6)&0x3) != 0) {
			throw new ConverterException("i18n|iodd11.std.reserved");
		}
		// Bits 5-4 give the PREOPERATE size. For example, 0x3E gives "32 (PREOPERATE) / 32
		// (OPERATE) octets".
		switch ((val.shortValueExact() >> 4) & 0x3) {
		case 0x00: preStr = "1"; break;
		case 0x01: preStr = "2"; break;
		case 0x02: preStr = "8"; break;
		case 0x03: preStr = "32"; break;
		default: break;
		}
		switch ((val.shortValueExact() >> 1)&0x7) {
		case 0x00:
			// Code 0 depends on the PD lengths: 2 octets once either side reaches 3 bytes.
			opStr = (pdInBytesLength < 3 && pdOutBytesLength < 3) ? "1" : "2";
			break; // or 16 Byte ISDU
		case 0x01:
			opStr = "2";
			break; // or 32 Byte ISDU
		case 0x02:
		case 0x03:
		case 0x04:
			opStr = "1";
			break; // OD or 16 Byte ISDU only
		case 0x05:
			opStr = "2";
			break; // OD + 32 Byte ISDU
		case 0x06:
			opStr = "8";
			break; // PD or 24 Byte ISDU
		case 0x07:
			opStr = "32";
			break; // PD or 48 Byte ISDU
		default:
			break;
		}
		return String.format("%s (PREOPERATE) / %s (OPERATE) octets", preStr, opStr);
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
		// The PD lengths are ignored, so instances built with different lengths compare equal.
		return !Objects.isNull(obj) && Objects.equals(getClass(), obj.getClass());
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{}", getClass().getSimpleName(), System.identityHashCode(this), hashCode());
	}

	private final int pdInBytesLength, pdOutBytesLength;
}
