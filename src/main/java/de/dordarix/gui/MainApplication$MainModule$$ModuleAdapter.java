/*
 * Connects MainModule's providers to Dagger's runtime linker: getBindings registers one adapter
 * per provider under its key, and each adapter's get() calls the matching module method. This
 * module is the root of the graph, because it names MainApplication as its injection target and
 * includes the resource, format and communication modules. Most adapters have no dependencies; the
 * FXMLLoader and notice adapters link the ResourceBundle, and the CommunicationAgent adapter links
 * its Factory, in attach() before get() can use them. Only Settings and CommunicationAgent are
 * singletons, so for every other key each request runs the module method again. Every binding here
 * is marked non-library, unlike those of the included modules.
 */
package de.dordarix.gui;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.custom.CustomVariant;
import de.dordarix.gui.settings.Settings;

import java.net.URL;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.application.HostServices;
import javafx.fxml.FXMLLoader;

/**
 * A manager of modules and provides a way to create binding indexes for those modules.
 */
public final class MainApplication$MainModule$$ModuleAdapter extends ModuleAdapter<MainApplication.MainModule> {
  /**
   * Only MainApplication's members are injected from this graph, which is why the key carries the
   * "members/" prefix.
   */
  private static final String[] INJECTS = {
      "members/de.dordarix.gui.MainApplication",
  };

  /**
   * This module injects no static fields.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  /**
   * The included modules bring the resource, format and communication bindings into the same
   * graph.
   */
  private static final Class<?>[] INCLUDES = {
      MainApplication.ResourcesModule.class,
      MainApplication.FormatModule.class,
      MainApplication.CommModule.class,
  };

  /**
   * The false before INCLUDES means these bindings do not override bindings of the same key from
   * other modules.
   */
  public MainApplication$MainModule$$ModuleAdapter() {
    // Complete but not library, so bindings here that nothing uses are reported when the graph is
    // validated.
    super(MainApplication.MainModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * No newModule(): MainModule is inner, so the instance given to ObjectGraph.create is used.
   */
  @Override public void getBindings(BindingsGroup map, MainApplication.MainModule module) {
    // Each key below must match, character for character, the key a consumer requests, including
    // any @Named value.
    map.contributeProvidesBinding("javafx.application.HostServices", new ProvideHostServicesProvidesAdapter(module));
    // The FXMLLoader key carries no qualifier, so any injection point of that type receives a new
    // loader from this adapter.
    map.contributeProvidesBinding("javafx.fxml.FXMLLoader", new ProvideFXMLLoaderProvidesAdapter(module));
    // Array and generic types appear in keys as written, for example java.util.Locale[] and
    // java.util.Optional<java.nio.file.Path>.
    map.contributeProvidesBinding("@javax.inject.Named(value=i18n.supported)/java.util.Locale[]", new ProvideSupportedLocalesProvidesAdapter(module));
    // The settings and errors paths share one directory, derived from app.name, and differ only in
    // the file name.
    map.contributeProvidesBinding("@javax.inject.Named(value=path.settings)/java.nio.file.Path", new ProvideSettingsPathProvidesAdapter(module));
    // MainApplication's errorsPath field is filled from this key and names the file that stderr is
    // redirected to in init().
    map.contributeProvidesBinding("@javax.inject.Named(value=path.errors)/java.nio.file.Path", new ProvideErrorsPathProvidesAdapter(module));
    // MainApplication reads this variant to pick fonts and to decide whether update checks are
    // allowed.
    map.contributeProvidesBinding("@javax.inject.Named(value=custom.variant)/de.dordarix.gui.custom.CustomVariant", new ProvideCustomizationsProvidesAdapter(module));
    // The version string comes from the app.version entry of config/app.
    map.contributeProvidesBinding("@javax.inject.Named(value=app.version)/java.lang.String", new ProvideCurrentVersionProvidesAdapter(module));
    // The three firmware keys share the Optional<Path> type and are told apart only by their
    // @Named values.
    map.contributeProvidesBinding("@javax.inject.Named(value=app.firmware.iqinterface)/java.util.Optional<java.nio.file.Path>", new ProvideIqInterfaceFirmwarePathProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=app.firmware.iqlink1)/java.util.Optional<java.nio.file.Path>", new ProvideIqLink1FirmwarePathProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=app.firmware.iqlink2)/java.util.Optional<java.nio.file.Path>", new ProvideIqLink2FirmwarePathProvidesAdapter(module));
    // Unlike the firmware keys, the notice, driver and version-check keys hold a plain Path or
    // URL, with no Optional.
    map.contributeProvidesBinding("@javax.inject.Named(value=app.notice)/java.nio.file.Path", new ProvideNoticeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=app.driver)/java.nio.file.Path", new ProvideFtdiDriverPathProvidesAdapter(module));
    // The URL is built on request from the app.check entry of config/app.
    map.contributeProvidesBinding("@javax.inject.Named(value=app.check)/java.net.URL", new ProvideCheckVersionUrlProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=app.ioddarchive)/java.lang.String", new ProvideIoddArchiveUrlFormatProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=app.ioddfinder)/java.lang.String", new ProvideIoddFinderHomepageProvidesAdapter(module));
    // The access key is a plain String taken from config/app on request.
    map.contributeProvidesBinding("@javax.inject.Named(value=app.key)/java.lang.String", new ProvideIoddArchiveAccessKeyProvidesAdapter(module));
    // The provider returns int, but the key uses the boxed java.lang.Integer.
    map.contributeProvidesBinding("@javax.inject.Named(value=app.limit)/java.lang.Integer", new ProvideIoddOpenLimitProvidesAdapter(module));
    // Settings and the CommunicationAgent are the only singleton bindings this module contributes.
    map.contributeProvidesBinding("de.dordarix.gui.settings.Settings", new ProvideSettingsProvidesAdapter(module));
    // MainApplication's communicationAgent field is injected through this key.
    map.contributeProvidesBinding("de.dordarix.gui.agent.CommunicationAgent", new ProvideCommunicationAgentProvidesAdapter(module));
  }

