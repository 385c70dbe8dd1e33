/*
 * Sends process-data-out bytes to the master on a background task. restart stores a copy of the
 * bytes and restarts the service, and createTask hands that snapshot to the new task. The task
 * writes only while the master reports OPERATE, and an empty array invalidates the output instead
 * of sending it.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Arrays;
import java.util.Objects;

import javafx.concurrent.Task;

import javax.inject.Inject;

public class ProcessDataOutService extends AbstractService<Void> {

    @Inject
    MasterCommunication master;
    private byte[] newProcessDataOut;

    public void restart(byte... newProcessDataOut) {
        // The length limit is checked only when assertions are enabled; otherwise longer arrays
        // are stored and sent unchanged.
        assert newProcessDataOut.length <= 32;
        // The copy keeps later changes to the caller's array from altering what a pending task
        // sends.
        this.newProcessDataOut = Arrays.copyOf(newProcessDataOut, newProcessDataOut.length);
        super.restart();
    }

    @Override
    protected Task<Void> createTask() {
        // The array is read once here, so a later restart that replaces the field does not change
        // a task already created.
        byte[] bytes = newProcessDataOut;
        return new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                // In any state other than OPERATE the task ends normally without touching the
                // master.
                if (!Objects.equals(master.getStatus().getState(), de.dordarix.iolink.State.OPERATE)) {
                    return null;
                }
                // An empty array marks the process data out as invalid
                if (bytes.length != 0) {
                    master.setPdOut(bytes);
                } else {
                    master.invalidatePdOut();
                }
                return null;
            }
        };
    }
}
