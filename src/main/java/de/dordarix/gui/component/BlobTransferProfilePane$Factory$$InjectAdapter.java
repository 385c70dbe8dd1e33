/*
 * Dagger binding that builds and fills BlobTransferProfilePane.Factory instances. attach looks up,
 * through the Linker, the CommunicationAgent binding and the members-injection binding of
 * AbstractComponent.AbstractFactory, and getDependencies reports both as member-injection
 * dependencies. get creates a Factory with its no-argument constructor and runs injectMembers on
 * it. attach must therefore run before get or injectMembers, or the two binding fields are still
 * null.
 */
package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

public final class BlobTransferProfilePane$Factory$$InjectAdapter extends Binding<BlobTransferProfilePane.Factory> {
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public BlobTransferProfilePane$Factory$$InjectAdapter() {
    super("de.dordarix.gui.component.BlobTransferProfilePane$Factory", "members/de.dordarix.gui.component.BlobTransferProfilePane$Factory", false, BlobTransferProfilePane.Factory.class);
  }

  public void attach(Linker linker) {
    communicationAgent = (Binding<CommunicationAgent>) linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", BlobTransferProfilePane.Factory.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent.AbstractFactory>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", BlobTransferProfilePane.Factory.class, getClass().getClassLoader(), false, true);
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BlobTransferProfilePane.Factory get() {
    BlobTransferProfilePane.Factory result = new BlobTransferProfilePane.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BlobTransferProfilePane.Factory object) {
    object.communicationAgent = communicationAgent.get();
    // The factory's own field is set first, then the fields inherited from AbstractFactory are
    // filled by the supertype binding.
    supertype.injectMembers(object);
  }
}
