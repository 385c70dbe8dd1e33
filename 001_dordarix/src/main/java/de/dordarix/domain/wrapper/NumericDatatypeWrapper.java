/*
 * Wraps an existing numeric datatype so that an optional numeric converter is applied between raw
 * decoding and the number callers see. The factory derives the values mask and mask formatter from
 * the wrapped datatype, adjusting them for the converter and formatter. Decoding runs the wrapped
 * datatype first and then the converter; encoding runs the converter's reverse first and then the
 * wrapped datatype. Equality and hashing add the converter to the base fields.
 */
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

public class NumericDatatypeWrapper extends NumericDatatype {

	public static NumericDatatypeWrapper from(NumericDatatype numericDatatype, Optional<NumericConverter> converter,
			Optional<NumericFormatter> formatter) {
		// The values mask is converted only when a converter is present; otherwise the original
		// mask is reused.
		ValuesMaskContainer<BigDecimal> valuesMask = converter.isPresent() ?
				numericDatatype.getValuesMask().with(converter.get()) :
				numericDatatype.getValuesMask();
		NumericMaskFormatter maskFormatter = numericDatatype.getMaskFormatter().with(converter, formatter);
		return new NumericDatatypeWrapper(numericDatatype, valuesMask, maskFormatter, converter);
	}

	private final NumericDatatype datatype;

	private final Optional<NumericConverter> converter;

	public NumericDatatypeWrapper(NumericDatatype datatype, ValuesMaskContainer<BigDecimal> valuesMask,
			NumericMaskFormatter maskFormatter, Optional<NumericConverter> converter) {
		// Bit length and sign propagation are copied from the wrapped datatype, while the mask and
		// formatter come from the arguments.
		super(datatype.getBitLength(), datatype.isPropagateSignBit(), valuesMask, maskFormatter);
		this.datatype = Objects.requireNonNull(datatype);
		this.converter = Objects.requireNonNull(converter);
	}

	public Optional<NumericConverter> getConverter() {
		return converter;
	}

	@Override
	public BigDecimal nakedConvert(ByteBuffer buffer) {
		if (!converter.isPresent()) {
			return datatype.nakedConvert(buffer);
		}
		// The converter's checked exceptions leave this method as a RuntimeException through
		// Exceptions.uncheck.
		return Exceptions.uncheck(() -> converter.get().convert(datatype.nakedConvert(buffer)));
	}

	@Override
	public ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val) {
		if (!converter.isPresent()) {
			return datatype.nakedReconvert(buffer, val);
		}
		// The order mirrors decoding: the value is turned back into raw form first, then encoded
		// by the wrapped datatype.
		return Exceptions.uncheck(() -> datatype.nakedReconvert(buffer, converter.get().reconvert(val)));
	}

	@Override
	public int hashCode() {
		// The converter is included so that hash codes agree with equals.
		return Objects.hash(super.hashCode(), converter);
	}

	@Override
	public boolean equals(Object obj) {
		// Two wrappers are equal only if the base comparison holds and their optional converters
		// are also equal.
		if (!super.equals(obj)) {
			return false;
		}
		NumericDatatypeWrapper other = (NumericDatatypeWrapper) obj;
		return Objects.equals(converter, other.converter);
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{bitLength=%d,isPropagateSignBit=%b,valuesMask=%s,maskFormatter=%s,converter=%s}",
				getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
				getBitLength(), isPropagateSignBit(), getValuesMask(), getMaskFormatter(), converter);
	}

}
