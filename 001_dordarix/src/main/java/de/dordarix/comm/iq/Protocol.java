/*
 * Defines how a master is reached through framed commands: connect opens a link, sendRecvCommand
 * exchanges one frame on a Channel, and parameter read and write are built on top of it.
 * ConnectionPredicate decides whether an opened link answers, and Mixin lets other classes expose
 * the same calls by delegating to a Protocol they hold.
 */
package de.dordarix.comm.iq;

import de.dordarix.iolink.comm.DataChannel;

import java.io.IOException;

public interface Protocol {

    boolean isConnected();

    void connect() throws IOException;

    void connect(ConnectionPredicate predicate) throws IOException;

    void disconnect() throws IOException;

    DataChannel.MasterIdent readIdent() throws IOException;

    void writeIqParameter(byte par, byte... bytes) throws IOException;

    byte[] readIqParameter(byte par) throws IOException;

    byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException;

    /**
     * Ids written to the CLIENT_IDENT parameter: ProtocolImpl sends IQPDCT after connecting and
     * DEFAULT before disconnecting.
     */
    enum Client {
        DEFAULT ((byte) 0x00),
        IQPDCT  ((byte) 0x03);

        private byte id;

        byte getId() {
            return id;
        }

        Client( byte id) {
            this.id = id;
        }
    }

    /**
     * Values use only the top two bits, so sendRecvCommand can OR a 6-bit checksum into the same
     * byte; ERROR (0x00) marks an error reply.
     */
    static enum Channel {
        ERROR     ((byte) 0x00),
        IOLINK      ((byte) 0x40),
        IQMONITOR ((byte) 0x80),
        IQINTERFACE((byte) 0xC0);

        private byte value;

        byte getValue() {
            return value;
        }

        Channel( byte idx ) {
            this.value = idx;
        }
    }

    /**
     * Codes sent as the first payload byte of parameter read and write commands.
     */
    static enum IqParameter {

        OPERATION_MODE((byte)0x01),
        BOOT_VERSION  ((byte)0x02),
        SW_VERSION    ((byte)0x03),
        MASTER_IDENT  ((byte)0x08),
        CLIENT_IDENT  ((byte)0x09),
        VENDOR_ID     ((byte)0x33),
        DEVICE_ID     ((byte)0x34);

        private final byte code;

        IqParameter(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    @FunctionalInterface
    interface ConnectionPredicate {
        boolean check(Protocol comm) throws IOException;
        static ConnectionPredicate getDefault() {
            // The link counts as answering when reading OPERATION_MODE returns exactly one byte;
            // an IOException from the read propagates to connect.
            return comm -> comm.readIqParameter(Protocol.IqParameter.OPERATION_MODE.getCode()).length == 1;
        }
    }

    /**
     * Implementers supply only getProtocol; every default method forwards to it unchanged.
     */
    interface Mixin {

        Protocol getProtocol();

        default boolean isConnected() {
            return getProtocol().isConnected();
        }

        default void connect() throws IOException {
            getProtocol().connect();
        }

        default void connect(Protocol.ConnectionPredicate predicate) throws IOException {
            getProtocol().connect(predicate);
        }

        default void disconnect() throws IOException {
            getProtocol().disconnect();
        }

        default DataChannel.MasterIdent readIdent() throws IOException {
            return getProtocol().readIdent();
        }

        default void writeIqParameter(byte par, byte... bytes) throws IOException {
            getProtocol().writeIqParameter(par, bytes);
        }

        default byte[] readIqParameter(byte par) throws IOException {
            return getProtocol().readIqParameter(par);
        }

        default byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException {
            return getProtocol().sendRecvCommand(ch, cmd, bytes);
        }
    }
}
