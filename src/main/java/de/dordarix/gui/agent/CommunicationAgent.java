/*
 * Drives communication with an IO-Link device from the JavaFX GUI through a hierarchical
 * stateless4j state machine whose states start background JavaFX services on entry and cancel them
 * on exit. Most services fire DONE on success and FAULT, carrying the exception, on failure, so
 * service completions move the machine forward. IO-Link state changes reported by the scheduled
 * state service are mapped to triggers too. The *Async methods wrap each request in a small
 * Runnable that fires one trigger; while the machine is in a transitional state it waits in a
 * deque, and the queue-checking states pull the next command or a pending ISDU index read. Results
 * reach the GUI through DataChannel properties bound to service values.
 */
package de.dordarix.gui.agent;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters2;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters3;

import de.dordarix.gui.service.comm.ConnectService;
import de.dordarix.gui.service.comm.DataStorageStateService;
import de.dordarix.gui.service.comm.DataStorageSwitchService;
import de.dordarix.gui.service.comm.DeviceBlobTransferService;
import de.dordarix.gui.service.comm.DeviceBootModeUnlockService;
import de.dordarix.gui.service.comm.DeviceFirmwareActivateService;
import de.dordarix.gui.service.comm.DeviceMetadataService;
import de.dordarix.gui.service.comm.DeviceReconnectService;
import de.dordarix.gui.service.comm.DeviceResetService;
import de.dordarix.gui.service.comm.DisconnectService;
import de.dordarix.gui.service.comm.FirmwareUpdateService;
import de.dordarix.gui.service.comm.IsduRequestService;
import de.dordarix.gui.service.comm.ProcessDataOutService;
import de.dordarix.gui.service.comm.StateScheduledService;
import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.iolink.comm.IsduException;

import java.lang.ref.SoftReference;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.util.Pair;

import javax.inject.Inject;

public class CommunicationAgent implements DataChannel.Mixin {
    /**
     * Translates IO-Link states into machine triggers; the listener set in the constructor fires
     * the mapped trigger on each change, so INACTIVE becomes FALLBACK, which brings the machine
     * back to plain CONNECTED, and the other three keys map to same-named triggers.
     */
    private static final Map<de.dordarix.iolink.State, Trigger> STATE_CONV = new HashMap<>();

    static {
        STATE_CONV.put(de.dordarix.iolink.State.INACTIVE, Trigger.FALLBACK);
        STATE_CONV.put(de.dordarix.iolink.State.CHECK_FAULT, Trigger.CHECK_FAULT);
        STATE_CONV.put(de.dordarix.iolink.State.PREOPERATE, Trigger.PREOPERATE);
        STATE_CONV.put(de.dordarix.iolink.State.OPERATE, Trigger.OPERATE);
    }

    private final Factory factory;
    /**
     * Shared with the machine created on the next line; the constructor fills it in afterwards,
     * and the machine looks states up in it whenever a trigger fires.
     */
    private final StateMachineConfig<State, Trigger> config = new StateMachineConfig<>();
    private final StateMachine<State, Trigger> sm = new StateMachine<>(State.DISCONNECTED, config);
    /**
     * Holds the FAULT that led to a disconnect: set on entering DISCONNECTING or RECONNECTING via
     * FAULT and cleared on leaving DISCONNECTED, so the error stays visible until the next connect
     * attempt.
     */
    private final ReadOnlyObjectWrapper<Throwable> exceptionWrapper = new ReadOnlyObjectWrapper<>();
    /**
     * Commands waiting for the machine to leave a transitional state; high-priority commands go to
     * the front, others to the back, and fireNext drains this deque before any index read.
     */
    private final Deque<Runnable> primaryDeque = new ArrayDeque<>();
    /**
     * ISDU indexes still to be read, one read per fireNext; refilled from cyclicDeque whenever it
     * runs empty.
     */
    private final Deque<Integer> secondaryDeque = new ArrayDeque<>();
    /**
     * ISDU indexes read over and over: a copy is appended to secondaryDeque each time that deque
     * empties. All three deques are cleared when OPERATED or BM_ACTIVATED is entered from outside
     * its own substates, so anything queued before the device is up is dropped.
     */
    private final Deque<Integer> cyclicDeque = new ArrayDeque<>();

