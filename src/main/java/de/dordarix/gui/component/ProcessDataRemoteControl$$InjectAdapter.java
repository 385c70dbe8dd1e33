/*
 * Dagger members-injection binding for ProcessDataRemoteControl. attach resolves the
 * CommunicationAgent binding and the AbstractComponent members binding. getDependencies lists both
 * as members-injection dependencies. injectMembers fills the agent field and then delegates
 * inherited fields to the superclass binding. It has a null provide key and no get() override, so
 * it only injects existing instances. attach must run before injectMembers, or the null bindings
 * throw.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class ProcessDataRemoteControl$$InjectAdapter extends Binding<ProcessDataRemoteControl> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent> supertype;

  public ProcessDataRemoteControl$$InjectAdapter() {
    super(null, "members/de.dordarix.gui.component.ProcessDataRemoteControl", false, ProcessDataRemoteControl.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", ProcessDataRemoteControl.class, getClass().getClassLoader());
    // The "members/" key reuses only the superclass's field injection and provides no
    // AbstractComponent instance.
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", ProcessDataRemoteControl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ProcessDataRemoteControl object) {
    // Subclass field first, inherited fields second; the superclass binding does not touch
    // communicationAgent.
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }

}
