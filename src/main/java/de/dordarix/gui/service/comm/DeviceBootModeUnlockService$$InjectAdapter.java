/*
 * Builds and wires DeviceBootModeUnlockService instances for Dagger's linker. attach must run
 * first to resolve the master and AbstractService member bindings. get and injectMembers then use
 * those bindings.
 */
package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

public final class DeviceBootModeUnlockService$$InjectAdapter extends Binding<DeviceBootModeUnlockService> {
  private Binding<MasterCommunication> master;
  private Binding<AbstractService> supertype;

  public DeviceBootModeUnlockService$$InjectAdapter() {
    // The provide key is the class name and the members key carries the members/ prefix. The false
    // flag marks the binding as not singleton.
    super("de.dordarix.gui.service.comm.DeviceBootModeUnlockService", "members/de.dordarix.gui.service.comm.DeviceBootModeUnlockService", false, DeviceBootModeUnlockService.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    master = (Binding<MasterCommunication>) linker.requestBinding("de.dordarix.comm.MasterCommunication", DeviceBootModeUnlockService.class, getClass().getClassLoader());
    // Requested as a members-only binding, so fields declared on AbstractService get injected on
    // the same object.
    supertype = (Binding<AbstractService>) linker.requestBinding("members/de.dordarix.gui.service.AbstractService", DeviceBootModeUnlockService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies, since the service is built with its no-argument
    // constructor rather than through injected constructor arguments.
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceBootModeUnlockService get() {
    DeviceBootModeUnlockService result = new DeviceBootModeUnlockService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceBootModeUnlockService object) {
    // The subclass field is set before the supertype's members are injected.
    object.master = master.get();
    supertype.injectMembers(object);
  }
}
