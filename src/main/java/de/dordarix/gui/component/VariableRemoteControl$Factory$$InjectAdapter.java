/*
 * Dagger binding that can both construct and fill a VariableRemoteControl.Factory. attach resolves
 * the CommunicationAgent binding and the members binding of AbstractComponent.AbstractFactory. get
 * creates the factory with its no-argument constructor and passes it through injectMembers, which
 * sets communicationAgent and then delegates to the supertype binding. attach must run before get
 * or injectMembers, because both use the binding fields it sets.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * Injection adapter used by Dependency Injection to create and populate {@link VariableRemoteControl.Factory}
 * instances.
 */
public final class VariableRemoteControl$Factory$$InjectAdapter
		extends Binding<VariableRemoteControl.Factory> {
	private Binding<CommunicationAgent> communicationAgent;
	private Binding<AbstractComponent.AbstractFactory> supertype;

	public VariableRemoteControl$Factory$$InjectAdapter() {
		// Unlike the component adapter, this one has a provide key as well as a members key, so
		// the factory itself can be requested from the graph.
		super("de.dordarix.gui.component.VariableRemoteControl$Factory",
				"members/de.dordarix.gui.component.VariableRemoteControl$Factory", false,
				VariableRemoteControl.Factory.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding(
				"de.dordarix.gui.agent.CommunicationAgent", VariableRemoteControl.Factory.class, getClass().getClassLoader());
		// The two trailing arguments ask for a members-only binding of the abstract superclass; it
		// injects fields and is never used to create objects.
		supertype = (Binding<AbstractComponent.AbstractFactory>) linker.requestBinding(
				"members/de.dordarix.gui.component.AbstractComponent$AbstractFactory",
				VariableRemoteControl.Factory.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(communicationAgent);
		injectMembersBindings.add(supertype);
	}

	@Override
	public VariableRemoteControl.Factory get() {
		VariableRemoteControl.Factory result = new VariableRemoteControl.Factory();
		// Fields are empty right after construction; injectMembers must run before the factory is
		// handed out, since createInstance reads communicationAgent.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(VariableRemoteControl.Factory object) {
		object.communicationAgent = communicationAgent.get();
		supertype.injectMembers(object);
	}

}