    /**
     * Configures every state, then points each service's success and failure at DONE and FAULT,
     * then binds DataChannel properties to service results. In stateless4j a substate passes
     * triggers it does not configure to its superstate, so CONNECTED's permits for FAULT,
     * DISCONNECT, UPDATE, RECONNECT, SWITCH_DS and the IO-Link triggers apply in all its
     * substates. Moving between a superstate and its own substates runs neither the superstate's
     * entry nor its exit actions. CONNECTED itself publishes CONNECTED on the data channel and
     * runs the state polling and data storage state services for as long as the machine stays
     * inside it.
     */
    private CommunicationAgent(Factory factory) {
        this.factory = Objects.requireNonNull(factory);
        // Idle resting state: leaving it clears the stored exception, and late DONE, FAULT or
        // DISCONNECT triggers from stopping services are ignored here instead of being rejected as
        // unpermitted.
        config
                .configure(State.DISCONNECTED)
                .onEntry(() -> factory.dataChannel.stateProperty().set(DataChannel.State.DISCONNECTED))
                .onExit(() -> exceptionWrapper.set(null))
                .permit(Trigger.CONNECT, State.CONNECTING)
                .ignore(Trigger.DONE)
                .ignore(Trigger.FAULT)
                .ignore(Trigger.DISCONNECT);
        // When entered by FAULT the exception is stored before the disconnect service restarts; a
        // failure while disconnecting still ends in DISCONNECTED, and IO-Link state triggers
        // arriving meanwhile are ignored.
        config
                .configure(State.DISCONNECTING)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.FAULT, Throwable.class), exceptionWrapper::set, Throwable.class)
                .onEntry(factory.disconnectService::restart)
                .onExit(factory.disconnectService::cancel)
                .permit(Trigger.DONE, State.DISCONNECTED)
                .permit(Trigger.FAULT, State.DISCONNECTED)
                .ignore(Trigger.FALLBACK)
                .ignore(Trigger.CHECK_FAULT)
                .ignore(Trigger.PREOPERATE)
                .ignore(Trigger.OPERATE);
        // On success moves into CONNECTED; any connect failure goes through DISCONNECTING, which
        // records the exception and closes the link.
        config
                .configure(State.CONNECTING)
                .onEntry(factory.connectService::restart)
                .onExit(factory.connectService::cancel)
                .permit(Trigger.DONE, State.CONNECTED)
                .permit(Trigger.FAULT, State.DISCONNECTING)                // disconnect on every exception
                .ignore(Trigger.FALLBACK)
                .ignore(Trigger.CHECK_FAULT)
                .ignore(Trigger.PREOPERATE)
                .ignore(Trigger.OPERATE);
        // Reached by a FAULT in CONNECTED or UPDATING: it records the exception, closes the
        // connection and on success tries CONNECTING again. A second FAULT ends in DISCONNECTED,
        // and only on that path does the exit keep the exception; on the way back to CONNECTING it
        // is cleared because a fresh attempt starts.
        config
                .configure(State.RECONNECTING)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.FAULT, Throwable.class), exceptionWrapper::set, Throwable.class)
                .onEntry(factory.disconnectService::restart)
                .onExit(factory.disconnectService::cancel)
                .onExit(transition -> {
                    if(!Objects.equals(transition.getDestination(), State.DISCONNECTED))
                        exceptionWrapper.set(null);
                })
                .permit(Trigger.DONE, State.CONNECTING)
                .permit(Trigger.FAULT, State.DISCONNECTED)                 // double-fault, prevents reconnection loop
                .ignore(Trigger.FALLBACK)
                .ignore(Trigger.CHECK_FAULT)
                .ignore(Trigger.PREOPERATE)
                .ignore(Trigger.OPERATE);
        // Entered only by UPDATE carrying the firmware file Path, which goes straight to the
        // update service's restart. UPDATING lies outside CONNECTED, so entering it runs
        // CONNECTED's exit actions first, stopping state polling and publishing DISCONNECTED.
        // Success reconnects through CONNECTING, failure through RECONNECTING.
        config
                .configure(State.UPDATING)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.UPDATE, Path.class), factory.firmwareUpdateService::restart, Path.class)
                .onExit(factory.firmwareUpdateService::cancel)
                .permit(Trigger.DONE, State.CONNECTING)                    // reconnect after update
                .permit(Trigger.FAULT, State.RECONNECTING)                 // close connection, then reconnect
                .ignore(Trigger.FALLBACK)
                .ignore(Trigger.CHECK_FAULT)
                .ignore(Trigger.PREOPERATE)
                .ignore(Trigger.OPERATE);

        /* substates of CONNECTED */
        config
                .configure(State.CONNECTED)
                .onEntry(() -> factory.dataChannel.stateProperty().set(DataChannel.State.CONNECTED))
                .onExit(() -> factory.dataChannel.stateProperty().set(DataChannel.State.DISCONNECTED))
                .onEntry(factory.stateScheduledService::restart)
                .onExit(factory.stateScheduledService::cancel)
                .onEntry(factory.dataStorageStateService::restart)
                .onExit(factory.dataStorageStateService::cancel)
                .permit(Trigger.FAULT, State.RECONNECTING)
                .permit(Trigger.DISCONNECT, State.DISCONNECTING)
                .permit(Trigger.RECONNECT, State.DV_RECONNECTING)
                .permit(Trigger.SWITCH_DS, State.DS_SWITCHING)
                .permit(Trigger.UPDATE, State.UPDATING)
                .permit(Trigger.CHECK_FAULT, State.DV_METADATA_LOADING)      // exclude INACTIVE/FALLBACK mode
                .permit(Trigger.PREOPERATE, State.DV_METADATA_LOADING)       // (from faulty state)
                .permit(Trigger.OPERATE, State.DV_METADATA_LOADING)          // to recover internal parameters
                .permitReentry(Trigger.FALLBACK)
                .ignore(Trigger.DONE);
        // Entered by SWITCH_DS with the requested DsState and a flag computed by the command; both
        // go to the switch service's restart. On leaving, the data channel reports DS_SWITCHED and
        // the data storage state service restarts so dsStateProperty shows the new setting.
        // Success continues into DV_RECONNECTING, while a FAULT falls through to CONNECTED's
        // permit and leads to RECONNECTING.
        config
                .configure(State.DS_SWITCHING)
                .substateOf(State.CONNECTED)
                .onExit(() -> factory.dataChannel.stateProperty().set(DataChannel.State.DS_SWITCHED))
                .onEntryFrom(new TriggerWithParameters2<>(Trigger.SWITCH_DS, DataChannel.DsState.class, Boolean.class), factory.dataStorageSwitchService::restart, DataChannel.DsState.class, Boolean.class)
                .onExit(factory.dataStorageSwitchService::cancel)
                .onExit(factory.dataStorageStateService::restart)        // refresh toggles state
                .permit(Trigger.DONE, State.DV_RECONNECTING);
        // Pauses state polling during the device reconnect and resumes it on exit; DONE returns to
        // CONNECTED, and because CONNECTED is the superstate its entry actions do not run again.
        config
                .configure(State.DV_RECONNECTING)
                .substateOf(State.CONNECTED)
                .onEntry(factory.stateScheduledService::cancel)
                .onExit(factory.stateScheduledService::restart)
                .onEntry(factory.deviceReconnectService::restart)
                .permit(Trigger.DONE, State.CONNECTED);             // return to submachine parent state
        // Reached from CONNECTED or any of its substates when the IO-Link state becomes
        // CHECK_FAULT, PREOPERATE or OPERATE; the metadata service receives true only for
        // CHECK_FAULT. On DONE the target is chosen from the loaded DeviceInfo: a device reporting
        // boot mode goes to BM_ACTIVATED, any other to OPERATED.
        config
                .configure(State.DV_METADATA_LOADING)
                .substateOf(State.CONNECTED)
                .onEntry(transition -> factory.deviceMetadataService.restart(Objects.equals(transition.getTrigger(), Trigger.CHECK_FAULT)))
                .onExit(factory.deviceMetadataService::cancel)
                .permitDynamic(Trigger.DONE, () -> {
                    // Read inside the DONE fired by the service's success handler, so the value is
                    // this load's result.
                    DataChannel.DeviceInfo deviceInfo = factory.deviceMetadataService.getValue();
                    return deviceInfo.isBootmodeActivated() ? State.BM_ACTIVATED : State.OPERATED;
                });

        /* substates of BM_ACTIVATED */
        config
                .configure(State.BM_ACTIVATED)
                .substateOf(State.CONNECTED)
                .onEntry(primaryDeque::clear)
                .onEntry(secondaryDeque::clear)
                .onEntry(cyclicDeque::clear)
                .onEntry(() -> factory.dataChannel.stateProperty().set(DataChannel.State.BOOTMODE_ACTIVATED))
                .onExit(() -> factory.dataChannel.stateProperty().set(DataChannel.State.CONNECTED))
                .permit(Trigger.READ_ISDU_REQUEST, State.BM_ISDU_PROCESSING)
                .permit(Trigger.ACTIVATE_FIRMWARE, State.BM_FIRMWARE_ACTIVATING)
                .permit(Trigger.UPLOAD_FIRMWARE, State.BM_FIRMWARE_UPLOADING)
                .permit(Trigger.EXIT_BOOTMODE, State.BM_EXITING);                    // join device reset procedure
        // BM_ACTIVATED, configured just above, publishes BOOTMODE_ACTIVATED and accepts only ISDU
        // reads, firmware upload and activation, and exiting boot mode. This pass-through state
        // follows each finished boot-mode read or upload: entry fires DONE at once back to
        // BM_ACTIVATED, and the exit posts fireNext through Platform.runLater so the next command
        // starts only after the current transition has fully ended and the machine reads as idle.
        config
                .configure(State.BM_QUEUES_CHECKING)
                .substateOf(State.BM_ACTIVATED)
                .onEntry(() -> sm.fire(Trigger.DONE))                 // no API calls
                .onExit(() -> Platform.runLater(this::fireNext))
                .permit(Trigger.DONE, State.BM_ACTIVATED);  // back to parent state
        // Uses the same READ_ISDU_REQUEST trigger and int[] parameter as READ_ISDU_PROCESSING, so
        // one ReadParametersCommand works in either branch.
        config
                .configure(State.BM_ISDU_PROCESSING)
                .substateOf(State.BM_ACTIVATED)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.READ_ISDU_REQUEST, int[].class), (int[] indexes) -> factory.isduRequestService.restart(indexes), int[].class)
                .onExit(factory.isduRequestService::cancel)
                .permit(Trigger.DONE, State.BM_QUEUES_CHECKING);
        // Runs on deviceFirmwareUploadService, whose progress is bound to
        // firmwareUploadProgressProperty. DONE returns through BM_QUEUES_CHECKING for the next
        // command; a FAULT passes up to CONNECTED and leads to RECONNECTING.
        config
                .configure(State.BM_FIRMWARE_UPLOADING)
                .substateOf(State.BM_ACTIVATED)
                .onEntryFrom(new TriggerWithParameters3<>(Trigger.UPLOAD_FIRMWARE, Integer.class, byte[].class, Consumer.class), factory.deviceFirmwareUploadService::restart, Integer.class, byte[].class, Consumer.class)
                .onExit(factory.deviceFirmwareUploadService::cancel)
                .permit(Trigger.DONE, State.BM_QUEUES_CHECKING);
        // Suspends state polling during activation; DONE goes to plain CONNECTED, leaving boot
        // mode, so a later IO-Link state trigger must load metadata again before requests are
        // accepted.
        config
                .configure(State.BM_FIRMWARE_ACTIVATING)
                .substateOf(State.BM_ACTIVATED)
                .onEntry(factory.stateScheduledService::cancel)
                .onExit(factory.stateScheduledService::restart)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.ACTIVATE_FIRMWARE, Consumer.class), factory.deviceFirmwareActivateService::restart, Consumer.class)
                .onExit(factory.deviceFirmwareActivateService::cancel)
                .permit(Trigger.DONE, State.CONNECTED);
        // Same pattern as firmware activation but runs the device reset service; DONE ends boot
        // mode by returning to CONNECTED.
        config
                .configure(State.BM_EXITING)
                .substateOf(State.BM_ACTIVATED)
                .onEntry(factory.stateScheduledService::cancel)
                .onExit(factory.stateScheduledService::restart)
                .onEntry(factory.deviceResetService::restart)
                .onExit(factory.deviceResetService::cancel)
                .permit(Trigger.DONE, State.CONNECTED);

        /* substates of OPERATED */
        config
                .configure(State.OPERATED)
                .substateOf(State.CONNECTED)
                .onEntry(primaryDeque::clear)
                .onEntry(secondaryDeque::clear)
                .onEntry(cyclicDeque::clear)
                .onEntry(() -> factory.dataChannel.stateProperty().set(DataChannel.State.OPERATED))
                .onExit(() -> factory.dataChannel.stateProperty().set(DataChannel.State.CONNECTED))
                .onEntry(factory.stateScheduledService::startReadEvents)
                .onExit(factory.stateScheduledService::stopReadEvents)
                .permit(Trigger.SET_PROCESS_DATA, State.PROCESS_DATA_SETTING)
                .permit(Trigger.WRITE_ISDU_REQUEST, State.WRITE_ISDU_PROCESSING)
                .permit(Trigger.READ_ISDU_REQUEST, State.READ_ISDU_PROCESSING)
                .permit(Trigger.WRITE_BLOB_REQUEST, State.WRITE_BLOB_TRANSFERRING)
                .permit(Trigger.READ_BLOB_REQUEST, State.READ_BLOB_TRANSFERRING)
                .permit(Trigger.UNLOCK_BOOTMODE, State.BOOTMODE_UNLOCKING);
        // OPERATED, configured just above, publishes OPERATED, starts event reading and permits
        // the request triggers. This pass-through state mirrors BM_QUEUES_CHECKING: every finished
        // request lands here, bounces back to OPERATED through the DONE fired on entry, and
        // schedules fireNext for after the transition, which keeps queued commands and periodic
        // reads flowing.
        config
                .configure(State.QUEUES_CHECKING)
                .substateOf(State.OPERATED)
                .onEntry(() -> sm.fire(Trigger.DONE))                // no API calls
                .onExit(() -> Platform.runLater(this::fireNext))
                .permit(Trigger.DONE, State.OPERATED);
        // Sends the command's copied bytes through the process data out service;
        // processDataOutProperty on the data channel is fed by the scheduled state service, not by
        // this one.
        config
                .configure(State.PROCESS_DATA_SETTING)
                .substateOf(State.OPERATED)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.SET_PROCESS_DATA, byte[].class), (byte[] bytes) -> factory.processDataOutService.restart(bytes), byte[].class)
                .onExit(factory.processDataOutService::cancel)
                .permit(Trigger.DONE, State.QUEUES_CHECKING);
        // The three parameters are typed with raw classes because stateless4j trigger parameters
        // are declared by Class objects; callback and attributes come straight from
        // WriteParametersCommand.
        config
                .configure(State.WRITE_ISDU_PROCESSING)
                .substateOf(State.OPERATED)
                .onEntryFrom(new TriggerWithParameters3<>(Trigger.WRITE_ISDU_REQUEST, Iterable.class, BiConsumer.class, IsduRequestService.Attributes.class), (Iterable params, BiConsumer feedback, IsduRequestService.Attributes attributes) -> factory.isduRequestService.restart(params, feedback, attributes), Iterable.class, BiConsumer.class, IsduRequestService.Attributes.class)
                .onExit(factory.isduRequestService::cancel)
                .permit(Trigger.DONE, State.QUEUES_CHECKING);
        // Shares isduRequestService with writes; its exit cancel stops a read when a FAULT moves
        // the machine away.
        config
                .configure(State.READ_ISDU_PROCESSING)
                .substateOf(State.OPERATED)
                .onEntryFrom(new TriggerWithParameters1<>(Trigger.READ_ISDU_REQUEST, int[].class), (int[] indexes) -> factory.isduRequestService.restart(indexes), int[].class)
                .onExit(factory.isduRequestService::cancel)
                .permit(Trigger.DONE, State.QUEUES_CHECKING);
        // Unlike the other request states, blob transfers also accept CANCEL, fired by
        // cancelBlobTransfer; it leaves the same way as DONE, and the exit cancel stops the
        // running transfer.
        config
                .configure(State.WRITE_BLOB_TRANSFERRING)
                .substateOf(State.OPERATED)
                .onEntryFrom(new TriggerWithParameters3<>(Trigger.WRITE_BLOB_REQUEST, Integer.class, byte[].class, Consumer.class), factory.deviceBlobTransferService::restart, Integer.class, byte[].class, Consumer.class)
                .onExit(factory.deviceBlobTransferService::cancel)
                .permit(Trigger.DONE, State.QUEUES_CHECKING)
                .permit(Trigger.CANCEL, State.QUEUES_CHECKING);
        // Uses the two-argument restart of the blob service; bytes read appear on
        // blobReadBytesProperty and progress on blobReadWriteProgressProperty.
        config
                .configure(State.READ_BLOB_TRANSFERRING)
                .substateOf(State.OPERATED)
                .onEntryFrom(new TriggerWithParameters2<>(Trigger.READ_BLOB_REQUEST, Integer.class, Consumer.class), (Integer channelId, Consumer feedback) -> factory.deviceBlobTransferService.restart(channelId, feedback), Integer.class, Consumer.class)
                .onExit(factory.deviceBlobTransferService::cancel)
                .permit(Trigger.DONE, State.QUEUES_CHECKING)
                .permit(Trigger.CANCEL, State.QUEUES_CHECKING);
        // Polling is suspended while the unlock password is sent; DONE goes to CONNECTED instead
        // of QUEUES_CHECKING, leaving OPERATED so the next metadata load can detect boot mode.
        config
                .configure(State.BOOTMODE_UNLOCKING)
                .substateOf(State.OPERATED)
                .onEntry(factory.stateScheduledService::cancel)
                .onExit(factory.stateScheduledService::restart)
                .onEntryFrom(new TriggerWithParameters2<>(Trigger.UNLOCK_BOOTMODE, byte[].class, Consumer.class), factory.deviceBootmodeUnlockService::restart, byte[].class, Consumer.class)
                .onExit(factory.deviceBootmodeUnlockService::cancel)
                .permit(Trigger.DONE, State.CONNECTED);             // join connected

        /* callbacks for services */
        EventHandler<WorkerStateEvent> onSucceededFireDone = event -> sm.fire(Trigger.DONE);
        // Service callbacks run on the JavaFX application thread, so these handlers fire the
        // machine from that thread; the failure handler passes the worker's exception as the FAULT
        // parameter that DISCONNECTING or RECONNECTING stores.
        EventHandler<WorkerStateEvent> onFailedFireFault = event -> sm.fire(new TriggerWithParameters1<>(Trigger.FAULT, Throwable.class),
                event.getSource().getException()
        );

        // Every service below gets the same pair, so a completion always means DONE and a failure
        // FAULT for whatever state is current; which transition follows depends only on that
        // state's permits.
        factory.connectService.setOnSucceeded(onSucceededFireDone);
        factory.connectService.setOnFailed(onFailedFireFault);

        factory.disconnectService.setOnSucceeded(onSucceededFireDone);
        factory.disconnectService.setOnFailed(onFailedFireFault);

        factory.firmwareUpdateService.setOnSucceeded(onSucceededFireDone);
        factory.firmwareUpdateService.setOnFailed(onFailedFireFault);

        factory.dataStorageSwitchService.setOnSucceeded(onSucceededFireDone);
        factory.dataStorageSwitchService.setOnFailed(onFailedFireFault);

        // The state polling service has no success handler; its findings reach the machine only
        // through this listener, which fires the mapped trigger on every change of the reported
        // IO-Link state.
        factory.stateScheduledService.ioLinkStateProperty().addListener(
                (observable, oldValue, newValue) -> sm.fire(STATE_CONV.get(newValue))
        );
        factory.stateScheduledService.setOnFailed(onFailedFireFault);

        factory.deviceReconnectService.setOnSucceeded(onSucceededFireDone);
        factory.deviceReconnectService.setOnFailed(onFailedFireFault);

        // Its success fires DONE, which DV_METADATA_LOADING resolves dynamically from this
        // service's value.
        factory.deviceMetadataService.setOnSucceeded(onSucceededFireDone);
        factory.deviceMetadataService.setOnFailed(onFailedFireFault);

        factory.deviceBootmodeUnlockService.setOnSucceeded(onSucceededFireDone);
        factory.deviceBootmodeUnlockService.setOnFailed(onFailedFireFault);

        // deviceFirmwareUploadService and deviceBlobTransferService are separate fields of the
        // same type, each given its own handlers here.
        factory.deviceFirmwareUploadService.setOnSucceeded(onSucceededFireDone);
        factory.deviceFirmwareUploadService.setOnFailed(onFailedFireFault);

        factory.deviceFirmwareActivateService.setOnSucceeded(onSucceededFireDone);
        factory.deviceFirmwareActivateService.setOnFailed(onFailedFireFault);

        factory.deviceResetService.setOnSucceeded(onSucceededFireDone);
        factory.deviceResetService.setOnFailed(onFailedFireFault);

        factory.processDataOutService.setOnSucceeded(onSucceededFireDone);
        factory.processDataOutService.setOnFailed(onFailedFireFault);

        factory.isduRequestService.setOnSucceeded(onSucceededFireDone);
        factory.isduRequestService.setOnFailed(onFailedFireFault);

        factory.deviceBlobTransferService.setOnSucceeded(onSucceededFireDone);
        factory.deviceBlobTransferService.setOnFailed(onFailedFireFault);

        /* bind service results to data channel */
        factory.dataChannel.dsStateProperty().bind(factory.dataStorageStateService.valueProperty());
        // Once bound, these data channel properties cannot be set directly, as JavaFX rejects set
        // on a bound property; they change only when the services publish new values.
        factory.dataChannel.connectionInfoProperty().bind(factory.connectService.valueProperty());
        factory.dataChannel.deviceInfoProperty().bind(factory.deviceMetadataService.valueProperty());
        // Firmware upload progress comes from the upload service, blob progress from the blob
        // transfer service further down.
        factory.dataChannel.firmwareUploadProgressProperty().bind(factory.deviceFirmwareUploadService.progressProperty());
        factory.dataChannel.processDataOutProperty().bind(factory.stateScheduledService.processDataOutProperty());
        factory.dataChannel.processDataInProperty().bind(factory.stateScheduledService.processDataInProperty());
        factory.dataChannel.lastWriteIsduIndexProperty().bind(factory.isduRequestService.lastWriteIsduIndexProperty());
        factory.dataChannel.lastReadWriteParameterProperty().bind(factory.isduRequestService.lastReadWriteParameterProperty());
        factory.dataChannel.lastReadIsduExceptionProperty().bind(factory.isduRequestService.lastReadIsduExceptionProperty());
        factory.dataChannel.blobReadBytesProperty().bind(factory.deviceBlobTransferService.readBytesProperty());
        factory.dataChannel.blobReadWriteProgressProperty().bind(factory.deviceBlobTransferService.progressProperty());
        factory.dataChannel.eventProperty().bind(factory.stateScheduledService.eventProperty());
    }

    /**
     * True while any of five services runs: connect, disconnect, firmware update, device firmware
     * upload or activation; ISDU, process data and blob services do not count. Each call builds a
     * new binding.
     */
    private BooleanBinding isCommunicationBusyBinding() {
        return factory.connectService.runningProperty()
                .or(factory.disconnectService.runningProperty())
                .or(factory.firmwareUpdateService.runningProperty())
                .or(factory.deviceFirmwareUploadService.runningProperty())
                .or(factory.deviceFirmwareActivateService.runningProperty());
    }

    /**
     * stateless4j's isInState also matches superstates, so isInState(OPERATED) is true during
     * READ_ISDU_PROCESSING, while getState returns only the innermost state.
     */
    public boolean isInState(State state) {
        return sm.isInState(state);
    }

    public State getState() {
        return sm.getState();
    }

    /**
     * Read-only view, so only the machine's entry and exit actions change the exception.
     */
    public ReadOnlyObjectProperty<Throwable> exceptionProperty() {
        return exceptionWrapper.getReadOnlyProperty();
    }

    @Override
    public DataChannel getDataChannel() {
        return factory.dataChannel;
    }

    public FirmwareUpdateService getFirmwareUpdateService() {
        return factory.firmwareUpdateService;
    }

    public CommunicationAgent addIndexesToReadOnce(int... isduIndexes) {
        return addIndexesToReadOnce(IntStream.of(isduIndexes).boxed().collect(Collectors.toList()));
    }

    /**
     * Duplicates in the input collapse through a HashSet, indexes already waiting are skipped, and
     * the rest are appended in HashSet order; e.g. pending [4] plus input [4, 7, 7] leaves [4, 7].
     * fireNext then starts a read at once if the machine is idle.
     */
    public CommunicationAgent addIndexesToReadOnce(Collection<Integer> coll) {
        final List<Integer> list = new ArrayList<>(new HashSet<>(coll));
        list.removeAll(secondaryDeque);
        secondaryDeque.addAll(list);
        fireNext();
        return this;
    }

    public CommunicationAgent addIndexesToReadPeriodically(int... isduIndexes) {
        return addIndexesToReadPeriodically(IntStream.of(isduIndexes).boxed().collect(Collectors.toList()));
    }

    /**
     * Same deduplication against cyclicDeque; new indexes are read once secondaryDeque drains and
     * is refilled, or immediately when it is already empty and fireNext copies them in.
     */
    public CommunicationAgent addIndexesToReadPeriodically(Collection<Integer> coll) {
        final List<Integer> list = new ArrayList<>(new HashSet<>(coll));
        list.removeAll(cyclicDeque);
        cyclicDeque.addAll(list);
        fireNext();
        return this;
    }

    /**
     * High priority: placed ahead of queued requests when the machine is busy.
     */
    public void connectAsync() {
        runAsync(new ConnectCommand(), true);
    }

    public void disconnectAsync() {
        // Fired at once while the metadata loads: queued, it would be cleared on entering OPERATED.
        if (sm.isInState(State.DV_METADATA_LOADING))
            new DisconnectCommand().run();
        else
            runAsync(new DisconnectCommand(), true);
    }

    /**
     * Restarts the disconnect service directly, bypassing both the queue and any trigger; its
     * completion still reaches the machine through the DONE and FAULT handlers set in the
     * constructor, applied to whatever state is current.
     */
    public void disconnectImmediately() {
        factory.disconnectService.restart();
    }

    /**
     * The path is checked for null when the command is built, before any queuing.
     */
    public void updateFirmwareAsync(Path path) {
        runAsync(new UpdateFirmwareCommand(path), true);
    }

    /**
     * The DISABLE flag handed to the switch service is taken when the command runs, not when it is
     * queued.
     */
    public void switchDsStateAsync(DataChannel.DsState newState) {
        runAsync(new SwitchDsState(newState), true);
    }

    public void reconnectDeviceAsync() {
        runAsync(new ReconnectDeviceCommand(), true);
    }

    /**
     * Low priority like all device requests, so it is appended behind earlier commands; the bytes
     * are copied when the command is built.
     */
    public void uploadDeviceFirmwareAsync(byte[] bytes, Consumer<? super Exception> feedback) {
        runAsync(new UploadDeviceFirmwareCommand(bytes, feedback), false);
    }

    public void activateDeviceFirmwareAsync(Consumer<? super Exception> feedback) {
        runAsync(new ActivateDeviceFirmwareCommand(feedback), false);
    }

    public void exitDeviceBootmodeAsync() {
        runAsync(new ExitDeviceBootmodeCommand(), false);
    }

    /**
     * Private, yet reachable through the Mixin default method because that interface is nested in
     * this class; the same holds for the blob methods below.
     */
    private void unlockDeviceBootmodeAsync(byte[] password, Consumer<? super Exception> feedback) {
        runAsync(new UnlockDeviceBootmodeCommand(password, feedback), false);
    }

    /**
     * Copies the bytes so later edits to the caller's array do not change the queued value.
     */
    public void setProcessDataAsync(byte... bytes) {
        runAsync(new SetProcessDataCommand(bytes), false);
    }

    /**
     * Wraps one index/value pair as a non-block write; the block flag is the only difference from
     * writeBlockParametersAsync.
     */
    public void writeSingleParameterAsync(int index, byte[] bytes, boolean isDataStorageSupport, BiConsumer<Integer, ? super IsduException> feedback) {
        runAsync(new WriteParametersCommand(
                Collections.singletonList(new Pair<>(index, bytes)),
                false,
                isDataStorageSupport,
                feedback), false);
    }

    public void writeBlockParametersAsync(Iterable<Pair<Integer, byte[]>> params, boolean isDataStorageSupport, BiConsumer<Integer, ? super IsduException> feedback) {
        runAsync(new WriteParametersCommand(params, true, isDataStorageSupport, feedback), false);
    }

    /**
     * Fires CANCEL directly instead of queuing, since the targeted transfer state is transitional
     * and a queued command would wait until the transfer ended; the assert, active only with
     * assertions enabled, states that precondition.
     */
    private void cancelBlobTransfer() {
        assert Objects.equals(getState(), State.WRITE_BLOB_TRANSFERRING) || Objects.equals(getState(), State.READ_BLOB_TRANSFERRING);
        sm.fire(Trigger.CANCEL);
    }

    /**
     * Channel ids must be positive for writes and negative for reads, as asserted in the command
     * constructors.
     */
    private void writeBlobAsync(int channelId, byte[] bytes, Consumer<? super Exception> feedback) {
        runAsync(new WriteBlobCommand(channelId, bytes, feedback), false);
    }

    private void readBlobAsync(int channelId, Consumer<? super Exception> feedback) {
        runAsync(new ReadBlobCommand(channelId, feedback), false);
    }

    /**
     * When the machine is idle the command fires at once and no queue is involved; otherwise it
     * waits for fireNext. E.g. a queue [SetProcessData] plus a high-priority disconnect gives
     * [Disconnect, SetProcessData], so the disconnect runs first.
     */
    private void runAsync(Runnable runnable, boolean isHighPriority) {
        // fire command immediately, when idle
        if (!isAlive()) {
            runnable.run();
            return;
        }
        if (isHighPriority)
            primaryDeque.addFirst(Objects.requireNonNull(runnable));
        else
            primaryDeque.addLast(Objects.requireNonNull(runnable));
    }

    /**
     * Called after each queue-checking pass and after indexes are added. Example with cyclic [3,
     * 5], both other deques empty, in OPERATED: secondary becomes [3, 5] and index 3 is read;
     * after QUEUES_CHECKING the next call reads 5; the call after that finds secondary empty and
     * refills [3, 5], so periodic reads loop for as long as no command is queued ahead of them.
     */
    private void fireNext() {
        // non-act, while a transition is in progress
        if (isAlive())
            return;
        // refill secondary queue from cyclic indexes
        if (secondaryDeque.isEmpty())
            secondaryDeque.addAll(cyclicDeque);
        // non-act, when queue empty
        if (primaryDeque.isEmpty() && secondaryDeque.isEmpty())
            return;
        // take next primary/secondary, post trigger to state machine
        (!primaryDeque.isEmpty() ? primaryDeque.removeFirst() : new ReadParametersCommand(secondaryDeque.removeFirst())).run();
    }

    // busy while in any transitional (-ING) state
    private boolean isAlive() {
        // Exactly four states count as idle: DISCONNECTED, CONNECTED, BM_ACTIVATED and OPERATED;
        // renaming a state changes whether requests queue while in it.
        return getState().name().endsWith("ING");
    }

    /**
     * Each command class fires one trigger when run, carrying values captured when it was built;
     * queued commands therefore act on the state current at run time.
     */
    private class ConnectCommand implements Runnable {
        @Override
        public void run() {
            sm.fire(Trigger.CONNECT);
        }
    }

    private class DisconnectCommand implements Runnable {
        @Override
        public void run() {
            sm.fire(Trigger.DISCONNECT);
        }
    }

    private class UpdateFirmwareCommand implements Runnable {
        private final Path path;

        UpdateFirmwareCommand(Path path) {
            this.path = Objects.requireNonNull(path);
        }

        @Override
        public void run() {
            sm.fire(new TriggerWithParameters1<>(Trigger.UPDATE, Path.class), path);
        }
    }

    private class SwitchDsState implements Runnable {
        private final DataChannel.DsState newDsState;

        SwitchDsState(DataChannel.DsState newDsState) {
            this.newDsState = newDsState;
        }

        @Override
        public void run() {
            // The second parameter is true when the data channel's DsState equals DISABLE at the
            // moment of firing.
            sm.fire(new TriggerWithParameters2<>(Trigger.SWITCH_DS, DataChannel.DsState.class, Boolean.class),
                    newDsState,
                    Objects.equals(getDataChannelDsState(), DataChannel.DsState.DISABLE)
            );
        }
    }

    private class ReconnectDeviceCommand implements Runnable {
        @Override
        public void run() {
            sm.fire(Trigger.RECONNECT);
        }
    }

    private class ExitDeviceBootmodeCommand implements Runnable {
        @Override
        public void run() {
            sm.fire(Trigger.EXIT_BOOTMODE);
        }
    }

    /**
     * The password is copied at construction; the callback is held through a SoftReference and
     * fetched with get() only when the command runs.
     */
    private class UnlockDeviceBootmodeCommand implements Runnable {
        private final byte[] password;
        private final SoftReference<Consumer<? super Exception>> feedback;

        UnlockDeviceBootmodeCommand(byte[] password, Consumer<? super Exception> feedback) {
            this.password = Arrays.copyOf(password, password.length);
            this.feedback = new SoftReference<>(Objects.requireNonNull(feedback));
        }

        @Override
        public void run() {
            sm.fire(new TriggerWithParameters2<>(Trigger.UNLOCK_BOOTMODE, byte[].class, Consumer.class), password, feedback.get());
        }
    }

    private class UploadDeviceFirmwareCommand implements Runnable {
        private final byte[] bytes;
        private final SoftReference<Consumer<? super Exception>> feedback;

        UploadDeviceFirmwareCommand(byte[] bytes, Consumer<? super Exception> feedback) {
            assert bytes.length != 0;
            this.bytes = Arrays.copyOf(bytes, bytes.length);
            this.feedback = new SoftReference<>(Objects.requireNonNull(feedback));
        }

        @Override
        public void run() {
            // Passes the constant 1 as the Integer argument ahead of the bytes, in the same
            // parameter shape WRITE_BLOB_REQUEST uses.
            sm.fire(new TriggerWithParameters3<>(Trigger.UPLOAD_FIRMWARE, Integer.class, byte[].class, Consumer.class), 1, bytes, feedback.get());
        }
    }

    private class ActivateDeviceFirmwareCommand implements Runnable {
        private final SoftReference<Consumer<? super Exception>> feedback;

        ActivateDeviceFirmwareCommand(Consumer<? super Exception> feedback) {
            this.feedback = new SoftReference<>(Objects.requireNonNull(feedback));
        }

        @Override
        public void run() {
            sm.fire(new TriggerWithParameters1<>(Trigger.ACTIVATE_FIRMWARE, Consumer.class), feedback.get());
        }
    }

    private class SetProcessDataCommand implements Runnable {
        private final byte[] bytes;

        SetProcessDataCommand(byte[] bytes) {
            this.bytes = Arrays.copyOf(bytes, bytes.length);
        }

        @Override
        public void run() {
            sm.fire(new TriggerWithParameters1<>(Trigger.SET_PROCESS_DATA, byte[].class), bytes);
        }
    }

    /**
     * Copies the pair references into its own list, so later changes to the caller's Iterable do
     * not alter the command, though the Pair objects and their arrays are shared.
     */
    private class WriteParametersCommand implements Runnable {
        private final List<Pair<Integer, byte[]>> params = new ArrayList<>();
        private final SoftReference<BiConsumer<Integer, ? super IsduException>> feedback;
        private final IsduRequestService.Attributes attributes;

        WriteParametersCommand(Iterable<Pair<Integer, byte[]>> params, boolean isBlockParameterSupport, boolean isDataStorageSupport, BiConsumer<Integer, ? super IsduException> feedback) {
            params.forEach(this.params::add);
            this.feedback = new SoftReference<>(Objects.requireNonNull(feedback));
            this.attributes = new IsduRequestService.Attributes(isBlockParameterSupport, isDataStorageSupport);
        }

        @Override
        public void run() {
            sm.fire(new TriggerWithParameters3<>(Trigger.WRITE_ISDU_REQUEST, Iterable.class, BiConsumer.class, IsduRequestService.Attributes.class), params, feedback.get(), attributes);
        }
    }

    /**
     * Built by fireNext, one per index taken from secondaryDeque, so every index, periodic ones
     * included, is sent as its own single-element read request.
     */
    private class ReadParametersCommand implements Runnable {
        private final int index;

        ReadParametersCommand(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            sm.fire(new TriggerWithParameters1<>(Trigger.READ_ISDU_REQUEST, int[].class), new int[]{index});
        }
    }

    private class WriteBlobCommand implements Runnable {
        private final int channelId;
        private final byte[] bytes;
        private final SoftReference<Consumer<? super Exception>> feedback;

        WriteBlobCommand(int channelId, byte[] bytes, Consumer<? super Exception> feedback) {
            // Assertions only run with -ea; without them any channel id and array are accepted.
            assert channelId > 0 && bytes.length != 0;
            this.channelId = channelId;
            this.bytes = Arrays.copyOf(bytes, bytes.length);
            this.feedback = new SoftReference<>(Objects.requireNonNull(feedback));
        }

        @Override
        public void run() {
            sm.fire(new TriggerWithParameters3<>(Trigger.WRITE_BLOB_REQUEST, Integer.class, byte[].class, Consumer.class), channelId, bytes, feedback.get());
        }
    }

    private class ReadBlobCommand implements Runnable {
        private final int channelId;
        private final SoftReference<Consumer<? super Exception>> feedback;

        ReadBlobCommand(int channelId, Consumer<? super Exception> feedback) {
            // Read channels are negative, mirroring the positive ids asserted for writes.
            assert channelId < 0;
            this.channelId = channelId;
            this.feedback = new SoftReference<>(Objects.requireNonNull(feedback));
        }

        @Override
        public void run() {
            sm.fire(new TriggerWithParameters2<>(Trigger.READ_BLOB_REQUEST, Integer.class, Consumer.class), channelId, feedback.get());
        }
    }

    /**
     * DONE and FAULT come from service callbacks, FALLBACK through OPERATE from STATE_CONV, CANCEL
     * from cancelBlobTransfer, and the rest from the command classes.
     */
    private enum Trigger {
        DONE,
        FAULT,
        CANCEL,
        CONNECT,
        DISCONNECT,
        SWITCH_DS,
        RECONNECT,
        UPDATE,
        FALLBACK,
        CHECK_FAULT,
        PREOPERATE,
        OPERATE,
        ACTIVATE_FIRMWARE,
        UPLOAD_FIRMWARE,
        EXIT_BOOTMODE,
        SET_PROCESS_DATA,
        WRITE_ISDU_REQUEST,
        READ_ISDU_REQUEST,
        WRITE_BLOB_REQUEST,
        READ_BLOB_REQUEST,
        UNLOCK_BOOTMODE
    }

    /**
     * Names ending in ING mark transitional states for isAlive. BM_ states sit under BM_ACTIVATED,
     * the request and queue-checking states under OPERATED, and those two plus DS_SWITCHING,
     * DV_RECONNECTING and DV_METADATA_LOADING under CONNECTED.
     */
    public enum State {
        DISCONNECTED,
        DISCONNECTING,
        RECONNECTING,
        CONNECTING,
        UPDATING,
        CONNECTED,
        DS_SWITCHING,
        DV_RECONNECTING,
        DV_METADATA_LOADING,
        BM_ACTIVATED,
        BM_QUEUES_CHECKING,
        BM_ISDU_PROCESSING,
        BM_FIRMWARE_UPLOADING,
        BM_FIRMWARE_ACTIVATING,
        BM_EXITING,
        OPERATED,
        QUEUES_CHECKING,
        BOOTMODE_UNLOCKING,
        PROCESS_DATA_SETTING,
        WRITE_ISDU_PROCESSING,
        READ_ISDU_PROCESSING,
        WRITE_BLOB_TRANSFERRING,
        READ_BLOB_TRANSFERRING
    }

    /**
     * Receives every service through field injection; createInstance wraps a new agent around
     * them, so all fields must be injected before it is called, and the new agent registers its
     * handlers and bindings on these services.
     */
    public static class Factory {
        @Inject
        DataChannel dataChannel;
        @Inject
        ConnectService connectService;
        @Inject
        DisconnectService disconnectService;
        @Inject
        FirmwareUpdateService firmwareUpdateService;
        @Inject
        DataStorageSwitchService dataStorageSwitchService;
        @Inject
        DataStorageStateService dataStorageStateService;
        @Inject
        StateScheduledService stateScheduledService;
        @Inject
        DeviceReconnectService deviceReconnectService;
        @Inject
        DeviceMetadataService deviceMetadataService;
        @Inject
        DeviceResetService deviceResetService;
        @Inject
        DeviceBootModeUnlockService deviceBootmodeUnlockService;
        /**
         * Typed as DeviceBlobTransferService like deviceBlobTransferService below; the agent uses
         * this field only for boot-mode firmware upload.
         */
        @Inject
        DeviceBlobTransferService deviceFirmwareUploadService;
        @Inject
        DeviceFirmwareActivateService deviceFirmwareActivateService;
        @Inject
        DeviceBlobTransferService deviceBlobTransferService;
        @Inject
        ProcessDataOutService processDataOutService;
        @Inject
        IsduRequestService isduRequestService;

        public CommunicationAgent createInstance() {
            return new CommunicationAgent(this);
        }

    }

    /**
     * Lets a GUI class gain all agent operations by implementing one getter; every default
     * delegates to it, and since the interface is nested here its defaults may call the agent's
     * private methods.
     */
    public interface Mixin extends DataChannel.Mixin {
        CommunicationAgent getCommunicationAgent();

        /**
         * Builds a new binding on each call.
         */
        default BooleanBinding isCommunicationBusyBinding() {
            return getCommunicationAgent().isCommunicationBusyBinding();
        }

        default boolean isInCommunicationState(State state) {
            return getCommunicationAgent().isInState(state);
        }

        default State getCommunicationState() {
            return getCommunicationAgent().getState();
        }

        default ReadOnlyObjectProperty<Throwable> communicationExceptionProperty() {
            return getCommunicationAgent().exceptionProperty();
        }

        default de.dordarix.gui.service.comm.FirmwareUpdateService getFirmwareUpdateService() {
            return getCommunicationAgent().getFirmwareUpdateService();
        }

        default CommunicationAgent addIndexesToReadOnce(int... isduIndexes) {
            return getCommunicationAgent().addIndexesToReadOnce(isduIndexes);
        }

        default CommunicationAgent addIndexesToReadOnce(Collection<Integer> coll) {
            return getCommunicationAgent().addIndexesToReadOnce(coll);
        }

        default CommunicationAgent addIndexesToReadPeriodically(int... isduIndexes) {
            return getCommunicationAgent().addIndexesToReadPeriodically(isduIndexes);
        }

        default CommunicationAgent addIndexesToReadPeriodically(Collection<Integer> coll) {
            return getCommunicationAgent().addIndexesToReadPeriodically(coll);
        }

        default void connectAsync() {
            getCommunicationAgent().connectAsync();
        }

        default void disconnectAsync() {
            getCommunicationAgent().disconnectAsync();
        }

        default void disconnectImmediately() {
            getCommunicationAgent().disconnectImmediately();
        }

        default void updateFirmwareAsync(Path path) {
            getCommunicationAgent().updateFirmwareAsync(path);
        }

        default void switchDsStateAsync(DataChannel.DsState newState) {
            getCommunicationAgent().switchDsStateAsync(newState);
        }

        default void reconnectDeviceAsync() {
            getCommunicationAgent().reconnectDeviceAsync();
        }

        default void exitDeviceBootmodeAsync() {
            getCommunicationAgent().exitDeviceBootmodeAsync();
        }

        default void unlockDeviceBootmodeAsync(byte[] password, Consumer<? super Exception> feedback) {
            getCommunicationAgent().unlockDeviceBootmodeAsync(password, feedback);
        }

        default void uploadDeviceFirmwareAsync(byte[] bytes, Consumer<? super Exception> feedback) {
            getCommunicationAgent().uploadDeviceFirmwareAsync(bytes, feedback);
        }

        default void activateDeviceFirmwareAsync(Consumer<? super Exception> feedback) {
            getCommunicationAgent().activateDeviceFirmwareAsync(feedback);
        }

        default void setProcessDataAsync(byte... bytes) {
            getCommunicationAgent().setProcessDataAsync(bytes);
        }

        default void writeSingleParameterAsync(int index, byte[] bytes, boolean isDataStorageSupport, BiConsumer<Integer, ? super IsduException> feedback) {
            getCommunicationAgent().writeSingleParameterAsync(index, bytes, isDataStorageSupport, feedback);
        }

        default void writeBlockParametersAsync(Iterable<Pair<Integer, byte[]>> params, boolean isDataStorageSupport, BiConsumer<Integer, ? super IsduException> feedback) {
            getCommunicationAgent().writeBlockParametersAsync(params, isDataStorageSupport, feedback);
        }

        /**
         * Only valid during a blob transfer, as asserted in the agent.
         */
        default void cancelBlobTransfer() {
            getCommunicationAgent().cancelBlobTransfer();
        }

        default void writeBlobAsync(int channelId, byte[] bytes, Consumer<? super Exception> feedback) {
            getCommunicationAgent().writeBlobAsync(channelId, bytes, feedback);
        }

        default void readBlobAsync(int channelId, Consumer<? super Exception> feedback) {
            getCommunicationAgent().readBlobAsync(channelId, feedback);
        }

        /**
         * Overrides DataChannel.Mixin so the data channel always comes from the agent's factory.
         */
        @Override
        default DataChannel getDataChannel() {
            return getCommunicationAgent().getDataChannel();
        }
    }
}
