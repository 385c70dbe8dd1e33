/*
 * Registers the three CommModule provider methods with the Dagger graph as a chain: the I/O
 * repository feeds Communication, which feeds MasterCommunication. Each adapter holds the module
 * instance and calls its method. The two adapters that take parameters request the upstream
 * binding in attach and list it in getDependencies, so the graph can check it at link time. No
 * newModule is defined here, so the CommModule instance must be handed to the graph, which
 * MainApplication's constructor does.
 */
package de.dordarix.gui;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.io.IoProvider;
import de.dordarix.comm.iq.Communication;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods of {@link MainApplication.CommModule}.
 */
public final class MainApplication$CommModule$$ModuleAdapter extends ModuleAdapter<MainApplication.CommModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MainApplication$CommModule$$ModuleAdapter() {
    // There are no injects, static injections or includes; the two trailing true flags mark the
    // module complete and a library, matching @Module(library = true).
    super(MainApplication.CommModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, MainApplication.CommModule module) {
    // Keys are binary type names, with $ for nested types, and they must match exactly the strings
    // that consumers pass to requestBinding in attach.
    map.contributeProvidesBinding("de.dordarix.comm.io.IoProvider$Repository", new ProvideIoRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("de.dordarix.comm.iq.Communication", new ProvideCommunicationProvidesAdapter(module));
    map.contributeProvidesBinding("de.dordarix.comm.MasterCommunication", new ProvideMasterCommunicationProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideIoRepositoryProvidesAdapter extends ProvidesBinding<IoProvider.Repository> implements Provider<IoProvider.Repository> {
    private final MainApplication.CommModule module;

    public ProvideIoRepositoryProvidesAdapter(MainApplication.CommModule module) {
      // NOT_SINGLETON: every get() calls provideIoRepository again and receives a fresh
      // repository.
      super("de.dordarix.comm.io.IoProvider$Repository", NOT_SINGLETON, "de.dordarix.gui.MainApplication.CommModule", "provideIoRepository");
      this.module = module;
      // Library bindings are not reported as unused when nothing in the graph consumes them.
      setLibrary(true);
    }

    @Override
    public IoProvider.Repository get() {
      return module.provideIoRepository();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideCommunicationProvidesAdapter extends ProvidesBinding<Communication> implements Provider<Communication> {
    private final MainApplication.CommModule module;
    private Binding<IoProvider.Repository> repository;

    public ProvideCommunicationProvidesAdapter(MainApplication.CommModule module) {
      super("de.dordarix.comm.iq.Communication", NOT_SINGLETON, "de.dordarix.gui.MainApplication.CommModule", "provideCommunication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      repository = linker.requestBinding("de.dordarix.comm.io.IoProvider$Repository", MainApplication.CommModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(repository);
    }

    @Override
    public Communication get() {
      // repository.get() resolves a new IoProvider.Repository on each call because that binding is
      // not a singleton, so each Communication gets its own repository.
      return module.provideCommunication(repository.get());
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideMasterCommunicationProvidesAdapter extends ProvidesBinding<MasterCommunication> implements Provider<MasterCommunication> {
    private final MainApplication.CommModule module;
    private Binding<Communication> comm;

    public ProvideMasterCommunicationProvidesAdapter(MainApplication.CommModule module) {
      // IS_SINGLETON makes the graph keep the first MasterCommunication, so
      // provideMasterCommunication, and the Communication it wraps, run only once per graph.
      super("de.dordarix.comm.MasterCommunication", IS_SINGLETON, "de.dordarix.gui.MainApplication.CommModule", "provideMasterCommunication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      comm = linker.requestBinding("de.dordarix.comm.iq.Communication", MainApplication.CommModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(comm);
    }

    @Override
    public MasterCommunication get() {
      return module.provideMasterCommunication(comm.get());
    }
  }
}
