/*
 * Reconnects the device on a background task: it sets the master to INACTIVATE with the INACTIVE
 * state, then switches back to AUTO mode. Exceptions from either call fail the task.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.Mode;

import javafx.concurrent.Task;

import javax.inject.Inject;

public class DeviceReconnectService extends AbstractService<Void> {

  @Inject MasterCommunication master;

  @Override
  protected Task<Void> createTask() {
    return new Task<Void>() {
      @Override
      protected Void call() throws Exception {
        master.setOperationMode(Mode.INACTIVATE, de.dordarix.iolink.State.INACTIVE);
        master.setOperationMode(Mode.AUTO);

        return null;
      }
    };
  }
}
