/*
 * Creates and fills ProcessDataMenuPane.Factory objects for Dagger. attach resolves the
 * ProcessDataControl.Factory binding and the members binding of
 * AlertBasedComponent.AbstractFactory, and getDependencies reports both. get constructs a factory
 * with no arguments and hands it to injectMembers. attach has to run first, because the binding
 * fields are null before it.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection Adapter extension for Dagger
 */
public final class ProcessDataMenuPane$Factory$$InjectAdapter extends Binding<ProcessDataMenuPane.Factory>
        implements MembersInjector<ProcessDataMenuPane.Factory>, Provider<ProcessDataMenuPane.Factory> {
    /**
     * Supplies the control factory that each pane uses to build the controls in its rows.
     */
    private Binding<ProcessDataControl.Factory> processDataOutControlFactory;
    private Binding<AlertBasedComponent.AbstractFactory> supertype;

    public ProcessDataMenuPane$Factory$$InjectAdapter() {
        // The first key is for providing the type and the second for injecting its members; false
        // means a new factory on each get.
        super("de.dordarix.gui.component.ProcessDataMenuPane$Factory", "members/de.dordarix.gui.component.ProcessDataMenuPane$Factory", false,
              ProcessDataMenuPane.Factory.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        processDataOutControlFactory = linker.requestBinding("de.dordarix.gui.component.ProcessDataControl$Factory",
                                                             ProcessDataMenuPane.Factory.class, getClass().getClassLoader());
        // false lets the parent factory have no injected fields of its own, and true marks the
        // request as a library binding.
        supertype = linker.requestBinding("members/de.dordarix.gui.component.AlertBasedComponent$AbstractFactory",
                                          ProcessDataMenuPane.Factory.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are members dependencies, since the factory is built with its no-argument
        // constructor.
        injectMembersBindings.add(processDataOutControlFactory);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProcessDataMenuPane.Factory get() {
        ProcessDataMenuPane.Factory result = new ProcessDataMenuPane.Factory();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(ProcessDataMenuPane.Factory object) {
        // The own field is set before the parent binding fills the inherited AlertBasedComponent
        // fields.
        object.processDataOutControlFactory = processDataOutControlFactory.get();
        supertype.injectMembers(object);
    }
}
