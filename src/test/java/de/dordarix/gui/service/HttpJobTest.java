/*
 * Runs the update check and the online IODD look-up from the simulator object graph against two
 * HttpStandIn servers, each on its own port and serving its own version. The graph is built once
 * for the class. Each call to check or lookUp changes only the URL field under test on the shared
 * service and then waits for the result through LoadingJobTest.outcome.
 */
package de.dordarix.gui.service;

import static de.dordarix.gui.service.LoadingJobTest.outcome;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dordarix.gui.MainApplication;
import de.dordarix.gui.SimulatorModule;
import de.dordarix.iolink.Version;
import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.test.Fx;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dagger.ObjectGraph;
import stubs.device.DeviceSimulator;
import stubs.http.HttpStandIn;

/**
 * The update check and the online IODD look-up through the program's services, against the HTTP
 * stand-in started here on ports of its own; the services keep the rest of their configuration.
 */
class HttpJobTest {
    static ObjectGraph graph;

    @BeforeAll
    static void start() throws Exception {
        Fx.start();
        graph = SimulatorModule.graph(new MainApplication(), new DeviceSimulator());
        // Both servers get the same archive key; only the port and the version they report differ.
        HttpStandIn.main(new String[] {"port=18765", "version=1.0.0", "key=local-archive-key"});
        HttpStandIn.main(new String[] {"port=18766", "version=2.0.0", "key=local-archive-key"});
    }

    static String check(int port, boolean isSilent) throws Exception {
        CheckForUpdateService service = graph.get(CheckForUpdateService.class);
        // The URL is set on the shared service instance, so it stays in place for later calls.
        service.checkVersionUrl = new URL("http://localhost:" + port + "/version");
        return outcome(service, () -> service.restart(isSilent));
    }

    @Test
    void updateCheckReportsTheServersVersionOrFails() throws Exception {
        String current = graph.get(CheckForUpdateService.class).currentVersion;
        // Port 18765 serves version 1.0.0, for which the check yields the current version. Port
        // 18766 serves 2.0.0, and that is returned.
        assertEquals(current, check(18765, false));
        assertEquals("2.0.0", check(18766, true));
        // Nothing listens on 18767. A silent check then yields the current version, while a check
        // that is not silent fails with the localized update error.
        assertEquals(current, check(18767, true));
        assertEquals("i18n|gui.update.failed", assertThrows(RuntimeException.class, () -> check(18767, false)).getMessage());
    }

    static Optional<Path> lookUp(int deviceId) throws Exception {
        IoddFinderService service = graph.get(IoddFinderService.class);
        // Rewrites the :8765/ port segment to :18765/ on the shared instance. A later call finds
        // nothing left to replace and keeps the rewritten format.
        service.ioddArchiveUrlFormat = service.ioddArchiveUrlFormat.replace(":8765/", ":18765/");
        return outcome(service, () -> service.restart(new DataChannel.DeviceInfo(Version.V11, 0x1234, deviceId)));
    }

    @Test
    void ioddLookUpDownloadsAndUnpacksTheDevicesIodd() throws Exception {
        Path iodd = lookUp(0x123456).get();
        assertTrue(iodd.getFileName().toString().endsWith("-IODD1.1.xml"));
        assertTrue(Files.exists(iodd) && Files.exists(iodd.resolveSibling(iodd.getFileName().toString().replace(".xml", "-de.xml"))));
        assertEquals(Optional.empty(), lookUp(0x654321));
    }
}
