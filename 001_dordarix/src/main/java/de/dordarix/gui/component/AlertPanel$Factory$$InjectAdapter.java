/*
 * Provides AlertPanel.Factory instances to the injection graph. get constructs a factory with its
 * no-argument constructor and passes it to injectMembers, which only delegates to the
 * AbstractComponent.AbstractFactory members binding obtained in attach. Because the binding is
 * NOT_SINGLETON, every get returns a distinct factory.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link de.dordarix.gui.component.AlertPanel.Factory}.
 *
 */
public final class AlertPanel$Factory$$InjectAdapter extends Binding<AlertPanel.Factory> implements MembersInjector<AlertPanel.Factory>, Provider<AlertPanel.Factory> {
  private Binding<de.dordarix.gui.component.AbstractComponent.AbstractFactory> supertype;

  public AlertPanel$Factory$$InjectAdapter() {
    super("de.dordarix.gui.component.AlertPanel$Factory", "members/de.dordarix.gui.component.AlertPanel$Factory", NOT_SINGLETON, de.dordarix.gui.component.AlertPanel.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    // The cast narrows the untyped binding returned by the linker. Factory declares no injected
    // fields of its own, so the superclass binding is the only dependency.
    supertype = (Binding<de.dordarix.gui.component.AbstractComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", de.dordarix.gui.component.AlertPanel.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public AlertPanel.Factory get() {
    AlertPanel.Factory result = new de.dordarix.gui.component.AlertPanel.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertPanel.Factory object) {
    supertype.injectMembers(object);
  }

}
