/*
 * Lets the Dagger object graph build an IsduParameterEditControl.Factory. attach stores the
 * CommunicationAgent binding and the members binding of AbstractComponent.AbstractFactory.
 * getDependencies lists both under member injection, and get instantiates the factory and then
 * calls injectMembers. Because get and injectMembers read the stored bindings, attach has to be
 * called first.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

import javax.inject.Provider;

public final class IsduParameterEditControl$Factory$$InjectAdapter extends Binding<IsduParameterEditControl.Factory> implements MembersInjector<IsduParameterEditControl.Factory>, Provider<IsduParameterEditControl.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public IsduParameterEditControl$Factory$$InjectAdapter() {
    super("de.dordarix.gui.component.IsduParameterEditControl$Factory", "members/de.dordarix.gui.component.IsduParameterEditControl$Factory", false, IsduParameterEditControl.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", IsduParameterEditControl.Factory.class, getClass().getClassLoader());
    // Requests only the members key of AbstractFactory, so its fields are injected onto this
    // factory instead of a separate AbstractFactory being built.
    supertype = linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", IsduParameterEditControl.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IsduParameterEditControl.Factory get() {
    // Uses the no-argument constructor; all dependencies arrive afterwards by field injection.
    IsduParameterEditControl.Factory result = new IsduParameterEditControl.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IsduParameterEditControl.Factory object) {
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }

}
