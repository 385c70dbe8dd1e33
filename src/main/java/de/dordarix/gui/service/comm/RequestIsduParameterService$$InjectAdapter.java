/*
 * Dagger binding that creates and fills RequestIsduParameterService. attach resolves the
 * MasterCommunication binding and the members binding of AbstractService. get constructs the
 * service and runs injectMembers, which sets master and then lets the AbstractService binding fill
 * the inherited fields. attach must run before get or injectMembers.
 */
package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

/**
 * Injection adapter used by Dependency Injection to create and populate {@link RequestIsduParameterService}
 * instances.
 */
public final class RequestIsduParameterService$$InjectAdapter extends Binding<RequestIsduParameterService> {
	private Binding<MasterCommunication> master;
	private Binding<AbstractService> supertype;

	public RequestIsduParameterService$$InjectAdapter() {
		// The third argument marks the binding as a singleton, matching the @Singleton annotation
		// on the service, so one instance is shared.
		super("de.dordarix.gui.service.comm.RequestIsduParameterService",
				"members/de.dordarix.gui.service.comm.RequestIsduParameterService", true, RequestIsduParameterService.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		master = (Binding<MasterCommunication>) linker.requestBinding("de.dordarix.comm.MasterCommunication",
				RequestIsduParameterService.class, getClass().getClassLoader());
		supertype = (Binding<AbstractService>) linker.requestBinding("members/de.dordarix.gui.service.AbstractService",
				RequestIsduParameterService.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(master);
		injectMembersBindings.add(supertype);
	}

	@Override
	public RequestIsduParameterService get() {
		// The new instance has no master until injectMembers sets it; createTask's tasks rely on
		// it being set.
		RequestIsduParameterService result = new RequestIsduParameterService();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(RequestIsduParameterService object) {
		// Own field first, then the superclass's injected members.
		object.master = master.get();
		supertype.injectMembers(object);
	}

}
