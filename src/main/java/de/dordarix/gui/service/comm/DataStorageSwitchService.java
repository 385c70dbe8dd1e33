/*
 * Writes a chosen data storage mode to the master in a background task. restart stores the target
 * DsState and an optional clear request, then restarts the service. The task copies both values
 * when it is created. It writes the active state, the upload flag and the download flag in that
 * order, using 0xFF for enabled and 0 for disabled, the same encoding DataStorageStateService
 * reads back.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.iq.IqProtocol;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.DataChannel;

import java.util.Objects;

import javafx.concurrent.Task;

import javax.inject.Inject;

public class DataStorageSwitchService extends AbstractService<Void> {

    @Inject
    MasterCommunication master;

    private DataChannel.DsState newDsState;

    private boolean isDsNeedToClear;

    /**
     * Switches mode without clearing first.
     */
    public void restart(DataChannel.DsState newState) {
        restart(newState, false);
    }

    /**
     * Both values are stored before super.restart so a task created by it picks them up; null
     * states are rejected here, so the switch below never sees null.
     */
    public void restart(DataChannel.DsState newState, boolean isNeedToClear) {
        this.newDsState = Objects.requireNonNull(newState);
        this.isDsNeedToClear = isNeedToClear;
        super.restart();
    }

    @Override
    protected Task<Void> createTask() {
        return new Task<Void>() {
            // Captured when the task is created, so a later restart with other arguments cannot
            // change a task that is already running.
            final DataChannel.DsState newState = newDsState;
            final boolean isNeedToClear = isDsNeedToClear;

            @Override
            protected Void call() throws Exception {
                // The clear request writes 2 to the active state first; every case below then
                // writes 1 or 0 to that same parameter, so 2 is never the final value.
                if (isNeedToClear) {
                    master.writeIqParameter(IqProtocol.Parameter.DS_ACTIVE_STATE.getCode(), (byte) 2);
                }

                // Each case sets all three parameters, so the outcome does not depend on the
                // previous mode; DISABLE also writes zero to both flags.
                switch (newState) {
                    case DISABLE:
                        master.writeIqParameter(IqProtocol.Parameter.DS_ACTIVE_STATE.getCode(), (byte) 1);
                        master.writeIqParameter(IqProtocol.Parameter.DS_UPLOAD_ENABLE.getCode(), (byte) 0);
                        master.writeIqParameter(IqProtocol.Parameter.DS_DOWNLOAD_ENABLE.getCode(), (byte) 0);
                        break;
                    case UP_DOWN:
                        master.writeIqParameter(IqProtocol.Parameter.DS_ACTIVE_STATE.getCode(), (byte) 0);
                        master.writeIqParameter(IqProtocol.Parameter.DS_UPLOAD_ENABLE.getCode(), (byte) 0xFF);
                        master.writeIqParameter(IqProtocol.Parameter.DS_DOWNLOAD_ENABLE.getCode(), (byte) 0xFF);
                        break;
                    case UP_ONLY:
                        master.writeIqParameter(IqProtocol.Parameter.DS_ACTIVE_STATE.getCode(), (byte) 0);
                        master.writeIqParameter(IqProtocol.Parameter.DS_UPLOAD_ENABLE.getCode(), (byte) 0xFF);
                        master.writeIqParameter(IqProtocol.Parameter.DS_DOWNLOAD_ENABLE.getCode(), (byte) 0);
                        break;
                    case DOWN_ONLY:
                        master.writeIqParameter(IqProtocol.Parameter.DS_ACTIVE_STATE.getCode(), (byte) 0);
                        master.writeIqParameter(IqProtocol.Parameter.DS_UPLOAD_ENABLE.getCode(), (byte) 0);
                        master.writeIqParameter(IqProtocol.Parameter.DS_DOWNLOAD_ENABLE.getCode(), (byte) 0xFF);
                        break;
                }

                return null;
            }
        };
    }
}
