/*
 * Lets Dagger build a DeviceReconnectService. attach obtains bindings for MasterCommunication and
 * for AbstractService's members, and getDependencies hands both to the linker. get makes a new
 * instance and passes it to injectMembers, which sets master and then injects the AbstractService
 * fields through the supertype binding. attach has to run first, because until then both binding
 * fields are null.
 */
package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

public final class DeviceReconnectService$$InjectAdapter extends Binding<DeviceReconnectService> {
  private Binding<MasterCommunication> master;
  private Binding<AbstractService> supertype;

  public DeviceReconnectService$$InjectAdapter() {
    super("de.dordarix.gui.service.comm.DeviceReconnectService", "members/de.dordarix.gui.service.comm.DeviceReconnectService", false, DeviceReconnectService.class);
  }

  @Override
  public void attach(Linker linker) {
    master = (Binding<MasterCommunication>)linker.requestBinding("de.dordarix.comm.MasterCommunication", DeviceReconnectService.class, getClass().getClassLoader());
    supertype = (Binding<AbstractService>)linker.requestBinding("members/de.dordarix.gui.service.AbstractService", DeviceReconnectService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceReconnectService get() {
    DeviceReconnectService result = new DeviceReconnectService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceReconnectService object) {
    object.master = master.get();
    supertype.injectMembers(object);
  }
}
