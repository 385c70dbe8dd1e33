/*
 * Builds ProcessDataOutService objects for Dagger and fills their injected fields. attach looks up
 * bindings for MasterCommunication and for AbstractService's members. getDependencies reports both
 * as members-injection dependencies. get creates a new instance and passes it to injectMembers.
 * attach must run before get or injectMembers, because both use the fields it sets.
 */
package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

public final class ProcessDataOutService$$InjectAdapter extends Binding<ProcessDataOutService> {
  private Binding<MasterCommunication> master;
  private Binding<AbstractService> supertype;

  public ProcessDataOutService$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so every get call returns a
    // separate ProcessDataOutService.
    super("de.dordarix.gui.service.comm.ProcessDataOutService", "members/de.dordarix.gui.service.comm.ProcessDataOutService", false, ProcessDataOutService.class);
  }

  @Override
  public void attach(Linker linker) {
    master = (Binding<MasterCommunication>)linker.requestBinding("de.dordarix.comm.MasterCommunication", ProcessDataOutService.class, getClass().getClassLoader());
    // The members-prefixed key asks only for AbstractService's field injection, not for a way to
    // construct it.
    supertype = (Binding<AbstractService>)linker.requestBinding("members/de.dordarix.gui.service.AbstractService", ProcessDataOutService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(master);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProcessDataOutService get() {
    ProcessDataOutService result = new ProcessDataOutService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProcessDataOutService object) {
    object.master = master.get();
    // The master field is set first, and then AbstractService's own injected fields are filled on
    // the same object.
    supertype.injectMembers(object);
  }

}
