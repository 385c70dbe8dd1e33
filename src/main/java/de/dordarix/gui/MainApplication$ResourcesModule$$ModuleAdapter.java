/*
 * Registers ResourcesModule's two provider methods with Dagger: a singleton MultiResourceBundle
 * and a ResourceBundle derived from it. The ResourceBundle binding links to the
 * MultiResourceBundle binding in attach and lists it in getDependencies. On each get it passes
 * that value to provideResourceBundle, which picks the bundle for the current default locale.
 * ResourcesModule is a static nested class, so newModule can create it without a MainApplication
 * instance.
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

/**
 * A manager of modules and provides a way to create binding indexes for those modules.
 */
public final class MainApplication$ResourcesModule$$ModuleAdapter extends ModuleAdapter<MainApplication.ResourcesModule> {
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public MainApplication$ResourcesModule$$ModuleAdapter() {
    super(MainApplication.ResourcesModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public MainApplication.ResourcesModule newModule() {
    return new MainApplication.ResourcesModule();
  }

  @Override public void getBindings(BindingsGroup map, MainApplication.ResourcesModule module) {
    // Both keys are plain type names with no qualifier, so any unqualified ResourceBundle request
    // in the graph resolves to the second binding.
    map.contributeProvidesBinding("de.dordarix.gui.util.MultiResourceBundle", new ProvideMultiResourceBundleProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.ResourceBundle", new ProvideResourceBundleProvidesAdapter(module));
  }

  public static final class ProvideMultiResourceBundleProvidesAdapter extends ProvidesBinding<MultiResourceBundle> {
    private final MainApplication.ResourcesModule module;

    public ProvideMultiResourceBundleProvidesAdapter(MainApplication.ResourcesModule module) {
      super("de.dordarix.gui.util.MultiResourceBundle", true, "de.dordarix.gui.MainApplication.ResourcesModule", "provideMultiResourceBundle");
      this.module  = module;
      setLibrary(true);
    }

    @Override
    public MultiResourceBundle get() {
      return module.provideMultiResourceBundle();
    }
  }

  public static final class ProvideResourceBundleProvidesAdapter extends ProvidesBinding<ResourceBundle> {
    private final MainApplication.ResourcesModule module;
    private Binding<MultiResourceBundle> resources;

    public ProvideResourceBundleProvidesAdapter(MainApplication.ResourcesModule module) {
      // This binding is not a singleton, so each get looks the bundle up again. A change of the
      // default locale shows up in the next ResourceBundle handed out, while the
      // MultiResourceBundle behind it stays shared.
      super("java.util.ResourceBundle", false, "de.dordarix.gui.MainApplication.ResourcesModule", "provideResourceBundle");
      this.module  = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      resources = (Binding<MultiResourceBundle>) linker.requestBinding("de.dordarix.gui.util.MultiResourceBundle", MainApplication.ResourcesModule.class, getClass().getClassLoader());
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
