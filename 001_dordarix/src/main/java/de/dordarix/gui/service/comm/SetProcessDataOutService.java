/*
 * Sends a new process data output payload to the master on a background task. restart stores the
 * bytes; the task sends them, marks them valid only when the array is non-empty, and then polls
 * every 30 ms until the status reports isPdActive.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import javafx.concurrent.Task;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SetProcessDataOutService extends AbstractService<Void> {

    @Inject
    MasterCommunication master;
    private byte[] newProcessDataOut;

    public void restart(byte... bytes) {
        // The limit is 32 bytes, and it is checked only when assertions are enabled; calling
        // restart() with no arguments sends an empty array.
        assert bytes.length <= 32;

        this.newProcessDataOut = bytes;
        restart();
    }

    @Override
    protected Task<Void> createTask() {
        // The array is read once here, so a later restart does not affect a task that was already
        // created.
        final byte[] bytes = newProcessDataOut;

        return new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                master.setPdOut(bytes);
                master.setPdOutValidity(bytes.length != 0);

                // There is no timeout; the wait ends only when the flag is set or the sleep is
                // interrupted.
                while(!master.getStatus().isPdActive()) {
                    Thread.sleep(30);
                }

                return null;
            }
        };
    }

}
