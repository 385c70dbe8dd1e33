/*
 * Injects the dependencies of an existing UserRoleMenuPane for Dagger. attach looks up one binding
 * per injected field, plus a members-only binding for AbstractComponent. getDependencies reports
 * those bindings to the graph. injectMembers copies each binding's value into the pane's
 * package-visible fields and then lets the supertype binding fill AbstractComponent's members.
 * attach must run before the other two methods, because every binding field stays null until it
 * does.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * A binding for {@link de.dordarix.gui.component.UserRoleMenuPane}'s members.
 */
public final class UserRoleMenuPane$$InjectAdapter extends Binding<UserRoleMenuPane> {

  /**
   * Set by attach and read by injectMembers. It holds the binding that yields the agent, not the
   * agent itself.
   */
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<ProcessDataRemoteControl.Factory> processDataRemoteControlFactory;
  private Binding<ProcessDataLocalControl.Factory> processDataLocalControlFactory;
  private Binding<VariableRemoteControl.Factory> variableRemoteControlFactory;
  private Binding<VariableLocalControl.Factory> variableLocalControlFactory;
  private Binding<VariableButtonControl.Factory> variableButtonControlFactory;
  /**
   * Members-only binding for AbstractComponent, so the base class's fields are injected by that
   * class's own adapter.
   */
  private Binding<AbstractComponent> supertype;

  public UserRoleMenuPane$$InjectAdapter() {
    // The null provide key makes this a members-only binding: it can fill an existing pane but
    // never constructs one, which fits UserRoleMenuPane being abstract. The false flag marks it as
    // not a singleton.
    super(null, "members/de.dordarix.gui.component.UserRoleMenuPane", false, UserRoleMenuPane.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", UserRoleMenuPane.class, getClass().getClassLoader());
    processDataRemoteControlFactory = (Binding<ProcessDataRemoteControl.Factory>) linker.requestBinding("de.dordarix.gui.component.ProcessDataRemoteControl$Factory", UserRoleMenuPane.class, getClass().getClassLoader());
    processDataLocalControlFactory = (Binding<ProcessDataLocalControl.Factory>) linker.requestBinding("de.dordarix.gui.component.ProcessDataLocalControl$Factory", UserRoleMenuPane.class, getClass().getClassLoader());
    variableRemoteControlFactory = (Binding<VariableRemoteControl.Factory>) linker.requestBinding("de.dordarix.gui.component.VariableRemoteControl$Factory", UserRoleMenuPane.class, getClass().getClassLoader());
    variableLocalControlFactory = (Binding<VariableLocalControl.Factory>) linker.requestBinding("de.dordarix.gui.component.VariableLocalControl$Factory", UserRoleMenuPane.class, getClass().getClassLoader());
    variableButtonControlFactory = (Binding<VariableButtonControl.Factory>) linker.requestBinding("de.dordarix.gui.component.VariableButtonControl$Factory", UserRoleMenuPane.class, getClass().getClassLoader());
    // Requested by its members key with two extra flags; the first false lets AbstractComponent
    // have no injectable members of its own without this request failing.
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", UserRoleMenuPane.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into the get set, because this adapter
    // never constructs anything.
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(processDataRemoteControlFactory);
    injectMembersBindings.add(processDataLocalControlFactory);
    injectMembersBindings.add(variableRemoteControlFactory);
    injectMembersBindings.add(variableLocalControlFactory);
    injectMembersBindings.add(variableButtonControlFactory);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(UserRoleMenuPane object) {
    // Each get() resolves at injection time, so the pane receives whatever instances the graph
    // yields at that moment.
    object.communicationAgent = communicationAgent.get();
    object.processDataRemoteControlFactory = processDataRemoteControlFactory.get();
    object.processDataLocalControlFactory = processDataLocalControlFactory.get();
    object.variableRemoteControlFactory = variableRemoteControlFactory.get();
    object.variableLocalControlFactory = variableLocalControlFactory.get();
    object.variableButtonControlFactory = variableButtonControlFactory.get();
    // Runs after the subclass fields are set, so AbstractComponent's members are filled last.
    supertype.injectMembers(object);
  }

}
