/*
 * Writes new outgoing process data through the master in a background task, then waits until the
 * master reports process data as active.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import javafx.concurrent.Task;

import javax.inject.Inject;

public class SetProcessDataOutService extends AbstractService<Void> {
	@Inject MasterCommunication master;

	private byte[] newProcessDataOut;

	public void restart(byte... bytes) {
		assert bytes.length<=32;

		this.newProcessDataOut = bytes;
		restart();
	}

	@Override
	protected Task<Void> createTask() {
		// Copied into a local when the task is created, so a later restart with other bytes does
		// not change a task already built.
		byte[] bytes = newProcessDataOut;
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				master.setPdOut(bytes);
				// An empty array also invalidates process data out; the loop after this line
				// checks the status every 30 ms with no time limit.
				if (bytes.length == 0) master.invalidatePdOut();
				while (!master.getStatus().isPdActive()) Thread.sleep(30);
				return null;
			}
		};
	}
}
