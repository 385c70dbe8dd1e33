/*
 * Dagger binding that provides and member-injects ProcessDataRemoteControl.Factory. It is
 * registered under the class name as well as the "members/" key, so the factory can be injected as
 * a dependency. attach resolves the CommunicationAgent binding and the AbstractFactory members
 * binding. get() constructs the factory with its no-arg constructor and then runs injectMembers,
 * which sets the agent and then the inherited factory fields. Using get() or injectMembers before
 * attach dereferences a null binding and throws NullPointerException.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class ProcessDataRemoteControl$Factory$$InjectAdapter extends Binding<ProcessDataRemoteControl.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public ProcessDataRemoteControl$Factory$$InjectAdapter() {
    // The provide key allows injecting the factory itself, and the members key serves field-only
    // injection.
    super("de.dordarix.gui.component.ProcessDataRemoteControl$Factory", "members/de.dordarix.gui.component.ProcessDataRemoteControl$Factory", false, ProcessDataRemoteControl.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", ProcessDataRemoteControl.Factory.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", ProcessDataRemoteControl.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProcessDataRemoteControl.Factory get() {
    // Injection must finish before the factory is returned, because createInstance copies
    // communicationAgent into every control it builds.
    ProcessDataRemoteControl.Factory result = new ProcessDataRemoteControl.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProcessDataRemoteControl.Factory object) {
    object.communicationAgent = communicationAgent.get();
    // The agent is assigned before inherited fields, and AbstractFactory's binding leaves it
    // unchanged.
    supertype.injectMembers(object);
  }

}
