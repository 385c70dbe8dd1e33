/*
 * Exercises ISDU parameter access through an AgentSession against the simulated device: reads,
 * single writes and their refusal, a block write of two indices, and a system command.
 * session.read returns either the bytes or an IsduException, so each check casts to what it
 * expects. session.write returns an index and exception pair whose value is null when the write
 * succeeded.
 */
package de.dordarix.gui.agent;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.dordarix.iolink.comm.IsduException;
import de.dordarix.test.Fx;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import javafx.util.Pair;

import org.junit.jupiter.api.Test;

/** ISDU reads, single and block writes and an IODD button command through the agent. */
class IsduJobTest {
    /**
     * Parameter indices on the simulated device; SYSTEM_COMMAND takes one command byte.
     */
    static final int PRODUCT_ID = 0x13, SYSTEM_COMMAND = 0x02, SET_POINT = 0x40, LOCATION = 0x43;

    @Test
    void readsParametersAndReportsAnIndexTheDeviceDoesNotHold() throws Exception {
        try (AgentSession session = new AgentSession()) {
            assertArrayEquals("XS-100-A".getBytes(StandardCharsets.UTF_8), (byte[]) session.read(PRODUCT_ID));
            // The device holds no index 0x99, so read returns the IsduException rather than bytes,
            // and its error code is checked.
            assertEquals(0x8011, ((IsduException) session.read(0x99)).getErrorCode());
        }
    }

    @Test
    void writesOneParameterAndReportsARefusedWrite() throws Exception {
        try (AgentSession session = new AgentSession()) {
            assertNull(session.write(SET_POINT, true, (byte) 0x03, (byte) 0xE8).getValue());
            assertArrayEquals(new byte[] {0x03, (byte) 0xE8}, (byte[]) session.read(SET_POINT));
            // A write of 0x0005 is refused. The pair names SET_POINT as the failing index, and the
            // read afterwards still gives the 0x03E8 written before.
            Pair<Integer, IsduException> refused = session.write(SET_POINT, true, (byte) 0x00, (byte) 0x05);
            assertEquals(SET_POINT, refused.getKey());
            assertEquals(0x8030, refused.getValue().getErrorCode());
            assertArrayEquals(new byte[] {0x03, (byte) 0xE8}, (byte[]) session.read(SET_POINT));
        }
    }

    @Test
    void writesAllAsOneBlock() throws Exception {
        try (AgentSession session = new AgentSession()) {
            // Zero-padded to 32 bytes; the read below must return all 32 bytes, padding included.
            byte[] location = Arrays.copyOf("Tank 4".getBytes(StandardCharsets.UTF_8), 32);
            CompletableFuture<Pair<Integer, IsduException>> feedback = new CompletableFuture<>();
            // The block write reports through a BiConsumer. Its two arguments are packed into a
            // Pair so that the same null-value check as for single writes applies.
            BiConsumer<Integer, IsduException> callback = (i, e) -> feedback.complete(new Pair<>(i, e));
            Fx.run(() -> session.writeBlockParametersAsync(List.of(new Pair<>(SET_POINT, new byte[] {0x00, 0x64}),
                new Pair<>(LOCATION, location)), true, callback));
            assertNull(feedback.get(AgentSession.TIMEOUT, TimeUnit.MILLISECONDS).getValue());
            assertArrayEquals(new byte[] {0x00, 0x64}, (byte[]) session.read(SET_POINT));
            assertArrayEquals(location, (byte[]) session.read(LOCATION));
            // Runs after both reads and waits until the event the data channel holds has code
            // 0xFF91.
            Fx.await("data storage upload request after the block's store command", AgentSession.TIMEOUT,
                () -> session.getDataChannel().getEvent().map(e -> e.getValue().getCode() == 0xFF91).orElse(false));
        }
    }

    @Test
    void buttonRestoresFactorySettings() throws Exception {
        try (AgentSession session = new AgentSession()) {
            assertNull(session.write(SET_POINT, true, (byte) 0x03, (byte) 0xE8).getValue());
            // Sends command 130. Afterwards the set point reads 0x01F4 rather than the 0x03E8 just
            // written.
            assertNull(session.write(SYSTEM_COMMAND, true, (byte) 130).getValue());
            assertArrayEquals(new byte[] {0x01, (byte) 0xF4}, (byte[]) session.read(SET_POINT));
        }
    }
}
