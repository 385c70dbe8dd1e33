/*
 * Disconnects the master on a background task. If no connection is open, the task returns at once.
 * Otherwise it tries to switch to INACTIVATE mode, ignoring any failure there, and then
 * disconnects; an exception from disconnect fails the task.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.Mode;

import javafx.concurrent.Task;

import javax.inject.Inject;

/**
 * Handles disconnect of a device.
 *
 */
public class DisconnectService extends AbstractService<Void> {

	@Inject
	MasterCommunication master;

	@Override
	protected Task<Void> createTask() {
		return new Task<>() {

			@Override
			protected Void call() throws Exception {
				if (!master.isConnected()) {
					return null;
				}

				Exceptions.ignore(() -> master.setOperationMode(Mode.INACTIVATE));
				master.disconnect();

				return null;
			}

		};
	}

}
