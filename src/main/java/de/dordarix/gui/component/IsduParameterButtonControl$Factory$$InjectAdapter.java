/*
 * Provides and injects IsduParameterButtonControl.Factory objects for the injection framework.
 * attach resolves the communication agent and the AbstractFactory members binding. getDependencies
 * lists both as member-injection needs. get creates a Factory with its no-argument constructor and
 * runs it through injectMembers before returning it. Unlike the control's adapter, this binding
 * passes a provide key to its superclass constructor, so a Factory itself can be requested.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * This class supports dependency injection.
 */
public final class IsduParameterButtonControl$Factory$$InjectAdapter extends Binding<IsduParameterButtonControl.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public IsduParameterButtonControl$Factory$$InjectAdapter() {
    super("de.dordarix.gui.component.IsduParameterButtonControl$Factory", "members/de.dordarix.gui.component.IsduParameterButtonControl$Factory", false, IsduParameterButtonControl.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", IsduParameterButtonControl.Factory.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", IsduParameterButtonControl.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IsduParameterButtonControl.Factory get() {
    IsduParameterButtonControl.Factory result = new IsduParameterButtonControl.Factory();
    // Without this step the Factory's communicationAgent would stay null, and createInstance would
    // copy that null into every control it builds.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IsduParameterButtonControl.Factory object) {
    object.communicationAgent = communicationAgent.get();
    // Fills the fields that the Factory inherits from AbstractFactory.
    supertype.injectMembers(object);
  }

}
