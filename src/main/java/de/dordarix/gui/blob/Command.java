package de.dordarix.gui.blob;

/**
 * The enumeration {@code Command} defines the bus commands of the BLOB transfer channel. A command is sent as a block
 * whose header has the function {@link Header.Function#COMMAND} and the command code as sub-function; only START
 * carries a payload, the channel id.
 */
public enum Command {
                     /** starts a transfer on the channel given in the payload */
                     START((byte) 0x1),
                     /** finishes a transfer after its CRC */
                     FINISH((byte) 0x2),
                     /** aborts a running transfer */
                     ABORT((byte) 0x3),;

    /**
     * Every code fits in the low four bits of the header.
     */
    private final byte code;

    Command(byte code) {
        this.code = code;
    }

    /**
     * The method {@code getCode} returns the byte code of the command itself.
     *
     * @return byte value which identifies the command
     */
    public byte getCode() {
        return code;
    }
}
