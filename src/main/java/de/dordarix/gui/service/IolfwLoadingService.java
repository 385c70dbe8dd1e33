/*
 * Loads a firmware package from a file path in a background JavaFX task and returns the parsed
 * FirmwareEntity with any warning messages. restart stores the path and then restarts the service.
 * createTask takes a copy of that path and checks that both a loader and a protocol version exist
 * for it. It then copies the file into a fresh temporary directory, unpacks it there, checks the
 * CRC, finds the XML description for the version and hands it to the loader. Every message it
 * raises has the form i18n|key|argument.
 */
package de.dordarix.gui.service;

import de.dordarix.domain.FirmwareEntity;
import de.dordarix.format.EntityLoader;
import de.dordarix.format.EntityLoaderRepository;
import de.dordarix.format.util.IolfwChecker;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javafx.concurrent.Task;
import javafx.util.Pair;

import javax.inject.Inject;

public class IolfwLoadingService extends AbstractService<Pair<FirmwareEntity, String[]>> {

    @Inject
    EntityLoaderRepository<FirmwareEntity> repository;

    /**
     * Set only through restart and read by createTask, getPath and the alerts key, so it always
     * names the file passed to the latest restart.
     */
    private Path filePath;

    public void restart(Path filePath) {
        // Stored before super.restart so that a task created by the restart uses the new path;
        // null is rejected before anything is stored.
        this.filePath = Objects.requireNonNull(filePath);
        super.restart();
    }

    public Path getPath() {
        return this.filePath;
    }

    @Override
    public Object getAlertsBindingKey() {
        // Alerts are keyed by the file being loaded, which is null until the first restart.
        return filePath;
    }

    @Override
    protected Task<Pair<FirmwareEntity, String[]>> createTask() {
        // Copied into a local so the task keeps the path it was created with, even if restart is
        // called again while it runs.
        Path path = filePath;
        return new Task<Pair<FirmwareEntity, String[]>>() {

            {
                updateTitle(String.format("i18n|gui.iolfw.loading|%s", path));
            }

            @Override
            protected Pair<FirmwareEntity, String[]> call() {
                // Both checks run before any file is copied, so an unrecognised file fails at once
                // under the unknown key.
                Optional<EntityLoader<FirmwareEntity>> loader = repository.findLoader(path);
                if (!loader.isPresent()) {
                    throw new RuntimeException(String.format("i18n|gui.iolfw.unknown|%s", path));
                }

                Optional<String> version = IolfwChecker.extractProtocolVersion(path);
                if (!version.isPresent()) {
                    throw new RuntimeException(String.format("i18n|gui.iolfw.unknown|%s", path));
                }

                try {
                    // The copy keeps the original file name inside a new temp directory, and
                    // extraction writes the archive contents beside it, which is why the XML
                    // search below starts from temp.getParent().
                    Path temp = Files.createTempDirectory("").resolve(path.getFileName());
                    Files.copy(path, temp);
                    extractZip(temp);

                    List<String> warnings = new ArrayList<>();
                    // A failed CRC does not stop loading: it adds a warning and is passed to the
                    // loader as the boolean flag, and the loader can add more warnings through
                    // warnings::add.
                    Pair<Boolean, Optional<String>> crc = IolfwChecker.checkCrc(path);
                    if (!crc.getKey()) {
                        warnings.add(String.format("i18n|gui.iolfw.crc|%s", path.getFileName().toString()));
                    }

                    Optional<Path> xml = IolfwChecker.findXmlPath(temp.getParent(), version.get());
                    if (!xml.isPresent()) {
                        throw new RuntimeException(String.format("i18n|gui.iolfw.failed|%s", path));
                    }

                    Supplier<FirmwareEntity> supplier = loader.get().getEntitySupplier(xml.get(), !crc.getKey(), warnings::add);

                    return new Pair<>(supplier.get(), warnings.toArray(new String[0]));
                } catch (Exception ex) {
                    throw new RuntimeException(String.format("i18n|gui.iolfw.failed|%s", path), ex);
                }
            }
        };
    }

    /**
     * Unpacks every entry of the archive into the directory that holds the archive, keeping each
     * entry's relative path.
     */
    private void extractZip(Path zipPath) throws IOException {
        Path targetDir = zipPath.getParent().normalize();
        try (FileInputStream fis = new FileInputStream(zipPath.toFile());
                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis), StandardCharsets.UTF_8)) {
            ZipEntry zipEntry = zis.getNextEntry();

            while (zipEntry != null) {
                Path target = targetDir.resolve(zipEntry.getName()).normalize();
                // refuse entries that would be written outside the extraction directory
                if (!target.startsWith(targetDir)) {
                    throw new IOException("Zip entry outside of target directory: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Parent directories are created for every file because an archive may list a
                    // file without first listing its directory.
                    Files.createDirectories(target.getParent());
                    try (FileOutputStream fos = new FileOutputStream(target.toFile())) {
                        // ZipInputStream reports end of stream at the end of the current entry, so
                        // this transfer copies exactly one entry despite the Long.MAX_VALUE limit.
                        fos.getChannel().transferFrom(Channels.newChannel(zis), 0, Long.MAX_VALUE);
                    }
                }

                zipEntry = zis.getNextEntry();
            }
        }
    }
}
