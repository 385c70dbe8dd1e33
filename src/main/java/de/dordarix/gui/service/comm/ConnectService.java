/*
 * Opens the connection to the master in a background task and returns a ConnectionInfo built from
 * the identity, software version and serial number read over the IQ protocol. The master is
 * connected and set to AUTO mode before any parameter is read, and the three reads then run left
 * to right as the constructor arguments are evaluated.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.iq.IqProtocol;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.Mode;
import de.dordarix.iolink.comm.DataChannel;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

import javafx.concurrent.Task;

import javax.inject.Inject;

public class ConnectService extends AbstractService<DataChannel.ConnectionInfo> {

    @Inject
    MasterCommunication master;

    @Override
    protected Task<DataChannel.ConnectionInfo> createTask() {
        return new Task<DataChannel.ConnectionInfo>() {
            @Override
            protected DataChannel.ConnectionInfo call() throws Exception {
                master.connect();
                master.setOperationMode(Mode.AUTO);

                return new DataChannel.ConnectionInfo(
                        master.readIqIdentity(),
                        convertVersion(master.readIqParameter(IqProtocol.Parameter.SW_VERSION.getCode())),
                        formatSerial(master.readIqParameter(IqProtocol.Parameter.SERIAL_NUMBER.getCode())));
            }
        };
    }

    /**
     * Reads the four bytes big-endian as an unsigned 32-bit value, so FF FF FF FF gives 4294967295
     * rather than -1; the length assert is checked only when assertions are enabled.
     */
    private long convertVersion(byte[] bytes) {
        assert Objects.nonNull(bytes) && bytes.length == 4;
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return Integer.toUnsignedLong(buffer.getInt());
    }

    private String formatSerial(byte[] bytes) {
        assert Objects.nonNull(bytes) && bytes.length == 24;
        // Bytes 2 to 15 are copied, but getLong reads only the first eight of them (bytes 2 to 9,
        // big-endian and signed); for example 00 00 00 00 00 00 30 39 there gives SN12345.
        return "SN".concat(String.valueOf(ByteBuffer.wrap(Arrays.copyOfRange(bytes, 2, 16)).getLong()));
    }
}
