package de.dordarix.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dordarix.gui.settings.Settings;
import de.dordarix.test.Fx;

import java.util.Locale;
import java.util.ResourceBundle;

import javafx.scene.control.MenuBar;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/**
 * The program's own start builds the main window; a language change rebuilds it in the new
 * language, and a proxy is applied to the system properties; both are written to the settings
 * file, which the next start reads back.
 */
class StartJobTest {

    static String fileMenu(Stage stage) {
        return ((MenuBar) stage.getScene().getRoot().lookup(".menu-bar")).getMenus().get(0).getText();
    }

    static String text(Locale locale) {
        return ResourceBundle.getBundle("de/dordarix/gui/i18n/messages", locale).getString("gui.menu.file");
    }

    @Test
    void startBuildsMainWindowAndLanguageChangeRebuildsIt() throws Exception {
        Fx.start();
        MainApplication application = new MainApplication();
        application.init();
        Stage stage = Fx.call(() -> {
            Stage window = new Stage();
            application.start(window);
            return window;
        });
        assertEquals(text(Locale.ENGLISH), Fx.call(() -> fileMenu(stage)));

        Fx.run(() -> application.getSettings().setLocale(Locale.GERMAN));
        Fx.await("German window", 10_000, () -> fileMenu(stage).equals(text(Locale.GERMAN)));
        // Read back on the JavaFX thread, after the settings file write that the change queued there.
        assertEquals(Locale.GERMAN, Fx.call(() -> new MainApplication().getSettings().getLocale()));

        Fx.run(() -> application.getSettings().setProxy(new Settings.Proxy("proxy.invalid", "3128")));
        assertEquals("proxy.invalid", System.getProperty("https.proxyHost"));
        assertEquals("3128", Fx.call(() -> new MainApplication().getSettings().getProxy().get().getPort()));
        Fx.run(() -> application.getSettings().clearProxy());
        assertEquals(null, System.getProperty("http.proxyHost"));

        Fx.run(() -> application.getSettings().setLocale(Locale.ENGLISH));
        Fx.await("English window", 10_000, () -> fileMenu(stage).equals(text(Locale.ENGLISH)));
        Fx.run(stage::close);
    }
}
