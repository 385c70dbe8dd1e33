/*
 * Fills the injected fields of an already created IsduParametersMenuPane through Dagger's Binding
 * and Linker protocol. attach asks the linker for one binding per dependency: the
 * CommunicationAgent, three control factories and the members binding of AbstractComponent.
 * getDependencies reports all five bindings as members-injection dependencies. injectMembers then
 * copies the current value of each binding into the pane's fields. attach must run before
 * injectMembers, because the binding fields stay null until then.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class IsduParametersMenuPane$$InjectAdapter extends Binding<IsduParametersMenuPane> {
	private Binding<CommunicationAgent> communicationAgent;
	private Binding<IsduParameterRemoteControl.Factory> parameterValueControlFactory;
	private Binding<IsduParameterLocalControl.Factory> isduParameterControlFactory;
	private Binding<IsduParameterButtonControl.Factory> isduButtonControlFactory;
	private Binding<AbstractComponent> supertype;

	public IsduParametersMenuPane$$InjectAdapter() {
		// The provide key is null, so this binding has no instances of its own to supply and only
		// injects members into panes created elsewhere.
		super(null, "members/de.dordarix.gui.component.IsduParametersMenuPane", false, IsduParametersMenuPane.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding(
				"de.dordarix.gui.agent.CommunicationAgent", IsduParametersMenuPane.class,
				getClass().getClassLoader());
		parameterValueControlFactory = (Binding<IsduParameterRemoteControl.Factory>)linker.requestBinding(
				"de.dordarix.gui.component.IsduParameterRemoteControl$Factory", IsduParametersMenuPane.class,
				getClass().getClassLoader());
		isduParameterControlFactory = (Binding<IsduParameterLocalControl.Factory>)linker.requestBinding(
				"de.dordarix.gui.component.IsduParameterLocalControl$Factory", IsduParametersMenuPane.class,
				getClass().getClassLoader());
		isduButtonControlFactory = (Binding<IsduParameterButtonControl.Factory>)linker.requestBinding(
				"de.dordarix.gui.component.IsduParameterButtonControl$Factory", IsduParametersMenuPane.class,
				getClass().getClassLoader());
		// This is requested by the "members/" key, so it fills AbstractComponent's injected fields
		// on the same object instead of producing a new instance.
		supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent",
				IsduParametersMenuPane.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All five bindings go into the members set and none into the get set, because this
		// adapter never constructs a pane.
		injectMembersBindings.add(communicationAgent);
		injectMembersBindings.add(parameterValueControlFactory);
		injectMembersBindings.add(isduParameterControlFactory);
		injectMembersBindings.add(isduButtonControlFactory);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(IsduParametersMenuPane object) {
		object.communicationAgent = communicationAgent.get();
		object.parameterValueControlFactory = parameterValueControlFactory.get();
		object.isduParameterControlFactory = isduParameterControlFactory.get();
		object.isduButtonControlFactory = isduButtonControlFactory.get();
		// The superclass's fields are filled after this class's four fields.
		supertype.injectMembers(object);
	}
}
