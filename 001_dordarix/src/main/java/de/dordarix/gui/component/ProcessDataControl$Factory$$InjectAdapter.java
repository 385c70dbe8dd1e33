/*
 * Creates and fills ProcessDataControl.Factory objects for Dagger. attach resolves the
 * CommunicationAgent binding and the members binding of AbstractComponent.AbstractFactory, and
 * getDependencies reports both. get builds a factory with its no-argument constructor and passes
 * it to injectMembers. attach must run before get or injectMembers, because both binding fields
 * stay null until then.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection Adapter extension for Dagger
 */
public final class ProcessDataControl$Factory$$InjectAdapter extends Binding<ProcessDataControl.Factory>
        implements MembersInjector<ProcessDataControl.Factory>, Provider<ProcessDataControl.Factory> {
    private Binding<CommunicationAgent> communicationAgent;
    private Binding<AbstractComponent.AbstractFactory> supertype;

    public ProcessDataControl$Factory$$InjectAdapter() {
        // The first key names the provided type and the second its members injection; false marks
        // the binding as not a singleton.
        super("de.dordarix.gui.component.ProcessDataControl$Factory", "members/de.dordarix.gui.component.ProcessDataControl$Factory", false,
              ProcessDataControl.Factory.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        communicationAgent = linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", ProcessDataControl.Factory.class,
                                                   getClass().getClassLoader());
        // The false flag lets the parent factory have no injected fields of its own, and true
        // marks the request as a library binding.
        supertype = linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", ProcessDataControl.Factory.class,
                                          getClass().getClassLoader(), false, true
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into injectMembersBindings, since construction takes no arguments and needs
        // nothing from getBindings.
        injectMembersBindings.add(communicationAgent);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProcessDataControl.Factory get() {
        ProcessDataControl.Factory result = new ProcessDataControl.Factory();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(ProcessDataControl.Factory object) {
        object.communicationAgent = communicationAgent.get();
        // The factory's own field is set first, then the parent binding fills the fields inherited
        // from AbstractFactory.
        supertype.injectMembers(object);
    }
}
