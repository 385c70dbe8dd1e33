/*
 * Builds and injects VariableButtonControl.Factory for the dagger graph. attach() must run before
 * get(), because it resolves the CommunicationAgent and the AbstractFactory members bindings that
 * injectMembers() reads. get() creates a factory with its no-arg constructor, then fills the
 * factory's agent field and the superclass fields.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class VariableButtonControl$Factory$$InjectAdapter extends Binding<VariableButtonControl.Factory> {
  private Binding<CommunicationAgent> communicationAgent;

  private Binding<AbstractComponent.AbstractFactory> supertype;

  public VariableButtonControl$Factory$$InjectAdapter() {
    // Unlike the control's adapter, this one has a provide key, so the factory can be requested
    // directly; false marks it as not a singleton.
    super("de.dordarix.gui.component.VariableButtonControl$Factory", "members/de.dordarix.gui.component.VariableButtonControl$Factory", false, VariableButtonControl.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", VariableButtonControl.Factory.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", VariableButtonControl.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are field injections, so nothing goes into the get set.
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VariableButtonControl.Factory get() {
    VariableButtonControl.Factory result = new VariableButtonControl.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VariableButtonControl.Factory object) {
    object.communicationAgent = communicationAgent.get();
    // The superclass factory fields are injected after the agent.
    supertype.injectMembers(object);
  }
}
