/*
 * A fixed-width text type that encodes and decodes strings in ASCII or UTF-8. Writing places the
 * encoded bytes at the start of a zero-filled array of bytesNumber bytes. Reading takes the
 * trailing bytesNumber bytes, drops trailing zero bytes, keeps only the text after the last zero
 * byte still left and then decodes it. Coding failures in either direction become
 * Converter.Exception.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.format.OctetsFormatter;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.Objects;

import static java.lang.System.identityHashCode;
import static java.util.Objects.isNull;
import static java.util.Objects.requireNonNull;

public class StringDatatype implements Datatype<String> {

    public static enum Encoding {

        ASCII("US-ASCII"),

        UTF8("UTF-8");

        private final Charset charset;

        private Encoding(String charsetName) {
            charset = Charset.forName(charsetName);
        }

        public String getCharsetName() {
            return charset.name();
        }

        /**
         * Each call creates a new decoder or encoder, since CharsetDecoder and CharsetEncoder
         * instances hold state and are not thread-safe.
         */
        public CharsetDecoder getCharsetDecoder() {
            return charset.newDecoder();
        }

        public CharsetEncoder getCharsetEncoder() {
            return charset.newEncoder();
        }
    }

    private final int bytesNumber;

    private final Encoding encoding;

    public StringDatatype(int bytesNumber, Encoding encoding) {
        if (bytesNumber < 1 || bytesNumber > Datatype.MAX_BYTES_NUMBER) {
            throw new IllegalArgumentException(String.format("i18n|ex.domain.datatype.bytes|%d|%d|%d",
                                                             bytesNumber, 1, Datatype.MAX_BYTES_NUMBER));
        }
        this.bytesNumber = bytesNumber;
        this.encoding = requireNonNull(encoding);
    }

    public int getBytesNumber() {
        return bytesNumber;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    @Override
    public int getBitLength() {
        return bytesNumber << 3;
    }

    @Override
    public String convert(byte[] bytes) throws Converter.Exception {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        if (buffer.remaining() > bytesNumber) {
            // A wrapped array starts at position 0, so this skips to the trailing bytesNumber
            // bytes; shorter input is decoded whole.
            buffer.position(buffer.remaining() - bytesNumber);
        }
        // strip trailing zero bytes, then keep only the part after the last remaining zero byte
        int pos = buffer.limit() - buffer.position() - 1;
        // Example with bytesNumber 6 and "ab\0cd\0": pos stops at 'd' (index 4) and the limit
        // becomes 5. The second loop then stops at the zero at index 2, so decoding starts at
        // index 3 and gives "cd". All-zero input yields an empty string.
        while (pos != -1 && buffer.get(buffer.position() + pos) == 0) {
            pos--;
        }
        buffer.limit(buffer.position() + pos + 1);
        while (pos != -1 && buffer.get(buffer.position() + pos) != 0) {
            pos--;
        }
        buffer.position(buffer.position() + pos + 1);
        try {
            // A newly created decoder reports malformed input, so under ASCII any byte of 0x80 or
            // above ends up in the catch.
            return encoding.getCharsetDecoder().decode(buffer).toString();
        } catch (CharacterCodingException ex) {
            throw new Converter.Exception(String.format("i18n|ex.domain.datatype.string.coding|%s|%s",
                                                        new String(bytes), new OctetsFormatter().convert(bytes)));
        }
    }

    @Override
    public byte[] reconvert(String str) throws Converter.Exception {
        ByteBuffer buffer = ByteBuffer.allocate(bytesNumber);
        ByteBuffer encoded;
        try {
            // A character the encoding cannot map, such as a non-ASCII letter under ASCII, raises
            // CharacterCodingException from the fresh encoder.
            encoded = encoding.getCharsetEncoder().encode(CharBuffer.wrap(str));
        } catch (CharacterCodingException ex) {
            throw new Converter.Exception(String.format("i18n|ex.domain.datatype.string.mapping|%s|%s",
                                                        str, encoding.getCharsetName()));
        }
        if (encoded.remaining() > bytesNumber) {
            throw new Converter.Exception(String.format("i18n|ex.domain.datatype.string.excess|%s|%d",
                                                        str, bytesNumber));
        }
        // Shorter text leaves zero bytes at the end, which convert strips again. A string that
        // contains its own zero character comes back only as the part after it.
        return buffer.put(encoded).array();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), bytesNumber, encoding);
    }

    @Override
    public boolean equals(Object obj) {
        if (isNull(obj)) {
            return false;
        }
        if (!Objects.equals(getClass(), obj.getClass())) {
            return false;
        }
        final StringDatatype other = (StringDatatype) obj;
        return bytesNumber == other.bytesNumber && Objects.equals(encoding, other.encoding);
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{bytesNumber=%d,encoding=%s}",
                             getClass().getSimpleName(), identityHashCode(this), hashCode(), bytesNumber, encoding);
    }

}
