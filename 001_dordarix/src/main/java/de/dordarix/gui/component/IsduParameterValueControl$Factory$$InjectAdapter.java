/*
 * Dagger binding that supplies IsduParameterValueControl.Factory objects. attach asks the linker
 * for the members binding of AbstractComponent.AbstractFactory. getDependencies reports that
 * binding as a members-injection dependency. get builds a Factory with its no-argument constructor
 * and passes it to injectMembers, which hands all field injection to that supertype binding.
 * attach must run before get or injectMembers, because supertype stays null until then.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class IsduParameterValueControl$Factory$$InjectAdapter extends Binding<IsduParameterValueControl.Factory>
		implements MembersInjector<IsduParameterValueControl.Factory>, Provider<IsduParameterValueControl.Factory> {
	private Binding<AbstractComponent.AbstractFactory> supertype;

	public IsduParameterValueControl$Factory$$InjectAdapter() {
		// The false argument marks the binding as not a singleton, so each get call builds a new
		// Factory.
		super("de.dordarix.gui.component.IsduParameterValueControl$Factory",
				"members/de.dordarix.gui.component.IsduParameterValueControl$Factory", false,
				IsduParameterValueControl.Factory.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attach(final Linker linker) {
		supertype = linker.requestBinding(
				"members/de.dordarix.gui.component.AbstractComponent$AbstractFactory",
				IsduParameterValueControl.Factory.class,
				getClass().getClassLoader(),
				false,
				true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(supertype);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IsduParameterValueControl.Factory get() {
		final IsduParameterValueControl.Factory result = new IsduParameterValueControl.Factory();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(final IsduParameterValueControl.Factory object) {
		supertype.injectMembers(object);
	}
}
