/*
 * Reads the data storage settings from the master in a background task and maps them onto a
 * DsState.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.iq.IqProtocol;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.DataChannel;

import javafx.concurrent.Task;

import javax.inject.Inject;

public class DataStorageStateService extends AbstractService<DataChannel.DsState> {

    @Inject
    MasterCommunication master;

    @Override
    protected Task<DataChannel.DsState> createTask() {
        return new Task<DataChannel.DsState>() {
            @Override
            protected DataChannel.DsState call() throws Exception {
                // Only the first byte of each reply is used; an active state of 1 means disabled,
                // and in that case the upload and download flags are not read.
                byte status = master.readIqParameter(IqProtocol.Parameter.DS_ACTIVE_STATE.getCode())[0];

                if (status == 1) {
                    return DataChannel.DsState.DISABLE;
                }

                byte upload = master.readIqParameter(IqProtocol.Parameter.DS_UPLOAD_ENABLE.getCode())[0];
                byte download = master.readIqParameter(IqProtocol.Parameter.DS_DOWNLOAD_ENABLE.getCode())[0];

                // Any non-zero flag counts as enabled, which matches the 0xFF that
                // DataStorageSwitchService writes.
                if (upload != 0 && download != 0) {
                    return DataChannel.DsState.UP_DOWN;
                }

                // When both flags are zero the result is also DOWN_ONLY, because only upload is
                // tested here.
                return upload != 0 ? DataChannel.DsState.UP_ONLY : DataChannel.DsState.DOWN_ONLY;
            }
        };
    }
}
