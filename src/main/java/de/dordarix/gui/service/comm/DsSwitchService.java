package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.iq.IqProtocol.Parameter;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.DataChannel.DsState;

import java.util.Objects;

import javafx.concurrent.Task;

import javax.inject.Inject;

/**
 * Service class for data storage mode switching.
 * 
 */
public class DsSwitchService extends AbstractService<Void> {

	@Inject
	MasterCommunication master;

	// copy of DS state to TASK
	private DsState newDsState;

	private boolean isDsNeedToClear;

	/**
	 * Switches mode without the clear step first.
	 */
	public void restart(DsState newState) {
		restart(newState, false);
	}

	/**
	 * Start the service with new state of DS type.
	 * 
	 * Calls {@link AbstractService#restart()}, which runs this asynchronous
	 * task.
	 * 
	 * @param newState
	 *            if null throws {@link NullPointerException}
	 */
	public void restart(DsState newState, boolean isNeedToClear) {

		// These fields are read by createTask(), so they must be set before super.restart()
		// creates the task.
		newDsState = Objects.requireNonNull(newState);
		isDsNeedToClear = isNeedToClear;
		super.restart();
	}

	@Override
	protected Task<Void> createTask() {

		return new Task<Void>() {

			// Make DS state to be not linked with outer class instance
			// and safe for multithreading.
			final DsState newState = newDsState;

			// The values are captured when the task is created, so a later restart() call cannot
			// change what a running task writes.
			final boolean isNeedToClear = isDsNeedToClear;

			@Override
			protected Void call() throws Exception {

				// The clear value 2 is written before the mode writes. The mode writes then
				// overwrite active state with 1 or 0.
				if (isNeedToClear) {
					master.writeIqParameter(Parameter.DS_ACTIVE_STATE.getCode(),
							(byte) 2);
				}

				switch (newState) {
				// Active state 1 is what DsStateService reads back as DISABLE.
				case DISABLE:
					master.writeIqParameter(
							Parameter.DS_ACTIVE_STATE.getCode(), (byte) 1);
					master.writeIqParameter(
							Parameter.DS_UPLOAD_ENABLE.getCode(), (byte) 0);
					master.writeIqParameter(
							Parameter.DS_DOWNLOAD_ENABLE.getCode(), (byte) 0);
					break;

				case UP_DOWN:
					master.writeIqParameter(
							Parameter.DS_ACTIVE_STATE.getCode(), (byte) 0);
					// (byte) -1 is 0xFF, and any nonzero value reads back as enabled.
					master.writeIqParameter(
							Parameter.DS_UPLOAD_ENABLE.getCode(), (byte) -1);
					master.writeIqParameter(
							Parameter.DS_DOWNLOAD_ENABLE.getCode(), (byte) -1);
					break;

				case UP_ONLY:
					master.writeIqParameter(
							Parameter.DS_ACTIVE_STATE.getCode(), (byte) 0);
					master.writeIqParameter(
							Parameter.DS_UPLOAD_ENABLE.getCode(), (byte) -1);
					master.writeIqParameter(
							Parameter.DS_DOWNLOAD_ENABLE.getCode(), (byte) 0);
					break;

				case DOWN_ONLY:
					master.writeIqParameter(
							Parameter.DS_ACTIVE_STATE.getCode(), (byte) 0);
					master.writeIqParameter(
							Parameter.DS_UPLOAD_ENABLE.getCode(), (byte) 0);
					master.writeIqParameter(
							Parameter.DS_DOWNLOAD_ENABLE.getCode(), (byte) -1);
					break;

				// Any other state writes nothing, apart from the optional clear.
				default:
					break;
				}

				return null;
			}
		};
	}
}
