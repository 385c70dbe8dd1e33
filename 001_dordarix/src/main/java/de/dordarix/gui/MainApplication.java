/*
 * JavaFX entry point that builds a Dagger object graph from four modules, injects itself and shows
 * the main window. The constructor loads persisted Settings into an observable property, listens
 * to it, creates the graph and injects the agent and the panel provider; JavaFX then calls init
 * and start. Every settings change is written back to disk, and a change of language runs init and
 * start again to rebuild the window in the new locale. stop disconnects the singleton
 * CommunicationAgent.
 */
package de.dordarix.gui;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.io.IoProvider;
import de.dordarix.comm.io.comport.Comport;
import de.dordarix.comm.iq.Communication;
import de.dordarix.comm.iq.CommunicationImpl;
import de.dordarix.format.IoddLoader;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.component.MainLayoutPanel;
import de.dordarix.gui.mixin.WindowMixin;
import de.dordarix.gui.settings.Settings;
import de.dordarix.gui.settings.prop.PropertiesSettings;
import de.dordarix.gui.util.MultiResourceBundle;
import de.dordarix.iodd11.Iodd11Loader;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.logging.LogManager;
import java.util.stream.Stream;

import javafx.application.Application;
import javafx.application.HostServices;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXMLLoader;
import javafx.fxml.JavaFXBuilderFactory;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Main class of the application.
 */
@SuppressWarnings("WeakerAccess")
public class MainApplication extends Application implements ChangeListener<Settings> {

    /**
     * Static nested and free of outer state, so Dagger can build it on its own; it supplies the
     * i18n bundles to the other modules.
     */
    @Module(library = true)
    static final class ResourcesModule {
        @Provides
        @Singleton
        MultiResourceBundle provideMultiResourceBundle() {
            return new MultiResourceBundle(
                    "de/dordarix/domain/i18n/exceptions",
                    "de/dordarix/format/i18n/exceptions",
                    "de/dordarix/comm/i18n/exceptions",
                    "de/dordarix/gui/i18n/exceptions",
                    "de/dordarix/iodd11/i18n/messages",
                    "de/dordarix/iodd101/i18n/messages",
                    "de/dordarix/gui/i18n/messages",
                    "de/dordarix/gui/i18n/urls");
        }

        @Provides
        ResourceBundle provideResourceBundle(MultiResourceBundle resources) {
            // Resolved at each injection against the current default locale, which init sets from
            // the settings, so bundles taken after a language switch are in the new language.
            return resources.getBundle(Locale.getDefault());
        }
    }

    /**
     * An inner class because its loader reads settingsProperty of the enclosing application; for
     * that reason MainApplication must construct it.
     */
    @Module(library = true, includes = ResourcesModule.class)
    final class FormatModule {
        @Provides
        @Named("iodd11")
        IoddLoader provideIodd11Loader(ResourceBundle resources) {
            // The loader takes its locale from the settings at the moment it is provided, for
            // example de after the user has switched to German.
            return new Iodd11Loader(settingsProperty.get().getLocale(), resources);
        }

        @Provides
        IoddLoader.Repository provideFileLoaderRepository(@Named("iodd11") IoddLoader iodd11Loader) {
            return new IoddLoader.Repository(iodd11Loader);
        }
    }

    @Module(library = true)
    final class CommModule {
        @Provides
        IoProvider.Repository provideIoRepository() {
            return new Comport.Repository();
        }

        @Provides
        Communication provideCommunication(IoProvider.Repository repository) {
            return new CommunicationImpl(repository);
        }

        @Provides
        @Singleton
        MasterCommunication provideMasterCommunication(Communication comm) {
            return new MasterCommunication(comm);
        }
    }

    @Module(injects = MainApplication.class,
            includes = {ResourcesModule.class,
                        FormatModule.class,
                        CommModule.class})
    class MainModule {
        // Loaded when MainApplication constructs the module; ResourceBundle.getBundle throws
        // MissingResourceException if config/app is absent, which makes the constructor fail.
        private final ResourceBundle configBundle =
                ResourceBundle.getBundle("config/app");

        @Provides
        HostServices provideHostServices() {
            return MainApplication.this.getHostServices();
        }

        @Provides
        @Named("i18n.supported")
        Locale[] provideSupportedLocales() {
            return SUPPORTED_LOCALES;
        }

        @Provides
        @Named("app.version")
        String provideCurrentVersion() {
            return configBundle.getString("app.version");
        }

        @Provides
        @Named("app.check")
        String provideCheckVersionUrl() {
            return configBundle.getString("app.check");
        }

        @Provides
        ObjectProperty<Settings> provideSettings() {
            return settingsProperty;
        }

        @Provides
        @Singleton
        CommunicationAgent provideCommunicationAgent(CommunicationAgent.Factory factory) {
            return factory.createInstance();
        }

