/*
 * Supplies IsduButtonControl.Factory instances to a Dagger object graph. attach looks up the
 * CommunicationAgent binding and the members binding of AbstractComponent.AbstractFactory. get
 * builds a factory with its no-argument constructor and then fills it through injectMembers.
 * attach must run before get or injectMembers, because both binding fields stay null until then.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code IsduButtonControl.Factory}'s constructor.
 */
public final class IsduButtonControl$Factory$$InjectAdapter extends Binding<IsduButtonControl.Factory>
    implements MembersInjector<IsduButtonControl.Factory>, Provider<IsduButtonControl.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  /**
   * The first key names the type this binding provides, and the second is its members-injection
   * key; false makes the binding non-singleton.
   */
  public IsduButtonControl$Factory$$InjectAdapter() {
    super("de.dordarix.gui.component.IsduButtonControl$Factory", "members/de.dordarix.gui.component.IsduButtonControl$Factory", false, IsduButtonControl.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", IsduButtonControl.Factory.class, getClass().getClassLoader());
    // The supertype is requested under its members key, so the superclass's own injected fields
    // are filled on the same factory object.
    supertype = linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", IsduButtonControl.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only into the members set because the factory's constructor takes no
    // arguments and everything arrives through field injection.
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IsduButtonControl.Factory get() {
    IsduButtonControl.Factory result = new IsduButtonControl.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IsduButtonControl.Factory object) {
    // The subclass field is set first, and then the supertype binding injects the inherited fields
    // into the same object.
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }
}
