/*
 * Builds IsduParametersMenuPane.Factory instances for Dagger: attach resolves one binding per
 * injected field plus the members binding of AbstractComponent.AbstractFactory, getDependencies
 * reports them, and get creates the factory with its no-argument constructor and then fills it
 * through injectMembers. The linker must call attach before get or injectMembers, because the
 * binding fields stay null until then.
 */
package de.dordarix.gui.component;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code de.dordarix.gui.component.IsduParametersMenuPane$Factory}'s constructor
 * and {@code @Inject} fields.
 */
public final class IsduParametersMenuPane$Factory$$InjectAdapter extends Binding<IsduParametersMenuPane.Factory>
    implements MembersInjector<IsduParametersMenuPane.Factory>, Provider<IsduParametersMenuPane.Factory> {
  /**
   * Resolved bindings for the four injected fields of the factory; supertype injects the fields
   * declared in AbstractComponent.AbstractFactory.
   */
  private Binding<CommunicationAgent> communicationAgent;
  private Binding<IsduParameterValueControl.Factory> parameterValueControlFactory;
  private Binding<IsduParameterEditControl.Factory> isduParameterControlFactory;
  private Binding<IsduParameterButtonControl.Factory> isduButtonControlFactory;
  private Binding<AbstractComponent.AbstractFactory> supertype;

  public IsduParametersMenuPane$Factory$$InjectAdapter() {
    // Registers under both the provider key and the members key of the factory, not as a
    // singleton, so each get call yields a new factory.
    super("de.dordarix.gui.component.IsduParametersMenuPane$Factory", "members/de.dordarix.gui.component.IsduParametersMenuPane$Factory", false, IsduParametersMenuPane.Factory.class);
  }

  @Override
  public void attach(Linker linker) {
    communicationAgent = linker.requestBinding("de.dordarix.gui.agent.CommunicationAgent", IsduParametersMenuPane.Factory.class, getClass().getClassLoader());
    parameterValueControlFactory = linker.requestBinding("de.dordarix.gui.component.IsduParameterValueControl$Factory", IsduParametersMenuPane.Factory.class, getClass().getClassLoader());
    isduParameterControlFactory = linker.requestBinding("de.dordarix.gui.component.IsduParameterEditControl$Factory", IsduParametersMenuPane.Factory.class, getClass().getClassLoader());
    isduButtonControlFactory = linker.requestBinding("de.dordarix.gui.component.IsduParameterButtonControl$Factory", IsduParametersMenuPane.Factory.class, getClass().getClassLoader());
    supertype = linker.requestBinding("members/de.dordarix.gui.component.AbstractComponent$AbstractFactory", IsduParametersMenuPane.Factory.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set because the factory's constructor takes no
    // arguments, so getBindings is left unchanged.
    injectMembersBindings.add(communicationAgent);
    injectMembersBindings.add(parameterValueControlFactory);
    injectMembersBindings.add(isduParameterControlFactory);
    injectMembersBindings.add(isduButtonControlFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IsduParametersMenuPane.Factory get() {
    IsduParametersMenuPane.Factory result = new IsduParametersMenuPane.Factory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IsduParametersMenuPane.Factory object) {
    object.communicationAgent = communicationAgent.get();
    object.parameterValueControlFactory = parameterValueControlFactory.get();
    object.isduParameterControlFactory = isduParameterControlFactory.get();
    object.isduButtonControlFactory = isduButtonControlFactory.get();
    // Superclass fields are injected after the four fields declared on the factory.
    supertype.injectMembers(object);
  }

}
