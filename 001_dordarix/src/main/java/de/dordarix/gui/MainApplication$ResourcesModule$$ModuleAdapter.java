/*
 * Registers ResourcesModule's two providers: a singleton MultiResourceBundle and a per-call
 * ResourceBundle derived from it. Unlike the other module adapters in this package, it defines
 * newModule. The graph can therefore construct the module itself, which works because
 * ResourcesModule is a static nested class with a no-argument constructor. The ResourceBundle
 * adapter requests the MultiResourceBundle in attach and passes it to the module on every get().
 */
package de.dordarix.gui;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.dordarix.gui.util.MultiResourceBundle;

import java.util.ResourceBundle;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods of {@link MainApplication.ResourcesModule}.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public final class MainApplication$ResourcesModule$$ModuleAdapter extends ModuleAdapter<MainApplication.ResourcesModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MainApplication$ResourcesModule$$ModuleAdapter() {
    // There are no injects or includes; the trailing flags mark the module complete and a library.
    super(MainApplication.ResourcesModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public MainApplication.ResourcesModule newModule() {
    // Lets Dagger create the module when another module includes it and no instance is passed;
    // MainApplication still passes one explicitly.
    return new MainApplication.ResourcesModule();
  }

  @Override public void getBindings(BindingsGroup map, MainApplication.ResourcesModule module) {
    map.contributeProvidesBinding("de.dordarix.gui.util.MultiResourceBundle", new ProvideMultiResourceBundleProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.ResourceBundle", new ProvideResourceBundleProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideMultiResourceBundleProvidesAdapter extends ProvidesBinding<MultiResourceBundle> implements Provider<MultiResourceBundle> {
    private final MainApplication.ResourcesModule module;

    public ProvideMultiResourceBundleProvidesAdapter(MainApplication.ResourcesModule module) {
      // IS_SINGLETON: the eight bundle paths are combined once per graph, and every ResourceBundle
      // lookup reuses the result.
      super("de.dordarix.gui.util.MultiResourceBundle", IS_SINGLETON, "de.dordarix.gui.MainApplication.ResourcesModule", "provideMultiResourceBundle");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MultiResourceBundle get() {
      return module.provideMultiResourceBundle();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideResourceBundleProvidesAdapter extends ProvidesBinding<ResourceBundle> implements Provider<ResourceBundle> {
    private final MainApplication.ResourcesModule module;
    private Binding<MultiResourceBundle> resources;

    public ProvideResourceBundleProvidesAdapter(MainApplication.ResourcesModule module) {
      // NOT_SINGLETON: each get() queries the shared MultiResourceBundle again with
      // Locale.getDefault(), so a changed default locale takes effect at the next lookup.
      super("java.util.ResourceBundle", NOT_SINGLETON, "de.dordarix.gui.MainApplication.ResourcesModule", "provideResourceBundle");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      resources = linker.requestBinding("de.dordarix.gui.util.MultiResourceBundle", MainApplication.ResourcesModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resources);
    }

    @Override
    public ResourceBundle get() {
      return module.provideResourceBundle(resources.get());
    }
  }
}