  /**
   * Hands out the HostServices of the enclosing application.
   */
  public static final class ProvideHostServicesProvidesAdapter extends ProvidesBinding<HostServices> {
    /**
     * The MainModule instance from ObjectGraph.create; its methods reach the enclosing
     * MainApplication's fields and methods.
     */
    private final MainApplication.MainModule module;

    public ProvideHostServicesProvidesAdapter(MainApplication.MainModule module) {
      // Unscoped: getHostServices() is called again on every request.
      super("javafx.application.HostServices", false, "de.dordarix.gui.MainApplication.MainModule", "provideHostServices");
      this.module  = module;
      // Not library, in line with the module's own flag.
      setLibrary(false);
    }

    @Override
    public HostServices get() {
      // Each call asks the enclosing application again, since the binding is unscoped.
      return module.provideHostServices();
    }
  }

  public static final class ProvideFXMLLoaderProvidesAdapter extends ProvidesBinding<FXMLLoader> {
    private final MainApplication.MainModule module;
    /**
     * The bundle binding, resolved again on every get().
     */
    private Binding<ResourceBundle> resources;

    public ProvideFXMLLoaderProvidesAdapter(MainApplication.MainModule module) {
      // Each request builds a new FXMLLoader, so no loader is shared between two FXML loads.
      super("javafx.fxml.FXMLLoader", false, "de.dordarix.gui.MainApplication.MainModule", "provideFXMLLoader");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The bundle for the loader is resolved per request, in the default locale at that moment.
      resources = (Binding<ResourceBundle>) linker.requestBinding("java.util.ResourceBundle", MainApplication.MainModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported as a get() dependency, so linking fails if no ResourceBundle binding exists.
      getBindings.add(resources);
    }

    @Override
    public FXMLLoader get() {
      // The module builds the loader with this bundle and uses the object graph's get as the
      // controller factory.
      return module.provideFXMLLoader(resources.get());
    }
  }

  /**
   * Hands out the supported locales, en followed by de.
   */
  public static final class ProvideSupportedLocalesProvidesAdapter extends ProvidesBinding<Locale[]> {
    private final MainApplication.MainModule module;

    public ProvideSupportedLocalesProvidesAdapter(MainApplication.MainModule module) {
      super("@javax.inject.Named(value=i18n.supported)/java.util.Locale[]", false, "de.dordarix.gui.MainApplication.MainModule", "provideSupportedLocales");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public Locale[] get() {
      // Every call returns the same SUPPORTED_LOCALES array instance, so all callers share it.
      return module.provideSupportedLocales();
    }
  }

  public static final class ProvideSettingsPathProvidesAdapter extends ProvidesBinding<Path> {
    private final MainApplication.MainModule module;

    public ProvideSettingsPathProvidesAdapter(MainApplication.MainModule module) {
      // Unscoped: the path is recomputed from user.home on every request.
      super("@javax.inject.Named(value=path.settings)/java.nio.file.Path", false, "de.dordarix.gui.MainApplication.MainModule", "provideSettingsPath");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public Path get() {
      // The result depends on user.home and app.name at call time; MainApplication's settingsPath
      // field is filled from here.
      return module.provideSettingsPath();
    }
  }

  public static final class ProvideErrorsPathProvidesAdapter extends ProvidesBinding<Path> {
    private final MainApplication.MainModule module;

    public ProvideErrorsPathProvidesAdapter(MainApplication.MainModule module) {
      // Same directory as the settings file, with errors.log as the file name.
      super("@javax.inject.Named(value=path.errors)/java.nio.file.Path", false, "de.dordarix.gui.MainApplication.MainModule", "provideErrorsPath");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public Path get() {
      // Recomputed on every request, like the settings path.
      return module.provideErrorsPath();
    }
  }

