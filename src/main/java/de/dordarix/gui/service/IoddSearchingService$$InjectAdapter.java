package de.dordarix.gui.service;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.format.EntityLoaderRepository;
import de.dordarix.gui.settings.Settings;

import java.util.Set;

/**
 * A <code>Binding</code> for {@link IoddSearchingService}.
 */
public final class IoddSearchingService$$InjectAdapter extends Binding<IoddSearchingService> {

  private Binding<Settings> settings;
  private Binding<EntityLoaderRepository<DeviceEntity>> repository;
  private Binding<AbstractService> supertype;

  public IoddSearchingService$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, which matches get() creating a new
    // instance on every call.
    super("de.dordarix.gui.service.IoddSearchingService", "members/de.dordarix.gui.service.IoddSearchingService", false, IoddSearchingService.class);
  }

  /**
   * Links {@link IoddSearchingService} with its injected parameters.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names. The nested Repository uses '$', and each key must
    // match the key under which that binding is provided.
    settings = (Binding<Settings>) linker.requestBinding("de.dordarix.gui.settings.Settings", IoddSearchingService.class, getClass().getClassLoader());
    repository = (Binding<EntityLoaderRepository<DeviceEntity>>) linker.requestBinding("de.dordarix.format.EntityLoaderRepository<de.dordarix.domain.DeviceEntity>", IoddSearchingService.class, getClass().getClassLoader());
    // The members/ key requests only field injection for AbstractService, not a way to create it.
    supertype = (Binding<AbstractService>) linker.requestBinding("members/de.dordarix.gui.service.AbstractService", IoddSearchingService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects this binding's dependencies, and adds them to {@code getBindings} or {@code injectMembersBindings}, as
   * necessary.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member injections, because the service is built with its no-argument
    // constructor.
    injectMembersBindings.add(settings);
    injectMembersBindings.add(repository);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new {@link IoddSearchingService} with its injectable members injected.
   */
  @Override
  public IoddSearchingService get() {
    IoddSearchingService result = new IoddSearchingService();
    // Fields are null until injectMembers runs, and attach must have run first or the bindings are
    // null.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance, then those of its superclass.
   */
  @Override
  public void injectMembers(IoddSearchingService object) {
    object.settings = settings.get();
    object.repository = repository.get();
    // Fields of this class are set first, then those declared in AbstractService.
    supertype.injectMembers(object);
  }

}
