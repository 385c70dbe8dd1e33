/*
 * Supplies MainLayoutPanel instances and fills their injected fields for the Dagger 1 runtime.
 * attach asks the linker for one binding per dependency, using key strings that repeat the field
 * qualifiers. getDependencies reports every one of them as a members dependency. get builds the
 * panel with its no-argument constructor and hands it to injectMembers, which copies each
 * binding's value into the matching package-private field and then lets the AlertBasedComponent
 * members binding fill the inherited fields. attach has to run before get or injectMembers, since
 * until then every binding field is null.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.service.CheckForUpdateService;
import de.dordarix.gui.service.IoddFinderService;
import de.dordarix.gui.service.IoddLoadingService;
import de.dordarix.gui.service.IoddLocalsService;

import java.nio.file.Path;
import java.util.Optional;
import java.util.Set;

import javax.inject.Provider;

/**
 * Binder class that implements JIT {@link dagger.internal.Binding}
 * for {@link MainLayoutPanel} and injects its members.
 *
 */
public final class MainLayoutPanel$$InjectAdapter extends Binding<MainLayoutPanel> {
  /**
   * One binding per injected field of MainLayoutPanel. attach, getDependencies and injectMembers
   * must cover the same fields.
   */
  private Binding<Path> errorsPath;
  /**
   * Bound under app.version. MainLayoutPanel compares this string with the result of the update
   * check, so its format must match the version strings that check returns.
   */
  private Binding<String> currentVersion;
  /**
   * The three firmware bindings share one type and differ only in their Named value. A mixed-up
   * key in attach would still link, but it would hand the panel the wrong firmware file.
   */
  private Binding<Optional<Path>> iqInterfaceFirmwarePath;
  private Binding<Optional<Path>> iqLink1FirmwarePath;
  private Binding<Optional<Path>> iqLink2FirmwarePath;
  private Binding<Path> driverPath;
  /**
   * Held as Binding<Integer> because a binding yields objects, while the panel's field is a
   * primitive int.
   */
  private Binding<Integer> ioddOpenLimit;
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<CheckForUpdateService> checkForUpdateService;
  private Binding<IoddFinderService> ioddFinderService;
  private Binding<IoddLocalsService> ioddLocalsService;
  /**
   * Bound under the Provider key, so the panel receives a provider rather than a service.
   * MainLayoutPanel calls get on it once for each IODD it loads.
   */
  private Binding<Provider<IoddLoadingService>> ioddLoadingServiceProvider;
  /**
   * As with the loading service, the about and settings panels come through providers.
   * MainLayoutPanel calls them only when it opens a tab that is not already present.
   */
  private Binding<Provider<AboutPanel>> aboutPanelProvider;
  private Binding<Provider<SettingsPanel>> settingsPanelProvider;
  private Binding<DeviceEntityPanel.Factory> deviceEntityPanelFactory;

  /**
   * Supplies the injected fields of AlertBasedComponent.
   */
  private Binding<AlertBasedComponent> supertype;

