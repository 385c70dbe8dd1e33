package de.dordarix.gui;

import de.dordarix.comm.io.IoProvider;

import java.util.Collections;
import java.util.Optional;

import dagger.Module;
import dagger.Provides;
import stubs.device.DeviceSimulator;

/**
 * Test module that puts the device simulator in place of the serial port: it overrides only the
 * program's port repository, so everything above the port runs as the program joins it.
 */
@Module(overrides = true, library = true, injects = {
    de.dordarix.gui.agent.CommunicationAgent.class, de.dordarix.gui.component.MainLayoutPanel.class,
    de.dordarix.gui.service.IoddLoadingService.class, de.dordarix.gui.service.IolfwLoadingService.class,
    de.dordarix.gui.service.IoddFinderService.class, de.dordarix.gui.service.CheckForUpdateService.class,
    de.dordarix.gui.service.IoddLocalsService.class})
public class SimulatorModule {
    final DeviceSimulator simulator;

    public SimulatorModule(DeviceSimulator simulator) {
        this.simulator = simulator;
    }

    @Provides
    IoProvider.Repository provideIoRepository() {
        IoProvider port = new IoProvider() {
            @Override public boolean isOpen() { return true; }
            @Override public void open() { }
            @Override public void close() { }
            @Override public void reopen() { }
            @Override public byte[] sendRecv(byte[] bytes) { return simulator.process(bytes); }
            @Override public byte[] sendRecv(byte[] bytes, int timeout, int retry) { return simulator.process(bytes); }
        };
        return new IoProvider.Repository() {
            @Override public Optional<? extends IoProvider> getConcreteInstance() { return Optional.of(port); }
            @Override public Iterable<? extends IoProvider> getInstancesForSearchThrough() { return Collections.emptyList(); }
        };
    }

    /** The program's graph, from its own four modules, with this module on top. */
    public static dagger.ObjectGraph graph(MainApplication application, DeviceSimulator simulator) {
        return dagger.ObjectGraph.create(new MainApplication.ResourcesModule(), application.new FormatModule(),
            application.new CommModule(), application.new MainModule(), new SimulatorModule(simulator));
    }
}
