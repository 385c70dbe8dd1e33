/*
 * Registers FormatModule's two provider methods with Dagger: a loader keyed by the name iodd11 and
 * a loader repository built on top of it. ResourcesModule is listed as an include because the
 * iodd11 loader needs the ResourceBundle that module provides. Requests are wired in attach and
 * reported in getDependencies, and get() delegates to the module instance, which the caller has to
 * supply since no newModule is defined here.
 */
package de.dordarix.gui;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.dordarix.format.IoddLoader;

import java.util.ResourceBundle;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods of {@link MainApplication.FormatModule}.
 */
public final class MainApplication$FormatModule$$ModuleAdapter extends ModuleAdapter<MainApplication.FormatModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
      MainApplication.ResourcesModule.class,
  };

  public MainApplication$FormatModule$$ModuleAdapter() {
    // The two trailing true flags mark the module complete and a library.
    super(MainApplication.FormatModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, MainApplication.FormatModule module) {
    // The @Named qualifier is part of the key string, and the repository adapter requests this
    // exact string to reach the loader.
    map.contributeProvidesBinding("@javax.inject.Named(value=iodd11)/de.dordarix.format.IoddLoader", new ProvideIodd11LoaderProvidesAdapter(module));
    map.contributeProvidesBinding("de.dordarix.format.IoddLoader$Repository", new ProvideFileLoaderRepositoryProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideIodd11LoaderProvidesAdapter extends ProvidesBinding<IoddLoader> implements Provider<IoddLoader> {
    private final MainApplication.FormatModule module;
    private Binding<ResourceBundle> resources;

    public ProvideIodd11LoaderProvidesAdapter(MainApplication.FormatModule module) {
      // Not a singleton, so each get() builds a new loader that reads the locale from the current
      // settings.
      super("@javax.inject.Named(value=iodd11)/de.dordarix.format.IoddLoader", NOT_SINGLETON, "de.dordarix.gui.MainApplication.FormatModule", "provideIodd11Loader");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The module class is passed as the requiring class, so linker errors about a missing
      // ResourceBundle binding name this module.
      resources = linker.requestBinding("java.util.ResourceBundle", MainApplication.FormatModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resources);
    }

    @Override
    public IoddLoader get() {
      return module.provideIodd11Loader(resources.get());
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideFileLoaderRepositoryProvidesAdapter extends ProvidesBinding<IoddLoader.Repository> implements Provider<IoddLoader.Repository> {
    private final MainApplication.FormatModule module;
    private Binding<IoddLoader> iodd11Loader;

    public ProvideFileLoaderRepositoryProvidesAdapter(MainApplication.FormatModule module) {
      super("de.dordarix.format.IoddLoader$Repository", NOT_SINGLETON, "de.dordarix.gui.MainApplication.FormatModule", "provideFileLoaderRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      iodd11Loader = linker.requestBinding("@javax.inject.Named(value=iodd11)/de.dordarix.format.IoddLoader", MainApplication.FormatModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(iodd11Loader);
    }

    @Override
    public IoddLoader.Repository get() {
      // A new repository is created on each call, wrapping a freshly built iodd11 loader, because
      // neither binding is a singleton.
      return module.provideFileLoaderRepository(iodd11Loader.get());
    }
  }
}
