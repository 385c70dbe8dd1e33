/*
 * Dagger binding that both provides and member-injects ProcessDataLocalControl.Factory. It is
 * registered under the plain class name as well as the "members/" key, so other classes can
 * receive the factory as a dependency. attach resolves the CommunicationAgent binding and the
 * AbstractFactory members binding. get() builds the factory with its no-arg constructor and passes
 * it straight to injectMembers. That method fills the agent field and then the inherited factory
 * fields. Calling get() or injectMembers before attach hits a null binding and throws
 * NullPointerException.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class ProcessDataLocalControl$Factory$$InjectAdapter extends Binding<ProcessDataLocalControl.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public ProcessDataLocalControl$Factory$$InjectAdapter() {
    // The first key lets the factory be injected elsewhere, and the second serves members-only
    // injection requests.
    super("de.dordarix.gui.component.ProcessDataLocalControl$Factory", "members/de.dordarix.gui.component.ProcessDataLocalControl$Factory", false, ProcessDataLocalControl.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", ProcessDataLocalControl.Factory.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", ProcessDataLocalControl.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProcessDataLocalControl.Factory get() {
    // The factory is unusable until injection finishes: createInstance copies communicationAgent
    // from it, so a factory returned without this step would hand every control a null agent.
    ProcessDataLocalControl.Factory result = new ProcessDataLocalControl.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProcessDataLocalControl.Factory object) {
    object.communicationAgent = communicationAgent.get();
    // The agent is assigned before inherited fields, and AbstractFactory's binding does not
    // overwrite it.
    supertype.injectMembers(object);
  }

}
