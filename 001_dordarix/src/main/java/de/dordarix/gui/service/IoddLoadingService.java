/*
 * Loads a device description file into a DeviceEntity on a background task. Callers pass the path
 * and a notification sink to restart(Path, Consumer), then the task asks the injected repository
 * for a loader matching that path, reports a failed CRC check through the sink and returns the
 * loader's result. The path also acts as the alerts key.
 */
package de.dordarix.gui.service;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.format.IoddLoader;

import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javafx.concurrent.Task;

import javax.inject.Inject;

public class IoddLoadingService extends AbstractService<DeviceEntity> {

    @Inject IoddLoader.Repository repository;

    private Path ioddFilePath;
    private Consumer<? super String> notificationsConsumer;

    /**
     * Both arguments are rejected when null and are stored before restart() so that createTask
     * picks them up.
     */
    public void restart(Path ioddFilePath, final Consumer<? super String> notificationsConsumer) {
        this.ioddFilePath = Objects.requireNonNull(ioddFilePath);
        this.notificationsConsumer = Objects.requireNonNull(notificationsConsumer);
        restart();
    }

    @Override
    public Object getAlertsBindingKey() {
        return ioddFilePath;
    }

    @Override
    protected Task<DeviceEntity> createTask() {
        // The path is copied so the title and the loader lookup use the same value, while the sink
        // field is read only when call runs.
        final var path = ioddFilePath;
        return new Task<DeviceEntity>() {
            {
                updateTitle(String.format("i18n|loading.title|%s", path));
            }

            @Override
            protected DeviceEntity call() throws Exception {
                final Optional<IoddLoader> loader = repository.findLoader(path);
                if (loader.isPresent()) {
                    // A CRC mismatch only produces a notification; loading still goes on.
                    if (!loader.get().isCrcCorrect(path)) {
                        notificationsConsumer.accept("i18n|loading.crc");
                    }
                    return loader.get().getDeviceEntitySupplier(path, notificationsConsumer);
                } else {
                    // With no matching loader the task fails with a translation key that includes
                    // the path.
                    throw new RuntimeException(String.format("i18n|ex.gui.unknown|%s", path));
                }
            }
        };
    }

}
