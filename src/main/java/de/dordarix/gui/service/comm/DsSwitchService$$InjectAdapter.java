/*
 * Creates DsSwitchService objects for Dagger and sets their injected MasterCommunication field.
 * attach must run first, because it requests the MasterCommunication binding and the
 * AbstractService members binding from the Linker. get and injectMembers use those bindings later.
 * getDependencies reports both bindings as members-injection dependencies.
 */
package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

/**
 * Binding adapter for dependency injection.
 *
 */
public final class DsSwitchService$$InjectAdapter extends Binding<DsSwitchService> {
  private Binding<de.dordarix.comm.MasterCommunication> master;
  private Binding<de.dordarix.gui.service.AbstractService> supertype;

  public DsSwitchService$$InjectAdapter() {
    // The provide key and the members key are both built from the class name, and false means the
    // binding is not a singleton.
    super("de.dordarix.gui.service.comm.DsSwitchService", "members/de.dordarix.gui.service.comm.DsSwitchService", false, DsSwitchService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    master = (Binding<de.dordarix.comm.MasterCommunication>) linker.requestBinding("de.dordarix.comm.MasterCommunication", DsSwitchService.class, getClass().getClassLoader());
    supertype = (Binding<de.dordarix.gui.service.AbstractService>) linker.requestBinding("members/de.dordarix.gui.service.AbstractService", DsSwitchService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DsSwitchService get() {
    // Each call builds a new instance, because the binding is not a singleton.
    DsSwitchService result = new DsSwitchService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DsSwitchService object) {
    object.master = master.get();
    // Superclass injection runs after the master field is set.
    supertype.injectMembers(object);
  }

}
