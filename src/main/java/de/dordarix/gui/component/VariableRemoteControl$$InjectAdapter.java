/*
 * Dagger binding that fills the injected fields of an already constructed VariableRemoteControl.
 * attach must run first: it asks the linker for the CommunicationAgent binding and for the members
 * binding of AbstractComponent. getDependencies reports both bindings as member-injection
 * dependencies. injectMembers sets communicationAgent and then hands the same object to the
 * supertype binding.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * Injection adapter used by Dependency Injection to populate {@link VariableRemoteControl}
 * instances.
 */
public final class VariableRemoteControl$$InjectAdapter extends Binding<VariableRemoteControl> {
	private Binding<CommunicationAgent> communicationAgent;
	private Binding<AbstractComponent> supertype;

	public VariableRemoteControl$$InjectAdapter() {
		// The provide key is null, so this binding only injects members and never constructs
		// instances; VariableRemoteControl is abstract.
		super(null, "members/de.dordarix.gui.component.VariableRemoteControl", false,
				VariableRemoteControl.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding(
				"de.dordarix.gui.agent.CommunicationAgent", VariableRemoteControl.class, getClass().getClassLoader());
		supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent",
				VariableRemoteControl.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(communicationAgent);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(VariableRemoteControl object) {
		object.communicationAgent = communicationAgent.get();
		// Delegating last lets the AbstractComponent members binding fill the inherited fields
		// after this class's own field.
		supertype.injectMembers(object);
	}

}
