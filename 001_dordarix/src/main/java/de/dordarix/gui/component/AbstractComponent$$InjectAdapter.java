/*
 * Fills the three injected fields of any AbstractComponent subclass. attach asks the linker for
 * the FXMLLoader, HostServices and settings property bindings, and getDependencies reports them as
 * members dependencies. injectMembers assigns each binding's value straight to the package-private
 * fields.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.settings.Settings;

import java.util.Set;

import javafx.application.HostServices;
import javafx.beans.property.ObjectProperty;
import javafx.fxml.FXMLLoader;

public final class AbstractComponent$$InjectAdapter extends Binding<AbstractComponent>
    implements MembersInjector<AbstractComponent> {
  private Binding<FXMLLoader> loader;

  private Binding<HostServices> hostServices;

  private Binding<ObjectProperty<Settings>> settingsProperty;

  public AbstractComponent$$InjectAdapter() {
    // The provide key is null because the class is abstract, so this binding only injects members
    // into subclass objects and never constructs one.
    super(null, "members/de.dordarix.gui.component.AbstractComponent", false, AbstractComponent.class);
  }

  @Override
  public void attach(Linker linker) {
    loader = linker.requestBinding("javafx.fxml.FXMLLoader", AbstractComponent.class, getClass().getClassLoader());
    hostServices = linker.requestBinding("javafx.application.HostServices", AbstractComponent.class, getClass().getClassLoader());
    settingsProperty = linker.requestBinding("javafx.beans.property.ObjectProperty<de.dordarix.gui.settings.Settings>", AbstractComponent.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(loader);
    injectMembersBindings.add(hostServices);
    injectMembersBindings.add(settingsProperty);
  }

  @Override
  public void injectMembers(AbstractComponent object) {
    // Each get goes through a binding linked in attach, so attach must have run first.
    object.loader = loader.get();
    object.hostServices = hostServices.get();
    object.settingsProperty = settingsProperty.get();
  }
}
