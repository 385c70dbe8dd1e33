/*
 * Searches the configured local IODD directories for files that describe the device given to
 * restart. Every matching file is paired with its release date, and the path with the latest date
 * is returned. If no file matches, the result is an empty Optional. restart(DeviceInfo) must be
 * called before the task is created, because createTask reads the stored device.
 */
package de.dordarix.gui.service;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.format.EntityLoaderRepository;
import de.dordarix.format.util.IoddChecker;
import de.dordarix.gui.settings.Settings;
import de.dordarix.iolink.comm.DataChannel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.concurrent.Task;
import javafx.util.Pair;

import javax.inject.Inject;

public class IoddLocalsService extends AbstractService<Optional<Path>>
{
    @Inject Settings settings;
    @Inject EntityLoaderRepository<DeviceEntity> repository;
    /**
     * Null until restart(DeviceInfo) is called.
     */
    private DataChannel.DeviceInfo deviceInfo;

    public void restart(DataChannel.DeviceInfo deviceInfo) {
        this.deviceInfo = Objects.requireNonNull(deviceInfo);
        super.restart();
    }

    @Override
    protected Task<Optional<Path>> createTask() {
        final DataChannel.DeviceInfo info = this.deviceInfo;
        return new Task<Optional<Path>>() {
            {
                updateTitle(String.format("i18n|gui.iodd.searching|%s|%s",
                    info.getVendorId(), info.getDeviceId()));
            }
            @Override
            protected Optional<Path> call() throws Exception {
                List<Pair<Path, LocalDate>> paths = new ArrayList<>();
                // Directories that do not exist are skipped; each existing one is walked
                // recursively.
                for (Path dir : settings.getIoddDirectories()) {
                    if (Files.exists(dir)) {
                        try (Stream<Path> stream = Files.walk(dir)) {
                            // Keeps files the repository can load and whose contents match the
                            // device, each paired with its release date.
                            paths.addAll(stream
                                .filter(repository::isSuitable)
                                .map(path -> extractReleaseDateIfCorrespond(path, info))
                                .filter(Optional::isPresent)
                                .map(Optional::get)
                                .collect(Collectors.toList()));
                        }
                    }
                }

                // An early return only; max over an empty list would also give an empty result.
                if (paths.isEmpty())
                    return Optional.empty();
                // Picks the entry with the latest release date across all directories.
                Optional<Pair<Path, LocalDate>> path = paths.stream().max(Comparator.comparing(Pair::getValue));
                return path.map(Pair::getKey);
            }
        };
    }

    private Optional<Pair<Path, LocalDate>> extractReleaseDateIfCorrespond(Path path, DataChannel.DeviceInfo info) {
        // Keeps the date from the pair returned by the checker and attaches it to the path; a file
        // that does not match gives an empty Optional.
        return IoddChecker.extractVersionIfCorrespond(path, info).map(v -> new Pair<>(path, v.getValue()));
    }
}
