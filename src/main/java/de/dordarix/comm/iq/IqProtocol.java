package de.dordarix.comm.iq;

import de.dordarix.iolink.comm.DataChannel;

import java.io.IOException;

/**
 * Implements IQ protocol over some information stream/channel.
 *
 * <p>
 * All the methods that interact with hardware equipment can be throw an
 * {@link IOException}.
 * </p>
 */
public interface IqProtocol {

    /**
     * Delegates the IQ protocol operations to the instance returned by
     * {@link #getIqProtocol()}.
     */
    interface Mixin {

        /**
         * Checks network channel connection status.
         *
         * @return {@code true} if network channel is connected.
         */
        default boolean isConnected() {

            // Every default here forwards unchanged, so behaviour and exceptions are those of
            // getIqProtocol().
            return getIqProtocol().isConnected();
        }

        /**
         * Gets the network channel connected.
         *
         * @throws IOException If connect of channel is failed.
         */
        default void connect() throws IOException {

            getIqProtocol().connect();
        }

        /**
         * Gets the network channel connected with the specified connection
         * predicate.
         *
         * @param predicate The check of the network channel connection.
         * @throws IOException If connect of channel is failed.
         */
        default void connect(ConnectionPredicate predicate) throws IOException {

            getIqProtocol().connect(predicate);
        }

        /**
         * Closes the network channel.
         *
         * @throws IOException Is thrown when unable to release network channel.
         */
        default void disconnect() throws IOException {

            getIqProtocol().disconnect();
        }

        /**
         * Sends read identification information command for the IQ-Switch.
         *
         * @return Identity of the connected master.
         */
        default DataChannel.MasterIdentity readIqIdentity() {

            // Unlike the other methods this declares no IOException, because readIdentity maps I/O
            // failures to IQINTERFACE.
            return getIqProtocol().readIdentity();
        }

        /**
         * Sends write parameter command for the IQ-Switch.
         *
         * @param par The first byte of the write parameter command.
         * @param bytes Properties of the write parameter command.
         * @throws IOException As a sign of wrong result of the sending request.
         */
        default void writeIqParameter(byte par, byte... bytes) throws IOException {

            getIqProtocol().writeParameter(par, bytes);
        }

        /**
         * Sends read parameter command for the IQ-Switch.
         *
         * @param par The first byte of the read parameter command.
         * @return Result of the sending read parameter command.
         * @throws IOException As a sign of wrong result of the sending request.
         */
        default byte[] readIqParameter(byte par) throws IOException {

            return getIqProtocol().readParameter(par);
        }

        /**
         * Sends command for IQ-switch.
         *
         * @param ch Information channel.
         * @param cmd Byte of the data package.
         * @param bytes Properties of the data package.
         * @return Results of the sending command.
         * @throws IOException As a sign of wrong result of the sending request.
         */
        default byte[] sendRecvIqCommand(Channel ch, byte cmd, byte... bytes) throws IOException {

            return getIqProtocol().sendRecvCommand(ch, cmd, bytes);
        }

        /**
         * Gets the IQ protocol all the calls are delegated to.
         *
         * @return The IQ protocol instance.
         */
        IqProtocol getIqProtocol();
    }

    /**
     * Checks whether the necessary device answers over a freshly opened
     * communication channel.
     */
    @FunctionalInterface
    interface ConnectionPredicate {

        /**
         * Checks for to have connection with necessary device to the specific
         * communication channel.
         *
         * @param comm The communication channel I/O provider for checking.
         * @return {@code true} if necessary device connected. {@code false} in
         * other case.
         * @throws IOException Is thrown if information channel need for test
         * connection would malfunctioning.
         */
        boolean check(IqProtocol comm) throws IOException;

        /**
         * Gets the default check: reading of the OPERATION_MODE parameter must
         * return exactly one byte.
         *
         * @return The default connection predicate.
         */
        static ConnectionPredicate getDefault() {
            // An IOException from this read propagates out of check, and connect treats it like a
            // failed check.
            return (comm) -> (comm.readParameter(Parameter.OPERATION_MODE.getCode()).length == 1);
        }
    }

    /**
     * Defines the enumeration for all types of the information channels that is
     * possible in IQ-Switch protocol.
     */
    enum Channel {
        /**
         * Channel values occupy only the top two bits, 0xC0. The lower six bits of the same frame
         * byte carry the checksum.
         */
        ERROR((byte) 0x00),
        IOLINK((byte) 0x40),
        IQMONITOR((byte) 0x80),
        IQINTERFACE((byte) 0xC0);

        private final byte value;

        /**
         * Package-private, so only code in this package builds frames from it.
         */
        byte getValue() {
            return this.value;
        }

        Channel(final byte value) {
            this.value = value;
        }
    }

    /**
     * Defines the identifiers of the client applications.
     */
    enum Client {
        DEFAULT((byte) 0x00),
        IQPDCT((byte) 0x03);

        private final byte id;

        byte getId() {
            return this.id;
        }

        Client(byte id) {
            this.id = id;
        }
    }

    /**
     * Defines the codes of the IQ-Switch parameters.
     */
    enum Parameter {
        /**
         * Each code goes out as the single data byte after the read or write command. The codes
         * are not contiguous, so they cannot be derived from ordinals.
         */
        OPERATION_MODE((byte) 0x01),
        BOOT_VERSION((byte) 0x02),
        SW_VERSION((byte) 0x03),
        SERIAL_NUMBER((byte) 0x05),
        MASTER_IDENT((byte) 0x08),
        CLIENT_IDENT((byte) 0x09),
        REVISION_ID((byte) 0x2F),
        VENDOR_ID((byte) 0x33),
        DEVICE_ID((byte) 0x34),
        DS_ACTIVE_STATE((byte) 0x3C),
        DS_DOWNLOAD_ENABLE((byte) 0x3D),
        DS_UPLOAD_ENABLE((byte) 0x3E);

