/*
 * Injects the members of a DeviceEntityPanel through Dagger's Binding API. attach resolves one
 * binding for each injected field and one for the AlertBasedComponent members. getDependencies
 * reports all of them as members-injection dependencies. injectMembers copies each resolved value
 * into the panel's package-private fields, then hands the object to the supertype binding. attach
 * must run before injectMembers, because the binding fields stay null until then.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.service.IolfwLoadingService;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceEntityPanel$$InjectAdapter extends Binding<DeviceEntityPanel> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<Provider<IolfwLoadingService>> iolfwLoadingServiceProvider;
  private Binding<BlobTransferProfilePane.Factory> blobTransferProfilePaneFactory;
  private Binding<Provider<FirmwareUpdateProfilePane.Factory>> firmwareUpdateProfilePaneFactoryProvider;
  private Binding<UserRoleMenuPane.Factory> userRoleMenuPaneFactory;
  private Binding<AlertBasedComponent> supertype;

  public DeviceEntityPanel$$InjectAdapter() {
    // Only a members key is given and the provide key is null, so this binding offers field
    // injection but no get() that constructs a panel; DeviceEntityPanel is abstract and has no
    // injectable constructor.
    super(null, "members/de.dordarix.gui.component.DeviceEntityPanel", false, DeviceEntityPanel.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", DeviceEntityPanel.class, getClass().getClassLoader());
    iolfwLoadingServiceProvider = (Binding<Provider<IolfwLoadingService>>) linker.requestBinding("javax.inject.Provider<de.dordarix.gui.service.IolfwLoadingService>", DeviceEntityPanel.class, getClass().getClassLoader());
    blobTransferProfilePaneFactory = (Binding<BlobTransferProfilePane.Factory>) linker.requestBinding("de.dordarix.gui.component.BlobTransferProfilePane$Factory", DeviceEntityPanel.class, getClass().getClassLoader());
    firmwareUpdateProfilePaneFactoryProvider = (Binding<Provider<FirmwareUpdateProfilePane.Factory>>) linker.requestBinding("javax.inject.Provider<de.dordarix.gui.component.FirmwareUpdateProfilePane$Factory>", DeviceEntityPanel.class, getClass().getClassLoader());
    userRoleMenuPaneFactory = (Binding<UserRoleMenuPane.Factory>) linker.requestBinding("de.dordarix.gui.component.UserRoleMenuPane$Factory", DeviceEntityPanel.class, getClass().getClassLoader());
    // The supertype is requested by its members key with two extra flags, so the fields
    // AlertBasedComponent declares are filled by that binding, not by this one.
    supertype = (Binding<AlertBasedComponent>) linker.requestBinding("members/de.dordarix.gui.component.AlertBasedComponent", DeviceEntityPanel.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(iolfwLoadingServiceProvider);
    injectMembersBindings.add(blobTransferProfilePaneFactory);
    injectMembersBindings.add(firmwareUpdateProfilePaneFactoryProvider);
    injectMembersBindings.add(userRoleMenuPaneFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DeviceEntityPanel object) {
    object.communicationAgent = communicationAgent.get();
    object.iolfwLoadingServiceProvider = iolfwLoadingServiceProvider.get();
    object.blobTransferProfilePaneFactory = blobTransferProfilePaneFactory.get();
    object.firmwareUpdateProfilePaneFactoryProvider = firmwareUpdateProfilePaneFactoryProvider.get();
    object.userRoleMenuPaneFactory = userRoleMenuPaneFactory.get();
    // Runs after this class's own fields are set, so the supertype binding fills the fields
    // declared in AlertBasedComponent on the same object.
    supertype.injectMembers(object);
  }
}
