package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.converter.ConverterException;

/**
 * Data Type abstraction that maps value of T type typically to byte array
 * Value Domain and Data Size number of bits.
 * @param <T> value domain type.
 */
public interface Datatype<T> extends Converter<byte[], T> {

    /**
     * The Maximum number of bytes for encoding all values from Value domain
     */
    public static final int MAX_BYTES_NUMBER = 232;

    /**
     * Is the value aligned to a byte boundary at its start or its end?
     * @param bitOffset the bit offset position.
     * @param bitLength the data size number of bits.
     * @return true if the start or the end of the value lies on a byte boundary.
     */
    public static boolean isPositionAlign(int bitOffset, int bitLength) {
        // Example: offset 3 with 5 bits ends at bit 8, so the result is true; offset 3 with 4 bits
        // gives false.
        return ((bitOffset % 8) == 0) || ((bitOffset + bitLength) % 8) == 0;
    }

    /**
     * Number of bytes for encoding all values from Value domain.
     * @param bitLength the data size number of bits.
     * @return the value domain of bytes number.
     */
    public static int toBytesNumber(int bitLength) {
        // Ceiling of bits over 8: 1 to 8 bits give 1 byte, 9 to 16 give 2. Zero or negative
        // lengths give 0.
        return bitLength <= 0 ? 0 : (((bitLength - 1) / 8) + 1);
    }

    /**
     * Number of bytes which is a power of two for encoding all values from Value domain.
     * @param bitLength the data size number of bits.
     * @return the value domain of power of two bytes number.
     */
    public static int toBytesNumberAsPowerOfTwo(int bitLength) {
        // Rounds up to the next primitive width: 12 bits give 2 bytes, 24 bits give 4.
        if (bitLength <= 0) {
            return 0;
        } else if (bitLength <= 8) {
            return 1;
        } else if (bitLength <= 16) {
            return 2;
        } else if (bitLength <= 32) {
            return 4;
        } else if (bitLength <= 64) {
            return 8;
        } else
            return (int) Math.pow(2, Math.ceil(Math.log(bitLength) / Math.log(2)) - 3);
    }

    /**
     * Retrieve the data size number of bits.
     * @return the data size number of bits.
     */
    int getBitLength();

    /**
     * Prompt text describing all values of Value domain in a human friendly way.
     * @return the prompt text.
     */
    String getPromptText();

    /**
     * Convert array of bytes to T.
     * The implementation must be the same as interface convert method.
     * @param bytes array of bytes to be converted.
     * @throws ConverterException if src type can not be converted to (or mapped
     * to) T type.
     * @return the converted T type value.
     */
    public default T toType(byte[] bytes) throws ConverterException {
        // Delegates to convert, so both entry points always give the same result.
        return convert(bytes);
    }

    /**
     * Convert T to array of bytes.
     * The implementation must be the same as interface reconvert method.
     * @param obj value of T type
     * @throws ConverterException if src type can not be converted to (or mapped
     * to) array of bytes type.
     * @return the converted array of bytes value.
     */
    public default byte[] toBytes(T obj) throws ConverterException {
        // Delegates to reconvert, so both entry points always give the same result.
        return reconvert(obj);
    }

}
