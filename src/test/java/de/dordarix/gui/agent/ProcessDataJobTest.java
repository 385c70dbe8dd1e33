/*
 * Checks process data in both directions and device events through an AgentSession against the
 * simulator. Setting process data out to LASER_OFF makes the simulated device report an all-zero
 * process data in and a warning event. Calling setProcessDataAsync with no bytes leaves process
 * data out empty, and measurements come back.
 */
package de.dordarix.gui.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dordarix.iolink.Event;
import de.dordarix.test.Fx;

import java.time.Instant;
import java.util.Arrays;

import javafx.util.Pair;

import org.junit.jupiter.api.Test;

/** Process data out set and invalidated, process data in and device events through the agent. */
class ProcessDataJobTest {
    /**
     * The single process data out byte that stops the simulated device measuring.
     */
    static final byte LASER_OFF = 0x01;

    static byte[] in(AgentSession session) throws Exception {
        return Fx.call(() -> session.dataChannelProcessDataInProperty().get().getValue());
    }

    @Test
    void setsAndInvalidatesProcessDataOut() throws Exception {
        try (AgentSession session = new AgentSession()) {
            Fx.run(() -> session.setProcessDataAsync(LASER_OFF));
            Fx.await("laser off", AgentSession.TIMEOUT, () -> Arrays.equals(new byte[] {LASER_OFF},
                session.dataChannelProcessDataOutProperty().get().getValue()));
            // Four zero bytes: with the laser off, the device sends process data in with no
            // measurement at all.
            Fx.await("no measurement", AgentSession.TIMEOUT, () -> Arrays.equals(new byte[4],
                session.dataChannelProcessDataInProperty().get().getValue()));
            // With no arguments no process data is sent, which the out property then shows as an
            // empty array.
            Fx.run(() -> session.setProcessDataAsync());
            Fx.await("process data out invalid", AgentSession.TIMEOUT,
                () -> session.dataChannelProcessDataOutProperty().get().getValue().length == 0);
            // Byte 2 turning nonzero is taken as the sign that measuring has resumed.
            Fx.await("measurement again", AgentSession.TIMEOUT,
                () -> session.dataChannelProcessDataInProperty().get().getValue()[2] != 0);
        }
    }

    @Test
    void deviceEventReachesTheDataChannel() throws Exception {
        try (AgentSession session = new AgentSession()) {
            // The event follows from switching the laser off; the wait ends as soon as the data
            // channel holds any event.
            Fx.run(() -> session.setProcessDataAsync(LASER_OFF));
            Fx.await("event", AgentSession.TIMEOUT, () -> session.getDataChannel().getEvent().isPresent());
            Event event = Fx.call(() -> session.getDataChannel().getEvent().map(Pair<Instant, Event>::getValue).orElseThrow());
            assertEquals(0x1800, event.getCode());
            assertEquals(Event.Source.DEVICE, event.getSource());
            assertEquals(Event.Type.WARNING, event.getType());
            assertEquals(Event.Mode.APPEARS, event.getMode());
        }
    }
}
