package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.custom.CustomVariant;
import de.dordarix.gui.settings.Settings;

import java.util.Locale;
import java.util.Set;

import javafx.application.HostServices;
import javafx.fxml.FXMLLoader;

/**
 * A {@code Binding<AbstractComponent>} implementation which satisfies 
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
public final class AbstractComponent$$InjectAdapter extends Binding<AbstractComponent> {
  private Binding<HostServices> hostServices;
  private Binding<FXMLLoader> loader;
  private Binding<Locale[]> supportedLocales;
  private Binding<CustomVariant> customVariant;
  private Binding<Settings> settings;

  public AbstractComponent$$InjectAdapter() {
    // A null provide key means this binding only fills fields of subclass instances. The abstract
    // class is never constructed here.
    super(null, "members/de.dordarix.gui.component.AbstractComponent", NOT_SINGLETON, AbstractComponent.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key must match the field's type and qualifier exactly. For @Named fields the value is
    // written into the key string.
    hostServices = (Binding<HostServices>) linker.requestBinding("javafx.application.HostServices", AbstractComponent.class, getClass().getClassLoader());
    loader = (Binding<FXMLLoader>) linker.requestBinding("javafx.fxml.FXMLLoader", AbstractComponent.class, getClass().getClassLoader());
    supportedLocales = (Binding<Locale[]>) linker.requestBinding("@javax.inject.Named(value=i18n.supported)/java.util.Locale[]", AbstractComponent.class, getClass().getClassLoader());
    customVariant = (Binding<CustomVariant>) linker.requestBinding("@javax.inject.Named(value=custom.variant)/de.dordarix.gui.custom.CustomVariant", AbstractComponent.class, getClass().getClassLoader());
    settings = (Binding<Settings>) linker.requestBinding("de.dordarix.gui.settings.Settings", AbstractComponent.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are member dependencies. None goes to getBindings, because nothing is passed to a
    // constructor.
    injectMembersBindings.add(hostServices);
    injectMembersBindings.add(loader);
    injectMembersBindings.add(supportedLocales);
    injectMembersBindings.add(customVariant);
    injectMembersBindings.add(settings);
  }

  @Override
  public void injectMembers(AbstractComponent object) {
    // Every call overwrites the fields with what each binding yields at that moment.
    object.hostServices = hostServices.get();
    object.loader = loader.get();
    object.supportedLocales = supportedLocales.get();
    object.customVariant = customVariant.get();
    object.settings = settings.get();
  }

}
