/*
 * A fixed-width raw byte string type whose value is the byte array itself. Reading keeps the
 * trailing bytesNumber bytes of a possibly longer input. Writing right-aligns a possibly shorter
 * array into a zero-filled array of exactly bytesNumber bytes, so both directions agree on
 * alignment.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.format.OctetsFormatter;

import java.util.Arrays;
import java.util.Objects;

import static java.lang.System.identityHashCode;
import static java.util.Objects.isNull;

public class OctetStringDatatype implements Datatype<byte[]> {

    private final int bytesNumber;

    public OctetStringDatatype(int bytesNumber) {
        if (bytesNumber < 1 || bytesNumber > Datatype.MAX_BYTES_NUMBER) {
            throw new IllegalArgumentException(String.format("i18n|ex.domain.datatype.bytes|%d|%d|%d",
                                                             bytesNumber, 1, Datatype.MAX_BYTES_NUMBER));
        }
        this.bytesNumber = bytesNumber;
    }

    public int getBytesNumber() {
        return bytesNumber;
    }

    @Override
    public int getBitLength() {
        return bytesNumber << 3;
    }

    @Override
    public byte[] convert(byte[] bytes) throws Converter.Exception {
        if (bytes.length < bytesNumber) {
            throw new Converter.Exception(String.format("i18n|ex.domain.datatype.shortage|%d|%d", bytes.length, bytesNumber));
        }
        // Example with bytesNumber 2: {1,2,3} becomes {2,3}; shorter input is rejected above.
        return Arrays.copyOfRange(bytes, bytes.length - bytesNumber, bytes.length);
    }

    @Override
    public byte[] reconvert(byte[] bytes) throws Converter.Exception {
        if (bytes.length > bytesNumber) {
            // Over-long input is reported, with its octets rendered by OctetsFormatter, instead of
            // being truncated.
            throw new Converter.Exception(String.format("i18n|ex.domain.datatype.excess|%s|%s",
                                                        new OctetsFormatter().convert(bytes), bytesNumber));
        }
        byte[] buffer = new byte[bytesNumber];
        // Example with bytesNumber 4: {0xAB} becomes {0,0,0,0xAB}, and an empty array gives all
        // zeros.
        System.arraycopy(bytes, 0, buffer, bytesNumber - bytes.length, bytes.length);
        return buffer;
    }

    @Override
    public int hashCode() {
        // Hash and equality depend only on the class and the width.
        return Objects.hash(getClass(), bytesNumber);
    }

    @Override
    public boolean equals(Object obj) {
        if (isNull(obj)) {
            return false;
        }
        if (!Objects.equals(getClass(), obj.getClass())) {
            return false;
        }
        final OctetStringDatatype other = (OctetStringDatatype) obj;
        return bytesNumber == other.bytesNumber;
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{bytesNumber=%d}",
                             getClass().getSimpleName(), identityHashCode(this), hashCode(), bytesNumber);
    }

}
