/*
 * Loads IODD files, local IODD folders and IOLFW packages through the services of the simulator
 * object graph and checks what they yield. The graph is built once before all tests. outcome is
 * the shared path: it restarts a service on the JavaFX thread, waits until the service succeeds or
 * fails, and then returns its value or throws its failure. HttpJobTest uses outcome in the same
 * way. Parameter set files are written and read with JAXB outside any service and matched against
 * a loaded device entity.
 */
package de.dordarix.gui.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.domain.FirmwareEntity;
import de.dordarix.format.parameters.DeviceParameters;
import de.dordarix.gui.MainApplication;
import de.dordarix.gui.SimulatorModule;
import de.dordarix.iolink.Version;
import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.test.Fx;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javafx.concurrent.Service;
import javafx.concurrent.Worker;
import javafx.util.Pair;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dagger.ObjectGraph;
import stubs.device.DeviceSimulator;

/**
 * Opening IODD 1.1 and 1.0.1 files, finding a device's IODD in the local folders and attaching an
 * IOLFW package, through the services and the loader repositories as the program's object graph
 * builds them.
 */
class LoadingJobTest {
    /**
     * Relative to the working directory. The sample IODDs, the IOLFW package and the folder
     * searched for IODDs all come from here.
     */
    static final Path SAMPLES = Paths.get("stubs/iodd");
    static final Path IODD11 = SAMPLES.resolve("ExampleSensors-XS100-20240315-IODD1.1.xml");
    static ObjectGraph graph;

    @BeforeAll
    static void start() throws Exception {
        Fx.start();
        graph = SimulatorModule.graph(new MainApplication(), new DeviceSimulator());
    }

    /** Restarts the service and gives its value, or throws what it failed with. */
    static <T> T outcome(Service<T> service, Runnable restart) throws Exception {
        Fx.run(restart);
        // Polled every 50 ms through Fx.await. Only SUCCEEDED and FAILED end the wait, so a
        // service left in any other state runs into the 20000 ms timeout.
        Fx.await("loading", 20_000, () -> service.getState() == Worker.State.SUCCEEDED
            || service.getState() == Worker.State.FAILED);
        Throwable failure = Fx.call(service::getException);
        // Rethrown as it is, so callers see the service's own exception and message, as the
        // assertions on i18n keys below need.
        if (failure != null) throw (Exception) failure;
        return Fx.call(service::getValue);
    }

    static Pair<DeviceEntity, String[]> load(Path path) throws Exception {
        IoddLoadingService service = graph.get(IoddLoadingService.class);
        // The service yields the device entity paired with the loader's warnings; an empty array
        // means no warnings.
        return outcome(service, () -> service.restart(path));
    }

    @Test
    void opensBothIoddVersionsOfTheDevice() throws Exception {
        // Both IODD versions of the same device must give the same device and vendor ids and load
        // without warnings.
        for (String name : new String[] {IODD11.getFileName().toString(), "ExampleSensors-XS100-20230601-IODD1.0.1.xml"}) {
            Pair<DeviceEntity, String[]> loaded = load(SAMPLES.resolve(name));
            assertEquals(0x123456, loaded.getKey().getId(), name);
            assertEquals(0x1234, loaded.getKey().getVendorEntity().getId(), name);
            assertEquals("[]", Arrays.toString(loaded.getValue()), name);
        }
    }

    @Test
    void findsTheNewestIoddOfTheDeviceInTheLocalFolders() throws Exception {
        IoddLocalsService service = graph.get(IoddLocalsService.class);
        // Adds the samples folder as an IODD directory in the settings the service reads, before
        // the search runs.
        Fx.run(() -> service.settings.addIoddDirectory(SAMPLES.toAbsolutePath(), false));
        // Of the two samples for device 0x123456, the IODD 1.1 file is the one expected.
        assertEquals(IODD11.getFileName(), outcome(service,
            () -> service.restart(new DataChannel.DeviceInfo(Version.V11, 0x1234, 0x123456))).get().getFileName());
        // A device id with no file in the folder yields an empty Optional rather than a failure.
        assertEquals(Optional.empty(), outcome(service,
            () -> service.restart(new DataChannel.DeviceInfo(Version.V11, 0x1234, 0x654321))));
    }

