/*
 * Provides AlertPanel.Factory through Dagger. get builds a factory with its no-argument
 * constructor and then runs member injection. That injection only delegates to the binding for
 * AbstractComponent.AbstractFactory, because the factory declares no injected fields of its own.
 * attach must link the supertype before get or injectMembers is called.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code de.dordarix.gui.component.AlertPanel$Factory}
 */
public final class AlertPanel$Factory$$InjectAdapter extends Binding<AlertPanel.Factory> {

  private Binding<AbstractComponent.AbstractFactory> supertype;

  public AlertPanel$Factory$$InjectAdapter() {
    // Unlike the member-only adapters, this binding has a provide key, so the factory can be
    // requested as a dependency and built by get.
    super("de.dordarix.gui.component.AlertPanel$Factory", "members/de.dordarix.gui.component.AlertPanel$Factory", false, AlertPanel.Factory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<AbstractComponent.AbstractFactory>)linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", AlertPanel.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public AlertPanel.Factory get() {
    AlertPanel.Factory result = new AlertPanel.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertPanel.Factory object) {
    supertype.injectMembers(object);
  }

}
