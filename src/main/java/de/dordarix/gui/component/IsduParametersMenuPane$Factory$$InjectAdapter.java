/*
 * Builds and injects IsduParametersMenuPane.Factory objects through Dagger's Binding and Linker
 * protocol. attach resolves bindings for the CommunicationAgent, the remote, local and button
 * control factories, and the members binding of AbstractComponent.AbstractFactory. get creates a
 * Factory with its no-argument constructor and passes it through injectMembers. injectMembers
 * assigns the four fields and then lets the supertype binding fill the inherited ones. The pane's
 * constructor later copies these four fields from the factory, so injection has to finish before
 * createInstance is called.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class IsduParametersMenuPane$Factory$$InjectAdapter extends Binding<IsduParametersMenuPane.Factory> {
	private Binding<CommunicationAgent> communicationAgent;
	private Binding<IsduParameterRemoteControl.Factory> parameterValueControlFactory;
	private Binding<IsduParameterLocalControl.Factory> isduParameterControlFactory;
	private Binding<IsduParameterButtonControl.Factory> isduButtonControlFactory;
	private Binding<AbstractComponent.AbstractFactory> supertype;

	public IsduParametersMenuPane$Factory$$InjectAdapter() {
		// Unlike the pane's adapter, this one has a provide key, so the linker can hand out
		// Factory instances directly through get.
		super("de.dordarix.gui.component.IsduParametersMenuPane$Factory", "members/de.dordarix.gui.component.IsduParametersMenuPane$Factory", false, IsduParametersMenuPane.Factory.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent",
				IsduParametersMenuPane.Factory.class, getClass().getClassLoader());
		parameterValueControlFactory = (Binding<IsduParameterRemoteControl.Factory>)linker.requestBinding(
				"de.dordarix.gui.component.IsduParameterRemoteControl$Factory", IsduParametersMenuPane.Factory.class,
				getClass().getClassLoader());
		isduParameterControlFactory = (Binding<IsduParameterLocalControl.Factory>)linker.requestBinding(
				"de.dordarix.gui.component.IsduParameterLocalControl$Factory", IsduParametersMenuPane.Factory.class,
				getClass().getClassLoader());
		isduButtonControlFactory = (Binding<IsduParameterButtonControl.Factory>)linker.requestBinding(
				"de.dordarix.gui.component.IsduParameterButtonControl$Factory", IsduParametersMenuPane.Factory.class,
				getClass().getClassLoader());
		// The supertype binding uses the members key, so it only injects AbstractFactory's fields
		// into the object built here.
		supertype = (Binding<AbstractComponent.AbstractFactory>) linker.requestBinding(
				"members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", IsduParametersMenuPane.Factory.class,
				getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Each dependency is needed only to fill fields of an existing object, so every binding
		// goes into the members set.
		injectMembersBindings.add(communicationAgent);
		injectMembersBindings.add(parameterValueControlFactory);
		injectMembersBindings.add(isduParameterControlFactory);
		injectMembersBindings.add(isduButtonControlFactory);
		injectMembersBindings.add(supertype);
	}

	@Override
	public IsduParametersMenuPane.Factory get() {
		// The constructor takes no arguments, and all dependencies arrive afterwards through
		// injectMembers.
		IsduParametersMenuPane.Factory result = new IsduParametersMenuPane.Factory();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(IsduParametersMenuPane.Factory object) {
		object.communicationAgent = communicationAgent.get();
		object.parameterValueControlFactory = parameterValueControlFactory.get();
		object.isduParameterControlFactory = isduParameterControlFactory.get();
		object.isduButtonControlFactory = isduButtonControlFactory.get();
		// Inherited fields come last, after the four fields declared on Factory.
		supertype.injectMembers(object);
	}
}
