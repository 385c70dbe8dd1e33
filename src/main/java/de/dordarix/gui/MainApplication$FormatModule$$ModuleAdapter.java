/*
 * Connects FormatModule's providers to Dagger's runtime linker: getBindings registers one adapter
 * per provider under its key, and each adapter's get() forwards to the matching module method. The
 * three loader adapters ask the graph for a ResourceBundle, which the included ResourcesModule
 * supplies. The two repository adapters ask for the named loader bindings, so a repository request
 * pulls in loaders, and each loader pulls in a bundle. attach() must run before get(), because
 * get() reads the bindings that attach() fills in, and getDependencies() reports those bindings so
 * the graph can link and check them. All five bindings are unscoped and marked as library.
 */
package de.dordarix.gui;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.domain.FirmwareEntity;
import de.dordarix.format.EntityLoader;
import de.dordarix.format.EntityLoaderRepository;

import java.util.ResourceBundle;
import java.util.Set;

/**
 * A manager of modules and provides a way to create binding indexes for those modules.
 */
public final class MainApplication$FormatModule$$ModuleAdapter extends ModuleAdapter<MainApplication.FormatModule> {
  /**
   * Empty, so FormatModule is the injection target of no type; its bindings are reached only as
   * dependencies of other bindings.
   */
  private static final String[] INJECTS = {

  };

  /**
   * This module injects no static fields.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  /**
   * ResourcesModule is included because every loader here needs a ResourceBundle.
   */
  private static final Class<?>[] INCLUDES = {
      MainApplication.ResourcesModule.class,
  };

