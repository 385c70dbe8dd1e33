/*
 * Injects fields into VariableButtonControl instances that already exist. attach() resolves the
 * CommunicationAgent and the AbstractComponent members binding, and injectMembers() sets the agent
 * and then delegates to the superclass binding.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class VariableButtonControl$$InjectAdapter extends Binding<VariableButtonControl> {
  private Binding<CommunicationAgent> communicationAgent;

  private Binding<AbstractComponent> supertype;

  public VariableButtonControl$$InjectAdapter() {
    // The null provide key means the graph cannot build this class itself, only inject members
    // into instances made elsewhere.
    super(null, "members/de.dordarix.gui.component.VariableButtonControl", false, VariableButtonControl.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", VariableButtonControl.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", VariableButtonControl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(VariableButtonControl object) {
    // The agent is set first and the superclass fields are injected afterwards.
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }
}
