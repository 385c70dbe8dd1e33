/*
 * Describes to the injector how to fill the fields of an existing ProcessDataEditControl. attach
 * looks up the bindings for CommunicationAgent and for AbstractComponent's members. injectMembers
 * then sets the agent field and passes the object on to the AbstractComponent binding.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class ProcessDataEditControl$$InjectAdapter extends Binding<ProcessDataEditControl> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent> supertype;

  public ProcessDataEditControl$$InjectAdapter() {
    // The provide key is null and there is no get override, so this binding can only inject
    // members into an existing control and cannot build one.
    super(null, "members/de.dordarix.gui.component.ProcessDataEditControl", false, ProcessDataEditControl.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>)linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", ProcessDataEditControl.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent>)linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", ProcessDataEditControl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ProcessDataEditControl object) {
    object.communicationAgent = communicationAgent.get();
    // Runs after the agent field is set so that the fields declared in AbstractComponent are
    // injected too.
    supertype.injectMembers(object);
  }

}
