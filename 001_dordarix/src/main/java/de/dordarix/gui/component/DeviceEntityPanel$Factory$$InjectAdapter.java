/*
 * Supplies DeviceEntityPanel.Factory instances to the Dagger 1 object graph. attach asks the
 * Linker for bindings of the four injected dependencies and for the members binding of
 * AlertBasedComponent.AbstractFactory. getDependencies reports these bindings for graph checks.
 * get builds a Factory with its no-argument constructor and fills its fields through
 * injectMembers. attach must run before get or injectMembers, because until then every binding
 * field is null.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.iolink.comm.DataChannel;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceEntityPanel$Factory$$InjectAdapter extends Binding<DeviceEntityPanel.Factory> implements Provider<DeviceEntityPanel.Factory>, MembersInjector<DeviceEntityPanel.Factory> {
  private Binding<DataChannel> dataChannel;

  private Binding<CommunicationAgent> communicationAgent;

  private Binding<ProcessDataMenuPane.Factory> processDataMenuPaneFactory;

  private Binding<UserRoleMenuPane.Factory> userRoleMenuPaneFactory;

  private Binding<AlertBasedComponent.AbstractFactory> supertype;

  public DeviceEntityPanel$Factory$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key. false means
    // no singleton, so each get call returns a new Factory.
    super("de.dordarix.gui.component.DeviceEntityPanel$Factory", "members/de.dordarix.gui.component.DeviceEntityPanel$Factory", false, DeviceEntityPanel.Factory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dataChannel = (Binding<DataChannel>) linker.requestBinding("de.dordarix.iolink.comm.DataChannel", DeviceEntityPanel.Factory.class, getClass().getClassLoader());
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", DeviceEntityPanel.Factory.class, getClass().getClassLoader());
    processDataMenuPaneFactory = (Binding<ProcessDataMenuPane.Factory>) linker.requestBinding("de.dordarix.gui.component.ProcessDataMenuPane$Factory", DeviceEntityPanel.Factory.class, getClass().getClassLoader());
    userRoleMenuPaneFactory = (Binding<UserRoleMenuPane.Factory>) linker.requestBinding("de.dordarix.gui.component.UserRoleMenuPane$Factory", DeviceEntityPanel.Factory.class, getClass().getClassLoader());
    // Only members injection is requested for the superclass, so its inherited fields are filled
    // on an existing object rather than by constructing one.
    supertype = (Binding<AlertBasedComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AlertBasedComponent$AbstractFactory", DeviceEntityPanel.Factory.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are members-injection dependencies, since the Factory receives them through fields
    // and not through a constructor.
    injectMembersBindings.add(dataChannel);
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(processDataMenuPaneFactory);
    injectMembersBindings.add(userRoleMenuPaneFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceEntityPanel.Factory get() {
    DeviceEntityPanel.Factory result = new DeviceEntityPanel.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceEntityPanel.Factory object) {
    object.dataChannel = dataChannel.get();
    object.communicationAgent = communicationAgent.get();
    object.processDataMenuPaneFactory = processDataMenuPaneFactory.get();
    object.userRoleMenuPaneFactory = userRoleMenuPaneFactory.get();
    // The superclass binding runs last and fills the fields declared in
    // AlertBasedComponent.AbstractFactory on the same object.
    supertype.injectMembers(object);
  }

}