  public static final class ProvideCustomizationsProvidesAdapter extends ProvidesBinding<CustomVariant> {
    private final MainApplication.MainModule module;

    public ProvideCustomizationsProvidesAdapter(MainApplication.MainModule module) {
      // Recomputed on every request from the "custom" system property and config/app.
      super("@javax.inject.Named(value=custom.variant)/de.dordarix.gui.custom.CustomVariant", false, "de.dordarix.gui.MainApplication.MainModule", "provideCustomizations");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public CustomVariant get() {
      // An unknown variant name fails during objectGraph.inject in MainApplication's constructor,
      // because variant is an injected field there.
      return module.provideCustomizations();
    }
  }

  public static final class ProvideCurrentVersionProvidesAdapter extends ProvidesBinding<String> {
    private final MainApplication.MainModule module;

    public ProvideCurrentVersionProvidesAdapter(MainApplication.MainModule module) {
      // Unscoped; the version string is read from config/app on every request.
      super("@javax.inject.Named(value=app.version)/java.lang.String", false, "de.dordarix.gui.MainApplication.MainModule", "provideCurrentVersion");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.provideCurrentVersion();
    }
  }

  public static final class ProvideIqInterfaceFirmwarePathProvidesAdapter extends ProvidesBinding<Optional<Path>> {
    private final MainApplication.MainModule module;

    public ProvideIqInterfaceFirmwarePathProvidesAdapter(MainApplication.MainModule module) {
      // Optional binding: empty when the key is missing from the configuration.
      super("@javax.inject.Named(value=app.firmware.iqinterface)/java.util.Optional<java.nio.file.Path>", false, "de.dordarix.gui.MainApplication.MainModule", "provideIqInterfaceFirmwarePath");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public Optional<Path> get() {
      // With the key absent the result is Optional.empty(); with app.firmware.iqinterface=fw/a.bin
      // and user.dir /opt/x it is /opt/x/fw/a.bin.
      return module.provideIqInterfaceFirmwarePath();
    }
  }

  public static final class ProvideIqLink1FirmwarePathProvidesAdapter extends ProvidesBinding<Optional<Path>> {
    private final MainApplication.MainModule module;

    public ProvideIqLink1FirmwarePathProvidesAdapter(MainApplication.MainModule module) {
      // Same pattern as the iqinterface path, for the app.firmware.iqlink1 entry.
      super("@javax.inject.Named(value=app.firmware.iqlink1)/java.util.Optional<java.nio.file.Path>", false, "de.dordarix.gui.MainApplication.MainModule", "provideIqLink1FirmwarePath");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public Optional<Path> get() {
      return module.provideIqLink1FirmwarePath();
    }
  }

  public static final class ProvideIqLink2FirmwarePathProvidesAdapter extends ProvidesBinding<Optional<Path>> {
    private final MainApplication.MainModule module;

    public ProvideIqLink2FirmwarePathProvidesAdapter(MainApplication.MainModule module) {
      // Same pattern again, for the app.firmware.iqlink2 entry.
      super("@javax.inject.Named(value=app.firmware.iqlink2)/java.util.Optional<java.nio.file.Path>", false, "de.dordarix.gui.MainApplication.MainModule", "provideIqLink2FirmwarePath");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public Optional<Path> get() {
      return module.provideIqLink2FirmwarePath();
    }
  }

  public static final class ProvideNoticeProvidesAdapter extends ProvidesBinding<Path> {
    private final MainApplication.MainModule module;
    /**
     * Linked because provideNotice declares a ResourceBundle parameter, although the path comes
     * from config/app.
     */
    private Binding<ResourceBundle> resources;

    public ProvideNoticeProvidesAdapter(MainApplication.MainModule module) {
      // Resolved against user.dir; a missing app.notice entry throws MissingResourceException when
      // this binding is requested.
      super("@javax.inject.Named(value=app.notice)/java.nio.file.Path", false, "de.dordarix.gui.MainApplication.MainModule", "provideNotice");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      resources = (Binding<ResourceBundle>) linker.requestBinding("java.util.ResourceBundle", MainApplication.MainModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported so that the bundle is linked for this provider's parameter.
      getBindings.add(resources);
    }

    @Override
    public Path get() {
      return module.provideNotice(resources.get());
    }
  }

  public static final class ProvideFtdiDriverPathProvidesAdapter extends ProvidesBinding<Path> {
    private final MainApplication.MainModule module;

