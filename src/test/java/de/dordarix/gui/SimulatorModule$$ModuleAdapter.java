/*
 * Hand-written Dagger 1 adapter for SimulatorModule. It names the members the module may inject
 * and contributes the module's single provides binding to the graph.
 */
package de.dordarix.gui;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.dordarix.comm.io.IoProvider;

/**
 * Dagger 1 reads modules only through their adapters; this one is written by hand like the
 * program's checked-in adapters.
 */
public final class SimulatorModule$$ModuleAdapter extends ModuleAdapter<SimulatorModule> {
  /**
   * These keys are the injects classes of the module's annotation with a members/ prefix, so the
   * two lists must change together.
   */
  private static final String[] INJECTS = {
      "members/de.dordarix.gui.agent.CommunicationAgent", "members/de.dordarix.gui.component.MainLayoutPanel",
      "members/de.dordarix.gui.service.IoddLoadingService", "members/de.dordarix.gui.service.IolfwLoadingService",
      "members/de.dordarix.gui.service.IoddFinderService", "members/de.dordarix.gui.service.CheckForUpdateService",
      "members/de.dordarix.gui.service.IoddLocalsService"};

  public SimulatorModule$$ModuleAdapter() {
    // There are no static injections and no includes; the overrides and library flags are set as
    // on the module's annotation.
    super(SimulatorModule.class, INJECTS, new Class<?>[0], true, new Class<?>[0], false, true);
  }

  @Override public void getBindings(BindingsGroup map, SimulatorModule module) {
    // The key is the binary name, with $ before the nested Repository. The binding is not a
    // singleton, so each get calls provideIoRepository, which builds a new port and repository.
    map.contributeProvidesBinding("de.dordarix.comm.io.IoProvider$Repository",
        new ProvidesBinding<IoProvider.Repository>("de.dordarix.comm.io.IoProvider$Repository", false,
            "de.dordarix.gui.SimulatorModule", "provideIoRepository") {
          @Override public IoProvider.Repository get() {
            return module.provideIoRepository();
          }
        });
  }
}
