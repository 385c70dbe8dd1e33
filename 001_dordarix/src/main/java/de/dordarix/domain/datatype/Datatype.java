/*
 * The common contract for types that turn raw bytes into a value and back, plus static helpers
 * that size bit lengths in bytes; toType and toBytes only delegate to convert and reconvert.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.Converter;

public interface Datatype<T> extends Converter<byte[], T> {

    public static int MAX_BYTES_NUMBER = 232;

    public static boolean isPositionAlign(int bitOffset, int bitLength) {
        return bitOffset % 8 == 0 || (bitOffset + bitLength) % 8 == 0;
    }

    public static int toBytesNumber(int bitLength) {
        // Rounds up to whole bytes: 12 bits give 11/8+1 = 2 bytes, and zero or negative lengths
        // give 0.
        return bitLength <= 0 ? 0 : (bitLength - 1) / Byte.SIZE + 1;
    }

    public static int toBytesNumberAsPowerOfTwo(int bitLength) {
        // Rounds up to a power-of-two byte count: 12 bits give ceil(log2 12) = 4, so 2^(4-3) = 2
        // bytes, and 24 bits give 4 bytes.
        return bitLength <= 0 ? 0 : bitLength <= Byte.SIZE ? 1 : (int) Math.pow(2,
                                                                                Math.ceil(Math.log(bitLength) / Math.log(2)) - 3);
    }

    int getBitLength();

    default T toType(byte[] bytes) throws Converter.Exception {
        return convert(bytes);
    }

    default byte[] toBytes(T obj) throws Converter.Exception {
        return reconvert(obj);
    }
}
