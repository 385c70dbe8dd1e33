/*
 * Supplies IsduRequestService instances to Dagger. The linker resolves two bindings in attach,
 * MasterCommunication and the AbstractService members binding, and both are reported from
 * getDependencies. Construction uses the no-argument constructor followed by injectMembers. That
 * method assigns master from its binding, then passes the object to the superclass binding so
 * inherited injected fields are set too.
 */
package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

public final class IsduRequestService$$InjectAdapter extends Binding<IsduRequestService> {
  private Binding<MasterCommunication> master;
  private Binding<AbstractService> supertype;

  public IsduRequestService$$InjectAdapter() {
    super("de.dordarix.gui.service.comm.IsduRequestService", "members/de.dordarix.gui.service.comm.IsduRequestService", false, IsduRequestService.class);
  }

  @Override
  public void attach(Linker linker) {
    master = (Binding<MasterCommunication>) linker.requestBinding("de.dordarix.comm.MasterCommunication", IsduRequestService.class, getClass().getClassLoader());
    supertype = (Binding<AbstractService>) linker.requestBinding("members/de.dordarix.gui.service.AbstractService", IsduRequestService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IsduRequestService get() {
    IsduRequestService result = new IsduRequestService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IsduRequestService object) {
    // Each call asks the binding again, so whether instances share one MasterCommunication depends
    // on how that binding is provided.
    object.master = master.get();
    supertype.injectMembers(object);
  }
}
