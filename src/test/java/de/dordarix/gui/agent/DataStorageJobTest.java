package de.dordarix.gui.agent;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.test.Fx;

import org.junit.jupiter.api.Test;

/** Data storage disable, sync and restore, each with the device reconnect that follows. */
class DataStorageJobTest {
    static final int SET_POINT = 0x40;

    static void switchTo(AgentSession session, DataChannel.DsState state) throws Exception {
        Fx.run(() -> session.switchDsStateAsync(state));
        session.awaitState(DataChannel.State.OPERATED);
        Fx.await(state.name(), AgentSession.TIMEOUT, () -> session.getDataChannelDsState() == state);
    }

    @Test
    void disablesSyncsAndRestores() throws Exception {
        try (AgentSession session = new AgentSession()) {
            Fx.await("UP_DOWN", AgentSession.TIMEOUT, () -> session.getDataChannelDsState() == DataChannel.DsState.UP_DOWN);
            switchTo(session, DataChannel.DsState.DISABLE);
            assertNull(session.write(SET_POINT, false, (byte) 0x03, (byte) 0xE8).getValue());
            switchTo(session, DataChannel.DsState.UP_DOWN); // sync: the master stores the device's set anew
            assertNull(session.write(SET_POINT, false, (byte) 0x02, (byte) 0xBC).getValue());
            switchTo(session, DataChannel.DsState.DOWN_ONLY); // restore: the stored set goes back to the device
            assertArrayEquals(new byte[] {0x03, (byte) 0xE8}, (byte[]) session.read(SET_POINT));
        }
    }
}
