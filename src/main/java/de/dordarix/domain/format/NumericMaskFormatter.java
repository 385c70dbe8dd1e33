/*
 * Adapts the generic BigDecimal mask formatter to the NumericFormatter interface, so that
 * factories and chained calls keep returning NumericMaskFormatter. The static getters wrap the
 * NumericFormatter presets through from(NumericFormatter). The add and addAll overrides delegate
 * to the superclass and return this. with() passes the superclass result back through from to
 * narrow its type.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.mask.ValuesMask;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Optional;

import javafx.util.Pair;

/**
 * A specialized subclass of {@link MaskFormatter} for the datatype {@link BigDecimal}.
 */
public class NumericMaskFormatter extends MaskFormatter<BigDecimal> implements NumericFormatter {

    public static NumericMaskFormatter getBooleanFormatter() {
        return from(NumericFormatter.getBooleanFormatter());
    }

    public static NumericMaskFormatter getBinaryFormatter() {
        return from(NumericFormatter.getBinaryFormatter());
    }

    public static NumericMaskFormatter getHexadecimalFormatter() {
        return from(NumericFormatter.getHexadecimalFormatter());
    }

    public static NumericMaskFormatter getDecimalFormatter() {
        return from(NumericFormatter.getDecimalFormatter());
    }

    public static NumericMaskFormatter getDecimalFormatter(int precision) {
        return from(NumericFormatter.getDecimalFormatter(precision));
    }

    /**
     * An argument that is already a NumericMaskFormatter is returned as is, not wrapped again, so
     * no formatter is nested inside another of the same kind.
     */
    public static NumericMaskFormatter from(NumericFormatter formatter) {
        if (formatter instanceof NumericMaskFormatter) {
            return (NumericMaskFormatter) formatter;
        }
        return new NumericMaskFormatter(formatter);
    }

    /**
     * Always builds a new instance, even for a NumericMaskFormatter argument, copying the wrapped
     * formatter and then every mask entry from its iterator.
     */
    public static NumericMaskFormatter from(MaskFormatter<BigDecimal> maskFormatter) {
        return new NumericMaskFormatter(maskFormatter.getFormatter())
                .addAll(maskFormatter.iterator());
    }

    public NumericMaskFormatter(final Formatter<BigDecimal> formatter) {
        super(formatter);
    }

    @Override
    public NumericMaskFormatter addAll(final Iterator<Pair<ValuesMask<BigDecimal>, Pair<String, String>>> iter) {
        // Returning this allows chains such as getDecimalFormatter().add(mask, key,
        // value).add(...).
        super.addAll(iter);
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

    @Override
    public NumericMaskFormatter with(final Optional<? extends Converter<BigDecimal, BigDecimal>> converter,
            final Optional<? extends Formatter<BigDecimal>> formatter) {
        return from(super.with(converter, formatter));
    }
}
