/*
 * Lets Dagger build a DeviceMetadataService. attach requests the MasterCommunication binding and
 * the AbstractService members binding, and getDependencies declares both to the linker. get
 * constructs the service, then injectMembers sets master and lets the supertype binding fill the
 * fields inherited from AbstractService. Calling get before attach fails, since both bindings are
 * still null.
 */
package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

public final class DeviceMetadataService$$InjectAdapter extends Binding<DeviceMetadataService> {
  private Binding<MasterCommunication> master;
  private Binding<AbstractService> supertype;

  public DeviceMetadataService$$InjectAdapter() {
    super("de.dordarix.gui.service.comm.DeviceMetadataService", "members/de.dordarix.gui.service.comm.DeviceMetadataService", false, DeviceMetadataService.class);
  }

  @Override
  public void attach(Linker linker) {
    master = (Binding<MasterCommunication>)linker.requestBinding("de.dordarix.comm.MasterCommunication", DeviceMetadataService.class, getClass().getClassLoader());
    supertype = (Binding<AbstractService>)linker.requestBinding("members/de.dordarix.gui.service.AbstractService", DeviceMetadataService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceMetadataService get() {
    DeviceMetadataService result = new DeviceMetadataService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceMetadataService object) {
    object.master = master.get();
    supertype.injectMembers(object);
  }
}
