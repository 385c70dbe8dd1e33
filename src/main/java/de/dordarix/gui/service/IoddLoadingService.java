/*
 * Loads a DeviceEntity from an IODD file path in the background and collects warnings along the
 * way. restart(Path) stores the path, and createTask captures it for the task. The task finds a
 * loader in the repository and checks the CRC of the file and of an external language file for the
 * current locale, if one exists. It then builds the entity, telling the loader whether any check
 * failed. The result pairs the entity with all warning keys, including those the loader adds.
 */
package de.dordarix.gui.service;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.format.EntityLoader;
import de.dordarix.format.EntityLoaderRepository;
import de.dordarix.format.util.IoddChecker;
import de.dordarix.gui.settings.Settings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import javafx.concurrent.Task;
import javafx.util.Pair;

import javax.inject.Inject;

@SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
public class IoddLoadingService extends AbstractService<Pair<DeviceEntity, String[]>>
{
    @Inject Settings settings;
    @Inject EntityLoaderRepository<DeviceEntity> repository;
    // Null until restart(Path) is called; createTask and getAlertsBindingKey both read it.
    private Path filePath;

    public void restart(Path path) {
        filePath = Objects.requireNonNull(path);
        super.restart();
    }

    @Override
    public Object getAlertsBindingKey() {
        // Alerts are grouped by file path, so each loaded file keys its own set.
        return filePath;
    }

    @Override protected Task<Pair<DeviceEntity, String[]>> createTask() {
        final Path path = filePath;
        return new Task<Pair<DeviceEntity, String[]>>() {
            {
                updateTitle(String.format("i18n|gui.iodd.loading|%s", path));
            }
            @Override protected Pair<DeviceEntity, String[]> call() {
                Optional<EntityLoader<DeviceEntity>> loader = repository.findLoader(path);
                // No loader for this path is a hard failure, not a warning.
                if (!loader.isPresent())
                    throw new RuntimeException(String.format("i18n|gui.iodd.unknown|%s", path));
                List<String> warnings = new ArrayList<>();
                // The Optional in the result is passed on to the external language file's check,
                // with "" used when it is empty.
                Pair<Boolean, Optional<String>> crc = IoddChecker.checkCrc(path);
                if (!crc.getKey())
                    warnings.add(String.format("i18n|gui.iodd.crc|%s", path.getFileName().toString()));
                // Starts as passed, so an absent language file never counts as a CRC failure.
                Pair<Boolean, Optional<String>> extCrc = new Pair<>(true, Optional.empty());
                Path extLanguagePath = IoddChecker.getExtLanguagePath(path, settings.getLocale());
                if (Files.exists(extLanguagePath)) {
                    extCrc = IoddChecker.checkCrc(extLanguagePath, crc.getValue().orElse(""));
                    if (!extCrc.getKey())
                        warnings.add(String.format("i18n|iodd11.crc|%s", extLanguagePath.getFileName().toString()));
                }

                // The flag is true if either check failed, and warnings::add lets the loader
                // append to the same list.
                Supplier<DeviceEntity> supplier = loader.get().getEntitySupplier(path, !crc.getKey() || !extCrc.getKey(), warnings::add);
                try {
                    // supplier.get() runs before toArray, so warnings the loader adds while
                    // building are included.
                    return new Pair<>(supplier.get(), warnings.toArray(new String[0]));
                } catch (Exception e) {
                    // Any loader failure is wrapped with an i18n key naming the path.
                    throw new RuntimeException(String.format("i18n|gui.iodd.error|%s", path), e);
                }
            }
        };
    }
}
