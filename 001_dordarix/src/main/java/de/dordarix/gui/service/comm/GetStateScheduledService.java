/*
 * Polls the master every 150 ms and publishes its state, outgoing and incoming process data, and
 * events as read-only JavaFX properties. Each run reads the status on a background thread and then
 * hands the values to the FX thread through Platform.runLater, so listeners are only notified
 * there. When the status flags an event, the event is read in the same run. The state begins as
 * INACTIVE and goes back to INACTIVE on each restart.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.iolink.Event;
import de.dordarix.iolink.State;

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
import javax.inject.Singleton;

@Singleton
public class GetStateScheduledService extends ScheduledService<Void> {

    @Inject MasterCommunication master;

    private final ReadOnlyObjectWrapper<State> ioLinkStateWrapper = new ReadOnlyObjectWrapper<>();
    private final ReadOnlyObjectWrapper<Pair<Instant, byte[]>> processDataOutWrapper = new ReadOnlyObjectWrapper<>();
    private final ReadOnlyObjectWrapper<Pair<Instant, byte[]>> processDataInWrapper = new ReadOnlyObjectWrapper<>();
    private final ReadOnlyObjectWrapper<Pair<Instant, Event>> eventWrapper = new ReadOnlyObjectWrapper<>();

    public GetStateScheduledService() {
        // A failed poll, for example an exception from getStatus, stops polling until restart is
        // called, instead of being retried.
        setRestartOnFailure(false);
        setPeriod(Duration.millis(150));
        ioLinkStateWrapper.set(State.INACTIVE);
    }

    @Override
    public void restart() {
        super.restart();
        // The reset follows super.restart, and the new task's runLater updates can only run after
        // this call returns, so listeners see INACTIVE until the first new poll.
        ioLinkStateWrapper.set(State.INACTIVE);
    }

    @Override
    protected Task<Void> createTask() {
        return new Task<>() {

            @Override
            protected Void call() throws Exception {
                // The status is read once, so the state and both kinds of process data come from
                // the same snapshot.
                final var status = master.getStatus();
                Platform.runLater(() -> {
                    ioLinkStateWrapper.set(status.getState());
                    // Instant.now is evaluated on the FX thread when the update runs, not when the
                    // status was read, and each pair gets its own timestamp.
                    processDataOutWrapper.set(new Pair<>(Instant.now(), status.getPdOut()));
                    processDataInWrapper.set(new Pair<>(Instant.now(), status.getPdIn()));
                });
                if (status.isEvent()) {
                    // The event is read on the background thread; a fresh Pair is created each
                    // time, so listeners fire even if the event equals the last one.
                    final var event = master.readEvent();
                    Platform.runLater(() -> eventWrapper.set(new Pair<>(Instant.now(), event)));
                }
                return null;
            }

        };
    }

    public State getIoLinkState() {
        return ioLinkStateWrapper.get();
    }

    public ReadOnlyObjectProperty<State> getIoLinkStateProperty() {
        return ioLinkStateWrapper.getReadOnlyProperty();
    }

    public Optional<Pair<Instant, byte[]>> getProcessDataOut() {
        // Empty until the first poll has been published on the FX thread.
        return Optional.ofNullable(processDataOutWrapper.get());
    }

    public ReadOnlyObjectProperty<Pair<Instant, byte[]>> getProcessDataOutProperty() {
        return processDataOutWrapper.getReadOnlyProperty();
    }

    public Optional<Pair<Instant, byte[]>> getProcessDataIn() {
        return Optional.ofNullable(processDataInWrapper.get());
    }

    public ReadOnlyObjectProperty<Pair<Instant, byte[]>> getProcessDataInProperty() {
        return processDataInWrapper.getReadOnlyProperty();
    }

    public Optional<Pair<Instant, Event>> getEvent() {
        return Optional.ofNullable(eventWrapper.get());
    }

    public ReadOnlyObjectProperty<Pair<Instant, Event>> getEventProperty() {
        return eventWrapper.getReadOnlyProperty();
    }
}
