/*
 * Injects the fields of AlertBasedComponent through the Dagger binding graph. attach resolves the
 * AlertPanel.Factory binding and the members binding of AbstractComponent. getDependencies reports
 * both as members-injection dependencies. injectMembers sets the factory field and then hands the
 * object to the superclass injector, so attach must run first, since both bindings start out null.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link de.dordarix.gui.component.AlertBasedComponent}.
 *
 */
public final class AlertBasedComponent$$InjectAdapter extends Binding<AlertBasedComponent> implements MembersInjector<AlertBasedComponent> {
  private Binding<de.dordarix.gui.component.AlertPanel.Factory> alertPanelFactory;
  private Binding<de.dordarix.gui.component.AbstractComponent> supertype;

  public AlertBasedComponent$$InjectAdapter() {
    // The provide key is null, so this binding only fills the fields of existing instances and
    // never constructs one.
    super(null, "members/de.dordarix.gui.component.AlertBasedComponent", NOT_SINGLETON, de.dordarix.gui.component.AlertBasedComponent.class);
  }

  @Override
  public void attach(Linker linker) {
    alertPanelFactory = linker.requestBinding("de.dordarix.gui.component.AlertPanel$Factory", de.dordarix.gui.component.AlertBasedComponent.class, getClass().getClassLoader());
    supertype = linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", de.dordarix.gui.component.AlertBasedComponent.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(alertPanelFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AlertBasedComponent object) {
    object.alertPanelFactory = alertPanelFactory.get();
    supertype.injectMembers(object);
  }

}
