/*
 * Supplies IsduParameterControl.Factory instances to a Dagger object graph. get constructs the
 * factory with its no-argument constructor. injectMembers then sets the CommunicationAgent field
 * and lets the AbstractComponent.AbstractFactory members binding fill the inherited fields. attach
 * must have resolved both bindings before get is called.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code IsduParameterControl.Factory}'s constructor.
 */
public final class IsduParameterControl$Factory$$InjectAdapter extends Binding<IsduParameterControl.Factory>
    implements MembersInjector<IsduParameterControl.Factory>, Provider<IsduParameterControl.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  /**
   * The provide key and the members key are both built from the nested factory's binary name;
   * false marks the binding as non-singleton.
   */
  public IsduParameterControl$Factory$$InjectAdapter() {
    super("de.dordarix.gui.component.IsduParameterControl$Factory", "members/de.dordarix.gui.component.IsduParameterControl$Factory", false, IsduParameterControl.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", IsduParameterControl.Factory.class, getClass().getClassLoader());
    // Requested under the superclass's members key, so only its field injection is applied to the
    // object built here.
    supertype = linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", IsduParameterControl.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are listed because the factory is built without constructor arguments.
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IsduParameterControl.Factory get() {
    IsduParameterControl.Factory result = new IsduParameterControl.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IsduParameterControl.Factory object) {
    // The subclass field is assigned before the superclass's fields are injected.
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }
}
