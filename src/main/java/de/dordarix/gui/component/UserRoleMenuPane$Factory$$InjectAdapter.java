/*
 * Provides and injects UserRoleMenuPane.Factory instances for Dagger. attach looks up a binding
 * for each of the six services the factory holds, plus a members-only binding for
 * AbstractComponent.AbstractFactory, and getDependencies reports them. get builds a factory with
 * its no-argument constructor and passes it to injectMembers. injectMembers sets the fields and
 * then lets the supertype binding fill the base factory's members. attach must have run before get
 * or injectMembers, otherwise the binding fields are still null.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * A binding for {@link de.dordarix.gui.component.UserRoleMenuPane.Factory}'s members.
 */
public final class UserRoleMenuPane$Factory$$InjectAdapter extends Binding<de.dordarix.gui.component.UserRoleMenuPane.Factory> {

  private Binding<CommunicationAgent> communicationAgent;
  private Binding<ProcessDataRemoteControl.Factory> processDataRemoteControlFactory;
  private Binding<ProcessDataLocalControl.Factory> processDataLocalControlFactory;
  private Binding<VariableRemoteControl.Factory> variableRemoteControlFactory;
  private Binding<VariableLocalControl.Factory> variableLocalControlFactory;
  private Binding<VariableButtonControl.Factory> variableButtonControlFactory;
  /**
   * Members-only binding for the base factory class, applied after this class's own fields are
   * set.
   */
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public UserRoleMenuPane$Factory$$InjectAdapter() {
    // Unlike the pane's adapter, this one has a provide key as well as a members key, so the graph
    // can both construct factories and inject into existing ones. The false flag means not a
    // singleton, and get below builds a new factory on every call.
    super("de.dordarix.gui.component.UserRoleMenuPane$Factory", "members/de.dordarix.gui.component.UserRoleMenuPane$Factory", false, de.dordarix.gui.component.UserRoleMenuPane.Factory.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", de.dordarix.gui.component.UserRoleMenuPane.Factory.class, getClass().getClassLoader());
    processDataRemoteControlFactory = (Binding<ProcessDataRemoteControl.Factory>) linker.requestBinding("de.dordarix.gui.component.ProcessDataRemoteControl$Factory", de.dordarix.gui.component.UserRoleMenuPane.Factory.class, getClass().getClassLoader());
    processDataLocalControlFactory = (Binding<ProcessDataLocalControl.Factory>) linker.requestBinding("de.dordarix.gui.component.ProcessDataLocalControl$Factory", de.dordarix.gui.component.UserRoleMenuPane.Factory.class, getClass().getClassLoader());
    variableRemoteControlFactory = (Binding<VariableRemoteControl.Factory>) linker.requestBinding("de.dordarix.gui.component.VariableRemoteControl$Factory", de.dordarix.gui.component.UserRoleMenuPane.Factory.class, getClass().getClassLoader());
    variableLocalControlFactory = (Binding<VariableLocalControl.Factory>) linker.requestBinding("de.dordarix.gui.component.VariableLocalControl$Factory", de.dordarix.gui.component.UserRoleMenuPane.Factory.class, getClass().getClassLoader());
    variableButtonControlFactory = (Binding<VariableButtonControl.Factory>) linker.requestBinding("de.dordarix.gui.component.VariableButtonControl$Factory", de.dordarix.gui.component.UserRoleMenuPane.Factory.class, getClass().getClassLoader());
    // The supertype is requested by its members key only; the first false flag lets the base
    // factory declare no injections of its own.
    supertype = (Binding<AbstractComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", de.dordarix.gui.component.UserRoleMenuPane.Factory.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings are members dependencies. The get set stays empty because the factory's
    // constructor takes no arguments.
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
  public de.dordarix.gui.component.UserRoleMenuPane.Factory get() {
    // The no-argument constructor leaves every injected field null until injectMembers runs on the
    // next line.
    de.dordarix.gui.component.UserRoleMenuPane.Factory result = new de.dordarix.gui.component.UserRoleMenuPane.Factory();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(de.dordarix.gui.component.UserRoleMenuPane.Factory object) {
    // Values are fetched anew on each call. The services that panes later copy from this factory
    // are whatever these bindings returned at this point.
    object.communicationAgent = communicationAgent.get();
    object.processDataRemoteControlFactory = processDataRemoteControlFactory.get();
    object.processDataLocalControlFactory = processDataLocalControlFactory.get();
    object.variableRemoteControlFactory = variableRemoteControlFactory.get();
    object.variableLocalControlFactory = variableLocalControlFactory.get();
    object.variableButtonControlFactory = variableButtonControlFactory.get();
    // Base-class members are filled after the subclass fields, the same order as in the pane's
    // adapter.
    supertype.injectMembers(object);
  }

}
