/*
 * Builds and injects DeviceEntityPanel.Factory objects through Dagger's Binding API. attach
 * resolves the five collaborator bindings and the AlertBasedComponent.AbstractFactory members
 * binding, and getDependencies reports all of them as members-injection dependencies. get creates
 * a Factory with its no-argument constructor and passes it to injectMembers. The Factory then
 * hands these values to every panel it creates, so attach must have run before the first get.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.service.IolfwLoadingService;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceEntityPanel$Factory$$InjectAdapter extends Binding<DeviceEntityPanel.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<Provider<IolfwLoadingService>> iolfwLoadingServiceProvider;
  private Binding<BlobTransferProfilePane.Factory> blobTransferProfilePaneFactory;
  private Binding<Provider<FirmwareUpdateProfilePane.Factory>> firmwareUpdateProfilePaneFactoryProvider;
  private Binding<UserRoleMenuPane.Factory> userRoleMenuPaneFactory;
  private Binding<AlertBasedComponent.AbstractFactory> supertype;

  public DeviceEntityPanel$Factory$$InjectAdapter() {
    // Unlike the panel's adapter, this one passes a provide key as well as the members key, so the
    // Factory can itself be requested as a dependency and built by get().
    super("de.dordarix.gui.component.DeviceEntityPanel$Factory", "members/de.dordarix.gui.component.DeviceEntityPanel$Factory", false, DeviceEntityPanel.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", DeviceEntityPanel.Factory.class, getClass().getClassLoader());
    iolfwLoadingServiceProvider = (Binding<Provider<IolfwLoadingService>>) linker.requestBinding("javax.inject.Provider<de.dordarix.gui.service.IolfwLoadingService>", DeviceEntityPanel.Factory.class, getClass().getClassLoader());
    blobTransferProfilePaneFactory = (Binding<BlobTransferProfilePane.Factory>) linker.requestBinding("de.dordarix.gui.component.BlobTransferProfilePane$Factory", DeviceEntityPanel.Factory.class, getClass().getClassLoader());
    firmwareUpdateProfilePaneFactoryProvider = (Binding<Provider<FirmwareUpdateProfilePane.Factory>>) linker.requestBinding("javax.inject.Provider<de.dordarix.gui.component.FirmwareUpdateProfilePane$Factory>", DeviceEntityPanel.Factory.class, getClass().getClassLoader());
    userRoleMenuPaneFactory = (Binding<UserRoleMenuPane.Factory>) linker.requestBinding("de.dordarix.gui.component.UserRoleMenuPane$Factory", DeviceEntityPanel.Factory.class, getClass().getClassLoader());
    // Requested by the supertype's members key with two extra flags; injectMembers delegates to it
    // for the fields AbstractFactory declares.
    supertype = (Binding<AlertBasedComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AlertBasedComponent$AbstractFactory", DeviceEntityPanel.Factory.class, getClass().getClassLoader(), false, true);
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
  public DeviceEntityPanel.Factory get() {
    // Each call constructs a new Factory with new and injects it before returning, so this method
    // never hands out an earlier instance.
    DeviceEntityPanel.Factory result = new DeviceEntityPanel.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceEntityPanel.Factory object) {
    // Fills the Factory's package-private fields, which the panel constructor later copies into
    // each panel; the supertype binding then fills the fields AbstractFactory declares.
    object.communicationAgent = communicationAgent.get();
    object.iolfwLoadingServiceProvider = iolfwLoadingServiceProvider.get();
    object.blobTransferProfilePaneFactory = blobTransferProfilePaneFactory.get();
    object.firmwareUpdateProfilePaneFactoryProvider = firmwareUpdateProfilePaneFactoryProvider.get();
    object.userRoleMenuPaneFactory = userRoleMenuPaneFactory.get();
    supertype.injectMembers(object);
  }
}