        private final byte code;

        Parameter(final byte code) {
            this.code = code;
        }

        public byte getCode() {
            return this.code;
        }
    }

    /**
     * Defines the codes of the IQ-Switch operation modes.
     */
    enum OperationMode {
        MASTER_MODE((byte) 0x01),
        DEVICE_MODE((byte) 0x02),
        /**
         * 0xFD does not fit a positive byte and is stored as -3, so compare codes as bytes or mask
         * with 0xFF before comparing with int literals.
         */
        DIRECT_MODE((byte) 0xFD);

        private final byte code;

        OperationMode(final byte code) {
            this.code = code;
        }

        public byte getCode() {
            return this.code;
        }
    }

    /**
     * Introduces itself to connected IQ-Switch.
     *
     * @param client Identifier of concrete client application.
     */
    default void handshake(Client client) {
        try {
            // Connect and reconnect thus succeed even if the device rejects the client identifier.
            // Only IOException is swallowed; any other exception still propagates.
            writeParameter(Parameter.CLIENT_IDENT.getCode(), client.getId());
        }
        catch (IOException ignored) {
            //A failed handshake is ignored
        }
    }

    /**
     * Reads connected IO-Link master identification information.
     *
     * @return One of {@link DataChannel.MasterIdentity} or {@link DataChannel.MasterIdentity#IQINTERFACE}.
     */
    default DataChannel.MasterIdentity readIdentity() {
        try {
            byte[] rsp = readParameter(Parameter.MASTER_IDENT.getCode());
            // This check runs only with assertions enabled. Otherwise a reply outside 1 to the
            // constant count makes the index below throw ArrayIndexOutOfBoundsException, which the
            // catch does not handle.
            assert rsp.length == 1 && rsp[0] > 0 && rsp[0] <= DataChannel.MasterIdentity.values().length;

            // The reply is 1-based: a value of 1 selects the first MasterIdentity constant.
            return DataChannel.MasterIdentity.values()[rsp[0] - 1];
        }
        catch (IOException ignored) {

            // Any I/O failure reads as IQINTERFACE, so callers cannot tell an error apart from
            // that identity.
            return DataChannel.MasterIdentity.IQINTERFACE;
        }
    }

    /**
     * Writes some bytes to one of IQ-Switch parameters.
     *
     * @param par Byte of concrete parameter.
     * @param bytes Bytes for write, max. 32 bytes.
     * @throws IOException In case of I/O error at exclusive state.
     */
    default void writeParameter(byte par, byte... bytes) throws IOException {
        // The 32-byte limit is enforced only when assertions are enabled.
        assert bytes.length <= 32;

        // The parameter code comes first, then the data. Writing client 0x03 to CLIENT_IDENT sends
        // {0x09, 0x03} with command 0x11.
        byte[] buf = new byte[bytes.length + 1];
        buf[0] = par;

        System.arraycopy(bytes, 0, buf, 1, bytes.length);
        // The response payload is discarded; a write fails only through IOException.
        sendRecvCommand(Channel.IOLINK, (byte) 0x11, buf);
    }

    /**
     * Reads bytes from parameter.
     *
     * @param par Byte of concrete parameter.
     * @return Bytes obtained from parameter.
     * @throws IOException In case of I/O error at exclusive state.
     */
    default byte[] readParameter(byte par) throws IOException {

        // A read sends the parameter code alone with command 0x12 and returns the reply payload
        // unchanged.
        return sendRecvCommand(Channel.IOLINK, (byte) 0x12, par);
    }

    /**
     * Obtains readiness of alive network channel at the moment of calling this
     * method.
     *
     * @return {@code true} if network channel is connected.
     */
    boolean isConnected();

    /**
     * Ensure IQ-Switch connection.
     *
     * <p>
     * Implementation must handle parallel processing correctly, providing
     * exclusive access to this method
     * </p>
     *
     * @throws IOException If no IQ-Switch could be connected.
     */
    void connect() throws IOException;

    /**
     * Opens network channel to communication with IQ-Switch and verifying it.
     * In case when the check of a network channel connection fail this channel
     * is closed.
     * If there exists a concrete network channel only this channel is tried,
     * otherwise this method looks through all the communication channels
     * available to find the IQ-Switch.
     * If the network channel is already connected only the handshake is
     * performed.
     *
     * @param predicate The check of the network channel connection.
     * @throws IOException If connect of channel is failed.
     */
    void connect(ConnectionPredicate predicate) throws IOException;

    /**
     * Closes the network channel. If channel is closed, then this method is not
     * effective.
     *
     * @throws IOException Is thrown when unable to release the resources of
     * network channel.
     */
    void disconnect() throws IOException;

    /**
     * Closes and then re-open the network channel with IQ-Switch.
     *
     * <p>
     * Implementation must handle parallel processing correctly, providing
     * exclusive access to this method
     * </p>
     *
     * @throws IOException If IoProvider cannot reopen OStream and IStream with
     * IQ-Switch.
     */
    void reconnect() throws IOException;

    /**
     * Sends command with data to IQ-Switch.
     *
     * <p>
     * Implementation must handle parallel processing correctly, providing
     * exclusive access to this method
     * </p>
     *
     * @param ch Connection channel, together with command code, determines the
     * type of request.
     * @param cmd Command code from IO-Link specification.
     * @param bytes Data for request.
     * @return Data from IQ-Switch response
     * @throws IOException In case of I/O error at exclusive state or if
     * checksum validation of response is failed.
     */
    byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException;
}
