/*
 * Specializes the mask formatter to BigDecimal so it can be used wherever a NumericFormatter is
 * needed. Static factories wrap the NumericFormatter presets with an empty mask list. The add,
 * addAll and with overrides return this subclass, so chained calls keep the numeric type.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.mask.ValuesMask;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Optional;

import javafx.util.Pair;

public class NumericMaskFormatter extends MaskFormatter<BigDecimal> implements NumericFormatter {

	public static NumericMaskFormatter getBooleanFormatter() {
		return NumericMaskFormatter.from(NumericFormatter.getBooleanFormatter());
	}

	public static NumericMaskFormatter getBinaryFormatter() {
		return NumericMaskFormatter.from(NumericFormatter.getBinaryFormatter());
	}

	public static NumericMaskFormatter getHexadecimalFormatter() {
		return NumericMaskFormatter.from(NumericFormatter.getHexadecimalFormatter());
	}

	public static NumericMaskFormatter getDecimalFormatter() {
		return NumericMaskFormatter.from(NumericFormatter.getDecimalFormatter());
	}

	public static NumericMaskFormatter getDecimalFormatter(final int precision) {
		return NumericMaskFormatter.from(NumericFormatter.getDecimalFormatter(precision));
	}

	/**
	 * An instance that is already a mask formatter is returned as is, masks included; anything
	 * else is wrapped with no masks.
	 */
	public static NumericMaskFormatter from(final NumericFormatter formatter) {
		if (formatter instanceof NumericMaskFormatter) {
			return (NumericMaskFormatter)formatter;
		} else {
			return new NumericMaskFormatter(formatter);
		}
	}

	/**
	 * Always builds a new object, copying the delegate and re-adding each item in order, which
	 * re-runs the overlap check.
	 */
	public static NumericMaskFormatter from(final MaskFormatter<BigDecimal> maskFormatter) {
		return new NumericMaskFormatter(maskFormatter.getFormatter()).addAll(maskFormatter.iterator());
	}

	@Override
	public NumericMaskFormatter with(final Optional<? extends Converter<BigDecimal, BigDecimal>> converter, final Optional<? extends Formatter<BigDecimal>> formatter) {
		// super.with returns a MaskFormatter, so the copying overload of from is chosen and the
		// result comes back as this subclass.
		return NumericMaskFormatter.from(super.with(converter, formatter));
	}


	public NumericMaskFormatter(final Formatter<BigDecimal> formatter) {
		super(formatter);
	}

	@Override
	public NumericMaskFormatter addAll(final Iterator<Pair<ValuesMask<BigDecimal>, Pair<String, String>>> iterator) {
		super.addAll(iterator);
		return this;
	}

	@Override
	public NumericMaskFormatter add(final ValuesMask<BigDecimal> mask, final String key, final String value) {
		super.add(mask, key, value);
		return this;
	}

	@Override
	public NumericMaskFormatter add(final ValuesMask<BigDecimal> mask, final Pair<String, String> pair) {
		super.add(mask, pair);
		return this;
	}

}
