/*
 * Supplies ready-to-use SettingsPanel instances to the dagger object graph. attach() must run
 * first: it resolves the bindings for the named homepage string, the CheckForUpdateService and the
 * AbstractComponent members. get() builds a panel with the no-arg constructor and hands it to
 * injectMembers(). injectMembers() fills the panel's own fields before delegating to the
 * superclass binding.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.service.CheckForUpdateService;

import java.util.Set;

public final class SettingsPanel$$InjectAdapter extends Binding<SettingsPanel> {
  private Binding<String> ioddFinderHomepage;

  /**
   * Field name is kept as it stands even though the bound type is the update-check service.
   */
  private Binding<CheckForUpdateService> testConnectionService;

  private Binding<AbstractComponent> supertype;

  public SettingsPanel$$InjectAdapter() {
    // The first key lets SettingsPanel itself be requested from the graph, the second serves
    // members-only injection; false marks the binding as not a singleton, so each get() returns a
    // new panel.
    super("de.dordarix.gui.component.SettingsPanel", "members/de.dordarix.gui.component.SettingsPanel", false, SettingsPanel.class);
  }

  @Override
  public void attach(Linker linker) {
    ioddFinderHomepage = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=app.ioddfinder)/java.lang.String", SettingsPanel.class, getClass().getClassLoader());
    testConnectionService = (Binding<CheckForUpdateService>) linker.requestBinding("de.dordarix.gui.service.CheckForUpdateService", SettingsPanel.class, getClass().getClassLoader());
    // Superclass members binding, so fields declared in AbstractComponent are injected through the
    // same adapter.
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", SettingsPanel.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into the get set, because construction needs no
    // parameters and every dependency is a field.
    injectMembersBindings.add(ioddFinderHomepage);
    injectMembersBindings.add(testConnectionService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsPanel get() {
    SettingsPanel result = new SettingsPanel();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsPanel object) {
    object.ioddFinderHomepage = ioddFinderHomepage.get();
    object.testConnectionService = testConnectionService.get();
    // Runs after this class's fields are set, so the superclass fields are filled last.
    supertype.injectMembers(object);
  }
}
