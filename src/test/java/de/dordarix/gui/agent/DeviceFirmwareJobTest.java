/*
 * Runs a device firmware update against the simulator through an AgentSession: unlock boot mode
 * with the password, upload an image, activate it, then read the new revision back. Each
 * asynchronous step goes through run, which starts the call on the JavaFX thread and blocks on the
 * Exception the agent's feedback reports, so null means success.
 */
package de.dordarix.gui.agent;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.test.Fx;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/** Device firmware update: boot mode unlock with the password, upload on BLOB channel 1, activate. */
class DeviceFirmwareJobTest {
    static final int FIRMWARE_REVISION = 0x17;

    interface Call {
        void start(AgentSession session, Consumer<Exception> feedback);
    }

    /**
     * The callback completes the future with whatever the agent feeds back. feedback.get throws
     * TimeoutException if nothing arrives within AgentSession.TIMEOUT milliseconds.
     */
    static Exception run(AgentSession session, Call call) throws Exception {
        CompletableFuture<Exception> feedback = new CompletableFuture<>();
        Consumer<Exception> callback = feedback::complete;
        Fx.run(() -> call.start(session, callback));
        return feedback.get(AgentSession.TIMEOUT, TimeUnit.MILLISECONDS);
    }

    @Test
    void unlocksUploadsAndActivates() throws Exception {
        try (AgentSession session = new AgentSession()) {
            // Padded with zero bytes to 16 bytes: the five bytes of xs100 followed by eleven
            // zeros.
            byte[] password = Arrays.copyOf("xs100".getBytes(StandardCharsets.UTF_8), 16);
            assertNull(run(session, (s, f) -> s.unlockDeviceBootmodeAsync(password, f)));
            session.awaitState(DataChannel.State.BOOTMODE_ACTIVATED);
            assertEquals("XS-100-HW1", Fx.call(() -> session.getDataChannelDeviceInfo().orElseThrow().getHardwareIdKey()));

            // The image is zero-padded to 1024 bytes. The revision read after activation is the
            // V1.3.0 part of its text.
            byte[] image = Arrays.copyOf("XS-100 firmware V1.3.0".getBytes(StandardCharsets.US_ASCII), 1024);
            assertNull(run(session, (s, f) -> s.uploadDeviceFirmwareAsync(image, f)));
            assertNull(run(session, AgentSession::activateDeviceFirmwareAsync));
            session.awaitState(DataChannel.State.OPERATED);
            assertArrayEquals("V1.3.0".getBytes(StandardCharsets.UTF_8), (byte[]) session.read(FIRMWARE_REVISION));
        }
    }
}
