/*
 * Lets the dependency-injection library build and fill a UserRoleMenuPane.Factory. attach resolves
 * bindings for the three injected fields and for the members of the
 * AbstractComponent.AbstractFactory superclass. getDependencies reports all four bindings as
 * members-injection dependencies. get creates the factory with its no-argument constructor and
 * then runs injectMembers. attach has to run before get or injectMembers, because until then the
 * binding fields are null.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter for {@link UserRoleMenuPane.Factory}.
 */
public final class UserRoleMenuPane$Factory$$InjectAdapter
  extends Binding<UserRoleMenuPane.Factory>
  implements MembersInjector<UserRoleMenuPane.Factory>, Provider<UserRoleMenuPane.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<IsduParameterControl.Factory> isduParameterControlFactory;
  private Binding<IsduButtonControl.Factory> isduButtonControlFactory;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public UserRoleMenuPane$Factory$$InjectAdapter() {
    // The first key provides the type and the second injects its members; false means each get
    // call builds a new factory.
    super("de.dordarix.gui.component.UserRoleMenuPane$Factory", "members/de.dordarix.gui.component.UserRoleMenuPane$Factory", false, UserRoleMenuPane.Factory.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", UserRoleMenuPane.Factory.class, getClass().getClassLoader());
    isduParameterControlFactory = (Binding<IsduParameterControl.Factory>) linker.requestBinding("de.dordarix.gui.component.IsduParameterControl$Factory", UserRoleMenuPane.Factory.class, getClass().getClassLoader());
    isduButtonControlFactory = (Binding<IsduButtonControl.Factory>) linker.requestBinding("de.dordarix.gui.component.IsduButtonControl$Factory", UserRoleMenuPane.Factory.class, getClass().getClassLoader());
    // The two extra flags ask for the superclass members binding without requiring that it have
    // injections of its own.
    supertype = (Binding<AbstractComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", UserRoleMenuPane.Factory.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, since the constructor
    // takes no arguments.
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(isduParameterControlFactory);
    injectMembersBindings.add(isduButtonControlFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserRoleMenuPane.Factory get() {
    UserRoleMenuPane.Factory result = new UserRoleMenuPane.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserRoleMenuPane.Factory object) {
    object.communicationAgent = communicationAgent.get();
    object.isduParameterControlFactory = isduParameterControlFactory.get();
    object.isduButtonControlFactory = isduButtonControlFactory.get();
    // Fields declared on AbstractComponent.AbstractFactory are filled by the superclass binding,
    // after the three fields of this class.
    supertype.injectMembers(object);
  }

}
