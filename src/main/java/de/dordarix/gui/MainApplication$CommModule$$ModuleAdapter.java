/*
 * Registers CommModule's four provider methods in Dagger's binding map, each under the key of the
 * type it returns. Each method is wrapped in a binding that calls it on the module instance passed
 * to getBindings. The bindings form a chain: the IqProtocol binding asks the linker for the
 * IoProvider.Repository binding, and the MasterCommunication binding asks for the IqProtocol
 * binding. A get on MasterCommunication therefore builds a repository, then a protocol, then the
 * master. Links are resolved in attach, which must run before get, and getDependencies reports
 * them as get-time dependencies.
 */
package de.dordarix.gui;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.io.IoProvider;
import de.dordarix.comm.iq.IqProtocol;
import de.dordarix.iolink.comm.DataChannel;

import java.util.Set;

/**
 * A manager of modules and provides a way to create binding indexes for those modules.
 */
public final class MainApplication$CommModule$$ModuleAdapter extends ModuleAdapter<MainApplication.CommModule> {
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public MainApplication$CommModule$$ModuleAdapter() {
    // The module has no entry points, static injections or included modules, and overrides is
    // false; the final flag matches the library = true on CommModule.
    super(MainApplication.CommModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, MainApplication.CommModule module) {
    map.contributeProvidesBinding("de.dordarix.iolink.comm.DataChannel", new ProvideDataChannelProvidesAdapter(module));
    // The key writes the nested type with a $, the binary-name form of IoProvider.Repository, so
    // requests for that type must use the same spelling.
    map.contributeProvidesBinding("de.dordarix.comm.io.IoProvider$Repository", new ProvideIoRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("de.dordarix.comm.iq.IqProtocol", new ProvideCommunicationProvidesAdapter(module));
    map.contributeProvidesBinding("de.dordarix.comm.MasterCommunication", new ProvideMasterCommunicationProvidesAdapter(module));
  }

  public static final class ProvideDataChannelProvidesAdapter extends ProvidesBinding<DataChannel> {
    private final MainApplication.CommModule module;

    public ProvideDataChannelProvidesAdapter(MainApplication.CommModule module) {
      // The true flag matches the @Singleton on provideDataChannel, so one DataChannel is shared.
      // setLibrary marks the binding as allowed to go unused by any entry point.
      super("de.dordarix.iolink.comm.DataChannel", true, "de.dordarix.gui.MainApplication.CommModule", "provideDataChannel");
      this.module  = module;
      setLibrary(true);
    }

    @Override
    public DataChannel get() {
      return module.provideDataChannel();
    }
  }

  public static final class ProvideIoRepositoryProvidesAdapter extends ProvidesBinding<IoProvider.Repository> {
    private final MainApplication.CommModule module;

    public ProvideIoRepositoryProvidesAdapter(MainApplication.CommModule module) {
      // The flag is false because provideIoRepository is not a singleton, so every get creates a
      // new Comport.Repository.
      super("de.dordarix.comm.io.IoProvider$Repository", false, "de.dordarix.gui.MainApplication.CommModule", "provideIoRepository");
      this.module  = module;
      setLibrary(true);
    }

    @Override
    public IoProvider.Repository get() {
      return module.provideIoRepository();
    }
  }

  public static final class ProvideCommunicationProvidesAdapter extends ProvidesBinding<IqProtocol> {
    private final MainApplication.CommModule module;
    private Binding<IoProvider.Repository> repository;

    public ProvideCommunicationProvidesAdapter(MainApplication.CommModule module) {
      super("de.dordarix.comm.iq.IqProtocol", false, "de.dordarix.gui.MainApplication.CommModule", "provideCommunication");
      this.module  = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The binding is requested on behalf of CommModule, so a repository binding that cannot be
      // resolved is reported against that module.
      repository = (Binding<IoProvider.Repository>) linker.requestBinding("de.dordarix.comm.io.IoProvider$Repository", MainApplication.CommModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(repository);
    }

    @Override
    public IqProtocol get() {
      // repository.get() runs on every call, so with the non-singleton repository each new
      // protocol receives its own repository.
      return module.provideCommunication(repository.get());
    }
  }

  public static final class ProvideMasterCommunicationProvidesAdapter extends ProvidesBinding<MasterCommunication> {
    private final MainApplication.CommModule module;
    private Binding<IqProtocol> protocol;

    public ProvideMasterCommunicationProvidesAdapter(MainApplication.CommModule module) {
      // This binding is a singleton, so the repository-then-protocol chain runs once and later
      // requests share one MasterCommunication.
      super("de.dordarix.comm.MasterCommunication", true, "de.dordarix.gui.MainApplication.CommModule", "provideMasterCommunication");
      this.module  = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      protocol = (Binding<IqProtocol>) linker.requestBinding("de.dordarix.comm.iq.IqProtocol", MainApplication.CommModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(protocol);
    }

    @Override
    public MasterCommunication get() {
      return module.provideMasterCommunication(protocol.get());
    }
  }
}
