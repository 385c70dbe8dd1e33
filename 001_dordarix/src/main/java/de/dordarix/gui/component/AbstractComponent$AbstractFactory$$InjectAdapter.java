/*
 * Injects the two fields of AbstractComponent.AbstractFactory. attach requests a Provider of
 * FXMLLoader and the HostServices, and getDependencies reports both. injectMembers assigns them
 * directly to the factory's package-private fields.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javafx.application.HostServices;
import javafx.fxml.FXMLLoader;

import javax.inject.Provider;

public final class AbstractComponent$AbstractFactory$$InjectAdapter extends Binding<AbstractComponent.AbstractFactory>
    implements MembersInjector<AbstractComponent.AbstractFactory> {
  private Binding<Provider<FXMLLoader>> loaderProvider;

  private Binding<HostServices> hostServices;

  public AbstractComponent$AbstractFactory$$InjectAdapter() {
    // The provide key is null because the factory class is abstract, so it is only member-injected
    // as part of a concrete subclass.
    super(null, "members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", false, AbstractComponent.AbstractFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    // A Provider is bound, not a loader, so the factory can hand each component it builds a fresh
    // FXMLLoader.
    loaderProvider = linker.requestBinding("javax.inject.Provider<javafx.fxml.FXMLLoader>", AbstractComponent.AbstractFactory.class, getClass().getClassLoader());
    hostServices = linker.requestBinding("javafx.application.HostServices", AbstractComponent.AbstractFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(loaderProvider);
    injectMembersBindings.add(hostServices);
  }

  @Override
  public void injectMembers(AbstractComponent.AbstractFactory object) {
    object.loaderProvider = loaderProvider.get();
    object.hostServices = hostServices.get();
  }
}
