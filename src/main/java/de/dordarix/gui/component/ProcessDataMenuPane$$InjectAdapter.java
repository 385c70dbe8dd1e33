/*
 * Fills the fields of a ProcessDataMenuPane that already exists. attach asks the linker for the
 * edit-control factory binding and the AbstractComponent members binding, getDependencies reports
 * both to the graph, and injectMembers sets the pane's own field and then delegates the inherited
 * members.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding with no provide key, so it only injects members of an existing pane and never constructs
 * one.
 */
public final class ProcessDataMenuPane$$InjectAdapter extends Binding<ProcessDataMenuPane> {
  private Binding<ProcessDataEditControl.Factory> processDataOutControlFactory;
  private Binding<AbstractComponent> supertype;

  public ProcessDataMenuPane$$InjectAdapter() {
    // The null provide key means no get binding is registered for the pane, and false marks the
    // binding as not a singleton.
    super(null, "members/de.dordarix.gui.component.ProcessDataMenuPane", false, ProcessDataMenuPane.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before injectMembers, since both binding fields stay null until the linker
    // fills them here.
    processDataOutControlFactory = (Binding<ProcessDataEditControl.Factory>) linker.requestBinding("de.dordarix.gui.component.ProcessDataEditControl$Factory", ProcessDataMenuPane.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", ProcessDataMenuPane.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(processDataOutControlFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ProcessDataMenuPane object) {
    // Sets this class's field first, then injects the AbstractComponent members.
    object.processDataOutControlFactory = processDataOutControlFactory.get();
    supertype.injectMembers(object);
  }

}