    public ProvideFtdiDriverPathProvidesAdapter(MainApplication.MainModule module) {
      // The driver path is resolved against user.dir; a missing app.driver entry throws when this
      // binding is requested.
      super("@javax.inject.Named(value=app.driver)/java.nio.file.Path", false, "de.dordarix.gui.MainApplication.MainModule", "provideFtdiDriverPath");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public Path get() {
      return module.provideFtdiDriverPath();
    }
  }

  public static final class ProvideCheckVersionUrlProvidesAdapter extends ProvidesBinding<URL> {
    private final MainApplication.MainModule module;

    public ProvideCheckVersionUrlProvidesAdapter(MainApplication.MainModule module) {
      // An invalid URL in config/app only surfaces when this binding is requested.
      super("@javax.inject.Named(value=app.check)/java.net.URL", false, "de.dordarix.gui.MainApplication.MainModule", "provideCheckVersionUrl");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public URL get() {
      return module.provideCheckVersionUrl();
    }
  }

  public static final class ProvideIoddArchiveUrlFormatProvidesAdapter extends ProvidesBinding<String> {
    private final MainApplication.MainModule module;

    public ProvideIoddArchiveUrlFormatProvidesAdapter(MainApplication.MainModule module) {
      // Returns the raw app.ioddarchive string from config/app; this adapter does no formatting.
      super("@javax.inject.Named(value=app.ioddarchive)/java.lang.String", false, "de.dordarix.gui.MainApplication.MainModule", "provideIoddArchiveUrlFormat");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.provideIoddArchiveUrlFormat();
    }
  }

  public static final class ProvideIoddFinderHomepageProvidesAdapter extends ProvidesBinding<String> {
    private final MainApplication.MainModule module;

    public ProvideIoddFinderHomepageProvidesAdapter(MainApplication.MainModule module) {
      // The homepage string is read from config/app on every request.
      super("@javax.inject.Named(value=app.ioddfinder)/java.lang.String", false, "de.dordarix.gui.MainApplication.MainModule", "provideIoddFinderHomepage");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.provideIoddFinderHomepage();
    }
  }

  public static final class ProvideIoddArchiveAccessKeyProvidesAdapter extends ProvidesBinding<String> {
    private final MainApplication.MainModule module;

    public ProvideIoddArchiveAccessKeyProvidesAdapter(MainApplication.MainModule module) {
      super("@javax.inject.Named(value=app.key)/java.lang.String", false, "de.dordarix.gui.MainApplication.MainModule", "provideIoddArchiveAccessKey");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.provideIoddArchiveAccessKey();
    }
  }

  public static final class ProvideIoddOpenLimitProvidesAdapter extends ProvidesBinding<Integer> {
    private final MainApplication.MainModule module;

    public ProvideIoddOpenLimitProvidesAdapter(MainApplication.MainModule module) {
      // The key uses the boxed Integer type, so an injection point must ask for Integer under the
      // app.limit name.
      super("@javax.inject.Named(value=app.limit)/java.lang.Integer", false, "de.dordarix.gui.MainApplication.MainModule", "provideIoddOpenLimit");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public Integer get() {
      // Boxes the int returned by provideIoddOpenLimit.
      return module.provideIoddOpenLimit();
    }
  }

  /**
   * Hands out the Settings object owned by the enclosing application.
   */
  public static final class ProvideSettingsProvidesAdapter extends ProvidesBinding<Settings> {
    private final MainApplication.MainModule module;

    public ProvideSettingsProvidesAdapter(MainApplication.MainModule module) {
      // true: the Settings built in the application constructor is handed out as one shared
      // instance.
      super("de.dordarix.gui.settings.Settings", true, "de.dordarix.gui.MainApplication.MainModule", "provideSettings");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    public Settings get() {
      // provideSettings returns the enclosing application's settings field; the singleton flag
      // keeps the first result for later requests.
      return module.provideSettings();
    }
  }

  /**
   * Builds the communication agent from its factory.
   */
  public static final class ProvideCommunicationAgentProvidesAdapter extends ProvidesBinding<CommunicationAgent> {
    private final MainApplication.MainModule module;
    /**
     * The factory binding, linked in attach().
     */
    private Binding<CommunicationAgent.Factory> factory;

    public ProvideCommunicationAgentProvidesAdapter(MainApplication.MainModule module) {
      // Singleton, so the factory creates one agent for the whole graph.
      super("de.dordarix.gui.agent.CommunicationAgent", true, "de.dordarix.gui.MainApplication.MainModule", "provideCommunicationAgent");
      this.module  = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The nested factory type uses '$' in its key.
      factory = (Binding<CommunicationAgent.Factory>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent$Factory", MainApplication.MainModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The factory is reported as a get() dependency, so it is linked and checked with this
      // binding.
      getBindings.add(factory);
    }

    @Override
    public CommunicationAgent get() {
      // Because the binding is a singleton, createInstance runs only on the first request, and
      // later requests get that same agent.
      return module.provideCommunicationAgent(factory.get());
    }
  }
}
