/*
 * Lets the injection framework fill the fields of an IsduParameterButtonControl that already
 * exists. attach looks up the communication agent and the AbstractComponent members binding by
 * their string keys. getDependencies reports both bindings for linking. injectMembers then sets
 * the agent field and passes the object on so its inherited fields are filled. attach must run
 * before injectMembers, because both binding fields start out null.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * This class supports dependency injection.
 */
public final class IsduParameterButtonControl$$InjectAdapter extends Binding<IsduParameterButtonControl> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent> supertype;

  public IsduParameterButtonControl$$InjectAdapter() {
    // A null provide key makes this a members-only binding: it fills instances made elsewhere and
    // never constructs a control itself.
    super(null, "members/de.dordarix.gui.component.IsduParameterButtonControl", false, IsduParameterButtonControl.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", IsduParameterButtonControl.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so fields that AbstractComponent declares
    // are injected too.
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", IsduParameterButtonControl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(IsduParameterButtonControl object) {
    object.communicationAgent = communicationAgent.get();
    // This class's own field is set first, then AbstractComponent's fields.
    supertype.injectMembers(object);
  }

}
