/*
 * Lets the injection framework fill the fields of an existing VariableLocalControl. attach
 * resolves the communication agent and the AbstractComponent members binding. getDependencies
 * reports both for linking. injectMembers sets the agent and then delegates the inherited fields.
 * attach must precede injectMembers, because both binding fields start out null.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * This class supports dependency injection.
 */
public final class VariableLocalControl$$InjectAdapter extends Binding<VariableLocalControl> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent> supertype;

  public VariableLocalControl$$InjectAdapter() {
    // The null provide key makes this binding members-only; controls are constructed by the
    // factory, not here.
    super(null, "members/de.dordarix.gui.component.VariableLocalControl", false, VariableLocalControl.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", VariableLocalControl.class, getClass().getClassLoader());
    // Requested by members key so that AbstractComponent's own injected fields are also filled.
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", VariableLocalControl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(VariableLocalControl object) {
    object.communicationAgent = communicationAgent.get();
    // This class's own field is set first, then the superclass's fields.
    supertype.injectMembers(object);
  }

}
