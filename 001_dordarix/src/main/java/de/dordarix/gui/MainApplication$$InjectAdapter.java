/*
 * Dagger binding for MainApplication: when the linker attaches it, it resolves bindings for the
 * two injected fields and for the JavaFX Application supertype, and it later copies their values
 * into an instance. MainApplication's constructor reaches injectMembers through
 * objectGraph.inject(this); get() is the path that also constructs the object.
 */
package de.dordarix.gui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.component.MainLayoutPanel;

import java.util.Set;

import javafx.application.Application;

import javax.inject.Provider;

/**
 * A binding for members of de.dordarix.gui.MainApplication, which can also
 * create injected instances of it.
 */
public final class MainApplication$$InjectAdapter extends Binding<MainApplication> implements MembersInjector<MainApplication>, Provider<MainApplication> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<Provider<MainLayoutPanel>> mainLayoutPanelProvider;
  private Binding<Application> supertype;

  @SuppressWarnings("unchecked")
  public MainApplication$$InjectAdapter() {
    // Registers under both the plain key and the members/ key, so the graph can use it for
    // construction and for field injection; false means each get() builds a new instance.
    super("de.dordarix.gui.MainApplication", "members/de.dordarix.gui.MainApplication", false, MainApplication.class);
  }
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    communicationAgent = linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", MainApplication.class, getClass().getClassLoader());
    mainLayoutPanelProvider = linker.requestBinding("javax.inject.Provider<de.dordarix.gui.component.MainLayoutPanel>", MainApplication.class, getClass().getClassLoader());
    // The supertype is requested as a members binding with two extra flags, and its injectMembers
    // runs after this class's own fields are set.
    supertype = linker.requestBinding("members/javafx.application.Application", MainApplication.class, getClass().getClassLoader(), false, true);
  }
  @SuppressWarnings("unchecked")
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(mainLayoutPanelProvider);
    injectMembersBindings.add(supertype);
  }
  @Override public MainApplication get() {
    MainApplication result = new MainApplication();
    injectMembers(result);
    return result;
  }
  @SuppressWarnings("unchecked")
  @Override public void injectMembers(MainApplication object) {
    // The fields can be filled only after attach has run; before that the bindings are still null
    // and these calls throw a NullPointerException.
    object.communicationAgent = communicationAgent.get();
    object.mainLayoutPanelProvider = mainLayoutPanelProvider.get();
    supertype.injectMembers(object);
  }
}
