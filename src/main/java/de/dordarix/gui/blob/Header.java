package de.dordarix.gui.blob;

import java.util.Objects;

/**
 * The class Header represents one single header-byte for a data chunk. The header-byte is a functional context for a
 * series of information-byte (payload), which is connected with the header e.g. tells the instrument the kind of the
 * payload or the way how the payload has to be processed. A header consists of two nibbles (4 bit each): the higher
 * nibble represents the basic function, the lower nibble the sub-function.
 */
public class Header {

    /**
     * The enumeration {@code Function} defines the basic function of the block header
     */
    public enum Function {
                          /** info description */
                          INFO((byte) 0x1),
                          /** segment of payload */
                          SEGMENT((byte) 0x2),
                          /** last segment of payload */
                          LAST_SEGMENT((byte) 0x3),
                          /** cyclic redundancy check signature (CRC) */
                          CRC_SIGNATURE((byte) 0x4),
                          /** bus command */
                          COMMAND((byte) 0x0F),;

        /**
         * Every code fits in the low four bits, as the two-byte constructor expects.
         */
        private final byte code;

        Function(byte code) {
            this.code = code;
        }

        /**
         * The method {@code getCode} returns the byte code of the function itself.
         * 
         * @return byte value which identifies the function
         */
        public byte getCode() {
            return code;
        }
    }

    private final byte value;

    /**
     * Instantiates a new header from given function.
     *
     * @param function
     *        the function that the new header shall have
     */
    public Header(Function function) {
        // The sub-function nibble is zero.
        this(function.getCode(), (byte) 0);
    }

    /**
     * Instantiates a new header from given function and sub-function.
     *
     * @param function
     *        the function that the new header shall have
     * @param subFunction
     *        the sub-function that the new header shall have
     */
    public Header(Function function, byte subFunction) {
        this(function.getCode(), subFunction);
    }

    /**
     * Instantiates a new header from given function and sub-function as byte values.
     *
     * @param function
     *        the function code, stored in the higher nibble
     * @param subFunction
     *        the sub-function code, stored in the lower nibble
     */
    public Header(byte function, byte subFunction) {
        // Both codes must fit in four bits. This is checked only when assertions are enabled;
        // otherwise the bits are combined unchecked.
        assert ((function >> 4) == 0) && ((subFunction >> 4) == 0);
        // Function goes to the high nibble and sub-function to the low one. SEGMENT (0x2) with
        // sub-function 0x5 gives 0x25, and COMMAND (0x0F) with 0 gives 0xF0, which is negative as
        // a Java byte.
        this.value = (byte) ((function << 4) | subFunction);
    }

    /**
     * Instantiates a new header from given byte value.
     *
     * @param value
     *        the block header byte
     */
    public Header(byte value) {
        // Takes the byte as it stands, without splitting or checking nibbles. Block uses this when
        // rebuilt from raw data.
        this.value = value;
    }

    /**
     * The method {@code getValue} returns the header byte value.
     *
     * @return byte value with the header
     */
    public byte getValue() {
        return value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return Objects.hash(getClass(), value);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    /**
     * The method {@code equals} compares a header with another object for equality.
     

     * @param obj
     *        object to be compared with this object
     * @return {@code true} if {@code obj} is a {@code Header} and its byte value is the same as the byte value from this
     *         header, {@code false} otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj)) return false;
        if (!Objects.equals(getClass(), obj.getClass())) return false;
        Header other = (Header) obj;
        // Equality rests on the byte alone, so headers built by different constructors are equal
        // when they give the same byte.
        return this.value == other.value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    /**
     * Returns a short description of {@code this} object, consisting of the object's <i>class name</i>, <i>address</i> +
     * <i>hash code</i> and basic informations (header byte value).
     */
    @Override
    public String toString() {
        // %02X prints the byte as unsigned hex, so a COMMAND header shows F0 rather than a
        // negative number.
        final String s = "%s!%h@%h{value=%02X}";
        return String.format(s,
                             getClass().getSimpleName(),
                             System.identityHashCode(this),
                             this.hashCode(),
                             value);
    }

}