  public MainLayoutPanel$$InjectAdapter() {
    // Provide key, members key, not a singleton, required by MainLayoutPanel.
    super("de.dordarix.gui.component.MainLayoutPanel", "members/de.dordarix.gui.component.MainLayoutPanel", false, MainLayoutPanel.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void attach(Linker linker) {
    // Each key must match the @Named value on the field exactly. Renaming a name there requires
    // the same change here.
    errorsPath = (Binding<Path>) linker.requestBinding("@javax.inject.Named(value=path.errors)/java.nio.file.Path", MainLayoutPanel.class, getClass().getClassLoader());
    currentVersion = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=app.version)/java.lang.String", MainLayoutPanel.class, getClass().getClassLoader());
    iqInterfaceFirmwarePath = (Binding<Optional<Path>>) linker.requestBinding("@javax.inject.Named(value=app.firmware.iqinterface)/java.util.Optional<java.nio.file.Path>", MainLayoutPanel.class, getClass().getClassLoader());
    iqLink1FirmwarePath = (Binding<Optional<Path>>) linker.requestBinding("@javax.inject.Named(value=app.firmware.iqlink1)/java.util.Optional<java.nio.file.Path>", MainLayoutPanel.class, getClass().getClassLoader());
    iqLink2FirmwarePath = (Binding<Optional<Path>>) linker.requestBinding("@javax.inject.Named(value=app.firmware.iqlink2)/java.util.Optional<java.nio.file.Path>", MainLayoutPanel.class, getClass().getClassLoader());
    driverPath = (Binding<Path>) linker.requestBinding("@javax.inject.Named(value=app.driver)/java.nio.file.Path", MainLayoutPanel.class, getClass().getClassLoader());
    // The int field is requested as Integer and unboxed in injectMembers, where a null value would
    // throw.
    ioddOpenLimit = (Binding<Integer>) linker.requestBinding("@javax.inject.Named(value=app.limit)/java.lang.Integer", MainLayoutPanel.class, getClass().getClassLoader());
    // Unqualified dependencies are keyed by their fully qualified class name alone, without the
    // Named prefix.
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", MainLayoutPanel.class, getClass().getClassLoader());
    checkForUpdateService = (Binding<CheckForUpdateService>) linker.requestBinding("de.dordarix.gui.service.CheckForUpdateService", MainLayoutPanel.class, getClass().getClassLoader());
    ioddFinderService = (Binding<IoddFinderService>) linker.requestBinding("de.dordarix.gui.service.IoddFinderService", MainLayoutPanel.class, getClass().getClassLoader());
    ioddLocalsService = (Binding<IoddLocalsService>) linker.requestBinding("de.dordarix.gui.service.IoddLocalsService", MainLayoutPanel.class, getClass().getClassLoader());
    ioddLoadingServiceProvider = (Binding<Provider<IoddLoadingService>>) linker.requestBinding("javax.inject.Provider<de.dordarix.gui.service.IoddLoadingService>", MainLayoutPanel.class, getClass().getClassLoader());
    aboutPanelProvider = (Binding<Provider<AboutPanel>>) linker.requestBinding("javax.inject.Provider<de.dordarix.gui.component.AboutPanel>", MainLayoutPanel.class, getClass().getClassLoader());
    settingsPanelProvider = (Binding<Provider<SettingsPanel>>) linker.requestBinding("javax.inject.Provider<de.dordarix.gui.component.SettingsPanel>", MainLayoutPanel.class, getClass().getClassLoader());
    // The nested Factory type is keyed by its binary name, with '$' rather than '.' between the
    // outer and inner class.
    deviceEntityPanelFactory = (Binding<DeviceEntityPanel.Factory>) linker.requestBinding("de.dordarix.gui.component.DeviceEntityPanel$Factory", MainLayoutPanel.class, getClass().getClassLoader());
    // mustHaveInjections is false, so a supertype without injected fields still links; library is
    // true.
    supertype = (Binding<AlertBasedComponent>) linker.requestBinding("members/de.dordarix.gui.component.AlertBasedComponent", MainLayoutPanel.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All are members dependencies, since the no-argument constructor needs none.
    injectMembersBindings.add(errorsPath);
    injectMembersBindings.add(currentVersion);
    injectMembersBindings.add(iqInterfaceFirmwarePath);
    injectMembersBindings.add(iqLink1FirmwarePath);
    injectMembersBindings.add(iqLink2FirmwarePath);
    injectMembersBindings.add(driverPath);
    injectMembersBindings.add(ioddOpenLimit);
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(checkForUpdateService);
    injectMembersBindings.add(ioddFinderService);
    injectMembersBindings.add(ioddLocalsService);
    injectMembersBindings.add(ioddLoadingServiceProvider);
    injectMembersBindings.add(aboutPanelProvider);
    injectMembersBindings.add(settingsPanelProvider);
    injectMembersBindings.add(deviceEntityPanelFactory);
    // Reporting the supertype binding as well means the inherited AlertBasedComponent dependencies
    // are linked along with this class's own.
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override public MainLayoutPanel get() {
    // Plain constructor call followed by field injection.
    MainLayoutPanel result = new MainLayoutPanel();
    // The constructor only starts the flash timeline and reads no injected field, so filling the
    // fields after it returns is enough.
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override public void injectMembers(MainLayoutPanel object) {
    // Each get() reads the binding linked in attach, so calling this before attach throws a
    // NullPointerException at the first field.
    object.errorsPath = errorsPath.get();
    object.currentVersion = currentVersion.get();
    object.iqInterfaceFirmwarePath = iqInterfaceFirmwarePath.get();
    object.iqLink1FirmwarePath = iqLink1FirmwarePath.get();
    object.iqLink2FirmwarePath = iqLink2FirmwarePath.get();
    object.driverPath = driverPath.get();
    object.ioddOpenLimit = ioddOpenLimit.get();
    object.communicationAgent = communicationAgent.get();
    object.checkForUpdateService = checkForUpdateService.get();
    object.ioddFinderService = ioddFinderService.get();
    object.ioddLocalsService = ioddLocalsService.get();
    // The field receives the Provider object itself, not a loading service.
    object.ioddLoadingServiceProvider = ioddLoadingServiceProvider.get();
    object.aboutPanelProvider = aboutPanelProvider.get();
    object.settingsPanelProvider = settingsPanelProvider.get();
    // The factory is stored as is. MainLayoutPanel calls createInstance on it for each IODD that
    // loads successfully.
    object.deviceEntityPanelFactory = deviceEntityPanelFactory.get();
    // Fields of this class are set first, then those of AlertBasedComponent.
    supertype.injectMembers(object);
  }
}
