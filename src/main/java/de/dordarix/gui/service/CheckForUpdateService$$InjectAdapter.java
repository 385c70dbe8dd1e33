/*
 * Dagger binding that creates a CheckForUpdateService and fills its two named fields. attach looks
 * up each dependency by its key string, one of them being the members binding of AbstractService.
 * getDependencies reports all three as members-injection dependencies. get calls the no-argument
 * constructor and then injectMembers, so the bindings must have been attached before either is
 * used.
 */
package de.dordarix.gui.service;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.net.URL;
import java.util.Set;

public final class CheckForUpdateService$$InjectAdapter extends Binding<CheckForUpdateService> {
  private Binding<String> currentVersion;
  private Binding<URL> checkVersionUrl;
  private Binding<AbstractService> supertype;

  public CheckForUpdateService$$InjectAdapter() {
    super("de.dordarix.gui.service.CheckForUpdateService", "members/de.dordarix.gui.service.CheckForUpdateService", false, CheckForUpdateService.class);
  }

  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    currentVersion = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=app.version)/java.lang.String", CheckForUpdateService.class, getClass().getClassLoader());
    checkVersionUrl = (Binding<URL>) linker.requestBinding("@javax.inject.Named(value=app.check)/java.net.URL", CheckForUpdateService.class, getClass().getClassLoader());
    // Requests the members binding of the superclass, not a provider, so AbstractService's own
    // injected fields can be filled on this instance.
    supertype = (Binding<AbstractService>) linker.requestBinding("members/de.dordarix.gui.service.AbstractService", CheckForUpdateService.class, getClass().getClassLoader(), false, true);
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(currentVersion);
    injectMembersBindings.add(checkVersionUrl);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CheckForUpdateService get() {
    CheckForUpdateService result = new CheckForUpdateService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CheckForUpdateService object) {
    object.currentVersion = currentVersion.get();
    object.checkVersionUrl = checkVersionUrl.get();
    // The subclass fields are set first, then the superclass binding injects AbstractService's
    // fields into the same object.
    supertype.injectMembers(object);
  }

}
