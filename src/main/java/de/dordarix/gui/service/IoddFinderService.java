/*
 * Downloads the IODD archive for a device from a web service and unpacks it into a fresh temporary
 * directory. restart(DeviceInfo) stores the device, and createTask turns vendor id, device id and
 * protocol version into the request URL. The task saves the response under the name given in
 * Content-Disposition, extracts the zip next to it and returns the path of the XML file that
 * shares its base name. A non-200 response gives an empty Optional, while I/O failures raise an
 * error carrying an i18n key.
 */
package de.dordarix.gui.service;

import de.dordarix.iolink.Version;
import de.dordarix.iolink.comm.DataChannel;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javafx.concurrent.Task;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressWarnings("unused") public class IoddFinderService extends AbstractService<Optional<Path>>
{
    @Inject @Named("app.ioddarchive") String ioddArchiveUrlFormat;
    @Inject @Named("app.key") String ioddArchiveAccessKey;
    /**
     * Stays null until restart(DeviceInfo) is called; createTask reads it, so that restart must
     * come first.
     */
    private DataChannel.DeviceInfo deviceInfo;

    public Optional<DataChannel.DeviceInfo> getDeviceInfo() {
        return Optional.ofNullable(deviceInfo);
    }

    public void restart(DataChannel.DeviceInfo deviceInfo) {
        this.deviceInfo = Objects.requireNonNull(deviceInfo);
        super.restart();
    }

    @Override protected Task<Optional<Path>> createTask() {
        final DataChannel.DeviceInfo info = this.deviceInfo;
        // Only Version.V11 maps to "1.1"; any other value, null included, is requested as "1.0".
        final String version = Objects.equals(info.getVersion(), Version.V11) ? "1.1" : "1.0";
        return new Task<Optional<Path>>() {
            {
                updateTitle(String.format("i18n|gui.ioddfinder.title|%s|%s|%s",
                    info.getVendorId(), info.getDeviceId(), version));
            }
            @Override protected Optional<Path> call() throws Exception {
                // The format receives three %s arguments in the order vendor, device, version,
                // with the ids written as decimal strings; vendor 310, device 1234 on V11 passes
                // "310", "1234", "1.1".
                final URL url = new URL(String.format(ioddArchiveUrlFormat, Integer.toString(info.getVendorId()),
                    Integer.toString(info.getDeviceId()), version));
                final HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setRequestProperty("X-API-KEY", ioddArchiveAccessKey);
                try {
                    // A missing IODD is not an error: any status other than 200 ends with an empty
                    // result.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                        return Optional.empty();
                    // Keeps the quoted text after "filename=", or the text up to the next ';' or
                    // whitespace; "attachment; filename=dev.zip" gives "dev.zip".
                    String disposition = conn.getHeaderField("Content-Disposition");
                    if (disposition == null)
                        throw new IOException("Missing Content-Disposition header");
                    String filename = disposition.replaceFirst(".*filename=(?:\"([^\"]*)\"|([^;\\s]*)).*", "$1$2");
                    // A new directory per download, so files from earlier runs cannot clash with
                    // this archive.
                    Path dir = Files.createTempDirectory("").normalize();
                    Path temp = dir.resolve(filename).normalize();
                    // The normalized file must sit directly inside the new directory: "../x.zip"
                    // or "a/b.zip" are rejected, and an empty name resolves to the directory
                    // itself, whose parent differs, so it is rejected too.
                    if (!dir.equals(temp.getParent()))
                        throw new IOException(String.format("Invalid file name: %s", filename));
                    try (ReadableByteChannel ch = Channels.newChannel(conn.getInputStream()); FileOutputStream out = new FileOutputStream(temp.toFile())) {
                        // Copies the body until the stream ends, with Long.MAX_VALUE as the upper
                        // limit.
                        out.getChannel().transferFrom(ch, 0, Long.MAX_VALUE);
                    }
                    extractZip(temp);
                    // Swaps only the last extension, so "dev.zip" gives "dev.xml"; a name without
                    // a dot is returned unchanged.
                    return Optional.of(temp.resolveSibling(temp.getFileName().toString().replaceFirst("[.][^.]+$", ".xml")));
                } catch (IOException e) {
                    // Only IOExceptions get the i18n message; other exceptions pass through
                    // unchanged.
                    throw new RuntimeException("i18n|gui.ioddfinder.failed", e);
                } finally {
                    // Runs on every exit path, the early empty return included.
                    conn.disconnect();
                }
            }
        };
    }

    /**
     * Unpacks every entry of the zip into the directory that holds the zip, keeping the entry's
     * relative path.
     */
    private void extractZip(Path path) throws IOException {
        try (FileInputStream fis = new FileInputStream(path.toFile())) {
            try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis), StandardCharsets.UTF_8)) {
                for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                    Path target = path.getParent().resolve(entry.getName()).normalize();
                    // skip entries that would be written outside the extraction directory
                    if (!target.startsWith(path.getParent().normalize()))
                        continue;
                    if (entry.isDirectory()) {
                        Files.createDirectories(target);
                        continue;
                    }
                    // Parent folders are created here as well, since a file entry may come before
                    // its directory entry or without one.
                    Files.createDirectories(target.getParent());
                    try (FileOutputStream out = new FileOutputStream(target.toFile())) {
                        // The channel wraps the ZipInputStream, which signals end of data at the
                        // end of the current entry, so each file receives only its own bytes.
                        out.getChannel().transferFrom(Channels.newChannel(zis), 0, Long.MAX_VALUE);
                    }
                }
            }
        }
    }
}
