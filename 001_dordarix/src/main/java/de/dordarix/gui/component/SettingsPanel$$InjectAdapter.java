/*
 * Creates and fills SettingsPanel objects for Dagger. attach looks up the Locale array named
 * "i18n.supported" and the members binding of AbstractComponent, and getDependencies reports both.
 * get builds a panel with its no-argument constructor and passes it to injectMembers, which sets
 * the locales and then fills the inherited fields. attach must come first, because both bindings
 * start out null.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Locale;
import java.util.Set;

import javax.inject.Provider;

/**
 * Injection Adapter extension for Dagger
 */
public final class SettingsPanel$$InjectAdapter extends Binding<SettingsPanel>
        implements MembersInjector<SettingsPanel>, Provider<SettingsPanel> {
    private Binding<Locale[]> supported;
    private Binding<AbstractComponent> supertype;

    public SettingsPanel$$InjectAdapter() {
        super("de.dordarix.gui.component.SettingsPanel", "members/de.dordarix.gui.component.SettingsPanel", false,
              SettingsPanel.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        supported = (Binding<Locale[]>) linker.requestBinding("@javax.inject.Named(value\u003di18n.supported)/java.util.Locale[]", SettingsPanel.class,
                                          getClass().getClassLoader());
        // false lets AbstractComponent have no injected fields of its own, and true marks the
        // request as a library binding.
        supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", SettingsPanel.class,
                                          getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supported);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SettingsPanel get() {
        SettingsPanel result = new SettingsPanel();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(SettingsPanel object) {
        // The supported locales are set before the parent binding fills the inherited
        // AbstractComponent fields.
        object.supported = supported.get();
        supertype.injectMembers(object);
    }
}
