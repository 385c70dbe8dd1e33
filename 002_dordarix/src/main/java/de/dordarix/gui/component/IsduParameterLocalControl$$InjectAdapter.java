package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * This class supports dependency injection.
 */
public final class IsduParameterLocalControl$$InjectAdapter extends Binding<IsduParameterLocalControl> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent> supertype;

  public IsduParameterLocalControl$$InjectAdapter() {
    // The key is null and only the members key is given, so this binding injects fields into
    // existing instances and never constructs the abstract class.
    super(null, "members/de.dordarix.gui.component.IsduParameterLocalControl", false, IsduParameterLocalControl.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", IsduParameterLocalControl.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", IsduParameterLocalControl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(IsduParameterLocalControl object) {
    // The own field is set first, then the AbstractComponent members are injected into the same
    // object.
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }

}
