/*
 * Builds byte-array-to-text converters that pair a datatype, which supplies the bit length, with a
 * conversion chain, usually the datatype composed with a formatter. Every factory ends in the
 * two-argument overload, whose anonymous adapter forwards convert and reconvert to the composed
 * chain and reports length and datatype from the datatype. A numeric converter can be rebuilt with
 * an optional numeric converter and formatter, which wraps its datatype. The default methods
 * expose the numeric datatype and its mask formatter when the datatype is numeric, plus string and
 * byte aliases for convert and reconvert.
 */
package de.dordarix.domain.value;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.datatype.Datatype;
import de.dordarix.domain.datatype.NumericDatatype;
import de.dordarix.domain.datatype.OctetStringDatatype;
import de.dordarix.domain.datatype.TimeDatatype;
import de.dordarix.domain.datatype.TimeSpanDatatype;
import de.dordarix.domain.format.DurationFormatter;
import de.dordarix.domain.format.Formatter;
import de.dordarix.domain.format.LocalDateTimeFormatter;
import de.dordarix.domain.format.NumericFormatter;
import de.dordarix.domain.format.NumericMaskFormatter;
import de.dordarix.domain.format.OctetsFormatter;
import de.dordarix.domain.numeric.NumericConverter;
import de.dordarix.domain.wrapper.NumericDatatypeWrapper;

import java.util.Optional;

public interface ValueConverter extends Converter<byte[], String> {

	static ValueConverter getDefaultOctetsConverter(int bytesNumber) {
		Datatype<byte[]> datatype = new OctetStringDatatype(bytesNumber);
		// The octet datatype, sized by the byte count, decodes the bytes, and the octets formatter
		// turns the result into text.
		return from(datatype, Converter.compose(datatype, new OctetsFormatter()));
	}

	static ValueConverter getDefaultTimeConverter() {
		return from(new TimeDatatype(), new LocalDateTimeFormatter(3));
	}

	static ValueConverter getDefaultTimeSpanConverter() {
		return from(new TimeSpanDatatype(), new DurationFormatter(3));
	}

	static ValueConverter from(NumericDatatype datatype) {
		// Numeric datatypes carry their own mask formatter, which becomes the text stage.
		return from(datatype, datatype.getMaskFormatter());
	}

	static ValueConverter from(Datatype<String> datatype) {
		// The datatype already yields text, so it is passed as both the datatype and the
		// conversion step.
		return from(datatype, datatype);
	}

	static <T> ValueConverter from(Datatype<T> datatype, Formatter<T> formatter) {
		return from(datatype, Converter.compose(datatype, formatter));
	}

	/**
	 * The datatype only answers length and datatype queries; all conversion goes through the given
	 * converter, including toString.
	 */
	static <T> ValueConverter from(Datatype<T> datatype, Converter<byte[], String> converter) {
		return new ValueConverter() {
			@Override
			public int getBitLength() {
				return datatype.getBitLength();
			}

			@Override
			public Datatype<?> getDatatype() {
				return datatype;
			}

			@Override
			public String convert(byte[] src) throws Converter.Exception {
				return converter.convert(src);
			}

			@Override
			public byte[] reconvert(String text) throws Converter.Exception {
				return converter.reconvert(text);
			}

			@Override
			public String toString() {
				return converter.toString();
			}
		};
	}

	static ValueConverter from(ValueConverter src, Optional<NumericConverter> converter, Optional<NumericFormatter> formatter) {
		// With neither option present the source is returned unchanged, not wrapped.
		if (!converter.isPresent() && !formatter.isPresent()) {
			return src;
		}
		// Applying a numeric converter or formatter needs a numeric datatype; the message is an
		// i18n key.
		if (!src.isNumericDatatype()) {
			throw new IllegalArgumentException("i18n|ex.domain.numeric.required");
		}
		NumericDatatype numericDatatype = src.getNumericDatatype().get();
		// The wrapper's adjusted mask formatter becomes the text stage through the numeric
		// overload.
		return ValueConverter.from(NumericDatatypeWrapper.from(numericDatatype, converter, formatter));
	}

	int getBitLength();

	Datatype<?> getDatatype();

	default boolean isNumericDatatype() {
		return getDatatype() instanceof NumericDatatype;
	}

	default Optional<NumericDatatype> getNumericDatatype() {
		// The cast only happens after the instanceof check in isNumericDatatype.
		return isNumericDatatype() ? Optional.of((NumericDatatype) getDatatype()) : Optional.empty();
	}

	default Optional<NumericMaskFormatter> getNumericMaskFormatter() {
		return getNumericDatatype().map(nd -> nd.getMaskFormatter());
	}

	default String toString(byte[] bytes) throws Converter.Exception {
		return convert(bytes);
	}

	default byte[] toBytes(String text) throws Converter.Exception {
		return reconvert(text);
	}

}
