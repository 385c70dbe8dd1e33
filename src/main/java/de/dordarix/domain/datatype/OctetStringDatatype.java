package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.format.OctetsFormatter;

import java.util.Arrays;
import java.util.Objects;

/**
 * Represent Value domains convertible from and to `byte[]` type.
 */
public class OctetStringDatatype implements Datatype<byte[]> {

    private final int bytesNumber;

    /**
     * Initialize new OctetStringDatatype instance with specified data size number of bytes.
     * A Data size must be greater or equal to 1 byte and not greater than MAX_BYTES_NUMBER bytes
     * @param bytesNumber the data size number of bytes.
     * @throws IllegalArgumentException if `bytesNumber` is out of range [1 .. MAX_BYTES_NUMBER].
     */
    public OctetStringDatatype(int bytesNumber) {
        // The limit is Datatype.MAX_BYTES_NUMBER (232), not the 8-byte limit used inside
        // NumericDatatype.
        if (bytesNumber < 1 || bytesNumber > MAX_BYTES_NUMBER)
            throw new IllegalArgumentException(
                String.format("i18n|domain.datatype.bytes|%d|%d|%d", bytesNumber, 1, MAX_BYTES_NUMBER)
            );

        this.bytesNumber = bytesNumber;
    }

    /**
     * Retrieve the data size number of bytes.
     * @return the data size number of bytes.
     */
    public int getBytesNumber() {
        return bytesNumber;
    }

    @Override
    public int getBitLength() {
        // Shifting by 3 multiplies by 8: 232 bytes give 1856 bits.
        return bytesNumber << 3;
    }

    @Override
    public String getPromptText() {
        return String.format("i18n|domain.datatype.octetstring.meta|%d", bytesNumber);
    }

    @Override
    public byte[] convert(byte[] bytes) throws ConverterException {
        // Decoding demands the exact length; shorter and longer inputs are both rejected.
        if (bytes.length < bytesNumber) {
            throw new ConverterException(
                String.format(
                    "i18n|domain.datatype.shortage|%d|%d",
                    bytes.length, bytesNumber
                )
            );
        } else if (bytes.length > bytesNumber) {
            throw new ConverterException(
                String.format(
                    "i18n|domain.datatype.redundant|%d|%d",
                    bytes.length, bytesNumber
                )
            );
        } else
            return Arrays.copyOfRange(bytes, 0, bytes.length);
    }

    @Override
    public byte[] reconvert(byte[] bytes) throws ConverterException {
        // Encoding accepts shorter input. Only longer input is rejected, with the offending bytes
        // formatted into the message.
        if (bytes.length > bytesNumber) {
            throw new ConverterException(
                String.format(
                    "i18n|domain.datatype.excess|%s|%s",
                    new OctetsFormatter().convert( bytes ), bytesNumber
                )
            );
        } else {
            // Right-aligns the input and zero-pads on the left: 4 bytes from {0x01,0x02} give
            // {0x00,0x00,0x01,0x02}. Empty input gives all zeros.
            byte[] buffer = new byte[bytesNumber];
            System.arraycopy(bytes, 0, buffer, bytesNumber - bytes.length, bytes.length);
            return buffer;
        }
    }

    @Override
    public int hashCode() {
        // The class is part of the hash, and equals requires the exact class, as in
        // NumericDatatype.
        return Objects.hash(getClass(), bytesNumber);
    }

    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj))
            return false;

        if (!Objects.equals(getClass(), obj.getClass()))
            return false;

        OctetStringDatatype other = (OctetStringDatatype) obj;

        return this.bytesNumber == other.bytesNumber;
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{bytesNumber=%d}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
                bytesNumber);
    }

}
