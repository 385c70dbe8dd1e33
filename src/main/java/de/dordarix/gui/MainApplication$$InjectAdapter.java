/*
 * Lets Dagger build and field-inject MainApplication. attach resolves one binding for each
 * injected field, plus the members binding of the JavaFX Application supertype. getDependencies
 * reports all of them as members-injection dependencies, and injectMembers copies each binding's
 * value into the matching package-private field. attach must run before injectMembers or get,
 * because the binding fields stay null until the linker fills them. get builds the object with its
 * no-argument constructor and then injects it.
 */
package de.dordarix.gui;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.component.MainLayoutPanel;
import de.dordarix.gui.custom.CustomVariant;

import java.nio.file.Path;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.application.Application;

import javax.inject.Provider;

/**
 * Adapter for {@code de.dordarix.gui.MainApplication}.
 */
public final class MainApplication$$InjectAdapter extends Binding<MainApplication> {
  private Binding<ResourceBundle> resources;
  private Binding<Path> settingsPath;
  private Binding<Path> errorsPath;
  private Binding<CustomVariant> variant;
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<Provider<MainLayoutPanel>> mainLayoutPanelProvider;
  private Binding<Application> supertype;

  /** Creates a binding for Dagger. */
  public MainApplication$$InjectAdapter() {
    // Both the provide key and the members/ key name MainApplication, and false marks the binding
    // as not a singleton; get builds a new MainApplication on each call.
    super(
        "de.dordarix.gui.MainApplication",
        "members/de.dordarix.gui.MainApplication",
        false,
        MainApplication.class);
  }

  /** Links the binding graph. */
  @Override public void attach(Linker linker) {
    resources = (Binding<ResourceBundle>) linker.requestBinding(
        "java.util.ResourceBundle", MainApplication.class, getClass().getClassLoader());
    // The Named qualifier is part of the key string, so the two Path requests resolve to different
    // providers: the settings file and the error log.
    settingsPath = (Binding<Path>) linker.requestBinding(
        "@javax.inject.Named(value=path.settings)/java.nio.file.Path", MainApplication.class, getClass().getClassLoader());
    errorsPath = (Binding<Path>) linker.requestBinding(
        "@javax.inject.Named(value=path.errors)/java.nio.file.Path", MainApplication.class, getClass().getClassLoader());
    variant = (Binding<CustomVariant>) linker.requestBinding(
        "@javax.inject.Named(value=custom.variant)/de.dordarix.gui.custom.CustomVariant", MainApplication.class, getClass().getClassLoader());
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding(
        "de.dordarix.gui.agent.CommunicationAgent", MainApplication.class, getClass().getClassLoader());
    mainLayoutPanelProvider = (Binding<Provider<MainLayoutPanel>>) linker.requestBinding(
        "javax.inject.Provider<de.dordarix.gui.component.MainLayoutPanel>", MainApplication.class, getClass().getClassLoader());
    // The two trailing flags let the linker accept Application's members binding even though that
    // class declares no injected fields of its own.
    supertype = (Binding<Application>) linker.requestBinding(
        "members/javafx.application.Application", MainApplication.class, getClass().getClassLoader(), false, true);
  }

  /** Reports the bindings needed for member injection. */
  @Override public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(resources);
    injectMembersBindings.add(settingsPath);
    injectMembersBindings.add(errorsPath);
    injectMembersBindings.add(variant);
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(mainLayoutPanelProvider);
    injectMembersBindings.add(supertype);
  }

  /** Injects dependencies onto {@code object}. */
  @Override public void injectMembers(MainApplication object) {
    object.resources = resources.get();
    object.settingsPath = settingsPath.get();
    object.errorsPath = errorsPath.get();
    object.variant = variant.get();
    object.communicationAgent = communicationAgent.get();
    object.mainLayoutPanelProvider = mainLayoutPanelProvider.get();
    // Supertype members are injected last, after every subclass field has been assigned.
    supertype.injectMembers(object);
  }

  /** Returns a fully-injected instance. */
  @Override public MainApplication get() {
    MainApplication result = new MainApplication();
    injectMembers(result);
    return result;
  }
}
