/*
 * Dagger binding that both provides and injects FirmwareUpdateProfilePane.Factory. attach requests
 * the CommunicationAgent binding and the AbstractFactory members binding, and get builds a Factory
 * with its no-argument constructor and runs injectMembers on it.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.component.AbstractComponent.AbstractFactory;
import de.dordarix.gui.component.FirmwareUpdateProfilePane.Factory;

import java.util.Set;

public final class FirmwareUpdateProfilePane$Factory$$InjectAdapter
	extends Binding<Factory>
{
	private Binding<CommunicationAgent> communicationAgent;
	private Binding<AbstractFactory> supertype;

	public FirmwareUpdateProfilePane$Factory$$InjectAdapter()
	{
		// The binding is registered under a provide key as well as a members key, so the factory
		// can be requested directly.
		super("de.dordarix.gui.component.FirmwareUpdateProfilePane$Factory", "members/de.dordarix.gui.component.FirmwareUpdateProfilePane$Factory", false, Factory.class);
	}

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        communicationAgent = (Binding<CommunicationAgent>)linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", Factory.class, getClass().getClassLoader());
        supertype = (Binding<AbstractFactory>)linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", Factory.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(communicationAgent);
        injectMembersBindings.add(supertype);
    }

    @Override
    public Factory get()
    {
        Factory result = new Factory();
        // Injection has to run before the factory is returned, because createInstance copies
        // communicationAgent from the factory into each pane it builds.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(Factory object)
    {
        object.communicationAgent = communicationAgent.get();
        // The agent field is set first, then the supertype binding fills the members inherited
        // from AbstractFactory.
        supertype.injectMembers(object);
    }
}
