/*
 * Updates the simulated master's firmware from files through an AgentSession and checks the
 * version the master reports afterwards. Each test starts the update on the JavaFX thread, waits
 * for the session to be OPERATED again and reads the version through version. A file with a
 * changed header byte or cut short must leave the old version 0x02050000 in place and raise the
 * localized magic numbers error.
 */
package de.dordarix.gui.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.test.Fx;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Master firmware update from a file, and the file header checks that refuse a file. */
class MasterFirmwareJobTest {
    /**
     * Relative path, resolved against the working directory the tests run in.
     */
    static final Path FIRMWARE = Paths.get("stubs/firmware/iqlink2-02060000.bin");

    static long version(AgentSession session) throws Exception {
        return Fx.call(() -> session.getDataChannelConnectionInfo().orElseThrow().getVersion());
    }

    @Test
    void updatesAndConnectsAgainWithTheNewVersion() throws Exception {
        try (AgentSession session = new AgentSession()) {
            Fx.run(() -> session.updateFirmwareAsync(FIRMWARE.toAbsolutePath()));
            session.awaitState(DataChannel.State.OPERATED);
            assertEquals(0x02060000L, version(session));
        }
    }

    /** Above 96 KiB the leading part goes to one channel; here it is no whole number of blocks. */
    @Test
    void updatesAnImageWhoseLeadingPartIsNoWholeBlock(@TempDir Path dir) throws Exception {
        // Arrays.copyOf pads the sample with zeros to 96 * 1024 + 2061 = 100365 bytes, 2061 bytes
        // past the 96 KiB threshold.
        Path file = Files.write(dir.resolve("big.bin"), Arrays.copyOf(Files.readAllBytes(FIRMWARE), 96 * 1024 + 2061));
        try (AgentSession session = new AgentSession()) {
            Fx.run(() -> session.updateFirmwareAsync(file));
            session.awaitState(DataChannel.State.OPERATED);
            assertEquals(0x02060000L, version(session));
        }
    }

    @Test
    void refusesWrongMagicBytesAndShortFile(@TempDir Path dir) throws Exception {
        byte[] image = Files.readAllBytes(FIRMWARE);
        byte[] wrongMagic = image.clone();
        // MakeFirmware writes a 13-byte header, so the magic bytes fill offsets 13 to 28. Flipping
        // the low bit of byte 20 changes one of them.
        wrongMagic[20] ^= 0x01;
        // The short file keeps only the first 20 bytes, so it ends partway through the magic
        // bytes.
        Path[] files = {Files.write(dir.resolve("magic.bin"), wrongMagic), Files.write(dir.resolve("short.bin"), Arrays.copyOf(image, 20))};
        try (AgentSession session = new AgentSession()) {
            AtomicReference<Throwable> exception = new AtomicReference<>();
            // Nulls are skipped, so a property cleared again does not wipe the exception caught
            // for the current file.
            Fx.run(() -> session.communicationExceptionProperty().addListener((o, old, e) -> {
                if (e != null) exception.set(e);
            }));
            for (Path file : files) {
                // Cleared before each file so that an exception from the previous file cannot
                // satisfy the assertion for this one.
                exception.set(null);
                Fx.run(() -> session.updateFirmwareAsync(file));
                session.awaitState(DataChannel.State.OPERATED);
                assertNotNull(exception.get(), file + " refused");
                assertEquals("i18n|gui.firmware.magic.numbers", exception.get().getMessage());
                assertEquals(0x02050000L, version(session));
            }
        }
    }
}