  public MainApplication$FormatModule$$ModuleAdapter() {
    // Same flags as the other library modules. There is no newModule(), since FormatModule is
    // inner and reads settings from the application.
    super(MainApplication.FormatModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, MainApplication.FormatModule module) {
    // The DeviceEntity loaders share one type, so only the @Named value in the key keeps them
    // apart.
    map.contributeProvidesBinding("@javax.inject.Named(value=iodd101)/de.dordarix.format.EntityLoader<de.dordarix.domain.DeviceEntity>", new ProvideIodd101LoaderProvidesAdapter(module));
    // Differs from the key above only in the @Named value, iodd11 instead of iodd101.
    map.contributeProvidesBinding("@javax.inject.Named(value=iodd11)/de.dordarix.format.EntityLoader<de.dordarix.domain.DeviceEntity>", new ProvideIodd11LoaderProvidesAdapter(module));
    // The FirmwareEntity type argument keeps this key apart from the two device loader keys.
    map.contributeProvidesBinding("@javax.inject.Named(value=iolfw10)/de.dordarix.format.EntityLoader<de.dordarix.domain.FirmwareEntity>", new ProvideIolfw10LoaderProvidesAdapter(module));
    // The repository keys carry no @Named value; only the entity type argument separates this
    // device repository from the firmware repository on the next line.
    map.contributeProvidesBinding("de.dordarix.format.EntityLoaderRepository<de.dordarix.domain.DeviceEntity>", new ProvideIoddLoaderRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("de.dordarix.format.EntityLoaderRepository<de.dordarix.domain.FirmwareEntity>", new ProvideIolfwLoaderRepositoryProvidesAdapter(module));
  }

  /**
   * Supplies the iodd101 loader by passing a freshly resolved bundle to provideIodd101Loader.
   */
  public static final class ProvideIodd101LoaderProvidesAdapter extends ProvidesBinding<EntityLoader<DeviceEntity>> {
    /**
     * The FormatModule instance handed to getBindings; every adapter of this module holds that
     * same instance.
     */
    private final MainApplication.FormatModule module;
    private Binding<ResourceBundle> resources;

    public ProvideIodd101LoaderProvidesAdapter(MainApplication.FormatModule module) {
      // Not a singleton: each request builds a new loader with the locale settings hold at that
      // moment.
      super("@javax.inject.Named(value=iodd101)/de.dordarix.format.EntityLoader<de.dordarix.domain.DeviceEntity>", false, "de.dordarix.gui.MainApplication.FormatModule", "provideIodd101Loader");
      this.module  = module;
      // Library, in line with library = true on FormatModule.
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The ResourceBundle is unscoped, so each new loader gets a bundle for the default locale at
      // provision time.
      resources = (Binding<ResourceBundle>) linker.requestBinding("java.util.ResourceBundle", MainApplication.FormatModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listed among the get() dependencies, because get() reads this binding and injectMembers()
      // does not.
      getBindings.add(resources);
    }

    @Override
    public EntityLoader<DeviceEntity> get() {
      // Each call resolves the bundle first, then the module builds the loader from that bundle
      // and the locale that settings holds at that moment.
      return module.provideIodd101Loader(resources.get());
    }
  }

  /**
   * Same shape as the iodd101 adapter; only the key and the module method differ.
   */
  public static final class ProvideIodd11LoaderProvidesAdapter extends ProvidesBinding<EntityLoader<DeviceEntity>> {
    private final MainApplication.FormatModule module;
    private Binding<ResourceBundle> resources;

    public ProvideIodd11LoaderProvidesAdapter(MainApplication.FormatModule module) {
      super("@javax.inject.Named(value=iodd11)/de.dordarix.format.EntityLoader<de.dordarix.domain.DeviceEntity>", false, "de.dordarix.gui.MainApplication.FormatModule", "provideIodd11Loader");
      this.module  = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Linked under the plain ResourceBundle key, which the included ResourcesModule provides.
      resources = (Binding<ResourceBundle>) linker.requestBinding("java.util.ResourceBundle", MainApplication.FormatModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resources);
    }

    @Override
    public EntityLoader<DeviceEntity> get() {
      // A new bundle and a new loader are created on every call.
      return module.provideIodd11Loader(resources.get());
    }
  }

  /**
   * Builds the firmware loader, which needs the same bundle as the device loaders.
   */
  public static final class ProvideIolfw10LoaderProvidesAdapter extends ProvidesBinding<EntityLoader<FirmwareEntity>> {
    private final MainApplication.FormatModule module;
    private Binding<ResourceBundle> resources;

    public ProvideIolfw10LoaderProvidesAdapter(MainApplication.FormatModule module) {
      super("@javax.inject.Named(value=iolfw10)/de.dordarix.format.EntityLoader<de.dordarix.domain.FirmwareEntity>", false, "de.dordarix.gui.MainApplication.FormatModule", "provideIolfw10Loader");
      this.module  = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      resources = (Binding<ResourceBundle>) linker.requestBinding("java.util.ResourceBundle", MainApplication.FormatModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resources);
    }

    @Override
    public EntityLoader<FirmwareEntity> get() {
      // provideIolfw10Loader reads the settings locale when called, so a changed language reaches
      // only loaders built afterwards.
      return module.provideIolfw10Loader(resources.get());
    }
  }

  /**
   * Both named loaders are linked by their full keys, including the type argument.
   */
  public static final class ProvideIoddLoaderRepositoryProvidesAdapter extends ProvidesBinding<EntityLoaderRepository<DeviceEntity>> {
    /**
     * Holds the named device loader bindings that this repository needs.
     */
    private final MainApplication.FormatModule module;
    private Binding<EntityLoader<DeviceEntity>> iodd101Loader;
    private Binding<EntityLoader<DeviceEntity>> iodd11Loader;

    public ProvideIoddLoaderRepositoryProvidesAdapter(MainApplication.FormatModule module) {
      // Unscoped at both levels: two get() calls produce two repositories and, through the
      // unscoped loader bindings, four new device loaders.
      super("de.dordarix.format.EntityLoaderRepository<de.dordarix.domain.DeviceEntity>", false, "de.dordarix.gui.MainApplication.FormatModule", "provideIoddLoaderRepository");
      this.module  = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requested by the full qualified key; if no binding carries that key, linking fails before
      // any get() runs.
      iodd101Loader = (Binding<EntityLoader<DeviceEntity>>) linker.requestBinding("@javax.inject.Named(value=iodd101)/de.dordarix.format.EntityLoader<de.dordarix.domain.DeviceEntity>", MainApplication.FormatModule.class, getClass().getClassLoader());
      iodd11Loader = (Binding<EntityLoader<DeviceEntity>>) linker.requestBinding("@javax.inject.Named(value=iodd11)/de.dordarix.format.EntityLoader<de.dordarix.domain.DeviceEntity>", MainApplication.FormatModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both loaders are reported, so the graph links and checks them together with this binding.
      getBindings.add(iodd101Loader);
      getBindings.add(iodd11Loader);
    }

    @Override
    public EntityLoaderRepository<DeviceEntity> get() {
      // Arguments follow the provider's parameter order, iodd101 first, although the provider
      // lists iodd11 first.
      return module.provideIoddLoaderRepository(iodd101Loader.get(), iodd11Loader.get());
    }
  }

  /**
   * Firmware counterpart of the device repository adapter, with a single dependency.
   */
  public static final class ProvideIolfwLoaderRepositoryProvidesAdapter extends ProvidesBinding<EntityLoaderRepository<FirmwareEntity>> {
    private final MainApplication.FormatModule module;
    /**
     * The firmware repository has a single loader.
     */
    private Binding<EntityLoader<FirmwareEntity>> iolfw10Loader;

    public ProvideIolfwLoaderRepositoryProvidesAdapter(MainApplication.FormatModule module) {
      // Unscoped, so each request also builds a new firmware loader through the unscoped iolfw10
      // binding.
      super("de.dordarix.format.EntityLoaderRepository<de.dordarix.domain.FirmwareEntity>", false, "de.dordarix.gui.MainApplication.FormatModule", "provideIolfwLoaderRepository");
      this.module  = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The key pairs the iolfw10 name with the FirmwareEntity type argument and must match the
      // contribution in getBindings.
      iolfw10Loader = (Binding<EntityLoader<FirmwareEntity>>) linker.requestBinding("@javax.inject.Named(value=iolfw10)/de.dordarix.format.EntityLoader<de.dordarix.domain.FirmwareEntity>", MainApplication.FormatModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(iolfw10Loader);
    }

    @Override
    public EntityLoaderRepository<FirmwareEntity> get() {
      // The module wraps this one loader in a singleton list.
      return module.provideIolfwLoaderRepository(iolfw10Loader.get());
    }
  }
}
