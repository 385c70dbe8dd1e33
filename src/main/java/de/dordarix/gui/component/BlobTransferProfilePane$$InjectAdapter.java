/*
 * Member-injection binding for the pane: attach looks up the agent binding and the
 * AbstractComponent members binding, getDependencies reports both, and injectMembers sets the
 * agent field, then delegates to the superclass binding. attach must run before injectMembers,
 * since both fields stay null until then.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

/**
 * Has no provide key, so this binding only injects members into an existing pane.
 */
public final class BlobTransferProfilePane$$InjectAdapter extends Binding<BlobTransferProfilePane> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent> supertype;

  public BlobTransferProfilePane$$InjectAdapter() {
    super(null, "members/de.dordarix.gui.component.BlobTransferProfilePane", false, BlobTransferProfilePane.class);
  }

  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", BlobTransferProfilePane.class, getClass().getClassLoader());
    // The members/ key asks for a binding that injects AbstractComponent's fields into this pane
    // rather than one that provides a new object.
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", BlobTransferProfilePane.class, getClass().getClassLoader(), false, true);
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set, not the get set, because neither is used to construct the
    // pane.
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BlobTransferProfilePane object) {
    // The agent is set first, then the AbstractComponent members.
    object.communicationAgent = communicationAgent.get();
    supertype.injectMembers(object);
  }
}
