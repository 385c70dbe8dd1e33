/*
 * Lets Dagger fill the five injected fields of an AbstractFactory subclass instance. attach
 * resolves each key string to a binding through the linker. getDependencies reports those bindings
 * as members-injection dependencies. injectMembers copies each binding's current value into the
 * matching factory field. attach has to run before injectMembers, or the binding fields are still
 * null. Only members injection is offered here; no get method creates a factory.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.custom.CustomVariant;
import de.dordarix.gui.settings.Settings;

import java.util.Locale;
import java.util.Set;

import javafx.application.HostServices;
import javafx.fxml.FXMLLoader;

import javax.inject.Provider;

/**
 * A {@code Binding<AbstractFactory>} implementation which satisfies 
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Igoring the field security modifiers.
 * <li>Being non-volatile AND non-final.
 * <li>Being stored in the same package as the injected class.
 * <li>Using the exact naming convention.
 * <li>Extending {@code Binding<InjectedClass>}.
 * <li>Calling the correct constructor/super constructor.
 * <li>Having a public default constructor (for instantiation via Class.forName).
 * </ul>
 */
public final class AbstractComponent$AbstractFactory$$InjectAdapter extends Binding<AbstractComponent.AbstractFactory> {
  private Binding<HostServices> hostServices;
  /**
   * Holds a provider binding rather than a loader binding, so the factory stores a Provider and
   * each component built from it calls get once for its own loader.
   */
  private Binding<Provider<FXMLLoader>> loaderProvider;
  private Binding<Locale[]> supportedLocales;
  private Binding<CustomVariant> customVariant;
  private Binding<Settings> settings;

  public AbstractComponent$AbstractFactory$$InjectAdapter() {
    // The null first argument gives this binding no provision key, so it can only inject members
    // into an existing factory, never construct one.
    super(null, "members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", NOT_SINGLETON, AbstractComponent.AbstractFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    hostServices = (Binding<HostServices>) linker.requestBinding("javafx.application.HostServices", AbstractComponent.AbstractFactory.class, getClass().getClassLoader());
    // The key requests the javax.inject.Provider of FXMLLoader, matching the Provider-typed field
    // on the factory.
    loaderProvider = (Binding<Provider<FXMLLoader>>) linker.requestBinding("javax.inject.Provider<javafx.fxml.FXMLLoader>", AbstractComponent.AbstractFactory.class, getClass().getClassLoader());
    supportedLocales = (Binding<Locale[]>) linker.requestBinding("@javax.inject.Named(value=i18n.supported)/java.util.Locale[]", AbstractComponent.AbstractFactory.class, getClass().getClassLoader());
    customVariant = (Binding<CustomVariant>) linker.requestBinding("@javax.inject.Named(value=custom.variant)/de.dordarix.gui.custom.CustomVariant", AbstractComponent.AbstractFactory.class, getClass().getClassLoader());
    settings = (Binding<Settings>) linker.requestBinding("de.dordarix.gui.settings.Settings", AbstractComponent.AbstractFactory.class, getClass().getClassLoader());
  }

  /**
   * All five bindings go into the members-injection set and none into the get set, since nothing
   * here is provided by construction.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(hostServices);
    injectMembersBindings.add(loaderProvider);
    injectMembersBindings.add(supportedLocales);
    injectMembersBindings.add(customVariant);
    injectMembersBindings.add(settings);
  }

  /**
   * Copies values into the factory's package-visible fields; the component constructor taking a
   * factory reads them back later.
   */
  @Override
  public void injectMembers(AbstractComponent.AbstractFactory object) {
    object.hostServices = hostServices.get();
    // Stores the provider itself, not a loader, so loader creation is deferred until a component
    // is constructed.
    object.loaderProvider = loaderProvider.get();
    object.supportedLocales = supportedLocales.get();
    object.customVariant = customVariant.get();
    object.settings = settings.get();
  }

}
