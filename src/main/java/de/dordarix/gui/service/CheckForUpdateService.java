/*
 * Checks for updates in the background by reading the first line of text from the injected check
 * URL as the latest version. restart(boolean) stores the silent flag before starting the service,
 * and createTask copies that flag into the task. In silent mode a failed check returns the
 * injected current version, so callers see no newer version instead of an error.
 */
package de.dordarix.gui.service;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javafx.concurrent.Task;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressWarnings("unused") public class CheckForUpdateService extends AbstractService<String>
{
    @Inject @Named("app.version") String currentVersion;
    @Inject @Named("app.check") URL checkVersionUrl;
    private boolean isSilent = false;

    @Override
    public void restart() {
        // The plain restart always runs a non-silent check, so failures surface as errors.
        restart(false);
    }

    public void restart(boolean isSilent) {
        this.isSilent = isSilent;
        super.restart();
    }

    @Override
    protected Task<String> createTask() {
        // Copied into a local so a later restart call cannot change the flag seen by a task that
        // is already running.
        boolean isSilent = this.isSilent;
        return new Task<String>() {
            {
                updateTitle("i18n|gui.update.title");
            }
            @Override protected String call() throws Exception {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(checkVersionUrl.openStream()))) {
                    // Only the first line is used; an empty response gives null.
                    return reader.readLine();
                } catch (Exception e) {
                    if (isSilent)
                        return currentVersion;
                    // The message is an i18n key that the GUI resolves, and the cause is kept for
                    // detail.
                    throw new RuntimeException("i18n|gui.update.failed", e);
                }
            }
        };
    }
}
