/*
 * Creates DsStateService objects for Dagger and fills their injected fields. attach must run
 * before get or injectMembers, since it looks up the MasterCommunication binding and the
 * AbstractService members binding that both later use. getDependencies lists the two bindings as
 * members-injection dependencies so the graph links them.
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
public final class DsStateService$$InjectAdapter extends Binding<DsStateService> {
  private Binding<de.dordarix.comm.MasterCommunication> master;
  private Binding<de.dordarix.gui.service.AbstractService> supertype;

  public DsStateService$$InjectAdapter() {
    // Arguments are the provide key, the members key, a singleton flag set to false, and the class
    // that requires the binding.
    super("de.dordarix.gui.service.comm.DsStateService", "members/de.dordarix.gui.service.comm.DsStateService", false, DsStateService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    master = (Binding<de.dordarix.comm.MasterCommunication>) linker.requestBinding("de.dordarix.comm.MasterCommunication", DsStateService.class, getClass().getClassLoader());
    supertype = (Binding<de.dordarix.gui.service.AbstractService>) linker.requestBinding("members/de.dordarix.gui.service.AbstractService", DsStateService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DsStateService get() {
    DsStateService result = new DsStateService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DsStateService object) {
    object.master = master.get();
    // The field declared in this class is set first, then the AbstractService members binding
    // injects the superclass fields.
    supertype.injectMembers(object);
  }

}
