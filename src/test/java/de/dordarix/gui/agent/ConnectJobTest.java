/*
 * Drives the communication agent against the device simulator and checks connect, identification,
 * process data polling and a disconnect asked for during the metadata load. The first two tests
 * open an AgentSession in try-with-resources and read its data channel only through Fx.call or
 * Fx.await, so every read runs on the JavaFX thread. The third test builds its agent from the
 * simulator object graph itself. It steers the agent with a probe that posts itself again on the
 * JavaFX thread.
 */
package de.dordarix.gui.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import de.dordarix.gui.MainApplication;
import de.dordarix.gui.SimulatorModule;
import de.dordarix.iolink.Version;
import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.test.Fx;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;

import org.junit.jupiter.api.Test;

import stubs.device.DeviceSimulator;

/** Connect, identification, state polling and disconnect through the agent. */
class ConnectJobTest {

    @Test
    void connectIdentifiesMasterAndDeviceAndDisconnects() throws Exception {
        try (AgentSession session = new AgentSession()) {
            // If identification left the connection info empty, orElseThrow fails on the JavaFX
            // thread, and Fx.call hands that failure back to this thread.
            DataChannel.ConnectionInfo master = Fx.call(() -> session.getDataChannelConnectionInfo().orElseThrow());
            assertEquals(DataChannel.MasterIdentity.IQLINK, master.getIdentity());
            assertEquals(0x02050000L, master.getVersion());
            assertEquals("SN20240001", master.getSerial());
            DataChannel.DeviceInfo device = Fx.call(() -> session.getDataChannelDeviceInfo().orElseThrow());
            assertEquals(Version.V11, device.getVersion());
            assertEquals(0x1234, device.getVendorId());
            assertEquals(0x123456, device.getDeviceId());
            assertFalse(device.isBootmodeActivated());
            // Closing inside the try block lets the state be checked after the disconnect; the
            // try-with-resources closes the session once more on leaving.
            session.close();
            assertEquals(DataChannel.State.DISCONNECTED, Fx.call(session::getDataChannelState));
        }
    }

    @Test
    void pollingKeepsProcessDataInFresh() throws Exception {
        try (AgentSession session = new AgentSession()) {
            AtomicReference<byte[]> first = new AtomicReference<>();
            // The first sample seen is kept, and the wait ends once the leading two bytes of a
            // later sample differ from it. This shows that polling goes on rather than stopping
            // after one read.
            Fx.await("process data in", AgentSession.TIMEOUT, () -> {
                byte[] in = session.dataChannelProcessDataInProperty().get().getValue();
                first.compareAndSet(null, in);
                return ByteBuffer.wrap(in).getShort() != ByteBuffer.wrap(first.get()).getShort();
            });
            byte[] in = Fx.call(() -> session.dataChannelProcessDataInProperty().get().getValue());
            assertEquals(4, in.length);
            assertNotEquals(0, in[2], "signal quality");
            assertEquals(0, Fx.call(() -> session.dataChannelProcessDataOutProperty().get().getValue()).length,
                "process data out is not valid yet");
        }
    }

    /** A disconnect asked for while the device's metadata loads is carried out, not dropped on entering OPERATED. */
    @Test
    void disconnectWhileTheMetadataLoads() throws Exception {
        // This test builds its own agent instead of an AgentSession, so it starts the toolkit
        // itself first.
        Fx.start();
        CommunicationAgent agent = SimulatorModule.graph(new MainApplication(), new DeviceSimulator()).get(CommunicationAgent.class);
        Runnable probe = new Runnable() {
            @Override
            public void run() {
                // The probe checks the state once per run. In DV_METADATA_LOADING it asks for the
                // disconnect. In any state other than OPERATED it posts itself again. If OPERATED
                // comes first it stops without disconnecting, and the await below then runs into
                // its timeout.
                if (agent.isInState(CommunicationAgent.State.DV_METADATA_LOADING)) {
                    agent.disconnectAsync();
                } else if (!agent.isInState(CommunicationAgent.State.OPERATED)) {
                    Platform.runLater(this);
                }
            }
        };
        Fx.run(() -> {
            agent.connectAsync();
            // The probe is posted in the same runnable right after connectAsync, so its first
            // check sees the agent as connectAsync left it.
            Platform.runLater(probe);
        });
        Fx.await("disconnected", AgentSession.TIMEOUT, () -> agent.isInState(CommunicationAgent.State.DISCONNECTED));
    }
}
