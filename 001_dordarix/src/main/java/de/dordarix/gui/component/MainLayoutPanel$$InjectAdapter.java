/*
 * Supplies ready-injected MainLayoutPanel instances to the Dagger object graph. The constructor
 * registers the panel's provide key and members key. attach resolves one binding for each injected
 * field, plus the members binding of AlertBasedComponent. getDependencies reports all of them for
 * graph checks. get builds a panel with its no-argument constructor and fills it through
 * injectMembers, so attach must have run first, or the binding fields are still null.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.service.CheckForUpdateService;
import de.dordarix.gui.service.IoddLoadingService;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding and members injector for MainLayoutPanel
 *
 **/
public final class MainLayoutPanel$$InjectAdapter extends Binding<MainLayoutPanel> implements MembersInjector<MainLayoutPanel>, Provider<MainLayoutPanel> {
  /**
   * Each field holds the binding that attach resolves for the panel field of the same name; each
   * stays null until the linker calls attach.
   */
  private Binding<String> currentVersion;
  private Binding<CheckForUpdateService> updateService;
  private Binding<Provider<IoddLoadingService>> loadingServiceProvider;
  private Binding<Provider<AboutPanel>> aboutPanelProvider;
  private Binding<Provider<SettingsPanel>> settingsPanelProvider;
  private Binding<DeviceEntityPanel.Factory> deviceEntityPanelFactory;
  private Binding<CommunicationAgent> communicationAgent;
  /**
   * Binding for the members declared in AlertBasedComponent; injectMembers applies it after the
   * subclass fields are set.
   */
  private Binding<AlertBasedComponent> supertype;

  public MainLayoutPanel$$InjectAdapter() {
    // The first key is used to request the panel itself and the second to request only its field
    // injection; the false flag leaves it unscoped, so each get builds a new panel.
    super("de.dordarix.gui.component.MainLayoutPanel", "members/de.dordarix.gui.component.MainLayoutPanel", false, de.dordarix.gui.component.MainLayoutPanel.class);

  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the @Named qualifier text, so renaming the qualifier on
    // MainLayoutPanel.currentVersion requires changing this string too.
    currentVersion = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=app.version)/java.lang.String", de.dordarix.gui.component.MainLayoutPanel.class, getClass().getClassLoader());
    updateService = (Binding<CheckForUpdateService>) linker.requestBinding("de.dordarix.gui.service.CheckForUpdateService", de.dordarix.gui.component.MainLayoutPanel.class, getClass().getClassLoader());
    // A Provider is requested rather than the service itself, so the panel can ask for a separate
    // service instance on every IODD load.
    loadingServiceProvider = (Binding<Provider<IoddLoadingService>>) linker.requestBinding("javax.inject.Provider<de.dordarix.gui.service.IoddLoadingService>", de.dordarix.gui.component.MainLayoutPanel.class, getClass().getClassLoader());
    aboutPanelProvider = (Binding<Provider<AboutPanel>>) linker.requestBinding("javax.inject.Provider<de.dordarix.gui.component.AboutPanel>", de.dordarix.gui.component.MainLayoutPanel.class, getClass().getClassLoader());
    settingsPanelProvider = (Binding<Provider<SettingsPanel>>) linker.requestBinding("javax.inject.Provider<de.dordarix.gui.component.SettingsPanel>", de.dordarix.gui.component.MainLayoutPanel.class, getClass().getClassLoader());
    deviceEntityPanelFactory = (Binding<DeviceEntityPanel.Factory>) linker.requestBinding("de.dordarix.gui.component.DeviceEntityPanel$Factory", de.dordarix.gui.component.MainLayoutPanel.class, getClass().getClassLoader());
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", de.dordarix.gui.component.MainLayoutPanel.class, getClass().getClassLoader());
    // The members-only key asks for field injection of the superclass without constructing an
    // AlertBasedComponent.
    supertype = (Binding<AlertBasedComponent>) linker.requestBinding("members/de.dordarix.gui.component.AlertBasedComponent", de.dordarix.gui.component.MainLayoutPanel.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into getBindings, because the panel's
    // constructor takes no arguments.
    injectMembersBindings.add(currentVersion);
    injectMembersBindings.add(updateService);
    injectMembersBindings.add(loadingServiceProvider);
    injectMembersBindings.add(aboutPanelProvider);
    injectMembersBindings.add(settingsPanelProvider);
    injectMembersBindings.add(deviceEntityPanelFactory);
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public de.dordarix.gui.component.MainLayoutPanel get() {
    de.dordarix.gui.component.MainLayoutPanel result = new de.dordarix.gui.component.MainLayoutPanel();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(de.dordarix.gui.component.MainLayoutPanel object) {
    // Direct assignment works because the injected fields of MainLayoutPanel are package-private
    // and this class sits in the same package.
    object.currentVersion = currentVersion.get();
    object.updateService = updateService.get();
    object.loadingServiceProvider = loadingServiceProvider.get();
    object.aboutPanelProvider = aboutPanelProvider.get();
    object.settingsPanelProvider = settingsPanelProvider.get();
    object.deviceEntityPanelFactory = deviceEntityPanelFactory.get();
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }

}
