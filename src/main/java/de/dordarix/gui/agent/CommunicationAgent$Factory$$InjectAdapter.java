/*
 * Builds CommunicationAgent.Factory objects for the Dagger 1 object graph and fills the sixteen
 * service fields that the agent reads from the factory. The linker first calls attach, which
 * resolves one binding per field by its key. getDependencies then reports those bindings so that
 * the graph can link and check them. get constructs a Factory and hands it to injectMembers, which
 * pulls one value from each binding into the matching factory field. The adapter holds no state
 * besides these binding references.
 */
package de.dordarix.gui.agent;

import dagger.internal.Binding;
import dagger.internal.Linker;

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

import java.util.Set;

public final class CommunicationAgent$Factory$$InjectAdapter extends Binding<CommunicationAgent.Factory> {

  /**
   * Each binding field pairs with the Factory field of the same name and is shared by
   * getDependencies and injectMembers.
   */
  private Binding<DataChannel> dataChannel;

  private Binding<ConnectService> connectService;

  private Binding<DisconnectService> disconnectService;

  private Binding<FirmwareUpdateService> firmwareUpdateService;

  private Binding<DataStorageSwitchService> dataStorageSwitchService;

  private Binding<DataStorageStateService> dataStorageStateService;

  private Binding<StateScheduledService> stateScheduledService;

  private Binding<DeviceReconnectService> deviceReconnectService;

  private Binding<DeviceMetadataService> deviceMetadataService;

  private Binding<DeviceResetService> deviceResetService;

  private Binding<DeviceBootModeUnlockService> deviceBootmodeUnlockService;

  /**
   * Despite its name, this field is typed and keyed as DeviceBlobTransferService, exactly like
   * deviceBlobTransferService below.
   */
  private Binding<DeviceBlobTransferService> deviceFirmwareUploadService;

  private Binding<DeviceFirmwareActivateService> deviceFirmwareActivateService;

  /**
   * Shares its key with deviceFirmwareUploadService, so both factory fields resolve through the
   * same provider.
   */
  private Binding<DeviceBlobTransferService> deviceBlobTransferService;

  private Binding<ProcessDataOutService> processDataOutService;

  private Binding<IsduRequestService> isduRequestService;

  public CommunicationAgent$Factory$$InjectAdapter() {
    // The arguments are the provide key, the "members/" key, false for not a singleton, and the
    // requesting class. Because it is not a singleton, every get builds a new Factory.
    super("de.dordarix.gui.agent.CommunicationAgent$Factory", "members/de.dordarix.gui.agent.CommunicationAgent$Factory", false, de.dordarix.gui.agent.CommunicationAgent.Factory.class);
  }

