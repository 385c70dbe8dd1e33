/*
 * Maps between Java strings and a fixed-width byte field that holds text encoded as US-ASCII or
 * UTF-8, padded at the end with zero bytes. convert strips that padding and then decodes.
 * reconvert encodes and zero-fills up to the field width. Both reject a zero byte inside the text,
 * so every accepted value survives the round trip unchanged. Two instances are equal when they
 * have the same width and encoding.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.ConverterException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.Objects;

public class StringDatatype implements Datatype<String> {

    /**
     * Each constant resolves its Charset once. The getters hand out a fresh decoder or encoder on
     * every call, and such fresh coders report malformed or unmappable input as a
     * CharacterCodingException instead of substituting replacement characters.
     */
    public enum Encoding {
        ASCII("US-ASCII"), UTF8("UTF-8");

        private final Charset charset;

        private Encoding(final String charsetName) {

            this.charset = Charset.forName(charsetName);
        }

        public String getCharsetName() {

            return this.charset.name();
        }

        public CharsetDecoder getCharsetDecoder() {

            return this.charset.newDecoder();
        }

        public CharsetEncoder getCharsetEncoder() {

            return this.charset.newEncoder();
        }
    }

    /**
     * Field width in bytes, which the constructor keeps between 1 and 232.
     */
    private final int bytesNumber;
    private final Encoding encoding;

    public StringDatatype(final int bytesNumber, final Encoding encoding) {

        if (bytesNumber < 1 || bytesNumber > 232) {
            throw new IllegalArgumentException(String.format("i18n|domain.datatype.bytes|%d|%d|%d", bytesNumber, 1, 232));
        }
        this.bytesNumber = bytesNumber;
        this.encoding = Objects.requireNonNull(encoding);
    }

    public int getBytesNumber() {

        return this.bytesNumber;
    }

    public Encoding getEncoding() {

        return this.encoding;
    }

    @Override
    public int getBitLength() {

        // Shifting left by 3 multiplies by 8, so a 20-byte field is 160 bits.
        return this.bytesNumber << 3;
    }

    @Override
    public String getPromptText() {

        return String.format("i18n|domain.datatype.string.meta|%d|%s", this.bytesNumber, this.encoding);
    }

    @Override
    public String convert(final byte[] bytes) throws ConverterException {

        // Input shorter than the field is accepted as it is. An empty array leaves index at -1,
        // skips both loops and decodes to an empty string.
        if (bytes.length > this.bytesNumber) {
            throw new ConverterException(String.format("i18n|domain.datatype.redundant|%d|%d", bytes.length, this.bytesNumber));
        }
        final ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        {
            // strip trailing zero padding; zeros inside the string are not allowed
            int index = byteBuffer.limit() - 1;
            // Example: A B 0 0 stops at index 1 and limits the buffer to two bytes. A 0 B keeps
            // all three bytes, and the second loop then meets the zero at index 1 and throws.
            while (index != -1 && byteBuffer.get(index) == 0) {
                --index;
            }
            byteBuffer.limit(index + 1);
            while (index != -1) {
                if (byteBuffer.get(index) == 0) {
                    throw new ConverterException("i18n|domain.datatype.string.null");
                }
                --index;
            }
        }
        try {
            return this.encoding.getCharsetDecoder().decode(byteBuffer).toString();
        } catch (final CharacterCodingException exception) {
            throw new ConverterException(String.format("i18n|domain.datatype.string.coding|%s", new String(bytes)));
        }
    }

    @Override
    public byte[] reconvert(final String value) throws ConverterException {

        // A zero character is refused because convert would later strip it as padding or reject
        // it, so the value could not be read back.
        if (Objects.nonNull(value) && value.chars().anyMatch(chr -> chr == 0)) {
            throw new ConverterException("i18n|domain.datatype.string.null");
        }
        // allocate returns a zero-filled buffer, so any part the encoded text does not cover
        // becomes the trailing padding.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(this.bytesNumber);
        final ByteBuffer byteBufferToFill;
        try {
            byteBufferToFill = this.encoding.getCharsetEncoder().encode(CharBuffer.wrap(value));
        } catch (final CharacterCodingException exception) {
            throw new ConverterException(String.format("i18n|domain.datatype.string.mapping|%s|%s", value, this.encoding.getCharsetName()));
        }
        // The limit counts encoded bytes, not characters. In UTF-8 a character such as ä takes two
        // bytes, so a three-byte field holds aä but not ää.
        if (byteBufferToFill.remaining() > this.bytesNumber) {
            throw new ConverterException(String.format("i18n|domain.datatype.string.excess|%s|%d", value, this.bytesNumber));
        }
        return byteBuffer.put(byteBufferToFill).array();
    }

    @Override
    public int hashCode() {

        return Objects.hash(this.getClass(), this.bytesNumber, this.encoding);
    }

    @Override
    public boolean equals(final Object object) {

        if (Objects.isNull(object)) {
            return false;
        }
        if (!Objects.equals(this.getClass(), object.getClass())) {
            return false;
        }
        final StringDatatype other = (StringDatatype) object;
        return this.bytesNumber == other.bytesNumber && Objects.equals(this.encoding, other.encoding);
    }

    @Override
    public String toString() {

        return String.format("%s!%h@%h{bytesNumber=%d,encoding=%s}", this.getClass().getSimpleName(), System.identityHashCode(this),
            this.hashCode(), this.bytesNumber, this.encoding);
    }
}
