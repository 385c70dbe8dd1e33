/*
 * A background task reads the master port's data storage mode as three IQ parameters and maps them
 * to a DsState.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.iq.IqProtocol.Parameter;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.DataChannel.DsState;

import javafx.concurrent.Task;

import javax.inject.Inject;

/**
 * Service class to read data storage state from master port.
 * 
 */
public class DsStateService extends AbstractService<DsState> {


	@Inject
	MasterCommunication master;

	@Override
	protected Task<DsState> createTask() {

		return new Task<DsState>() {

			@Override
			protected DsState call() throws Exception {

				byte status;

				// Only the first byte of the parameter reply is used.
				status = master.readIqParameter(Parameter.DS_ACTIVE_STATE.getCode())[0];
				// Active-state value 1 means disabled, and the upload and download flags are not
				// read.
				if (status == 1) {
					return DsState.DISABLE;
				}

				byte upload = master.readIqParameter(Parameter.DS_UPLOAD_ENABLE.getCode())[0];
				byte download = master.readIqParameter(Parameter.DS_DOWNLOAD_ENABLE.getCode())[0];

				if (upload != 0 && download != 0) {
					return DsState.UP_DOWN;
				}
				else {
					// Any nonzero flag counts as enabled, so upload 0 with download -1 gives
					// DOWN_ONLY, and so does upload 0 with download 0.
					return (upload != 0 ? DsState.UP_ONLY : DsState.DOWN_ONLY);
				}
			}
		};
	}
}
