/*
 * Polls the master every 150 ms in the background and publishes the results as read-only JavaFX
 * properties, each with a timestamp: the IO-Link state, outgoing and incoming process data, and
 * the event read next when the status flags one. Each poll's Task reads on a worker thread and
 * hands the values to the FX thread with Platform.runLater, so listeners on the properties run
 * there.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.iolink.Event;

import java.time.Instant;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.concurrent.ScheduledService;
import javafx.concurrent.Task;
import javafx.util.Duration;
import javafx.util.Pair;

import javax.inject.Inject;

public class GetStateScheduledService extends ScheduledService<Void> {
	@Inject MasterCommunication master;

	private final ReadOnlyObjectWrapper<de.dordarix.iolink.State> ioLinkStateWrapper = new ReadOnlyObjectWrapper<>();
	private final ReadOnlyObjectWrapper<Pair<Instant, byte[]>> processDataOutWrapper = new ReadOnlyObjectWrapper<>();
	private final ReadOnlyObjectWrapper<Pair<Instant, byte[]>> processDataInWrapper = new ReadOnlyObjectWrapper<>();
	private final ReadOnlyObjectWrapper<Pair<Instant, Event>> eventWrapper = new ReadOnlyObjectWrapper<>();


	public GetStateScheduledService() {
		super();

		// With restart-on-failure off, a poll that throws ends the periodic polling until restart
		// is called.
		setRestartOnFailure(false);
		setPeriod(Duration.millis(150));
		// Starts as INACTIVE so getIoLinkState has a value before the first poll finishes.
		ioLinkStateWrapper.set(de.dordarix.iolink.State.INACTIVE);
	}


	public de.dordarix.iolink.State getIoLinkState() { return ioLinkStateWrapper.get(); }

	public ReadOnlyObjectProperty<de.dordarix.iolink.State> getIoLinkStateProperty() { return ioLinkStateWrapper.getReadOnlyProperty(); }

	public Optional<Pair<Instant, byte[]>> getProcessDataOut() { return Optional.ofNullable(processDataOutWrapper.get()); }

	public ReadOnlyObjectProperty<Pair<Instant, byte[]>> getProcessDataOutProperty() { return processDataOutWrapper.getReadOnlyProperty(); }

	public Optional<Pair<Instant, byte[]>> getProcessDataIn() { return Optional.ofNullable(processDataInWrapper.get()); }

	public ReadOnlyObjectProperty<Pair<Instant, byte[]>> getProcessDataInProperty() { return processDataInWrapper.getReadOnlyProperty(); }

	public Optional<Pair<Instant, Event>> getEvent() { return Optional.ofNullable(eventWrapper.get()); }

	public ReadOnlyObjectProperty<Pair<Instant, Event>> getEventProperty() { return eventWrapper.getReadOnlyProperty(); }

	@Override
	public void restart() {
		super.restart();

		// Set after super.restart so the property shows INACTIVE until the new series of polls
		// publishes a state.
		ioLinkStateWrapper.set(de.dordarix.iolink.State.INACTIVE);
	}

	@Override
	protected Task<Void> createTask() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				MasterCommunication.Status status = master.getStatus();
				Platform.runLater(() -> ioLinkStateWrapper.set(status.getState()));
				// Instant.now() runs inside the lambda, so the timestamp is when the FX thread
				// applies the value, not when the status was read.
				Platform.runLater(() -> processDataOutWrapper.set(new Pair<>(Instant.now(), status.getPdOut())));
				Platform.runLater(() -> processDataInWrapper.set(new Pair<>(Instant.now(), status.getPdIn())));

				if (status.isEvent()) {
					// The event is fetched only when the status says one is pending, costing one
					// extra master call for each such poll.
					Event event = master.readEvent();
					Platform.runLater(() -> eventWrapper.set(new Pair<>(Instant.now(), event)));
				}
				return null;
			}
		};
	}
}
