/*
 * Registers MainModule's seven provider methods and declares it the root module: it names
 * MainApplication's members key as an injection target and includes the resources, format and
 * communication modules. Most bindings take no arguments and call back into the module, which
 * reads state from the enclosing MainApplication. The CommunicationAgent and FXMLLoader bindings
 * request a factory and a ResourceBundle in attach. MainModule is an inner class, so the adapter
 * has no newModule and the graph uses the instance passed in by MainApplication's constructor.
 */
package de.dordarix.gui;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.settings.Settings;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.application.HostServices;
import javafx.beans.property.ObjectProperty;
import javafx.fxml.FXMLLoader;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods of {@link MainApplication.MainModule}.
 */
public final class MainApplication$MainModule$$ModuleAdapter extends ModuleAdapter<MainApplication.MainModule> {
  /**
   * Listing the members key lets the graph validate and perform objectGraph.inject(this) on
   * MainApplication.
   */
  private static final String[] INJECTS = {
      "members/de.dordarix.gui.MainApplication",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
      MainApplication.ResourcesModule.class,
      MainApplication.FormatModule.class,
      MainApplication.CommModule.class,
  };

  public MainApplication$MainModule$$ModuleAdapter() {
    // The last argument false marks this module as not a library, unlike the modules it includes;
    // the flag before it marks it complete.
    super(MainApplication.MainModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, MainApplication.MainModule module) {
    map.contributeProvidesBinding("javafx.application.HostServices", new ProvideHostServicesProvidesAdapter(module));
    // Array types keep [] in the key, and qualifiers prefix it as @javax.inject.Named(value=...)/;
    // consumers must request these exact strings.
    map.contributeProvidesBinding("@javax.inject.Named(value=i18n.supported)/java.util.Locale[]", new ProvideSupportedLocalesProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=app.version)/java.lang.String", new ProvideCurrentVersionProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=app.check)/java.lang.String", new ProvideCheckVersionUrlProvidesAdapter(module));
    // Generic types are keyed with their full type arguments, so only requests for
    // ObjectProperty<Settings> match this binding.
    map.contributeProvidesBinding("javafx.beans.property.ObjectProperty<de.dordarix.gui.settings.Settings>", new ProvideSettingsProvidesAdapter(module));
    map.contributeProvidesBinding("de.dordarix.gui.agent.CommunicationAgent", new ProvideCommunicationAgentProvidesAdapter(module));
    map.contributeProvidesBinding("javafx.fxml.FXMLLoader", new ProvideFXMLLoaderProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideHostServicesProvidesAdapter extends ProvidesBinding<HostServices> implements Provider<HostServices> {
    private final MainApplication.MainModule module;

    public ProvideHostServicesProvidesAdapter(MainApplication.MainModule module) {
      // setLibrary(false) follows the module's non-library declaration; the same holds for each
      // binding in this module.
      super("javafx.application.HostServices", NOT_SINGLETON, "de.dordarix.gui.MainApplication.MainModule", "provideHostServices");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public HostServices get() {
      return module.provideHostServices();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideSupportedLocalesProvidesAdapter extends ProvidesBinding<Locale[]> implements Provider<Locale[]> {
    private final MainApplication.MainModule module;

    public ProvideSupportedLocalesProvidesAdapter(MainApplication.MainModule module) {
      super("@javax.inject.Named(value=i18n.supported)/java.util.Locale[]", NOT_SINGLETON, "de.dordarix.gui.MainApplication.MainModule", "provideSupportedLocales");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Locale[] get() {
      // Each call yields the same static SUPPORTED_LOCALES array from MainApplication, so all
      // consumers share one array instance.
      return module.provideSupportedLocales();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideCurrentVersionProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final MainApplication.MainModule module;

    public ProvideCurrentVersionProvidesAdapter(MainApplication.MainModule module) {
      super("@javax.inject.Named(value=app.version)/java.lang.String", NOT_SINGLETON, "de.dordarix.gui.MainApplication.MainModule", "provideCurrentVersion");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      // Reads app.version from the config/app bundle that the module loaded when it was
      // constructed; a missing key throws MissingResourceException here.
      return module.provideCurrentVersion();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideCheckVersionUrlProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final MainApplication.MainModule module;

    public ProvideCheckVersionUrlProvidesAdapter(MainApplication.MainModule module) {
      super("@javax.inject.Named(value=app.check)/java.lang.String", NOT_SINGLETON, "de.dordarix.gui.MainApplication.MainModule", "provideCheckVersionUrl");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.provideCheckVersionUrl();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideSettingsProvidesAdapter extends ProvidesBinding<ObjectProperty<Settings>> implements Provider<ObjectProperty<Settings>> {
    private final MainApplication.MainModule module;

    public ProvideSettingsProvidesAdapter(MainApplication.MainModule module) {
      super("javafx.beans.property.ObjectProperty<de.dordarix.gui.settings.Settings>", NOT_SINGLETON, "de.dordarix.gui.MainApplication.MainModule", "provideSettings");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ObjectProperty<Settings> get() {
      // Not a singleton in the graph, yet each call returns the same settingsProperty field, so
      // all consumers observe and set one property.
      return module.provideSettings();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideCommunicationAgentProvidesAdapter extends ProvidesBinding<CommunicationAgent> implements Provider<CommunicationAgent> {
    private final MainApplication.MainModule module;
    private Binding<CommunicationAgent.Factory> factory;

    public ProvideCommunicationAgentProvidesAdapter(MainApplication.MainModule module) {
      // IS_SINGLETON: the factory is asked for an agent once per graph, and MainApplication.stop
      // later disconnects that same agent.
      super("de.dordarix.gui.agent.CommunicationAgent", IS_SINGLETON, "de.dordarix.gui.MainApplication.MainModule", "provideCommunicationAgent");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      factory = linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent$Factory", MainApplication.MainModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(factory);
    }

    @Override
    public CommunicationAgent get() {
      // The agent comes from the injected factory's createInstance, not from a constructor.
      return module.provideCommunicationAgent(factory.get());
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideFXMLLoaderProvidesAdapter extends ProvidesBinding<FXMLLoader> implements Provider<FXMLLoader> {
    private final MainApplication.MainModule module;
    private Binding<ResourceBundle> resources;

    public ProvideFXMLLoaderProvidesAdapter(MainApplication.MainModule module) {
      super("javafx.fxml.FXMLLoader", NOT_SINGLETON, "de.dordarix.gui.MainApplication.MainModule", "provideFXMLLoader");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The bundle is resolved once per loader, so a loader created after a language switch
      // carries the new default locale.
      resources = linker.requestBinding("java.util.ResourceBundle", MainApplication.MainModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resources);
    }

    @Override
    public FXMLLoader get() {
      // Returns a new FXMLLoader on every call, carrying the ResourceBundle and a controller
      // factory that takes controllers from the object graph.
      return module.provideFXMLLoader(resources.get());
    }
  }
}
