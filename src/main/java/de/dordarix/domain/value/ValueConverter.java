package de.dordarix.domain.value;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.converter.NumericConverter;
import de.dordarix.domain.datatype.Datatype;
import de.dordarix.domain.datatype.NumericDatatype;
import de.dordarix.domain.datatype.NumericExtraDatatype;
import de.dordarix.domain.datatype.OctetStringDatatype;
import de.dordarix.domain.datatype.TimeDatatype;
import de.dordarix.domain.datatype.TimeSpanDatatype;
import de.dordarix.domain.format.DurationFormatter;
import de.dordarix.domain.format.Formatter;
import de.dordarix.domain.format.MaskFormatter;
import de.dordarix.domain.format.MirroredLocalDateTimeFormatter;
import de.dordarix.domain.format.NumericFormatter;
import de.dordarix.domain.format.OctetsFormatter;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.Optional;

/**
 * Structured converter from byte array to string and back
 */
public interface ValueConverter extends Converter<byte[], String> {

    /**
     * Lets a holder expose the converter API by supplying only getConverter(); every default here
     * delegates to it.
     */
    public interface Mixin {

        ValueConverter getConverter();

        default int getBitLength() {
            return getConverter().getBitLength();
        }

        default Datatype<?> getDatatype() {
            return getConverter().getDatatype();
        }

        default boolean hasNumericDatatype() {
            return getConverter().hasNumericDatatype();
        }

        default Optional<NumericDatatype> getNumericDatatype() {
            return getConverter().getNumericDatatype();
        }

        default Optional<MaskFormatter<BigDecimal>> getNumericMaskFormatter() {
            return getConverter().getNumericMaskFormatter();
        }

        default String toString(byte[] bytes) throws ConverterException {
            return getConverter().toString(bytes);
        }

        default byte[] toBytes(String string) throws ConverterException {
            return getConverter().toBytes(string);
        }

    }

    /**
     * Return octet bytes converter
     * 
     * @param bytesNumber number of bytes
     * @return non-null instance
     */
    public static ValueConverter getDefaultOctetsConverter(int bytesNumber) {
        return from(new OctetStringDatatype(bytesNumber), new OctetsFormatter());
    }

    /**
     * Return local date time datatype and formatter converter
     * 
     * @return non-null instance
     */
    public static ValueConverter getDefaultTimeConverter() {
        return from(new TimeDatatype(), new MirroredLocalDateTimeFormatter(3));
    }

    /**
     * Return time span datatype and formatter converter
     * 
     * @return non-null instance
     */
    public static ValueConverter getDefaultTimeSpanConverter() {
        return from(new TimeSpanDatatype(), new DurationFormatter(3));
    }

    /**
     * Create value converter from numeric datatype
     * 
     * @param datatype non-null instance
     * @return non-null instance
     */
    public static ValueConverter from(NumericDatatype datatype) {
        // A numeric datatype carries its own mask formatter, so no formatter argument is needed.
        return from(datatype, datatype.getMaskFormatter());
    }

    /**
     * Create value converter from string datatype
     * 
     * @param datatype non-null instance
     * @return non-null instance
     */
    public static ValueConverter from(Datatype<String> datatype) {
        // For datatypes that already yield strings, bytes convert through the datatype alone.
        // Unlike the formatter variant, toString is not overridden here.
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
            public String convert(byte[] src) throws ConverterException {
                return datatype.convert(src);
            }

            @Override
            public byte[] reconvert(String dest) throws ConverterException {
                return datatype.reconvert(dest);
            }
        };
    }

    /**
     * Create converter from datatype and formatter
     * 
     * @param <T> typed dest data
     * @param datatype non-null instance
     * @param formatter non-null instance
     * @return non-null instance
     */
    public static <T> ValueConverter from(Datatype<T> datatype, Formatter<T> formatter) {
        return new ValueConverter() {
            // Composed once per converter instance and reused by convert, reconvert and toString.
            final Converter<byte[], String> converter = Converter.compose(datatype, formatter);

            @Override
            public int getBitLength() {
                return datatype.getBitLength();
            }

            @Override
            public Datatype<?> getDatatype() {
                return datatype;
            }

            @Override
            public String convert(byte[] src) throws ConverterException {
                return converter.convert(src);
            }

            @Override
            public byte[] reconvert(String dest) throws ConverterException {
                return converter.reconvert(dest);
            }

            @Override
            public String toString() {
                return converter.toString();
            }
        };
    }

    /**
     * Return count bits for value
     * 
     * @return bit length
     */
    public int getBitLength();

    /**
     * Return same instance of datatype converter
     * 
     * @return non-null instance
     */
    public Datatype<?> getDatatype();

    /**
     * Check datatype is numeric type instance
     * 
     * @return true if datatype instance of {@link NumericDatatype}
     */
    public default boolean hasNumericDatatype() {
        return getDatatype() instanceof NumericDatatype;
    }

    /**
     * Return numeric datatype
     * 
     * @return optional numeric datatype if exist or empty
     */
    public default Optional<NumericDatatype> getNumericDatatype() {
        if(!hasNumericDatatype()) {
            return Optional.empty();
        }

        // The cast cannot fail because hasNumericDatatype was checked just above.
        return Optional.of(NumericDatatype.class.cast(getDatatype()));
    }

    /**
     * Return masked formatter for numeric value
     * 
     * @return optional numeric formatter
     */
    public default Optional<MaskFormatter<BigDecimal>> getNumericMaskFormatter() {
        // Empty whenever the datatype is not numeric.
        return getNumericDatatype(). 
                map(NumericDatatype::getMaskFormatter);
    }

    /**
     * Convert bytes to string value
     * 
     * @param bytes non-null instance
     * @return non-null instance
     * @throws ConverterException on problem
     */
    public default String toString(byte[] bytes) throws ConverterException {
        // Alias for convert; the Mixin delegates through this name.
        return convert(bytes);
    }

    /**
     * Convert string to bytes
     * 
     * @param string non-null instance
     * @return non-null instance
     * @throws ConverterException on problem
     */
    public default byte[] toBytes(String string) throws ConverterException {
        // Alias for reconvert; the Mixin delegates through this name.
        return reconvert(string);
    }

    /**
     * Same as the two-argument form with no formatter.
     */
    public default ValueConverter with(NumericConverter converter) {
        return with(converter, null);
    }

    /**
     * Same as the two-argument form with no numeric converter.
     */
    public default ValueConverter with(NumericFormatter formatter) {
        return with(null, formatter);
    }

    /**
     * The numeric check comes first, so a non-numeric converter throws even when both arguments
     * are null. If both are null, this instance is returned unchanged. Otherwise a new converter
     * is built over a NumericExtraDatatype holding whichever arguments were given, and this
     * instance is left as it is.
     */
    public default ValueConverter with(NumericConverter converter, NumericFormatter formatter) {
        if(!hasNumericDatatype()) {
            throw new IllegalArgumentException("i18n|domain.numeric.required");
        }

        if(Objects.isNull(converter) && Objects.isNull(formatter)) {
            return this;
        }

        // orElseThrow cannot throw here because the numeric check already passed.
        final var datatype = getNumericDatatype().orElseThrow();
        if(Objects.isNull(converter)) {
            return from(NumericExtraDatatype.from(datatype, formatter));
        }

        if(Objects.isNull(formatter)) {
            return from(NumericExtraDatatype.from(datatype, converter));
        }

        return from(NumericExtraDatatype.from(datatype, converter, formatter));
    }

}
