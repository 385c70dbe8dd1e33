/*
 * Dagger binding that creates an IoddLoadingService and injects Settings and the DeviceEntity
 * loader repository into its fields. attach resolves the two by type key, together with the
 * members binding of AbstractService. getDependencies lists all three as members-injection
 * dependencies. get runs the no-argument constructor and then injectMembers, which sets both
 * fields and hands the object to the superclass binding. attach must come first, because until
 * then the bindings are null.
 */
package de.dordarix.gui.service;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.format.EntityLoaderRepository;
import de.dordarix.gui.settings.Settings;

import java.util.Set;

public final class IoddLoadingService$$InjectAdapter extends Binding<IoddLoadingService> {
  private Binding<Settings> settings;
  private Binding<EntityLoaderRepository<DeviceEntity>> repository;
  private Binding<AbstractService> supertype;

  public IoddLoadingService$$InjectAdapter() {
    super("de.dordarix.gui.service.IoddLoadingService", "members/de.dordarix.gui.service.IoddLoadingService", false, IoddLoadingService.class);
  }

  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    settings = (Binding<Settings>) linker.requestBinding("de.dordarix.gui.settings.Settings", IoddLoadingService.class, getClass().getClassLoader());
    // The key carries the full generic type, so only a repository bound for DeviceEntity matches.
    repository = (Binding<EntityLoaderRepository<DeviceEntity>>) linker.requestBinding("de.dordarix.format.EntityLoaderRepository<de.dordarix.domain.DeviceEntity>", IoddLoadingService.class, getClass().getClassLoader());
    supertype = (Binding<AbstractService>) linker.requestBinding("members/de.dordarix.gui.service.AbstractService", IoddLoadingService.class, getClass().getClassLoader(), false, true);
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(settings);
    injectMembersBindings.add(repository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IoddLoadingService get() {
    IoddLoadingService result = new IoddLoadingService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IoddLoadingService object) {
    object.settings = settings.get();
    object.repository = repository.get();
    // AbstractService's fields are injected into the same object after this class's fields.
    supertype.injectMembers(object);
  }

}
