package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * A {@code Binding<de.dordarix.gui.component.AbstractLocalControl.AbstractFactory>}
 * that uses injection to do its work. This binding's
 * {@link #injectMembers injectMembers} method may be used to inject only members
 * annotated with {@code @Inject}, such as on instances participating in field
 * or method injection.
 */
public final class AbstractLocalControl$AbstractFactory$$InjectAdapter extends Binding<AbstractLocalControl.AbstractFactory>{
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  /** Constructs a new injection adapter. */ 
  public AbstractLocalControl$AbstractFactory$$InjectAdapter() {
    // There is no provide key, so the factory is only member-injected, never constructed through
    // this binding. It is not a singleton.
    super(null, "members/de.dordarix.gui.component.AbstractLocalControl$AbstractFactory", false, AbstractLocalControl.AbstractFactory.class);
  }

  /** {@inheritDoc} */
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>)linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", AbstractLocalControl.AbstractFactory.class, getClass().getClassLoader());
    // The superclass factory is requested as a members binding so its injected fields get filled
    // as well.
    supertype = (Binding<AbstractComponent.AbstractFactory>)linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", AbstractLocalControl.AbstractFactory.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both entries are members bindings. Nothing is needed for construction.
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(AbstractLocalControl.AbstractFactory object) {
    // This factory's agent is set first. The superclass factory then injects its own members.
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }

}
