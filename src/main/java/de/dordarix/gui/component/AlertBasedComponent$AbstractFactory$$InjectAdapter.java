/*
 * Runs the same member injection as for AlertBasedComponent, applied to its nested
 * AbstractFactory. attach resolves the path named path.errors, the AlertPanel.Factory and the
 * member binding of AbstractComponent.AbstractFactory, and getDependencies reports them.
 * injectMembers fills the two fields and then passes the object on to the supertype binding, which
 * only works after attach has linked all three.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.nio.file.Path;
import java.util.Set;

/**
 * A binding for {@code members/de.dordarix.gui.component.AlertBasedComponent$AbstractFactory}
 */
public final class AlertBasedComponent$AbstractFactory$$InjectAdapter extends Binding<AlertBasedComponent.AbstractFactory> {

  public AlertBasedComponent$AbstractFactory$$InjectAdapter() {
    // There is no provide key, so this binding only injects the fields of a factory that already
    // exists and never creates one.
    super(null, "members/de.dordarix.gui.component.AlertBasedComponent$AbstractFactory", false, AlertBasedComponent.AbstractFactory.class);
  }

  private Binding<Path> errorsPath;
  private Binding<AlertPanel.Factory> alertPanelFactory;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    errorsPath = (Binding<Path>)(Binding<?>)linker.requestBinding("@javax.inject.Named(value=path.errors)/java.nio.file.Path", AlertBasedComponent.AbstractFactory.class, getClass().getClassLoader());
    alertPanelFactory = (Binding<AlertPanel.Factory>)(Binding<?>)linker.requestBinding("de.dordarix.gui.component.AlertPanel$Factory", AlertBasedComponent.AbstractFactory.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent.AbstractFactory>)linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", AlertBasedComponent.AbstractFactory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(errorsPath);
    injectMembersBindings.add(alertPanelFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AlertBasedComponent.AbstractFactory object) {
    object.errorsPath = errorsPath.get();
    object.alertPanelFactory = alertPanelFactory.get();
    // Supertype injection runs last, so fields declared in AbstractComponent.AbstractFactory are
    // filled after this class's own fields.
    supertype.injectMembers(object);
  }

}