    /** The parameter set file as the File menu saves and loads it, matched against the open IODD. */
    @Test
    void parameterSetRoundTripMatchesTheDevice() throws Exception {
        DeviceEntity device = load(IODD11).getKey();
        DeviceParameters saved = new DeviceParameters(0x123456, 0x1234);
        saved.add("V_SetPoint", "0x03,0xE8");
        Path file = Files.createTempFile("pset", ".xml");
        // Written to a temp file and read back, so the match runs on what JAXB restores rather
        // than on the object built above.
        JAXBContext.newInstance(DeviceParameters.class).createMarshaller().marshal(saved, file.toFile());
        DeviceParameters loaded = (DeviceParameters) JAXBContext.newInstance(DeviceParameters.class)
            .createUnmarshaller().unmarshal(file.toFile());
        assertTrue(loaded.match(device));
        assertEquals(Optional.of("0x03,0xE8"), loaded.getValue("V_SetPoint"));
        // Same vendor, different device id: the set must not match.
        assertTrue(!new DeviceParameters(0x654321, 0x1234).match(device));
    }

    @Test
    void attachesFirmwarePackage() throws Exception {
        IolfwLoadingService service = graph.get(IolfwLoadingService.class);
        Path sample = SAMPLES.resolve("ExampleSensors-XS100-V1.3.0-IOLFW1.0.iolfw");
        // The same package with a folder in it.
        Path withFolder = Files.createTempDirectory("iolfw").resolve(sample.getFileName());
        // Copies every entry into a new zip by name only, then adds a folder entry and a file
        // inside it, so the loader meets a directory among the package entries.
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(sample));
                ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(withFolder))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                in.transferTo(out);
            }
            out.putNextEntry(new ZipEntry("docs/"));
            out.putNextEntry(new ZipEntry("docs/readme.txt"));
        }
        for (Path file : new Path[] {sample, withFolder}) {
            // Both packages must give the same vendor id and require a password, so the extra
            // folder does not change the result.
            FirmwareEntity firmware = outcome(service, () -> service.restart(file)).getKey();
            assertEquals(0x1234, firmware.getVendorEntity().getId());
            assertTrue(firmware.isPasswordRequired());
        }
    }

    @Test
    void crcMismatchWarnsAndValidatesAgainstTheSchema() throws Exception {
        Path dir = Files.createTempDirectory("iodd");
        String text = Files.readString(IODD11, StandardCharsets.UTF_8);
        Path edited = dir.resolve(IODD11.getFileName());
        // A second space after DocumentInfo leaves the XML meaning as it was but changes the text.
        // Loading then gives the gui.iodd.crc warning first instead of failing.
        Files.writeString(edited, text.replaceFirst("<DocumentInfo ", "<DocumentInfo  "), StandardCharsets.UTF_8);
        String[] warnings = load(edited).getValue();
        assertTrue(warnings[0].startsWith("i18n|gui.iodd.crc|"), Arrays.toString(warnings));

        // An unknown element before DocumentInfo breaks schema validation and fails the load. The
        // outer message is the unmarshal error, and its cause carries the validation error.
        Files.writeString(edited, text.replaceFirst("<DocumentInfo ", "<Unknown/><DocumentInfo "), StandardCharsets.UTF_8);
        Exception failure = assertThrows(Exception.class, () -> load(edited));
        assertTrue(failure.getMessage().startsWith("i18n|ex.format.unmarshal|"), failure.getMessage());
        assertTrue(failure.getCause().getMessage().startsWith("i18n|ex.format.validation|"));
    }

    @Test
    void fileNameThatNoLoaderTakesFails() throws Exception {
        // The temp name, such as device-123.xml with a random middle part, matches no loader.
        // Loading fails with gui.iodd.unknown followed by the full path.
        Path other = Files.createTempFile("device-", ".xml");
        Exception failure = assertThrows(Exception.class, () -> load(other));
        assertEquals("i18n|gui.iodd.unknown|" + other, failure.getMessage());
    }
}
