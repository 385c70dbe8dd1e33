/*
 * Dagger 1 binding that provides `UpdateFirmwareService` and fills its fields. `attach` resolves
 * the `MasterCommunication` binding and the members-only binding of `AbstractService`, and
 * `getDependencies` reports both. `get` creates the service with its no-arg constructor, then
 * `injectMembers` sets `master` and delegates the inherited fields to the supertype binding.
 */
package de.dordarix.gui.service.comm;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

import javax.inject.Provider;

public final class UpdateFirmwareService$$InjectAdapter extends Binding<UpdateFirmwareService> implements MembersInjector<UpdateFirmwareService>, Provider<UpdateFirmwareService> {
  private Binding<MasterCommunication> master;
  private Binding<AbstractService> supertype;

  public UpdateFirmwareService$$InjectAdapter() {
    // The `true` flag marks the binding as singleton, matching the `@Singleton` annotation on the
    // service.
    super("de.dordarix.gui.service.comm.UpdateFirmwareService", "members/de.dordarix.gui.service.comm.UpdateFirmwareService", true, UpdateFirmwareService.class);
  }

  @Override
  public void attach(Linker linker) {
    master = linker.requestBinding("de.dordarix.comm.MasterCommunication", UpdateFirmwareService.class, getClass().getClassLoader());
    supertype = linker.requestBinding("members/de.dordarix.gui.service.AbstractService", UpdateFirmwareService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UpdateFirmwareService get() {
    UpdateFirmwareService result = new UpdateFirmwareService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdateFirmwareService object) {
    // The `master` field must be set before the service checks versions or runs an update.
    object.master = master.get();
    supertype.injectMembers(object);
  }

}
