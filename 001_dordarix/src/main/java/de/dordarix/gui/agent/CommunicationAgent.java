/*
 * Drives an IO-Link device connection from a JavaFX GUI as a state machine: entering a state
 * starts a background service, and that service's success or failure handler fires the next
 * trigger. Connecting passes through CONNECTING to CONNECTED, where a scheduled poll reports the
 * IO-Link state. When the poll reports OPERATE, device metadata is loaded and OPERATED is entered;
 * there, process-data writes and ISDU reads and writes run one at a time. Requests made while a
 * service is busy wait in a main deque, and ISDU reads wait in a secondary deque that is refilled
 * from a periodic index list; after each operation, CHECK_QUEUES schedules the next command on the
 * JavaFX thread. Faults end in DISCONNECTED, going through DISCONNECTING when connected, and are
 * published through a read-only exception property.
 */
package de.dordarix.gui.agent;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters3;

import de.dordarix.gui.service.comm.ConnectService;
import de.dordarix.gui.service.comm.DisconnectService;
import de.dordarix.gui.service.comm.GetStateScheduledService;
import de.dordarix.gui.service.comm.LoadDeviceMetadataService;
import de.dordarix.gui.service.comm.RequestIsduParameterService;
import de.dordarix.gui.service.comm.SetProcessDataOutService;
import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.iolink.comm.IsduException;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

import javax.inject.Inject;

public class CommunicationAgent {

    /**
     * Holds the channel and services this agent drives; a later agent created from the same
     * Factory takes over their bindings and handlers.
     */
    private final Factory factory;

    /**
     * Commands requested while a service is busy; high-priority ones go to the front, others to
     * the back, and fireNext drains it before secondaryDeque.
     */
    private final Deque<Runnable> mainDeque = new ArrayDeque<>();
    /**
     * Pending ISDU reads, both one-shot reads and copies of the periodic indexes; it runs only
     * when mainDeque is empty.
     */
    private final Deque<Runnable> secondaryDeque = new ArrayDeque<>();
    /**
     * Periodic ISDU indexes, never consumed: each time secondaryDeque runs dry, fireNext copies
     * all of them into it again.
     */
    private final Deque<Integer> cyclicIsduIndexes = new ArrayDeque<>();

    /**
     * Last fault, set on entering DISCONNECTED or DISCONNECTING via FAULT and cleared on leaving
     * DISCONNECTED, so it stays readable until the next connect.
     */
    private final ReadOnlyObjectWrapper<Throwable> exceptionWrapper =
            new ReadOnlyObjectWrapper<>();

    private final StateMachineConfig<State, Trigger> config = new StateMachineConfig<>();
    private final StateMachine<State, Trigger> state = new StateMachine<>(State.DISCONNECTED, config);

