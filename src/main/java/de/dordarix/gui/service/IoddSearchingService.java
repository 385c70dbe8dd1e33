package de.dordarix.gui.service;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.format.EntityLoaderRepository;
import de.dordarix.format.util.IoddChecker;
import de.dordarix.gui.settings.Settings;
import de.dordarix.iolink.comm.DataChannel.DeviceInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.concurrent.Task;
import javafx.util.Pair;

import javax.inject.Inject;

/**
 * A {@link javafx.concurrent.Service} to search for a suitable IODD file for a given {@link DeviceInfo}.<br>
 * The service returns an {@link Optional} with the path of the newest suitable IODD file, or an empty one if no suitable
 * IODD file exist.<br>
 * The IODD files are searched in all directories of the {@link Settings}.
 */
public class IoddSearchingService extends AbstractService<Optional<Path>> {

    /** The settings to access all IODD directories. */
    @Inject
    Settings settings;

    /** The {@link EntityLoaderRepository repository} with all implemented IODD readers. */
    @Inject
    EntityLoaderRepository<DeviceEntity> repository;

    /** The device info of the IO-Link device to which a suitable IODD should search. */
    private DeviceInfo deviceInfo;

    public Optional<DeviceInfo> getDeviceInfo() {
        return Optional.ofNullable(deviceInfo);
    }

    public void restart(final DeviceInfo info) {
        // Null is rejected here, so a task created by this restart always has device info.
        this.deviceInfo = Objects.requireNonNull(info);
        restart();
    }

    @Override
    protected Task<Optional<Path>> createTask() {
        // The field is copied into a local, so a running task keeps its device info even if
        // restart(info) is called again.
        final DeviceInfo info = deviceInfo;
        return new Task<Optional<Path>>() {

            {
                // This instance initializer runs at construction, so the title is set before
                // call() runs.
                updateTitle(String.format("i18n|gui.searching.title|%s|%s", info.getVendorId(), info.getDeviceId()));
            }

            @Override
            protected Optional<Path> call() throws Exception {
                final List<Pair<Path, LocalDate>> paths = new ArrayList<>();
                for (final Path dir : settings.getIoddDirectories()) {
                    // Directories that do not exist are skipped, because Files.walk would throw on
                    // them.
                    if (Files.exists(dir)) {
                        // try-with-resources closes the directory handles that Files.walk keeps
                        // open.
                        try (Stream<Path> stream = Files.walk(dir)) {
                            paths.addAll(stream
                                    .filter(repository::isSuitable)
                                    .map(path -> extractReleaseDateIfCorrespond(path, info))
                                    .filter(Optional::isPresent)
                                    .map(Optional::get)
                                    .collect(Collectors.toList()));
                        }
                    }
                }
                if (paths.size() == 0) {
                    return Optional.empty();
                }
                // The newest release date wins. The sort is stable, so among equal dates the file
                // found first, by directory order, is returned.
                return paths
                        .stream()
                        .sorted(Collections.reverseOrder(Comparator.comparing(Pair::getValue)))
                        .findFirst()
                        .map(Pair::getKey);
            }
        };
    }

    /**
     * Returns empty when the file does not correspond to the device. Otherwise the path is paired
     * with the date taken from the extracted version.
     */
    private Optional<Pair<Path, LocalDate>> extractReleaseDateIfCorrespond(final Path path, final DeviceInfo info) {
        return IoddChecker.extractVersionIfCorrespond(path, info)
                .map(v -> new Pair<>(path, v.getValue()));
    }
}
