package de.dordarix.gui.agent;

import de.dordarix.gui.MainApplication;
import de.dordarix.gui.SimulatorModule;
import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.iolink.comm.IsduException;
import de.dordarix.test.Fx;

import java.time.Instant;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import javafx.util.Pair;

import stubs.device.DeviceSimulator;

/**
 * Test helper: the program's agent, joined as the program joins it, over a simulator; connected
 * until the device is OPERATED. Agent calls go through the agent's own Mixin on the FX thread.
 */
class AgentSession implements CommunicationAgent.Mixin, AutoCloseable {
    static final long TIMEOUT = 15_000;

    final CommunicationAgent agent;

    AgentSession() throws Exception {
        this(new DeviceSimulator());
    }

    AgentSession(DeviceSimulator simulator) throws Exception {
        Fx.start();
        agent = SimulatorModule.graph(new MainApplication(), simulator).get(CommunicationAgent.class);
        Fx.run(agent::connectAsync);
        awaitState(DataChannel.State.OPERATED);
    }

    @Override
    public CommunicationAgent getCommunicationAgent() {
        return agent;
    }

    void awaitState(DataChannel.State state) throws Exception {
        Fx.await(state.name(), TIMEOUT, () -> getDataChannelState() == state && !agent.getState().name().endsWith("ING"));
    }

    /** Reads one ISDU index through the agent's read queue: the value, or the IsduException. */
    Object read(int index) throws Exception {
        Pair<?, ?> value = Fx.call(() -> dataChannelLastReadWriteParameterProperty().get());
        Pair<?, ?> error = Fx.call(() -> dataChannelLastReadIsduExceptionProperty().get());
        Fx.run(() -> addIndexesToReadOnce(index));
        Fx.await("read of " + index, TIMEOUT, () -> dataChannelLastReadWriteParameterProperty().get() != value
            || dataChannelLastReadIsduExceptionProperty().get() != error);
        return Fx.call(() -> {
            Pair<Instant, Pair<Integer, byte[]>> v = dataChannelLastReadWriteParameterProperty().get();
            Pair<Instant, Pair<Integer, IsduException>> e = dataChannelLastReadIsduExceptionProperty().get();
            Pair<Integer, ?> result = v != value ? v.getValue() : e.getValue();
            if (result.getKey() != index) {
                throw new AssertionError("answer for index " + result.getKey());
            }
            return result.getValue();
        });
    }

    /** Writes one parameter through the agent; returns the feedback: the index it names and the IsduException, or null. */
    Pair<Integer, IsduException> write(int index, boolean isDataStorageSupport, byte... value) throws Exception {
        CompletableFuture<Pair<Integer, IsduException>> feedback = new CompletableFuture<>();
        BiConsumer<Integer, IsduException> callback = (i, e) -> feedback.complete(new Pair<>(i, e));
        Fx.run(() -> writeSingleParameterAsync(index, value, isDataStorageSupport, callback));
        return feedback.get(TIMEOUT, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() throws Exception {
        Fx.run(agent::disconnectAsync);
        Fx.await("disconnected", TIMEOUT, () -> Objects.equals(agent.getState(), CommunicationAgent.State.DISCONNECTED));
    }
}
