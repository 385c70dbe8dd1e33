package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

/**
 * Dagger binding that constructs the activate service and fills its package-private master field.
 */
public final class DeviceFirmwareActivateService$$InjectAdapter extends Binding<DeviceFirmwareActivateService> {
  private Binding<MasterCommunication> master;
  private Binding<AbstractService> supertype;

  public DeviceFirmwareActivateService$$InjectAdapter() {
    super("de.dordarix.gui.service.comm.DeviceFirmwareActivateService", "members/de.dordarix.gui.service.comm.DeviceFirmwareActivateService", false, DeviceFirmwareActivateService.class);
  }

  @Override
  public void attach(Linker linker) {
    master = (Binding<MasterCommunication>)linker.requestBinding("de.dordarix.comm.MasterCommunication", DeviceFirmwareActivateService.class, getClass().getClassLoader());
    // Requested as a members-only binding for AbstractService so superclass injections still
    // happen.
    supertype = (Binding<AbstractService>)linker.requestBinding("members/de.dordarix.gui.service.AbstractService", DeviceFirmwareActivateService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceFirmwareActivateService get() {
    DeviceFirmwareActivateService result = new DeviceFirmwareActivateService();
    // Without this call master would stay null after construction.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceFirmwareActivateService object) {
    // Assigns master before delegating to the superclass binding, matching the other service
    // adapters.
    object.master = master.get();
    supertype.injectMembers(object);
  }
}
