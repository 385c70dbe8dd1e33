package de.dordarix.gui.component;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.nio.file.Path;
import java.util.Set;

/**
 * A {@code Binding<AboutPanel>} implementation which satisfies 
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Igoring the field security modifiers.
 * <li>Being non-volatile AND non-final.
 * <li>Being stored in the same package as the injected class.
 * <li>Using the exact naming convention.
 * <li>Extending {@code Binding<InjectedClass>}.
 * <li>Calling the correct constructor/super constructor.
 * <li>Having a public default constructor (for instantiation via Class.forName).
 * </ul>
 */
public final class AboutPanel$$InjectAdapter extends Binding<AboutPanel> {
  private Binding<Path> noticePath;
  private Binding<AbstractComponent> supertype;

  public AboutPanel$$InjectAdapter() {
    // Passing the class name as the provide key lets this binding construct the panel, not only
    // fill its fields. Each request yields a new instance.
    super("de.dordarix.gui.component.AboutPanel", "members/de.dordarix.gui.component.AboutPanel", NOT_SINGLETON, AboutPanel.class);
  }

  @Override
  public void attach(Linker linker) {
    // The qualifier is part of the key, so it must match the @Named value on the field exactly.
    noticePath = (Binding<Path>) linker.requestBinding("@javax.inject.Named(value=app.notice)/java.nio.file.Path", AboutPanel.class, getClass().getClassLoader());
    supertype = (Binding<AbstractComponent>) linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent", AboutPanel.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(noticePath);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AboutPanel get() {
    // Fields are set only after the constructor returns, so the constructor cannot use them.
    AboutPanel result = new AboutPanel();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AboutPanel object) {
    object.noticePath = noticePath.get();
    // Superclass fields are filled after this class's field; neither depends on the other.
    supertype.injectMembers(object);
  }

}
