/*
 * Lets the injector both build and fill a ProcessDataEditControl.Factory. attach must run first;
 * it resolves the CommunicationAgent binding and the members binding for
 * AbstractComponent.AbstractFactory. get creates the factory with its no-argument constructor and
 * injects it in place. So any factory obtained from the injector carries an agent that it can hand
 * to the controls it creates.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class ProcessDataEditControl$Factory$$InjectAdapter extends Binding<ProcessDataEditControl.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public ProcessDataEditControl$Factory$$InjectAdapter() {
    // Unlike the control's adapter, this one sets a provide key, so other classes can ask for the
    // factory itself as a dependency.
    super("de.dordarix.gui.component.ProcessDataEditControl$Factory", "members/de.dordarix.gui.component.ProcessDataEditControl$Factory", false, ProcessDataEditControl.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>)linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", ProcessDataEditControl.Factory.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent.AbstractFactory>)linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", ProcessDataEditControl.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProcessDataEditControl.Factory get() {
    // The object is built with new and then goes through the same injection path that
    // injectMembers gives callers who supply their own instance.
    ProcessDataEditControl.Factory result = new ProcessDataEditControl.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProcessDataEditControl.Factory object) {
    // Sets the factory's own field first, then delegates to the AbstractFactory binding for the
    // inherited ones.
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }

}
