/*
 * Polls the master every 300 ms on background tasks and publishes the IO-Link state, process data
 * out and in, and events as read-only JavaFX properties. Each poll reads one status and posts the
 * property updates with Platform.runLater, so listeners run on the FX application thread. An event
 * is read only when the status flags one and startReadEvents has turned reading on. restart sets
 * the state back to INACTIVE until the next poll's update arrives.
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

public class StateScheduledService extends ScheduledService<Void> {

    @Inject
    MasterCommunication master;
    /**
     * The state starts as INACTIVE, while the other three wrappers hold null until the first poll
     * or event.
     */
    private final ReadOnlyObjectWrapper<de.dordarix.iolink.State> ioLinkStateWrapper = new ReadOnlyObjectWrapper<>(de.dordarix.iolink.State.INACTIVE);
    private final ReadOnlyObjectWrapper<Pair<Instant, byte[]>> processDataOutWrapper = new ReadOnlyObjectWrapper<>();
    private final ReadOnlyObjectWrapper<Pair<Instant, byte[]>> processDataInWrapper = new ReadOnlyObjectWrapper<>();
    private final ReadOnlyObjectWrapper<Pair<Instant, Event>> eventWrapper = new ReadOnlyObjectWrapper<>();

    /**
     * This flag is volatile because it is set by callers but read inside poll tasks on a
     * background thread.
     */
    private volatile boolean isReadEvents = false;

    public StateScheduledService() {
        super();
        // If master throws during a poll, polling stops instead of retrying, and the service must
        // be restarted to resume.
        setRestartOnFailure(false);
        setPeriod(Duration.millis(300));
    }

    public ReadOnlyObjectProperty<de.dordarix.iolink.State> ioLinkStateProperty() {
        return ioLinkStateWrapper.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<Pair<Instant, byte[]>> processDataOutProperty() {
        return processDataOutWrapper.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<Pair<Instant, byte[]>> processDataInProperty() {
        return processDataInWrapper.getReadOnlyProperty();
    }

    /**
     * This returns empty until the first event has been read and its update has run on the FX
     * thread.
     */
    public Optional<Pair<Instant, Event>> getEvent() {
        return Optional.ofNullable(eventWrapper.get());
    }

    public ReadOnlyObjectProperty<Pair<Instant, Event>> eventProperty() {
        return eventWrapper.getReadOnlyProperty();
    }

    public void stopReadEvents() {
        isReadEvents = false;
    }

    public void startReadEvents() {
        isReadEvents = true;
    }

    @Override
    public void restart() {
        super.restart();
        ioLinkStateWrapper.set(de.dordarix.iolink.State.INACTIVE);
    }

    @Override
    protected Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                // The status is read once, so the state and both process-data values come from the
                // same snapshot. Each Instant.now() is evaluated when its runnable runs on the FX
                // thread, so it records the time of publishing, not the time of polling.
                MasterCommunication.Status status = master.getStatus();
                Platform.runLater(() -> ioLinkStateWrapper.set(status.getState()));
                Platform.runLater(() -> processDataOutWrapper.set(new Pair<>(Instant.now(), status.getPdOut())));
                Platform.runLater(() -> processDataInWrapper.set(new Pair<>(Instant.now(), status.getPdIn())));
                // At most one event is read per poll, so several pending events take several 300
                // ms periods to drain.
                if (status.isEvent() && isReadEvents) {
                    Event event = master.readEvent();
                    Platform.runLater(() -> eventWrapper.set(new Pair<>(Instant.now(), event)));
                }
                return null;
            }
        };
    }
}
