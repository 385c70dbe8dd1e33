package de.dordarix.domain.wrapper;

import de.dordarix.domain.datatype.NumericDatatype;
import de.dordarix.domain.format.NumericFormatter;
import de.dordarix.domain.format.NumericMaskFormatter;
import de.dordarix.domain.mask.ValuesMaskContainer;
import de.dordarix.domain.numeric.NumericConverter;
import de.dordarix.domain.util.Exceptions;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Optional;

/**
 * A specialized subclass of {@link NumericDatatype} which wraps an other {@link NumericDatatype}.<br>
 * The conversion methods are overridden and forward to the wrapped {@code NumericDatatype}, applying the optional
 * {@link NumericConverter}.<br>
 */
public class NumericDatatypeWrapper extends NumericDatatype {

    /**
     * Creates a {@code NumericDatatypeWrapper} with the given optional {@link NumericConverter} and
     * {@link NumericFormatter}. The wrapper uses a {@code valuesMaskContainer} and {@code maskFormatter} derived from
     * those of the given {@link NumericDatatype numericDatatype}.
     *
     * @param numericDatatype the {@link NumericDatatype} which is wrapped
     * @param converter {@link Optional} of the desired {@link NumericConverter numeric converter}
     * @param formatter {@link Optional} of the desired {@link NumericFormatter numeric formatter}
     * @return new {@link NumericDatatypeWrapper}
     */
    public static NumericDatatypeWrapper from(final NumericDatatype numericDatatype,
            final Optional<NumericConverter> converter, final Optional<NumericFormatter> formatter) {
        // Without a converter the wrapped container is reused as is. With one, a container is
        // derived through with(converter).
        final ValuesMaskContainer<BigDecimal> valuesMask = converter.isPresent() ? numericDatatype.getValuesMaskContainer().with(converter.get())
                : numericDatatype.getValuesMaskContainer();
        // The mask formatter is always derived, even when both optionals are empty.
        final NumericMaskFormatter maskFormatter = numericDatatype.getMaskFormatter().with(converter, formatter);
        return new NumericDatatypeWrapper(numericDatatype, valuesMask, maskFormatter, converter);
    }

    /** The wrapped {@link NumericDatatype} */
    private final NumericDatatype datatype;

    /** The {@link NumericConverter} to the wrapped {@link NumericDatatype} object. */
    private final Optional<NumericConverter> converter;

    public NumericDatatypeWrapper(final NumericDatatype datatype, final ValuesMaskContainer<BigDecimal> valuesMask,
            final NumericMaskFormatter maskFormatter, final Optional<NumericConverter> converter) {
        // Bit length and sign propagation come from the wrapped datatype, so the buffer layout
        // matches it.
        super(datatype.getBitLength(), datatype.isPropagateSignBit(), maskFormatter, valuesMask);
        this.datatype = Objects.requireNonNull(datatype);
        // The converter must be a non-null Optional. An empty Optional means values pass through
        // unchanged.
        this.converter = Objects.requireNonNull(converter);
    }

    /**
     * @return an {@link Optional} of the underlying {@link NumericConverter numericConverter}
     */
    public Optional<NumericConverter> getConverter() {
        return converter;
    }

    @Override
    public BigDecimal nakedConvert(ByteBuffer buffer) {
        if (!converter.isPresent()) {
            return datatype.nakedConvert(buffer);
        }
        // Reading order: the wrapped datatype decodes the raw value first, then the converter maps
        // it to the physical value.
        return Exceptions.uncheck(() -> converter.get().convert(datatype.nakedConvert(buffer)));
    }

    @Override
    public ByteBuffer nakedReconvert(final ByteBuffer buffer, final BigDecimal val) {
        if (!converter.isPresent()) {
            return datatype.nakedReconvert(buffer, val);
        }
        // This is the reverse of nakedConvert. The value is reconverted to raw first, then the
        // wrapped datatype writes it.
        return Exceptions.uncheck(() -> datatype.nakedReconvert(buffer, converter.get().reconvert(val)));
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), converter);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast relies on super.equals having returned false for objects of other classes.
        final NumericDatatypeWrapper other = (NumericDatatypeWrapper) obj;
        return Objects.equals(this.converter, other.converter);
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{bitLength=%d,isPropagateSignBit=%b,maskFormatter=%s,valuesMaskContainer=%s,converter=%s}",
                getClass().getSimpleName(), System.identityHashCode(this), hashCode(), this.getBitLength(), isPropagateSignBit(),
                this.getMaskFormatter(), this.getValuesMaskContainer(), converter);
    }

}
