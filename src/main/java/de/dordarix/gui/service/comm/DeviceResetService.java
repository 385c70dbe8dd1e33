/*
 * Sends one device-reset ISDU command through the injected master on a background task and ignores
 * any failure from it. The task then waits one second before it completes.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.IsduCommand;

import javafx.concurrent.Task;

import javax.inject.Inject;

/**
 * Service to reset the connected device.
 *
 */
public class DeviceResetService extends AbstractService<Void> {

	@Inject
	MasterCommunication master;

	@Override
	protected Task<Void> createTask() {
		return new Task<>() {

			@Override
			protected Void call() throws Exception {
				Exceptions.ignore(() -> master.isduCommand(IsduCommand.DEVICE_RESET));

				// Keeps the task running for one second after the command, so completion is
				// reported only after that delay.
				Thread.sleep(1000);

				return null;
			}
		};
	}

}
