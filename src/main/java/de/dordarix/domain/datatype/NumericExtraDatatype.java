package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.NumericConverter;
import de.dordarix.domain.format.MaskFormatter;
import de.dordarix.domain.format.NumericFormatter;
import de.dordarix.domain.mask.ValuesMask;
import de.dordarix.domain.mask.ValuesMaskContainer;
import de.dordarix.domain.util.Exceptions;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.Objects;

import javafx.util.Pair;

/**
 * Extra numeric datatype defines extra type for existed numeric definition with converted and mapped values. 
 */
public class NumericExtraDatatype extends NumericDatatype {

    /**
     * Source datatype whose raw encoding is reused.
     */
    private final NumericDatatype datatype;
    private final NumericConverter converter;

    /**
     * Create an extra numeric datatype instance defined by source numeric type and numeric converter.
     * The numeric datatype modifies original source datatype by translation whole value domain(all valid
     * values masks converted and converting of actual numeric value) using numeric converter.
     * @param numericDatatype the instance of original numeric type
     * @param converter the numeric converter.
     * @return the instance of the numeric datatype.
     */
    public static NumericExtraDatatype from(NumericDatatype numericDatatype, NumericConverter converter) {
        // Keeps the source's formatter, wrapped as a NumericFormatter.
        return from(numericDatatype, converter, NumericFormatter.from(numericDatatype.getMaskFormatter().getFormatter()));
    }

    /**
     * Create an extra numeric datatype instance defined by source numeric type and numeric formatter.
     * The numeric datatype keeps the value domain of the original source datatype (identity conversion) and
     * replaces the numeric formatter.
     * @param numericDatatype the instance of original numeric type
     * @param formatter the numeric formatter.
     * @return the instance of the numeric datatype.
     */
    public static NumericExtraDatatype from(NumericDatatype numericDatatype, NumericFormatter formatter) {
        // The identity converter leaves the value domain as in the source; only formatting
        // changes.
        return from(numericDatatype, NumericConverter.getIdentity(), formatter);
    }

    /**
     * Create an extra numeric datatype instance defined by source numeric type, numeric converter and numeric formatter.
     * The numeric datatype modifies original source datatype by translation whole value domain(all valid
     * values masks converted and converting of actual numeric value) using numeric converter and
     * replacing the numeric formatter.
     * @param numericDatatype the instance of original numeric type
     * @param converter the numeric converter.
     * @param formatter the numeric formatter.
     * @return the instance of the numeric datatype.
     */
    public static NumericExtraDatatype from(NumericDatatype numericDatatype, NumericConverter converter, NumericFormatter formatter) {
        // Valid values are the source masks mapped through the converter, so range checks in
        // convert and reconvert apply to converted values.
        ValuesMaskContainer<BigDecimal> valuesMask = numericDatatype.getValuesMaskContainer().with(converter);
        MaskFormatter<BigDecimal> maskFormatter = new MaskFormatter<>(formatter);

        // Each labelled mask of the source formatter is mapped the same way and keeps its label.
        for (Pair<ValuesMask<BigDecimal>, String> item : numericDatatype.getMaskFormatter()) {
            maskFormatter.add(item.getKey().with(converter), item.getValue());
        }

        return new NumericExtraDatatype(
                numericDatatype,
                valuesMask,
                maskFormatter,
                converter
               );
    }

    /**
     * Initialize new NumericExtraDatatype instance.
     * @param datatype numeric type that needs to be extended and mapped
     * @param valuesMask new values mask values that has to be a result of all values mask conversion by
     * the given converter(for checking valid and invalid values while type mapping type)
     * @param maskFormatter the formatter of the new numeric extra type
     * @param converter numeric type transformation that has to be used for mapping and reverse mapping. It needs
     * to be used for all values mask and value conversion while datatype mapping
     * @throws NullPointerException if some of a passed instances is null
     * @see NumericConverter
     * @see ValuesMask
     */
    public NumericExtraDatatype(NumericDatatype datatype,
            ValuesMaskContainer<BigDecimal> valuesMask,
            MaskFormatter<BigDecimal> maskFormatter,
            NumericConverter converter) {
        // Bit length and sign propagation come from the source, so the raw bit layout is
        // unchanged. A null datatype already fails on this line.
        super(datatype.getBitLength(), datatype.isPropagateSignBit(), maskFormatter, valuesMask);
        this.datatype = Objects.requireNonNull(datatype);
        this.converter = Objects.requireNonNull(converter);
    }

    /**
     * Retrieve conversion instance.
     * @return the conversion instance.
     */
    public NumericConverter getConverter() {
        return converter;
    }

    @Override
    public BigDecimal nakedConvert(ByteBuffer buffer) {
        // Decodes with the source, then maps forward. Exceptions.uncheck is needed because
        // nakedConvert cannot throw the checked ConverterException.
        return Exceptions.uncheck(() -> converter.convert( datatype.nakedConvert(buffer) ));
    }

    @Override
    public ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val) {
        // Reverse order: maps back to the source value first, then encodes with the source.
        return Exceptions.uncheck(() -> datatype.nakedReconvert(buffer,
                converter.reconvert(val)));
    }

    @Override
    public int hashCode() {
        // Adds the converter to the inherited hash.
        return Objects.hash(super.hashCode(), converter);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;

        // The cast holds because super.equals already required the exact class. The source
        // datatype field is not compared.
        NumericExtraDatatype other = (NumericExtraDatatype) obj;
        return Objects.equals(this.converter, other.converter);
    }

    @Override
    public String toString() {
        return String.format(
            "%s!%h@%h{bitLength=%d,isPropagateSignBit=%b,maskFormatter=%s,valuesMaskContainer=%s,converter=%s}",
            getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
            getBitLength(), isPropagateSignBit(), getMaskFormatter(),
            getValuesMaskContainer(),
            converter
        );
    }

}
