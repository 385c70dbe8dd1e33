/*
 * Adapts BigDecimal-to-text converters to the NumericFormatter type and offers presets for
 * boolean, binary, hexadecimal and decimal notation. Each preset puts the converter it is named
 * after first in the chain, followed by other numeric converters, and wraps the chain through
 * from.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.converter.ConverterException;

import java.math.BigDecimal;

public interface NumericFormatter extends Formatter<BigDecimal> {
	static BigDecimal DEFAULT_EMPTY_VALUE = BigDecimal.ZERO;


	static NumericFormatter getBooleanFormatter() {
		return NumericFormatter.from(Converter.chain(new BooleanNumericFormatter(), NumericFormatter.getDecimalFormatter()));
	}

	static NumericFormatter getBinaryFormatter() {
		return NumericFormatter.from(Converter.chain(
			new BinaryNumericFormatter(), Converter.chain(
			new HexadecimalNumericFormatter(), new DecimalNumericFormatter())
		));
	}

	static NumericFormatter getHexadecimalFormatter() {
		return NumericFormatter.from(Converter.chain(
			new HexadecimalNumericFormatter(), Converter.chain(
			new BinaryNumericFormatter(), new DecimalNumericFormatter())
		));
	}

	static NumericFormatter getDecimalFormatter() {
		return NumericFormatter.from(Converter.chain(
			new DecimalNumericFormatter(), Converter.chain(
			new BinaryNumericFormatter(), new HexadecimalNumericFormatter())
		));
	}

	static NumericFormatter getDecimalFormatter(final int precision) {
		return NumericFormatter.from(Converter.chain(
			new DecimalNumericFormatter(precision), Converter.chain(
			new BinaryNumericFormatter(), new HexadecimalNumericFormatter())
		));
	}

	/**
	 * The anonymous adapter forwards convert, reconvert and toString to the converter but keeps
	 * Object's equals and hashCode, so two adapters are equal only when they are the same object;
	 * separately created presets never compare equal.
	 */
	static NumericFormatter from(final Converter<BigDecimal, String> converter) {
		return new NumericFormatter() {

			@Override
			public String convert(final BigDecimal src) throws ConverterException {
				return converter.convert(src);
			}

			@Override
			public BigDecimal reconvert(final String src) throws ConverterException {
				return converter.reconvert(src);
			}

			@Override
			public String toString() {
				return converter.toString();
			}

		};
	}

}
