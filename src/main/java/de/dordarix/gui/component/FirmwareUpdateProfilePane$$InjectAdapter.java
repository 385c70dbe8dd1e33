/*
 * Members-injection binding for FirmwareUpdateProfilePane. attach resolves the CommunicationAgent
 * binding and the AbstractComponent members binding through the linker, and getDependencies
 * reports both. injectMembers sets the agent field and then lets the supertype binding inject the
 * inherited members.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class FirmwareUpdateProfilePane$$InjectAdapter
	extends Binding<FirmwareUpdateProfilePane>
{
	private Binding<CommunicationAgent> communicationAgent;
	private Binding<AbstractComponent> supertype;

	public FirmwareUpdateProfilePane$$InjectAdapter()
	{
		// The provide key is null and get is not overridden, so this binding only injects members
		// into panes that are created elsewhere.
		super(null, "members/de.dordarix.gui.component.FirmwareUpdateProfilePane", false, FirmwareUpdateProfilePane.class);
	}

    @Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		communicationAgent = (Binding<CommunicationAgent>)linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", FirmwareUpdateProfilePane.class, getClass().getClassLoader());
		supertype = (Binding<AbstractComponent>)linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", FirmwareUpdateProfilePane.class, getClass().getClassLoader(), false, true);
	}

    @Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(communicationAgent);
		injectMembersBindings.add(supertype);
	}

    @Override
	public void injectMembers(FirmwareUpdateProfilePane object)
	{
		object.communicationAgent = communicationAgent.get();
		supertype.injectMembers(object);
	}
}
