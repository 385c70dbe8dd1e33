/*
 * Lets the Dagger object graph build an IsduParameterButtonControl.Factory. attach resolves two
 * bindings: the CommunicationAgent and the members binding of AbstractComponent.AbstractFactory.
 * getDependencies reports both as member-injection dependencies. get creates the factory and fills
 * its fields through injectMembers. attach must run before get or injectMembers, since both read
 * the bindings it stores and would otherwise hit null fields.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

import javax.inject.Provider;

public final class IsduParameterButtonControl$Factory$$InjectAdapter extends Binding<IsduParameterButtonControl.Factory> implements MembersInjector<IsduParameterButtonControl.Factory>, Provider<IsduParameterButtonControl.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public IsduParameterButtonControl$Factory$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call yields a fresh factory
    // instance.
    super("de.dordarix.gui.component.IsduParameterButtonControl$Factory", "members/de.dordarix.gui.component.IsduParameterButtonControl$Factory", false, IsduParameterButtonControl.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", IsduParameterButtonControl.Factory.class, getClass().getClassLoader());
    supertype = linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", IsduParameterButtonControl.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IsduParameterButtonControl.Factory get() {
    IsduParameterButtonControl.Factory result = new IsduParameterButtonControl.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IsduParameterButtonControl.Factory object) {
    object.communicationAgent = communicationAgent.get();
    // Fills the inherited fields of AbstractFactory on the same object after the
    // communicationAgent field is set.
    supertype.injectMembers(object);
  }

}
