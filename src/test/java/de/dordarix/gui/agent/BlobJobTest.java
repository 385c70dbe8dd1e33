/*
 * Runs BLOB transfers through AgentSession against the device simulator. A 600-byte configuration
 * is written and read back, a 4096-byte write is cancelled mid-transfer, and a simulator subclass
 * alters segment replies so that a read fails its CRC check. Each async call reports through a
 * callback that completes a future, and the test waits on that future for at most
 * AgentSession.TIMEOUT.
 */
package de.dordarix.gui.agent;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.dordarix.gui.ApplicationException;
import de.dordarix.test.Fx;

import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import stubs.device.DeviceSimulator;

/** BLOB write, read and cancel on the sample device's configuration channel (+2 write, -2 read). */
class BlobJobTest {

    static byte[] bytes(int length) {
        byte[] b = new byte[length];
        // The generator is seeded by the length, so the same length gives the same bytes on every
        // run.
        new Random(length).nextBytes(b);
        return b;
    }

    /**
     * The future completes with the callback's exception, or with null on success; get throws
     * TimeoutException if the callback never runs.
     */
    static Exception write(AgentSession session, byte[] bytes) throws Exception {
        CompletableFuture<Exception> feedback = new CompletableFuture<>();
        Consumer<Exception> callback = feedback::complete;
        Fx.run(() -> session.writeBlobAsync(2, bytes, callback));
        return feedback.get(AgentSession.TIMEOUT, TimeUnit.MILLISECONDS);
    }

    static Exception read(AgentSession session) throws Exception {
        CompletableFuture<Exception> feedback = new CompletableFuture<>();
        Consumer<Exception> callback = feedback::complete;
        Fx.run(() -> session.readBlobAsync(-2, callback));
        return feedback.get(AgentSession.TIMEOUT, TimeUnit.MILLISECONDS);
    }

    @Test
    void writesReadsAndCancels() throws Exception {
        try (AgentSession session = new AgentSession()) {
            byte[] configuration = bytes(600);
            assertNull(write(session, configuration));
            assertNull(read(session));
            assertArrayEquals(configuration, Fx.call(() -> session.dataChannelBlobReadBytesProperty().get().getValue()));

            CompletableFuture<Exception> feedback = new CompletableFuture<>();
            Consumer<Exception> callback = feedback::complete;
            // 4096 bytes keep the transfer running long enough to see progress above zero before
            // it is cancelled.
            Fx.run(() -> session.writeBlobAsync(2, bytes(4096), callback));
            Fx.await("transfer", AgentSession.TIMEOUT, () -> session.dataChannelBlobReadWriteProgressProperty().get() > 0);
            Fx.run(session::cancelBlobTransfer);
            Fx.await("transfer ended", AgentSession.TIMEOUT, () -> session.dataChannelBlobReadWriteProgressProperty().get() == 0);
            assertEquals(CommunicationAgent.State.OPERATED, Fx.call(session.agent::getState));
            assertFalse(feedback.isDone(), "a cancelled transfer reports nothing");
            // Reading again still yields the 600 bytes, so the cancelled write did not replace the
            // stored configuration.
            assertNull(read(session));
            assertArrayEquals(configuration, Fx.call(() -> session.dataChannelBlobReadBytesProperty().get().getValue()));
        }
    }

    /** A master that corrupts BLOB segment data on the way back: two bits, so the frame checksum still holds. */
    static class CorruptingSimulator extends DeviceSimulator {
        private int odIndex;

        @Override
        public synchronized byte[] process(byte[] request) {
            if (request[2] == 0x26) {
                // Remembers the index of the last request that has 0x26 in byte 2, low byte first,
                // as in the framing test's 12 00.
                odIndex = request[3] & 0xFF | (request[4] & 0xFF) << 8;
            }
            byte[] reply = super.process(request);
            // Only replies to 0x27 requests after index 0x32 are changed, and only those with
            // reply[3] equal to zero and the top three bits of reply[4] equal to 001. Flipping bit
            // 0 in both reply[5] and reply[6] changes the data.
            if (request[2] == 0x27 && odIndex == 0x32 && reply.length > 6 && reply[3] == 0 && (reply[4] & 0xE0) == 0x20) {
                reply[5] ^= 1;
                reply[6] ^= 1;
            }
            return reply;
        }
    }

    @Test
    void readWithCrcMismatchIsRefused() throws Exception {
        try (AgentSession session = new AgentSession(new CorruptingSimulator())) {
            Exception e = read(session);
            // The exact class is compared, so a subclass of ApplicationException would fail this
            // check.
            assertEquals(ApplicationException.class, e.getClass());
            assertEquals("i18n|gui.service.blob.crc", e.getMessage());
        }
    }
}
