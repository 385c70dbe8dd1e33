/*
 * Reads the first line of text at the injected check URL on a background task and makes it the
 * service value, so a caller can compare it with its own version.
 */
package de.dordarix.gui.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javafx.concurrent.Task;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class CheckForUpdateService extends AbstractService<String> {

    @Inject
    @Named("app.check") String checkVersionUrl;

    @Override
    protected Task<String> createTask() {
        return new Task<>() {
            {
                updateTitle("i18n|update.title");
            }

            @Override
            protected String call() throws Exception {
                try (var is = new BufferedReader(new InputStreamReader(new URL(checkVersionUrl).openStream()))) {
                    // readLine returns null on an empty response, so the value can be null.
                    return is.readLine();
                } catch (Exception ex) {
                    // Any failure, from a malformed URL to a read error, surfaces as this single
                    // IOException carrying a translation key.
                    throw new IOException("i18n|ex.gui.update");
                }
            }
        };
    }
}