  /**
   * The linker calls this before the adapter provides or injects anything. The casts are
   * unchecked, so a key that names the wrong type shows up only later, as a ClassCastException
   * when injectMembers assigns the value.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names and must match how each dependency is provided. The
    // requester and class loader are used when resolving them.
    dataChannel = (Binding<DataChannel>) linker.requestBinding("de.dordarix.iolink.comm.DataChannel", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    connectService = (Binding<ConnectService>) linker.requestBinding("de.dordarix.gui.service.comm.ConnectService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    disconnectService = (Binding<DisconnectService>) linker.requestBinding("de.dordarix.gui.service.comm.DisconnectService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    firmwareUpdateService = (Binding<FirmwareUpdateService>) linker.requestBinding("de.dordarix.gui.service.comm.FirmwareUpdateService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    dataStorageSwitchService = (Binding<DataStorageSwitchService>) linker.requestBinding("de.dordarix.gui.service.comm.DataStorageSwitchService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    dataStorageStateService = (Binding<DataStorageStateService>) linker.requestBinding("de.dordarix.gui.service.comm.DataStorageStateService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    stateScheduledService = (Binding<StateScheduledService>) linker.requestBinding("de.dordarix.gui.service.comm.StateScheduledService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    deviceReconnectService = (Binding<DeviceReconnectService>) linker.requestBinding("de.dordarix.gui.service.comm.DeviceReconnectService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    deviceMetadataService = (Binding<DeviceMetadataService>) linker.requestBinding("de.dordarix.gui.service.comm.DeviceMetadataService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    deviceResetService = (Binding<DeviceResetService>) linker.requestBinding("de.dordarix.gui.service.comm.DeviceResetService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    deviceBootmodeUnlockService = (Binding<DeviceBootModeUnlockService>) linker.requestBinding("de.dordarix.gui.service.comm.DeviceBootModeUnlockService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    // Both blob transfer fields request the same key; whether they receive one shared instance
    // depends on that binding's scope.
    deviceFirmwareUploadService = (Binding<DeviceBlobTransferService>) linker.requestBinding("de.dordarix.gui.service.comm.DeviceBlobTransferService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    deviceFirmwareActivateService = (Binding<DeviceFirmwareActivateService>) linker.requestBinding("de.dordarix.gui.service.comm.DeviceFirmwareActivateService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    // Second request for the blob transfer key, made for the separate deviceBlobTransferService
    // field.
    deviceBlobTransferService = (Binding<DeviceBlobTransferService>) linker.requestBinding("de.dordarix.gui.service.comm.DeviceBlobTransferService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    processDataOutService = (Binding<ProcessDataOutService>) linker.requestBinding("de.dordarix.gui.service.comm.ProcessDataOutService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
    isduRequestService = (Binding<IsduRequestService>) linker.requestBinding("de.dordarix.gui.service.comm.IsduRequestService", de.dordarix.gui.agent.CommunicationAgent.Factory.class, getClass().getClassLoader());
  }

  /**
   * The second set lists the bindings needed to inject members, which the graph links before this
   * adapter is used.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything is a field dependency, so getBindings gets nothing added.
    injectMembersBindings.add(dataChannel);
    injectMembersBindings.add(connectService);
    injectMembersBindings.add(disconnectService);
    injectMembersBindings.add(firmwareUpdateService);
    injectMembersBindings.add(dataStorageSwitchService);
    injectMembersBindings.add(dataStorageStateService);
    injectMembersBindings.add(stateScheduledService);
    injectMembersBindings.add(deviceReconnectService);
    injectMembersBindings.add(deviceMetadataService);
    injectMembersBindings.add(deviceResetService);
    injectMembersBindings.add(deviceBootmodeUnlockService);
    // If the linker hands back the same Binding object for both blob transfer requests, the Set
    // keeps it only once.
    injectMembersBindings.add(deviceFirmwareUploadService);
    injectMembersBindings.add(deviceFirmwareActivateService);
    injectMembersBindings.add(deviceBlobTransferService);
    injectMembersBindings.add(processDataOutService);
    injectMembersBindings.add(isduRequestService);
  }

  /**
   * Construction comes before injection, so every injected field is still null while Factory's
   * constructor runs.
   */
  @Override
  public de.dordarix.gui.agent.CommunicationAgent.Factory get() {
    // Builds with the no-argument constructor, then fills the fields.
    de.dordarix.gui.agent.CommunicationAgent.Factory result = new de.dordarix.gui.agent.CommunicationAgent.Factory();
    // Uses the same path as members injection of an existing Factory, so both routes fill the
    // fields identically.
    injectMembers(result);
    return result;
  }

  /**
   * The fields are assigned directly, which works only because Factory's fields have package
   * access and this adapter lives in Factory's package; making them private would break
   * compilation here.
   */
  @Override
  public void injectMembers(de.dordarix.gui.agent.CommunicationAgent.Factory object) {
    // Requires attach to have run, since the bindings are null until then.
    object.dataChannel = dataChannel.get();
    // Assignments run in declaration order; if a get throws, the fields above it stay set and the
    // rest stay null.
    object.connectService = connectService.get();
    object.disconnectService = disconnectService.get();
    object.firmwareUpdateService = firmwareUpdateService.get();
    object.dataStorageSwitchService = dataStorageSwitchService.get();
    object.dataStorageStateService = dataStorageStateService.get();
    object.stateScheduledService = stateScheduledService.get();
    object.deviceReconnectService = deviceReconnectService.get();
    object.deviceMetadataService = deviceMetadataService.get();
    object.deviceResetService = deviceResetService.get();
    object.deviceBootmodeUnlockService = deviceBootmodeUnlockService.get();
    object.deviceFirmwareUploadService = deviceFirmwareUploadService.get();
    object.deviceFirmwareActivateService = deviceFirmwareActivateService.get();
    object.deviceBlobTransferService = deviceBlobTransferService.get();
    object.processDataOutService = processDataOutService.get();
    // After this last field every service the agent constructor touches is present; the agent
    // calls Objects.requireNonNull only on the factory itself, not on these fields.
    object.isduRequestService = isduRequestService.get();
  }

}
