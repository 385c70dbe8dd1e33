/*
 * Lets the Dagger object graph build and fill RequestIsduParameterService. attach looks up the
 * bindings by key, getDependencies reports them to the graph, and get constructs the service with
 * its no-argument constructor and then injects its fields. attach has to run before get or
 * injectMembers, because both of them read the binding fields that attach sets.
 */
package de.dordarix.gui.service.comm;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link RequestIsduParameterService}'s constructor.
 */
public final class RequestIsduParameterService$$InjectAdapter extends Binding<RequestIsduParameterService> implements MembersInjector<RequestIsduParameterService>, Provider<RequestIsduParameterService> {
  private Binding<MasterCommunication> master;
  private Binding<AbstractService> supertype;

  public RequestIsduParameterService$$InjectAdapter() {
    // The first key provides the type and the "members/" key injects its fields; true marks the
    // binding as a singleton, which matches @Singleton on the service.
    super("de.dordarix.gui.service.comm.RequestIsduParameterService", "members/de.dordarix.gui.service.comm.RequestIsduParameterService", true, RequestIsduParameterService.class);
  }

  /** {@inheritDoc} */
  @Override
  public void attach(Linker linker) {
    master = linker.requestBinding("de.dordarix.comm.MasterCommunication", RequestIsduParameterService.class, getClass().getClassLoader());
    // The supertype is requested by its members key only, so it injects AbstractService's fields
    // into the object and never constructs one itself.
    supertype = linker.requestBinding("members/de.dordarix.gui.service.AbstractService", RequestIsduParameterService.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into injectMembersBindings and none go into getBindings, because the
    // constructor takes no arguments and all injection goes through fields.
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override
  public RequestIsduParameterService get() {
    RequestIsduParameterService result = new RequestIsduParameterService();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(RequestIsduParameterService object) {
    // The service's own field is set before the superclass fields are injected.
    object.master = master.get();
    supertype.injectMembers(object);
  }

}
