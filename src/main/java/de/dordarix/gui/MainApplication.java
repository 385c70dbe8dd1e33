/*
 * Runs the JavaFX desktop application. The constructor settles the default locale, builds a Dagger
 * object graph from four modules, injects its own fields and loads the user settings from a
 * properties file. init redirects stderr, applies the locale from the settings and re-injects, and
 * start builds the main window from an injected panel. The nested modules supply paths and URLs
 * from the config/app bundle, the serial communication stack, file-format loaders and merged
 * message bundles. Settings changes drive the rest: a new timestamp saves the file and, on a
 * language change, reruns init and start, while a new proxy rewrites the JVM proxy properties and
 * default authenticator.
 */
package de.dordarix.gui;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.ftdi.D2XX;
import de.dordarix.comm.io.IoProvider;
import de.dordarix.comm.io.comport.Comport;
import de.dordarix.comm.iq.IqProtocol;
import de.dordarix.comm.iq.IqProtocolImpl;
import de.dordarix.domain.DeviceEntity;
import de.dordarix.domain.FirmwareEntity;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.format.EntityLoader;
import de.dordarix.format.EntityLoaderRepository;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.component.MainLayoutPanel;
import de.dordarix.gui.custom.CustomVariant;
import de.dordarix.gui.mixin.ExI18nMixin;
import de.dordarix.gui.mixin.WindowMixin;
import de.dordarix.gui.settings.Settings;
import de.dordarix.gui.settings.prop.PropertiesSettings;
import de.dordarix.gui.util.MultiResourceBundle;
import de.dordarix.iodd101.Iodd101Loader;
import de.dordarix.iodd11.Iodd11Loader;
import de.dordarix.iolfw10.Iolfw10Loader;
import de.dordarix.iolink.comm.DataChannel;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Authenticator;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.LogManager;
import java.util.stream.Stream;

import javafx.application.Application;
import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXMLLoader;
import javafx.fxml.JavaFXBuilderFactory;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.text.Font;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

