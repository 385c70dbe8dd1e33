package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * A {@code Binding<de.dordarix.gui.component.AbstractLocalControl>}
 * that uses injection to do its work. This binding's
 * {@link #injectMembers injectMembers} method may be used to inject only members
 * annotated with {@code @Inject}, such as on instances participating in field
 * or method injection.
 */
public final class AbstractLocalControl$$InjectAdapter extends Binding<AbstractLocalControl>{
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent> supertype;

  /** Constructs a new injection adapter. */ 
  public AbstractLocalControl$$InjectAdapter() {
    // There is no provide key, so this binding only injects members into existing instances and is
    // not a singleton.
    super(null, "members/de.dordarix.gui.component.AbstractLocalControl", false, AbstractLocalControl.class);
  }

  /** {@inheritDoc} */
  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>)linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", AbstractLocalControl.class, getClass().getClassLoader());
    // The superclass binding is requested as a members binding, so fields declared in
    // AbstractComponent get injected too.
    supertype = (Binding<AbstractComponent>)linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", AbstractLocalControl.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are members bindings. No constructor dependencies exist.
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(AbstractLocalControl object) {
    // This class's field is set first, then the superclass fills its own members.
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }

}
