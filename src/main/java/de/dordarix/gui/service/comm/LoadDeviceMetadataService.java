/*
 * Reads the vendor and device id parameters from the master in a background task and returns them
 * as a DeviceInfo.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.iq.Protocol;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.DataChannel;

import java.math.BigInteger;

import javafx.concurrent.Task;

import javax.inject.Inject;

public class LoadDeviceMetadataService extends AbstractService<DataChannel.DeviceInfo> {
	@Inject MasterCommunication master;

	@Override
	protected Task<DataChannel.DeviceInfo> createTask() {
		return new Task<DataChannel.DeviceInfo>() {
			@Override
			protected DataChannel.DeviceInfo call() throws Exception {
					// BigInteger with signum 1 reads each byte array as an unsigned big-endian
					// number, so {0x01, 0x2C} gives 300; intValue keeps only the low 32 bits of
					// longer replies.
					return new DataChannel.DeviceInfo(
							new BigInteger(1, master.readIqParameter(Protocol.Parameter.VENDOR_ID.getCode())).intValue()
							, new BigInteger(1, master.readIqParameter(Protocol.Parameter.DEVICE_ID.getCode())).intValue()
					);
			}
		};
	}
}
