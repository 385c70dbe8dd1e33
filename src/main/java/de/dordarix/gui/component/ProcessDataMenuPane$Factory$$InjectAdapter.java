/*
 * Builds and injects ProcessDataMenuPane.Factory instances. The binding is registered under the
 * factory's class name so other code can request it. attach resolves the edit-control factory and
 * the AbstractFactory members binding, and get builds a new Factory with the no-argument
 * constructor and runs injectMembers on it.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that provides Factory under its class name and injects its members.
 */
public final class ProcessDataMenuPane$Factory$$InjectAdapter extends Binding<ProcessDataMenuPane.Factory> {
  private Binding<ProcessDataEditControl.Factory> processDataOutControlFactory;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public ProcessDataMenuPane$Factory$$InjectAdapter() {
    // False marks the binding as not a singleton, so each request for the key reaches get and
    // receives a fresh Factory.
    super("de.dordarix.gui.component.ProcessDataMenuPane$Factory", "members/de.dordarix.gui.component.ProcessDataMenuPane$Factory", false, ProcessDataMenuPane.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    processDataOutControlFactory = (Binding<ProcessDataEditControl.Factory>) linker.requestBinding("de.dordarix.gui.component.ProcessDataEditControl$Factory", ProcessDataMenuPane.Factory.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", ProcessDataMenuPane.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are members-injection ones, and get adds none of its own because it only
    // calls the no-argument constructor.
    injectMembersBindings.add(processDataOutControlFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProcessDataMenuPane.Factory get() {
    ProcessDataMenuPane.Factory result = new ProcessDataMenuPane.Factory();
    // Fields are filled before the factory is returned, so processDataOutControlFactory is set
    // before createInstance hands it to a new pane.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProcessDataMenuPane.Factory object) {
    object.processDataOutControlFactory = processDataOutControlFactory.get();
    supertype.injectMembers(object);
  }

}
