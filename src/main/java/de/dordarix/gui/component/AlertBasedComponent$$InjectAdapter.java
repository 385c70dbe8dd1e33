/*
 * Injects the fields of an AlertBasedComponent through Dagger. attach looks up bindings for the
 * path named path.errors, the AlertPanel.Factory and the members of AbstractComponent, and
 * getDependencies reports all three as member-injection dependencies. injectMembers then copies
 * the resolved values into the object and hands it to the superclass's member injection. attach
 * must run first, because the binding fields stay null until it does.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.nio.file.Path;
import java.util.Set;

/**
 * A binding for {@code members/de.dordarix.gui.component.AlertBasedComponent}
 */
public final class AlertBasedComponent$$InjectAdapter extends Binding<AlertBasedComponent> {

  public AlertBasedComponent$$InjectAdapter() {
    // A null provide key means this binding can only inject members of an existing instance and
    // cannot construct one.
    super(null, "members/de.dordarix.gui.component.AlertBasedComponent", false, AlertBasedComponent.class);
  }

  private Binding<Path> errorsPath;
  private Binding<AlertPanel.Factory> alertPanelFactory;
  private Binding<AbstractComponent> supertype;

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    errorsPath = (Binding<Path>)(Binding<?>)linker.requestBinding("@javax.inject.Named(value=path.errors)/java.nio.file.Path", AlertBasedComponent.class, getClass().getClassLoader());
    alertPanelFactory = (Binding<AlertPanel.Factory>)(Binding<?>)linker.requestBinding("de.dordarix.gui.component.AlertPanel$Factory", AlertBasedComponent.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent>)linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", AlertBasedComponent.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(errorsPath);
    injectMembersBindings.add(alertPanelFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AlertBasedComponent object) {
    object.errorsPath = errorsPath.get();
    object.alertPanelFactory = alertPanelFactory.get();
    supertype.injectMembers(object);
  }

}
