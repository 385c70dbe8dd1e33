package de.dordarix.gui.blob;

import de.dordarix.domain.format.OctetsFormatter;

import java.util.Arrays;
import java.util.Objects;

/**
 * The class Block represents a single data chunk for the communication with an instrument. The class consists of 1 mandatory
 * header-byte, which defines the functional context of the data chunks, and multiple data-byte, which contain a superset of
 * meaningful information all depending on the functional context.
 */
public class Block {

    private final Header header;
    private final byte[] payload;

    /**
     * Instantiates a new block from given raw data.
     *
     * @param data
     *        the block as byte chain
     */
    public Block(byte[] data) {
        // The first byte becomes the header and the rest is copied into the payload. Data must
        // hold at least one byte, otherwise data[0] throws ArrayIndexOutOfBoundsException; a
        // one-byte array gives an empty payload.
        this(new Header(data[0]), Arrays.copyOfRange(data, 1, data.length));
    }

    /**
     * Instantiates a new block from given header function and payload.
     *
     * @param function
     *        the header function
     * @param payload
     *        the data-byte which are described by the header function
     */
    public Block(Header.Function function, byte... payload) {
        this(new Header(function), payload);
    }

    /**
     * Instantiates a new block from given header function, sub-function and payload.
     *
     * @param function
     *        the header function
     * @param subFunction
     *        the header sub-function, parametrize the basic {@code function}
     * @param payload
     *        the data-byte which are described by the parametrized header function
     */
    public Block(Header.Function function, byte subFunction, byte... payload) {
        this(new Header(function, subFunction), payload);
    }

    /**
     * Instantiates a new block from the given header and payload.
     *
     * @param header
     *        the header
     * @param payload
     *        the data-byte which are described by the header
     */
    public Block(Header header, byte... payload) {
        this.header = Objects.requireNonNull(header);
        // The array is kept, not copied, and getPayload returns it as well. Writes to it by any
        // holder change this block, including its hash.
        this.payload = payload;
    }

    /**
     * The method {@code getHeader} returns the block's header.
     * 
     * @return block header
     */
    public Header getHeader() {
        return header;
    }

    /**
     * The method {@code getPayload} returns the block's data content.
     * 
     * @return block data content
     */
    public byte[] getPayload() {
        return payload;
    }

    /**
     * The method {@code toRawData} returns the block as a sequence of byte, with this raw data the block may be transferred
     * to the instrument.
     * 
     * @return physical representation of the block to be transferred
     */
    public byte[] toRawData() {
        // Layout is the header byte followed by the payload. For header 0x25 and payload {0x0A,
        // 0x0B} the result is {0x25, 0x0A, 0x0B}, and new Block(toRawData()) equals this block.
        final byte[] buf = new byte[1 + payload.length];
        buf[0] = header.getValue();
        System.arraycopy(payload, 0, buf, 1, payload.length);
        return buf;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Arrays.hashCode hashes the payload by content, consistent with Arrays.equals in equals.
        return Objects.hash(getClass(), header, Arrays.hashCode(payload));
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    /**
     * The method {@code equals} compares a block with another object for equality.
     * 
     * @param obj
     *        object to be compared with this object
     * @return {@code true} if {@code obj} is a {@code Block} and its header and payload data are equal to the header and data
     *         from this block, {@code false} otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj)) return false;
        if (!Objects.equals(getClass(), obj.getClass())) return false;
        // The cast is valid after the exact-class check.
        Block other = (Block) obj;
        return Objects.equals(header, other.header) && Arrays.equals(payload, other.payload);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    /**
     * Returns a short description of {@code this} object, consisting of the object's <i>class name</i>, <i>address</i> +
     * <i>hash code</i> and basic informations (payload data).
     */
    @Override
    public String toString() {
        final String s = "%s!%h@%h{header=%s,payload=%s}";
        return String.format(s,
                             getClass().getSimpleName(),
                             System.identityHashCode(this),
                             this.hashCode(),
                             header,
                             new OctetsFormatter().convert(payload));
    }

}