    private CommunicationAgent(Factory f) {
        this.factory = Objects.requireNonNull(f);

        // DONE, FAULT and DISCONNECT are ignored here, so a late service event or a repeated
        // disconnect after the connection is gone changes nothing.
        config
                .configure(State.DISCONNECTED)
                .onEntry(() -> factory.dataChannel.stateProperty.set(DataChannel.State.DISCONNECTED))
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.FAULT, Throwable.class),
                        (Throwable t) -> exceptionWrapper.set(t), Throwable.class)
                .onExit(() -> exceptionWrapper.set(null))
                .permit(Trigger.CONNECT, State.CONNECTING)
                .ignore(Trigger.DONE)
                .ignore(Trigger.FAULT)
                .ignore(Trigger.DISCONNECT);

        // A failed connect goes straight to DISCONNECTED, where the FAULT entry action stores the
        // exception.
        config
                .configure(State.CONNECTING)
                .onEntry(factory.connectService::restart)
                .permit(Trigger.DONE, State.CONNECTED)
                .permit(Trigger.FAULT, State.DISCONNECTED);

        // OPERATE and FALLBACK are ignored because the IO-Link state listener can still report a
        // change while the disconnect service runs.
        config
                .configure(State.DISCONNECTING)
                .onEntry(factory.disconnectService::restart)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.FAULT, Throwable.class),
                        (Throwable t) -> exceptionWrapper.set(t), Throwable.class)
                .permit(Trigger.DONE, State.DISCONNECTED)
                .permit(Trigger.FAULT, State.DISCONNECTED)
                .ignore(Trigger.OPERATE)
                .ignore(Trigger.FALLBACK);

        // CONNECTED is the superstate of every operating state, so its FAULT and DISCONNECT
        // transitions apply in all of them, and leaving it cancels the state poll. FALLBACK
        // re-enters CONNECTED, running its exit and entry actions again and so restarting the
        // poll.
        config
                .configure(State.CONNECTED)
                .onEntry(() -> factory.dataChannel.stateProperty.set(DataChannel.State.CONNECTED))
                .onEntry(factory.stateScheduledService::restart)
                .onExit(factory.stateScheduledService::cancel)
                .permit(Trigger.FAULT, State.DISCONNECTING)
                .permit(Trigger.DISCONNECT, State.DISCONNECTING)
                .permit(Trigger.OPERATE, State.METADATA_LOADING)
                .permitReentry(Trigger.FALLBACK);

        // Entered by OPERATE from the polled IO-Link state; its DONE carries the ConnectionInfo
        // produced by the metadata service.
        config
                .configure(State.METADATA_LOADING)
                .substateOf(State.CONNECTED)
                .onEntry(factory.metadataService::restart)
                .onExit(factory.metadataService::cancel)
                .permit(Trigger.DONE, State.OPERATED);

        // Entering from METADATA_LOADING drops everything queued before, so each operating session
        // starts with empty queues; returning from the substate CHECK_QUEUES does not re-run these
        // entry actions, because OPERATED is never left.
        config
                .configure(State.OPERATED)
                .substateOf(State.CONNECTED)
                .onEntry(mainDeque::clear)
                .onEntry(secondaryDeque::clear)
                .onEntry(cyclicIsduIndexes::clear)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.DONE, DataChannel.ConnectionInfo.class),
                        factory.dataChannel.connectionInfoProperty::set,
                        DataChannel.ConnectionInfo.class)
                .onEntry(() -> factory.dataChannel.stateProperty.set(DataChannel.State.IOLINK))
                .onExit(() -> factory.dataChannel.stateProperty.set(DataChannel.State.CONNECTED))
                .onExit(() -> factory.dataChannel.connectionInfoProperty.set(null))
                .permit(Trigger.SET_PROCESSDATA, State.PROCESSDATA_SETTING)
                .permit(Trigger.WRITE_ISDU, State.ISDU_WRITING)
                .permit(Trigger.READ_ISDU, State.ISDU_READING);

        // A transient step: its entry fires DONE at once to return to OPERATED, and its exit
        // defers fireNext with Platform.runLater, so the next command fires after this transition
        // completes instead of nesting inside it.
        config
                .configure(State.CHECK_QUEUES)
                .substateOf(State.OPERATED)
                .onEntry(() -> state.fire(Trigger.DONE))
                .onExit(() -> Platform.runLater(this::fireNext))
                .permit(Trigger.DONE, State.OPERATED);

        // Every operation substate sends its DONE to CHECK_QUEUES, so the queues are checked after
        // each completed operation.
        config
                .configure(State.PROCESSDATA_SETTING)
                .substateOf(State.OPERATED)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.SET_PROCESSDATA, byte[].class),
                        (byte[] data) -> factory.processDataOutService.restart(data), byte[].class)
                .onExit(factory.processDataOutService::cancel)
                .permit(Trigger.DONE, State.CHECK_QUEUES);

        // The raw Consumer class stands in for the generic feedback type; the index, data and
        // callback of the write are passed straight to the ISDU service.
        config
                .configure(State.ISDU_WRITING)
                .substateOf(State.OPERATED)
                .onEntryFrom(new TriggerWithParameters3<>(Trigger.WRITE_ISDU,
                                Integer.class, byte[].class, Consumer.class),
                        (Integer isduIndex, byte[] data, Consumer feedback) ->
                                factory.requestIsduParameterService.restart(isduIndex, data, feedback),
                        Integer.class, byte[].class, Consumer.class
                )
                .onExit(factory.requestIsduParameterService::cancel)
                .permit(Trigger.DONE, State.CHECK_QUEUES);

        // Reads and writes share one ISDU service, so only one ISDU request runs at a time.
        config
                .configure(State.ISDU_READING)
                .substateOf(State.OPERATED)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.READ_ISDU, Integer.class),
                        (Integer isduIndex) -> factory.requestIsduParameterService.restart(isduIndex),
                        Integer.class)
                .onExit(factory.requestIsduParameterService::cancel)
                .permit(Trigger.DONE, State.CHECK_QUEUES);

        // One-way bindings make these channel properties follow the services' results; a bound
        // JavaFX property rejects set calls, so other code can only read them.
        factory.dataChannel.processDataOutProperty.bind(
                factory.stateScheduledService.getProcessDataOutProperty());
        factory.dataChannel.processDataInProperty.bind(
                factory.stateScheduledService.getProcessDataInProperty());
        factory.dataChannel.isduLastWriteIndexProperty.bind(
                factory.requestIsduParameterService.getIsduLastWriteIndexProperty());
        factory.dataChannel.isduParameterProperty.bind(
                factory.requestIsduParameterService.getIsduParameterProperty());
        factory.dataChannel.isduErrorProperty.bind(
                factory.requestIsduParameterService.getIsduErrorProperty());
        factory.dataChannel.eventProperty.bind(
                factory.stateScheduledService.getEventProperty());

        // Most services fire plain DONE on success; on failure, FAULT carries the worker's
        // exception, which DISCONNECTED or DISCONNECTING stores in exceptionWrapper.
        EventHandler<WorkerStateEvent> onSucceededDone = (evt) -> state.fire(Trigger.DONE);
        EventHandler<WorkerStateEvent> onFailedFail = (evt) ->
                state.fire(new TriggerWithParameters1<>(Trigger.FAULT, Throwable.class),
                        evt.getSource().getException());

        factory.connectService.setOnSucceeded(onSucceededDone);
        factory.connectService.setOnFailed(onFailedFail);
        factory.disconnectService.setOnSucceeded(onSucceededDone);
        factory.disconnectService.setOnFailed(onFailedFail);
        // The listener lives on the Factory, so a new agent can remove the previous agent's
        // listener from the shared poll service; otherwise both state machines would react to each
        // IO-Link state change.
        if (factory.ioLinkStateListener != null) {
            factory.stateScheduledService.getIoLinkStateProperty().removeListener(factory.ioLinkStateListener);
        }
        // Any IO-Link state other than OPERATE counts as a fallback and re-enters CONNECTED.
        factory.ioLinkStateListener = (property, oldValue, newValue) ->
                state.fire(newValue.equals(de.dordarix.iolink.State.OPERATE) ? Trigger.OPERATE : Trigger.FALLBACK);
        factory.stateScheduledService.getIoLinkStateProperty().addListener(factory.ioLinkStateListener);
        factory.stateScheduledService.setOnFailed(onFailedFail);
        // Metadata success passes the service's value as a DONE parameter, so the entry action of
        // OPERATED can store it as the connection info.
        factory.metadataService.setOnSucceeded(evt ->
                state.fire(new TriggerWithParameters1<>(Trigger.DONE, DataChannel.ConnectionInfo.class),
                        factory.metadataService.getValue())
        );
        factory.metadataService.setOnFailed(onFailedFail);
        factory.processDataOutService.setOnSucceeded(onSucceededDone);
        factory.processDataOutService.setOnFailed(onFailedFail);
        factory.requestIsduParameterService.setOnSucceeded(onSucceededDone);
        factory.requestIsduParameterService.setOnFailed(onFailedFail);
    }

    public DataChannel getDataChannel() {
        return factory.dataChannel;
    }

    public ConnectService getConnectService() {
        return factory.connectService;
    }

    public DisconnectService getDisconnectService() {
        return factory.disconnectService;
    }

    public GetStateScheduledService getStateScheduledService() {
        return factory.stateScheduledService;
    }

    public LoadDeviceMetadataService getMetadataService() {
        return factory.metadataService;
    }

    public SetProcessDataOutService getProcessDataOutService() {
        return factory.processDataOutService;
    }

    public RequestIsduParameterService getRequestIsduParameterService() {
        return factory.requestIsduParameterService;
    }

    /**
     * One-shot reads go behind any reads already pending, and fireNext starts the first one only
     * if no service is busy; for example, indexes [16, 17] run as a read of 16, then a read of 17.
     */
    public CommunicationAgent addIsduIndexesToReadOnce(Collection<Integer> indexes) {
        secondaryDeque.addAll(indexes.stream()
                .map(ReadIsduParameterCommand::new)
                .collect(Collectors.toList()));
        fireNext();
        return this;
    }

    /**
     * Example: with periodic indexes [3, 5], each time secondaryDeque empties, fireNext refills it
     * with reads of 3 and then 5, so the reads repeat for as long as operations keep completing.
     */
    public CommunicationAgent addIsduIndexesToReadPeriodically(Collection<Integer> indexes) {
        cyclicIsduIndexes.addAll(indexes.stream().collect(Collectors.toList()));
        fireNext();
        return this;
    }

    public ReadOnlyObjectProperty<Throwable> getExceptionProperty() {
        return exceptionWrapper.getReadOnlyProperty();
    }

    public void connectAsync() {
        // This is checked only when assertions are enabled; CONNECT is permitted only from
        // DISCONNECTED.
        assert ! isAlive();

        new ConnectCommand().run();
    }

    public void disconnectAsync() {
        // Fired at once while the metadata loads: queued, it would be cleared on entering OPERATED.
        if (state.isInState(State.METADATA_LOADING)) {
            new DisconnectCommand().run();
        } else {
            runAsync(new DisconnectCommand(), true);
        }
    }

    /**
     * Process data is high priority: when queued, it goes to the front and runs before any waiting
     * ISDU request.
     */
    public void setProcessDataAsync(byte... data) {
        runAsync(new SetProcessDataCommand(data), true);
    }

    public void writeIsduParameterAsync(int isduIndex, byte[] data, Consumer<? super IsduException> feedback) {
        checkAlive(new WriteIsduParameterCommand(isduIndex, data, feedback));
    }

    public void readIsduParameterAsync(int isduIndex) {
        checkAlive(new ReadIsduParameterCommand(isduIndex));
    }

    /**
     * ISDU reads and writes are low priority and are appended behind earlier requests when a
     * service is busy.
     */
    private void checkAlive(Runnable r) {
        runAsync(r, false);
    }

    /**
     * Runs the command at once when no service is busy, otherwise queues it. Example: while in
     * ISDU_READING, setProcessDataAsync(a) followed by setProcessDataAsync(b) leaves b at the
     * front, so b runs before a, and a readIsduParameterAsync(7) made meanwhile waits behind both.
     */
    private void runAsync(Runnable r, boolean isHighPriority) {
        if (! isAlive()) {
            r.run();
        } else {
            if (isHighPriority) {
                mainDeque.addFirst(Objects.requireNonNull(r));
            } else {
                mainDeque.addLast(Objects.requireNonNull(r));
            }
        }
    }

    /**
     * Called on each exit from CHECK_QUEUES and whenever indexes are added; it starts at most one
     * command, and that command's service completion leads back here.
     */
    private void fireNext() {
        if (isAlive()) {
            return;
        }
        // Refilling only when empty lets one pass over the periodic indexes finish before the next
        // pass starts.
        if (secondaryDeque.isEmpty()) {
            secondaryDeque.addAll(cyclicIsduIndexes.stream()
                    .map(ReadIsduParameterCommand::new)
                    .collect(Collectors.toList()));
        }
        if (mainDeque.isEmpty() && secondaryDeque.isEmpty()) {
            return;
        }
        (mainDeque.isEmpty() ? secondaryDeque : mainDeque).removeFirst().run();
    }

    // states whose name ends in "ING" are busy running a service
    private boolean isAlive() {
        // CONNECTING, DISCONNECTING, METADATA_LOADING and the three operation states match;
        // CHECK_QUEUES, OPERATED, CONNECTED and DISCONNECTED do not, so renaming a state changes
        // whether commands are queued.
        return state.getState().name().endsWith("ING");
    }

    /**
     * Each command only fires its trigger with its parameters; the entry action of the target
     * state starts the matching service.
     */
    private class ReadIsduParameterCommand implements Runnable {

        private final int index;

        ReadIsduParameterCommand(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            state.fire(new TriggerWithParameters1<>(Trigger.READ_ISDU, Integer.class), index);
        }
    }

    private class WriteIsduParameterCommand implements Runnable {

        private final int index;
        private final byte[] bytes;
        private final Consumer<? super IsduException> feedback;

        WriteIsduParameterCommand(int index, byte[] bytes, Consumer<? super IsduException> feedback) {
            this.index = index;
            // The array is stored without copying, so the reference the caller passed is the one
            // handed to the service.
            this.bytes = Objects.requireNonNull(bytes);
            this.feedback = Objects.requireNonNull(feedback);
        }

        @Override
        public void run() {
            state.fire(
                    new TriggerWithParameters3<>(
                            Trigger.WRITE_ISDU, Integer.class, byte[].class, Consumer.class
                    ),
                    index, bytes, feedback);
        }
    }

    private class SetProcessDataCommand implements Runnable {

        private final byte[] bytes;

        SetProcessDataCommand(byte[] bytes) {
            this.bytes = Objects.requireNonNull(bytes);
        }

        @Override
        public void run() {
            state.fire(
                    new TriggerWithParameters1<>(Trigger.SET_PROCESSDATA, byte[].class),
                    bytes);
        }
    }

    private class DisconnectCommand implements Runnable {

        @Override
        public void run() {
            state.fire(Trigger.DISCONNECT);
        }
    }

    private class ConnectCommand implements Runnable {

        @Override
        public void run() {
            state.fire(Trigger.CONNECT);
        }
    }

    private enum Trigger {
        DONE,
        FAULT,
        DISCONNECT,
        CONNECT,
        OPERATE,
        FALLBACK,
        SET_PROCESSDATA,
        WRITE_ISDU,
        READ_ISDU
    }

    /**
     * Names ending in ING mark busy states for isAlive; CHECK_QUEUES and the three operation
     * states are substates of OPERATED, which, like METADATA_LOADING, is a substate of CONNECTED.
     */
    private enum State {
        DISCONNECTED,
        CONNECTING,
        DISCONNECTING,
        CONNECTED,
        METADATA_LOADING,
        OPERATED,
        CHECK_QUEUES,
        PROCESSDATA_SETTING,
        ISDU_WRITING,
        ISDU_READING
    }

    /**
     * Dagger fills the package-visible fields, and createInstance must run only after injection,
     * since the agent constructor dereferences every service. Each new agent rebinds the shared
     * channel properties and replaces the services' handlers, so only the newest agent drives
     * them.
     */
    public static class Factory {

        @Inject
        DataChannel dataChannel;

        @Inject
        ConnectService connectService;

        @Inject
        DisconnectService disconnectService;

        @Inject
        GetStateScheduledService stateScheduledService;

        @Inject
        LoadDeviceMetadataService metadataService;

        @Inject
        SetProcessDataOutService processDataOutService;

        @Inject
        RequestIsduParameterService requestIsduParameterService;

        /**
         * Kept across agents so the next agent can detach it from the poll service before adding
         * its own.
         */
        private ChangeListener<Object> ioLinkStateListener;

        public CommunicationAgent createInstance() {
            return new CommunicationAgent(this);
        }
    }
}
