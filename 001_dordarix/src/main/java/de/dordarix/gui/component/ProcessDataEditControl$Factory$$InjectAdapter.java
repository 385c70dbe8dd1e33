/*
 * Dagger 1 binding that builds `ProcessDataEditControl.Factory` objects and fills their injected
 * field. `attach` must run first: it resolves the `CommunicationAgent` binding and the
 * members-only binding of `AbstractComponent.AbstractFactory`. `getDependencies` reports both as
 * members-injection dependencies. `get` creates a Factory with its no-arg constructor and hands it
 * to `injectMembers`, which sets `communicationAgent` and then lets the supertype binding inject
 * the inherited fields.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

import javax.inject.Provider;

public final class ProcessDataEditControl$Factory$$InjectAdapter extends Binding<ProcessDataEditControl.Factory> implements MembersInjector<ProcessDataEditControl.Factory>, Provider<ProcessDataEditControl.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public ProcessDataEditControl$Factory$$InjectAdapter() {
    // The `false` flag leaves this binding unscoped, so each `get()` call builds a fresh Factory.
    super("de.dordarix.gui.component.ProcessDataEditControl$Factory", "members/de.dordarix.gui.component.ProcessDataEditControl$Factory", false, ProcessDataEditControl.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", ProcessDataEditControl.Factory.class, getClass().getClassLoader());
    // The `members/` key asks only for field injection of the superclass, not for a provider of
    // it.
    supertype = linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", ProcessDataEditControl.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProcessDataEditControl.Factory get() {
    ProcessDataEditControl.Factory result = new ProcessDataEditControl.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProcessDataEditControl.Factory object) {
    // Both bindings are null until `attach` has run, so injecting earlier fails.
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }

}
