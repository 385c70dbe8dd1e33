package de.dordarix.gui.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dordarix.gui.MainApplication;
import de.dordarix.gui.SimulatorModule;
import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.test.Fx;

import org.junit.jupiter.api.Test;

import stubs.device.DeviceSimulator;

class ConnectJobTest {

    @Test
    void connectIdentifiesDeviceAndDisconnects() throws Exception {
        Fx.start();
        CommunicationAgent agent = SimulatorModule.graph(new MainApplication(), new DeviceSimulator())
            .get(CommunicationAgent.class);
        Fx.run(agent::connectAsync);
        Fx.await("operated", 10_000, () -> agent.getDataChannel().getState() == DataChannel.State.OPERATED);
        Fx.run(agent::disconnectAsync);
        Fx.await("disconnected", 10_000, () -> agent.getState() == CommunicationAgent.State.DISCONNECTED);
    }
}
