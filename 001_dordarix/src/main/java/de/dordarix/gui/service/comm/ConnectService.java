/*
 * Connects to the master on a background task and puts it into AUTO mode. A master already in
 * OPERATE state is first set to INACTIVATE and given 500 ms before AUTO is requested; otherwise
 * AUTO is set straight after connecting.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.Mode;
import de.dordarix.iolink.State;

import javafx.concurrent.Task;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectService extends AbstractService<Void> {

    @Inject MasterCommunication master;

    @Override
    protected Task<Void> createTask() {
        return new Task<>() {

            @Override
            protected Void call() throws Exception {
                master.connect();
                if (master.getStatus().getState().equals(State.OPERATE)) {
                    master.setOperationMode(Mode.INACTIVATE);
                    Thread.sleep(500);
                }
                master.setOperationMode(Mode.AUTO);
                // Void tasks must return null.
                return null;
            }
        };
    }

}
