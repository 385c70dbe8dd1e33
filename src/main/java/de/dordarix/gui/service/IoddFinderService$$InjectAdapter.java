/*
 * Dagger binding that creates an IoddFinderService and injects the archive URL format and the
 * access key, both looked up by named String keys. The superclass members binding is requested
 * too, so AbstractService's fields are filled on the same instance. get builds the object with the
 * no-argument constructor and runs injectMembers, which sets this class's fields before it
 * delegates. attach has to run before get or injectMembers, because the binding fields stay null
 * until then.
 */
package de.dordarix.gui.service;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class IoddFinderService$$InjectAdapter extends Binding<IoddFinderService> {
  private Binding<String> ioddArchiveUrlFormat;
  private Binding<String> ioddArchiveAccessKey;
  private Binding<AbstractService> supertype;

  public IoddFinderService$$InjectAdapter() {
    super("de.dordarix.gui.service.IoddFinderService", "members/de.dordarix.gui.service.IoddFinderService", false, IoddFinderService.class);
  }

  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    ioddArchiveUrlFormat = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=app.ioddarchive)/java.lang.String", IoddFinderService.class, getClass().getClassLoader());
    ioddArchiveAccessKey = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=app.key)/java.lang.String", IoddFinderService.class, getClass().getClassLoader());
    supertype = (Binding<AbstractService>) linker.requestBinding("members/de.dordarix.gui.service.AbstractService", IoddFinderService.class, getClass().getClassLoader(), false, true);
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(ioddArchiveUrlFormat);
    injectMembersBindings.add(ioddArchiveAccessKey);
    // All three dependencies go into the members-injection set, since the class is filled by field
    // injection rather than through its constructor.
    injectMembersBindings.add(supertype);
  }

  @Override
  public IoddFinderService get() {
    IoddFinderService result = new IoddFinderService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IoddFinderService object) {
    object.ioddArchiveUrlFormat = ioddArchiveUrlFormat.get();
    object.ioddArchiveAccessKey = ioddArchiveAccessKey.get();
    // The superclass members are injected after the two String fields.
    supertype.injectMembers(object);
  }

}
