/*
 * Builds StateScheduledService objects for Dagger and fills their injected fields. attach resolves
 * MasterCommunication and the members of ScheduledService. getDependencies reports both as
 * members-injection dependencies. get creates a new instance and runs injectMembers on it. attach
 * must run first, because get and injectMembers use the bindings it stores.
 */
package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;

import java.util.Set;

import javafx.concurrent.ScheduledService;

public final class StateScheduledService$$InjectAdapter extends Binding<StateScheduledService> {
  private Binding<MasterCommunication> master;
  private Binding<ScheduledService> supertype;

  public StateScheduledService$$InjectAdapter() {
    // With the singleton flag false, each get call builds and injects a new StateScheduledService.
    super("de.dordarix.gui.service.comm.StateScheduledService", "members/de.dordarix.gui.service.comm.StateScheduledService", false, StateScheduledService.class);
  }

  @Override
  public void attach(Linker linker) {
    master = (Binding<MasterCommunication>)linker.requestBinding("de.dordarix.comm.MasterCommunication", StateScheduledService.class, getClass().getClassLoader());
    // The members-prefixed key requests only field injection for ScheduledService, not
    // construction.
    supertype = (Binding<ScheduledService>)linker.requestBinding("members/javafx.concurrent.ScheduledService", StateScheduledService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StateScheduledService get() {
    StateScheduledService result = new StateScheduledService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StateScheduledService object) {
    object.master = master.get();
    // The master field is set before any injection that ScheduledService's members need.
    supertype.injectMembers(object);
  }

}
