/*
 * Reads the connected device's identity into a DeviceInfo on a background task. The identity
 * covers the protocol revision, whether the device is in firmware-update boot mode along with its
 * hardware id key, and its vendor and device ids. restart(boolean) stores a fault-check flag that
 * the task copies at creation and passes through unchanged; plain restart sets it to false.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.iq.IqProtocol;
import de.dordarix.domain.datatype.StringDatatype;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.Version;
import de.dordarix.iolink.comm.DataChannel.DeviceInfo;
import de.dordarix.iolink.comm.IsduException;
import de.dordarix.iolink.comm.IsduIndex;

import java.math.BigInteger;

import javafx.concurrent.Task;

import javax.inject.Inject;

public class DeviceMetadataService extends AbstractService<DeviceInfo> {

  @Inject MasterCommunication master;

  private boolean isCheckFault;

  @Override
  public void restart() {
    restart(false);
  }

  public void restart(boolean isCheckFault) {
    this.isCheckFault = isCheckFault;
    super.restart();
  }

  @Override
  protected Task<DeviceInfo> createTask() {
    return new Task<DeviceInfo>() {

      final boolean isCheckFault = DeviceMetadataService.this.isCheckFault;

      @Override
      protected DeviceInfo call() throws Exception {
        // Only a first byte of 0x11 selects V11; any other value gives V10.
        Version version = master.readIqParameter(IqProtocol.Parameter.REVISION_ID.getCode())[0] == 0x11 ? Version.V11 : Version.V10;

//      @formatter:off
        boolean isBootmode = false;
        // The key stays empty unless boot mode is confirmed.
        String hardwareIdKey = "";
        try {
          byte[] bytes = master.isduRead(IsduIndex.FWUPD_BOOTMODE.getValue());
          // Boot mode counts only for a reply of exactly one byte equal to 1.
          isBootmode = bytes.length == 1 && bytes[0] == 1;
        } catch (IsduException e) {} // Ignore exception if FWUPD_BOOTMODE is unavailable.

        if (isBootmode) {
          hardwareIdKey = new StringDatatype(64, StringDatatype.Encoding.UTF8).convert(master.isduRead(IsduIndex.FWUPD_HWID_KEY.getValue()));
        }

        // BigInteger(1, bytes) reads the bytes as unsigned big-endian, e.g. {0x01, 0x02} gives
        // 258; intValue keeps the low 32 bits.
        return new DeviceInfo(version, isCheckFault, hardwareIdKey,
                              new BigInteger(1, master.readIqParameter(IqProtocol.Parameter.VENDOR_ID.getCode())).intValue(),
                              new BigInteger(1, master.readIqParameter(IqProtocol.Parameter.DEVICE_ID.getCode())).intValue());
//      @formatter:on
      }
    };
  }
}
