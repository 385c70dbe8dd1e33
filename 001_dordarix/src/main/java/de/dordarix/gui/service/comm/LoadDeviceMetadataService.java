/*
 * Reads the vendor and device IDs from the master's IQ parameters on a background task and returns
 * them together as a ConnectionInfo.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.iq.Communication.IqParameter;
import de.dordarix.domain.datatype.UIntegerDatatype;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.DataChannel.ConnectionInfo;

import javafx.concurrent.Task;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoadDeviceMetadataService extends AbstractService<ConnectionInfo> {

    @Inject MasterCommunication master;

    @Override
    protected Task<ConnectionInfo> createTask() {
        return new Task<>() {

            @Override
            protected ConnectionInfo call() throws Exception {
                // The vendor ID is read before the device ID; the raw values are converted with
                // UIntegerDatatype widths 16 and 24 and then narrowed with intValue, and an
                // unsigned 24-bit value of at most 16,777,215 fits in an int.
                return new ConnectionInfo(
                        new UIntegerDatatype(16).convert(master.readIqParameter(IqParameter.VENDOR_ID.getCode())).intValue(), new UIntegerDatatype(24).convert(master.readIqParameter(IqParameter.DEVICE_ID.getCode())).intValue());
            }
        };
    }
}
