/*
 * Lets the injector create AboutPanel objects: get calls the no-argument constructor and then
 * injects members. Member injection is handed entirely to the AbstractComponent members binding,
 * since AboutPanel declares no injected fields of its own.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AboutPanel$$InjectAdapter extends Binding<AboutPanel>
    implements MembersInjector<AboutPanel>, Provider<AboutPanel> {
  private Binding<AbstractComponent> supertype;

  public AboutPanel$$InjectAdapter() {
    super("de.dordarix.gui.component.AboutPanel", "members/de.dordarix.gui.component.AboutPanel", false, AboutPanel.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must link this binding before get or injectMembers is called, or supertype is still
    // null.
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", AboutPanel.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public AboutPanel get() {
    AboutPanel result = new AboutPanel();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AboutPanel object) {
    supertype.injectMembers(object);
  }
}
