/*
 * Fills the injected field of AlertBasedComponent.AbstractFactory. attach looks up the
 * AlertPanel.Factory binding and the members binding of AbstractComponent.AbstractFactory, and
 * getDependencies declares both for members injection. injectMembers assigns the factory field and
 * then lets the superclass binding fill the inherited fields. Calling injectMembers before attach
 * would dereference null bindings.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link de.dordarix.gui.component.AlertBasedComponent.AbstractFactory}.
 *
 */
public final class AlertBasedComponent$AbstractFactory$$InjectAdapter extends Binding<AlertBasedComponent.AbstractFactory> implements MembersInjector<AlertBasedComponent.AbstractFactory> {
  private Binding<de.dordarix.gui.component.AlertPanel.Factory> alertPanelFactory;
  private Binding<de.dordarix.gui.component.AbstractComponent.AbstractFactory> supertype;

  public AlertBasedComponent$AbstractFactory$$InjectAdapter() {
    super(null, "members/de.dordarix.gui.component.AlertBasedComponent$AbstractFactory", NOT_SINGLETON, de.dordarix.gui.component.AlertBasedComponent.AbstractFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    alertPanelFactory = linker.requestBinding("de.dordarix.gui.component.AlertPanel$Factory", de.dordarix.gui.component.AlertBasedComponent.AbstractFactory.class, getClass().getClassLoader());
    supertype = linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", de.dordarix.gui.component.AlertBasedComponent.AbstractFactory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(alertPanelFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AlertBasedComponent.AbstractFactory object) {
    // The AlertPanel.Factory binding is NOT_SINGLETON and its get builds a new factory each time,
    // so every injected object receives its own factory instance.
    object.alertPanelFactory = alertPanelFactory.get();
    supertype.injectMembers(object);
  }

}
