/*
 * Lets Dagger build and fill a DeviceBlobTransferService. attach looks up the MasterCommunication
 * binding and the members binding of AbstractService. getDependencies reports both so the linker
 * resolves them before use. get creates an instance with the no-argument constructor and then runs
 * injectMembers on it. attach must run before get or injectMembers, because both binding fields
 * stay null until then.
 */
package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

public final class DeviceBlobTransferService$$InjectAdapter extends Binding<DeviceBlobTransferService> {
  private Binding<MasterCommunication> master;
  private Binding<AbstractService> supertype;

  public DeviceBlobTransferService$$InjectAdapter() {
    super("de.dordarix.gui.service.comm.DeviceBlobTransferService", "members/de.dordarix.gui.service.comm.DeviceBlobTransferService", false, DeviceBlobTransferService.class);
  }

  @Override
  public void attach(Linker linker) {
    master = (Binding<MasterCommunication>)linker.requestBinding("de.dordarix.comm.MasterCommunication", DeviceBlobTransferService.class, getClass().getClassLoader());
    supertype = (Binding<AbstractService>)linker.requestBinding("members/de.dordarix.gui.service.AbstractService", DeviceBlobTransferService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceBlobTransferService get() {
    DeviceBlobTransferService result = new DeviceBlobTransferService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceBlobTransferService object) {
    object.master = master.get();
    // The own field is set first, then the supertype binding injects the fields that
    // AbstractService declares into the same object.
    supertype.injectMembers(object);
  }
}
