/*
 * Disconnects from the master on a background task, returning at once when no connection is open.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.Mode;

import javafx.concurrent.Task;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DisconnectService extends AbstractService<Void> {

    @Inject MasterCommunication master;

    @Override
    protected Task<Void> createTask() {
        return new Task<>() {

            @Override
            protected Void call() throws Exception {
                if (!master.isConnected()) {
                    return null;
                }
                // The master is set to INACTIVATE before disconnect is called, and that call is
                // wrapped in Exceptions.ignore rather than being allowed to fail the task
                // directly.
                Exceptions.ignore(() -> master.setOperationMode(Mode.INACTIVATE));
                master.disconnect();
                return null;
            }
        };
    }

}