        @Provides
        FXMLLoader provideFXMLLoader(ResourceBundle resources) {
            final JavaFXBuilderFactory factory = new JavaFXBuilderFactory();
            final ObjectGraph graph = objectGraph;
            // FXMLLoader(location, resources, builderFactory, controllerFactory) is called with no
            // location; graph::get makes the object graph create each controller class that the
            // FXML names, so controllers receive injected fields.
            return new FXMLLoader(null, resources, factory, graph::get);
        }
    }

    /**
     * Built once as Locale("en") and Locale("de"); the settings reader receives this list, and the
     * module exposes it under i18n.supported.
     */
    private static final Locale[] SUPPORTED_LOCALES = Stream.of("en", "de")
            .map(Locale::new)
            .toArray(Locale[]::new);

    private static final Path SETTINGS_PATH = Paths.get(
            System.getProperty("user.home"), ".iqpdct", "settings.properties");

    private static final Path LOGGING_PATH = Paths.get(
            System.getProperty("user.home"), ".iqpdct", "errors.log");

    /**
     * Starts the application.
     *
     * @param args command line arguments
     */
    public static void main(String[] args) {
        launch(args);
    }

    @Inject
    CommunicationAgent communicationAgent;

    @Inject
    Provider<MainLayoutPanel> mainLayoutPanelProvider;

    private final ObjectProperty<Settings> settingsProperty;

    private final ObjectGraph objectGraph;

    private Stage primaryStage;

    private PrintStream errorStream;

    public MainApplication() {
        // The property must exist before the graph is built, because the inner modules read it in
        // their provider methods.
        settingsProperty = new SimpleObjectProperty<>(
                PropertiesSettings.readFromFile(SETTINGS_PATH, SUPPORTED_LOCALES));
        // With the listener in place from the start, every later set on the property, including
        // sets from injected components, triggers a save and possibly a rebuild.
        settingsProperty.addListener(this);

        objectGraph = ObjectGraph.create(
                new ResourcesModule(),
                new FormatModule(),
                new CommModule(),
                new MainModule());

        // Injects communicationAgent and mainLayoutPanelProvider, so the agent is created here,
        // before JavaFX calls init.
        objectGraph.inject(this);
    }

    @Override
    public void changed(ObservableValue<? extends Settings> observable,
                        Settings oldValue,
                        Settings newValue) {
        // Each change is persisted first, even when the language stays the same.
        PropertiesSettings.writeToFile(SETTINGS_PATH, settingsProperty.get());
        // Only languages are compared: a switch between two locales of the same language returns
        // here, while en to de falls through and rebuilds the window.
        if (oldValue.getLocale().getLanguage()
                .equals(newValue.getLocale().getLanguage())) {
            return;
        }

        // init sets the new default locale before start asks the provider for a panel again and
        // replaces the scene on the saved stage.
        init();
        start(primaryStage);
    }

    @Override
    public void init() {
        // Unless -Ddebug is set, stderr is appended to ~/.iqpdct/errors.log with auto-flush. If
        // the file cannot be opened, the stack trace goes to the old stderr and output stays
        // there. The stream is opened only once; later language changes keep it.
        if (Objects.isNull(System.getProperty("debug")) && errorStream == null) {
            try {
                errorStream = new PrintStream(
                        new BufferedOutputStream(
                                new FileOutputStream(LOGGING_PATH.toFile(), true)),
                        true);
                System.setErr(errorStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Removes the handlers from all loggers, so java.util.logging output no longer reaches its
        // default console handler.
        LogManager.getLogManager().reset();

        Locale.setDefault(settingsProperty.get().getLocale());

        // Loads the icon font at size 12 so that it can be used by name; try-with-resources closes
        // the stream afterwards.
        try (InputStream fontStream = getClass().getResourceAsStream("/fonts/fontawesome-webfont.ttf")) {
            Font.loadFont(fontStream, 12d);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start(Stage primaryStage) {
        final MainLayoutPanel layoutPanel = mainLayoutPanelProvider.get();

        // The main panel handles exceptions that no thread catches; each rebuild sets this again
        // to the newest panel.
        Thread.setDefaultUncaughtExceptionHandler(layoutPanel);

        // Kept so that changed can rebuild the window on the same stage.
        this.primaryStage = primaryStage;

        primaryStage.setScene(new Scene(WindowMixin.preserveSize(primaryStage, layoutPanel.load())));
        primaryStage.getIcons().setAll(new Image(getClass().getResourceAsStream("/images/icon.png")));
        primaryStage.setTitle("Port & Device Configuration Tool");
        primaryStage.show();
    }

    @Override
    public void stop() throws Exception {
        // Disconnection is only started here, so stop does not wait for it to finish.
        communicationAgent.disconnectAsync();
    }
}