public class MainApplication extends Application
    implements CommunicationAgent.Mixin, ExI18nMixin, Settings.Mixin {
  /**
   * Order matters here: index 0, English, is the fallback locale the constructor uses.
   */
  private static final Locale[] SUPPORTED_LOCALES = Stream.of("en", "de")
    .map(Locale::new)
    .toArray(Locale[]::new);
  private final Settings settings;
  private final ObjectGraph objectGraph;
  /**
   * The field is package-private so the injection adapter can assign it. It is set in the
   * constructor and again in init, so after a locale change it points at the bundle for the new
   * default locale.
   */
  @Inject
  ResourceBundle resources;
  @Inject
  @Named("path.settings")
  Path settingsPath;
  @Inject
  @Named("path.errors")
  Path errorsPath;
  @Inject
  @Named("custom.variant")
  CustomVariant variant;
  @Inject
  CommunicationAgent communicationAgent;
  /**
   * A Provider is used rather than a panel, so each run of start, including a rerun after a
   * language change, asks the graph for its panel.
   */
  @Inject
  Provider<MainLayoutPanel> mainLayoutPanelProvider;
  private Stage primaryStage;
  /**
   * The field stays null when the debug property is set. Once it is set, later runs of init do not
   * open the error log again.
   */
  private PrintStream errorStream;

  public static void main(String[] args) {
    Application.launch(args);
  }

  public MainApplication() {
    // Only the language is compared, so de_AT stays as it is, while fr_FR is replaced by en.
    if(Stream.of(SUPPORTED_LOCALES)
      .noneMatch((local) -> local.getLanguage().equals(
        Locale.getDefault().getLanguage()))) {
      Locale.setDefault(SUPPORTED_LOCALES[0]);

    }
    objectGraph = ObjectGraph.create(
      new ResourcesModule(),
      new FormatModule(),
      new CommModule(),
      new MainModule());
    // Injection must follow the locale fix, because the injected ResourceBundle is chosen by
    // Locale.getDefault(). This call also sets variant and settingsPath, which the lines below
    // read.
    objectGraph.inject(this);
    // Defaults are set before the file is loaded so that stored values can override them.
    settings = new Settings().addSelectedUserRoles(DeviceEntity.UserRole.SPECIALIST, false);
    settings.setUseIoddFinderUpdates(true, false);
    if(!Objects.equals(variant, CustomVariant.CDSUTOOL)) {
      settings.setCheckUpdates(true, false);
    }
    PropertiesSettings.loadFromFile(settingsPath, SUPPORTED_LOCALES, settings);
    // This runs after loading, so update checks end up off for the CDSUTOOL variant whatever the
    // file holds.
    if(Objects.equals(variant, CustomVariant.CDSUTOOL)) {
      settings.setCheckUpdates(false, false);
    }
    // Passing the stored proxy as both the old and new value applies it to the JVM once at
    // startup, before any listener is registered.
    onSettingsProxyChanged(
      settings.proxyProperty(),
      settings.getProxy().orElse(null),
      settings.getProxy().orElse(null));
    settings.timestampProperty().addListener(
      (observable, oldValue, newValue) ->
        onSettingsTimestampChanged(observable, oldValue, newValue));
    settings.proxyProperty().addListener(
      (observable, oldValue, newValue) ->
        onSettingsProxyChanged(observable, oldValue, newValue));
  }

  @Override
  public ResourceBundle getResources() {
    return resources;
  }

  @Override
  public Settings getSettings() {
    return settings;
  }

  @Override
  public CommunicationAgent getCommunicationAgent() {
    return communicationAgent;
  }

  @Override
  public void init() {
    // Unless the debug property is set, stderr is redirected to the error log, appending with
    // autoflush. If the log cannot be opened, the trace goes to the current stderr and startup
    // continues.
    if(Objects.isNull(System.getProperty("debug"))
      && Objects.isNull(errorStream)) {
      try {
        errorStream = new PrintStream(
          new BufferedOutputStream(
            new FileOutputStream(errorsPath.toFile(), true)), true);
        System.setErr(errorStream);
      } catch(FileNotFoundException e) {
        Exceptions.flushToStream(System.err, e);
      }
    }
    // Removes all java.util.logging handlers and resets their levels, so logging from libraries no
    // longer reaches the console.
    LogManager.getLogManager().reset();
    Locale.setDefault(settings.getLocale());
    // Re-injecting after the switch to the settings locale replaces resources with the bundle for
    // that locale, because the ResourceBundle provider reads the default locale each time.
    objectGraph.inject(this);
    loadFont("/fonts/fontawesome-webfont.ttf");
    if(Objects.equals(variant, CustomVariant.CDSUTOOL)) {
      loadFont("/fonts/Meplfb__.ttf");
      loadFont("/fonts/Meplfr__.ttf");
    }
  }

  private void loadFont(String resource) {
    // Font.loadFont leaves the stream open, so it is closed here.
    try(InputStream stream = getClass().getResourceAsStream(resource)) {
      Font.loadFont(stream, 12);
    } catch(IOException e) {
      Exceptions.flushToStream(System.err, e);
    }
  }

  @Override
  public void start(Stage primaryStage) {
    MainLayoutPanel layoutPanel = mainLayoutPanelProvider.get();
    // The same panel also becomes the default handler for exceptions left uncaught on any thread.
    Thread.setDefaultUncaughtExceptionHandler(layoutPanel);
    this.primaryStage = primaryStage;
    primaryStage.setScene(new Scene(WindowMixin.preserveWindowSize(
      primaryStage,
      layoutPanel.load())));
    primaryStage.getIcons().setAll(
      new Image(getClass().getResource("/images/icon.png").toExternalForm()));
    primaryStage.setTitle(getResources().getString("gui.about.name"));
    // Closing the window is refused while the communication state is UPDATING,
    // BM_FIRMWARE_ACTIVATING or BM_FIRMWARE_UPLOADING, so those operations cannot be cut short by
    // closing.
    primaryStage.setOnCloseRequest((event) -> {
      if(Objects.equals(getCommunicationState(),
        CommunicationAgent.State.UPDATING)
        || Objects.equals(getCommunicationState(),
        CommunicationAgent.State.BM_FIRMWARE_ACTIVATING)
        || Objects.equals(getCommunicationState(),
        CommunicationAgent.State.BM_FIRMWARE_UPLOADING)) {
        event.consume();
      }
    });
    primaryStage.show();
  }

  @Override
  public void stop() {
    // Any device connection is dropped when the JavaFX runtime shuts the application down.
    disconnectImmediately();
  }

  private void onSettingsTimestampChanged(
    ObservableValue<? extends Instant> observable,
    Instant oldValue,
    Instant newValue) {
    // The save is queued on the FX thread and happens on every timestamp change. The rest of the
    // method runs only when the language in the settings differs from the current default.
    Platform.runLater(() -> PropertiesSettings.writeToFile(
      settingsPath, settings));
    if(Locale.getDefault().getLanguage().equals(
      settings.getLocale().getLanguage())) {
      return;
    }
    // Rerunning init switches the default locale and reloads resources, and start then rebuilds
    // the scene on the same stage in the new language. A device whose data channel was in the
    // OPERATED state is reconnected afterwards.
    init();
    start(primaryStage);
    if(Objects.equals(getDataChannelState(), DataChannel.State.OPERATED)) {
      reconnectDeviceAsync();
    }
  }

  private void onSettingsProxyChanged(
    ObservableValue<? extends Settings.Proxy> observable,
    Settings.Proxy oldValue,
    Settings.Proxy newValue) {
    // All eight properties and the authenticator are cleared first, so a removed proxy, or one
    // without password authentication, leaves no old host or credentials behind.
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
    System.clearProperty("http.proxyUser");
    System.clearProperty("http.proxyPassword");
    System.clearProperty("https.proxyHost");
    System.clearProperty("https.proxyPort");
    System.clearProperty("https.proxyUser");
    System.clearProperty("https.proxyPassword");
    Authenticator.setDefault(null);
    if(Objects.isNull(newValue)) {
      return;
    }
    System.setProperty("http.proxyHost", newValue.getHost());
    System.setProperty("http.proxyPort", newValue.getPort());
    System.setProperty("https.proxyHost", newValue.getHost());
    System.setProperty("https.proxyPort", newValue.getPort());
    // The Optional values for username, password and authenticator are read only inside this
    // branch, where password authentication is on.
    if(newValue.isPasswordAuthentication()) {
      System.setProperty("http.proxyUser", newValue.getUsername().get());
      System.setProperty("http.proxyPassword", newValue.getPassword().get());
      System.setProperty("https.proxyUser", newValue.getUsername().get());
      System.setProperty("https.proxyPassword", newValue.getPassword().get());
      Authenticator.setDefault(newValue.getPasswordAuthentication().get());
    }
  }

  /**
   * The class is an inner class rather than a static one, so its providers can reach
   * getHostServices, objectGraph and the settings field of the enclosing instance. It is the
   * module that names MainApplication as an entry point.
   */
  @Module(
    includes = {ResourcesModule.class, FormatModule.class, CommModule.class},
    injects = {MainApplication.class}
  )
  class MainModule {
    // Loaded from config/app on the classpath; it is the source of the app name, version, URLs and
    // file paths provided below.
    private final ResourceBundle configBundle = ResourceBundle
      .getBundle("config/app");

    @Provides
    HostServices provideHostServices() {
      return getHostServices();
    }

    @Provides
    FXMLLoader provideFXMLLoader(ResourceBundle resources) {
      // The controller factory is objectGraph::get, so the graph builds and injects the FXML
      // controllers. The location is left null.
      return new FXMLLoader(
        null,
        resources,
        new JavaFXBuilderFactory(),
        objectGraph::get);
    }

    @Provides
    @Named("i18n.supported")
    Locale[] provideSupportedLocales() {
      return SUPPORTED_LOCALES;
    }

    @Provides
    @Named("path.settings")
    Path provideSettingsPath() {
      // For example, with app.name set to tool the result is
      // <user.home>/.tool/settings.properties. The error log below sits in the same folder.
      return Paths.get(
        System.getProperty("user.home"),
        "." + configBundle.getString("app.name"),
        "settings.properties");
    }

    @Provides
    @Named("path.errors")
    Path provideErrorsPath() {
      return Paths.get(
        System.getProperty("user.home"),
        "." + configBundle.getString("app.name"),
        "errors.log");
    }

    @Provides
    @Named("custom.variant")
    CustomVariant provideCustomizations() {
      // A custom system property takes precedence over app.name, and either value is upper-cased
      // before the lookup. custom=cdsutool selects CDSUTOOL, and a name with no matching constant
      // makes valueOf throw IllegalArgumentException.
      return Objects.nonNull(System.getProperty("custom"))
        ? Enum.valueOf(CustomVariant.class,
        System.getProperty("custom").toUpperCase())
        : Enum.valueOf(CustomVariant.class,
        configBundle.getString("app.name").toUpperCase());
    }

    @Provides
    @Named("app.version")
    String provideCurrentVersion() {
      return configBundle.getString("app.version");
    }

    @Provides
    @Named("app.firmware.iqinterface")
    Optional<Path> provideIqInterfaceFirmwarePath() {
      // A missing key gives an empty Optional. A present key resolves relative to the working
      // directory, not the home folder.
      return !configBundle.containsKey("app.firmware.iqinterface")
        ? Optional.empty()
        : Optional.of(Paths.get(
        System.getProperty("user.dir"),
        configBundle.getString("app.firmware.iqinterface")));
    }

    @Provides
    @Named("app.firmware.iqlink1")
    Optional<Path> provideIqLink1FirmwarePath() {
      return !configBundle.containsKey("app.firmware.iqlink1")
        ? Optional.empty()
        : Optional.of(Paths.get(
        System.getProperty("user.dir"),
        configBundle.getString("app.firmware.iqlink1")));
    }

    @Provides
    @Named("app.firmware.iqlink2")
    Optional<Path> provideIqLink2FirmwarePath() {
      return !configBundle.containsKey("app.firmware.iqlink2")
        ? Optional.empty()
        : Optional.of(Paths.get(
        System.getProperty("user.dir"),
        configBundle.getString("app.firmware.iqlink2")));
    }

    @Provides
    @Named("app.notice")
    Path provideNotice(ResourceBundle resources) {
      return Paths.get(
        System.getProperty("user.dir"),
        configBundle.getString("app.notice"));
    }

    @Provides
    @Named("app.driver")
    Path provideFtdiDriverPath() {
      return Paths.get(
        System.getProperty("user.dir"),
        configBundle.getString("app.driver"));
    }

    @Provides
    @Named("app.check")
    URL provideCheckVersionUrl() {
      return Exceptions.uncheck(() ->
        new URL(configBundle.getString("app.check")));
    }

    @Provides
    @Named("app.ioddarchive")
    String provideIoddArchiveUrlFormat() {
      return configBundle.getString("app.ioddarchive");
    }

    @Provides
    @Named("app.ioddfinder")
    String provideIoddFinderHomepage() {
      return configBundle.getString("app.ioddfinder");
    }

    @Provides
    @Named("app.key")
    String provideIoddArchiveAccessKey() {
      return configBundle.getString("app.key");
    }

    @Provides
    @Named("app.limit")
    int provideIoddOpenLimit() {
      // Throws NumberFormatException if app.limit is not a plain integer.
      return Integer.parseInt(configBundle.getString("app.limit"));
    }

    @Provides
    @Singleton
    Settings provideSettings() {
      // Hands the graph the instance built in the constructor, so injected consumers share the
      // same Settings object the listeners watch.
      return settings;
    }

    @Provides
    @Singleton
    CommunicationAgent provideCommunicationAgent(
      CommunicationAgent.Factory factory) {
      // The binding is a singleton, so the factory runs once; its result is the agent injected
      // into communicationAgent.
      return factory.createInstance();
    }
  }

  @Module(library = true)
  final class CommModule {
    @Provides
    @Singleton
    DataChannel provideDataChannel() {
      return new DataChannel();
    }

    @Provides
    IoProvider.Repository provideIoRepository() {
      // D2XX::getComPortNumbers is passed as a method reference, so the port lookup runs when the
      // repository calls it rather than here.
      return new Comport.Repository(D2XX::getComPortNumbers);
    }

    @Provides
    IqProtocol provideCommunication(IoProvider.Repository repository) {
      return new IqProtocolImpl(repository);
    }

    @Provides
    @Singleton
    MasterCommunication provideMasterCommunication(IqProtocol protocol) {
      return new MasterCommunication(protocol);
    }
  }

  @Module(library = true, includes = ResourcesModule.class)
  final class FormatModule {
    @Provides
    @Named("iodd101")
    EntityLoader<DeviceEntity> provideIodd101Loader(ResourceBundle resources) {
      // Each loader reads settings.getLocale() when it is provided, so a later language change
      // affects only loaders obtained afterwards.
      return new Iodd101Loader(settings.getLocale(), resources);
    }

    @Provides
    @Named("iodd11")
    EntityLoader<DeviceEntity> provideIodd11Loader(ResourceBundle resources) {
      return new Iodd11Loader(settings.getLocale(), resources);
    }

    @Provides
    @Named("iolfw10")
    EntityLoader<FirmwareEntity> provideIolfw10Loader(
      ResourceBundle resources) {
      return new Iolfw10Loader(settings.getLocale(), resources);
    }

    @Provides
    EntityLoaderRepository<DeviceEntity> provideIoddLoaderRepository(
      @Named("iodd101") EntityLoader<DeviceEntity> iodd101Loader,
      @Named("iodd11") EntityLoader<DeviceEntity> iodd11Loader) {
      // The list places the iodd11 loader ahead of the iodd101 loader.
      return new EntityLoaderRepository<>(Arrays.asList(
        iodd11Loader,
        iodd101Loader));
    }

    @Provides
    EntityLoaderRepository<FirmwareEntity> provideIolfwLoaderRepository(
      @Named("iolfw10") EntityLoader<FirmwareEntity> iolfw10Loader) {
      return new EntityLoaderRepository<>(Collections
        .singletonList(iolfw10Loader));
    }
  }

  @Module(library = true)
  static final class ResourcesModule {
    @Provides
    @Singleton
    MultiResourceBundle provideMultiResourceBundle() {
      return new MultiResourceBundle(
        "de/dordarix/iolink/i18n/messages",
        "de/dordarix/domain/i18n/messages",
        "de/dordarix/comm/i18n/messages",
        "de/dordarix/format/i18n/messages",
        "de/dordarix/iodd11/i18n/messages",
        "de/dordarix/iodd101/i18n/messages",
        "de/dordarix/gui/i18n/messages",
        "de/dordarix/gui/i18n/custom",
        "de/dordarix/gui/i18n/urls");
    }

    @Provides
    ResourceBundle provideResourceBundle(MultiResourceBundle resources) {
      // Locale.getDefault() is read on every call; this is what lets the re-injection in init pick
      // up a new language.
      return resources.getBundle(Locale.getDefault());
    }
  }
}
