/*
 * Base for GUI controls tied to one ISDU index and one ValueSlot, which communicate through an
 * injected CommunicationAgent. Subclasses set the running and focused state through the protected
 * wrappers while other code observes read-only views. Subclasses also supply the name and
 * description lookups for an IsduException.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.iolink.comm.IsduException;

import java.util.Objects;
import java.util.Optional;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.util.Pair;

import javax.inject.Inject;

abstract class AbstractLocalControl extends AbstractComponent implements CommunicationAgent.Mixin {
    /**
     * Carries an injected agent so the constructor can copy it, because field injection into the
     * control itself happens only after construction.
     */
    protected abstract static class AbstractFactory extends AbstractComponent.AbstractFactory {
        @Inject
        CommunicationAgent communicationAgent;
    }

    @Inject
    CommunicationAgent communicationAgent;

    protected final int isduIndex;

    protected final ValueSlot valueSlot;

    protected ReadOnlyBooleanWrapper isRunningWrapper = new ReadOnlyBooleanWrapper();

    protected ReadOnlyBooleanWrapper isFocusedWrapper = new ReadOnlyBooleanWrapper();

    public BooleanProperty isSelectedProperty = new SimpleBooleanProperty();

    /**
     * Unchecked cast of a raw SimpleObjectProperty; it starts out holding null.
     */
    public ObjectProperty<Pair<String, String>> completeMessageProperty
            = (ObjectProperty<Pair<String, String>>) new SimpleObjectProperty();

    protected AbstractLocalControl(AbstractLocalControl.AbstractFactory factory,
                                   int isduIndex, ValueSlot valueSlot) {
        super(factory);
        this.communicationAgent = factory.communicationAgent;
        this.isduIndex = isduIndex;
        this.valueSlot = Objects.requireNonNull(valueSlot);
    }

    @Override
    public CommunicationAgent getCommunicationAgent() {
        return communicationAgent;
    }

    public boolean isRunning() {
        return isRunningWrapper.get();
    }

    public boolean isFocused() {
        return isFocusedWrapper.get();
    }

    /**
     * Exposes only a read-only view, so outside code can observe focus but only subclasses can
     * change it through isFocusedWrapper.
     */
    public ReadOnlyBooleanProperty isFocusedProperty() {
        return isFocusedWrapper.getReadOnlyProperty();
    }

    protected abstract Pair<String, String> lookupIsduName(IsduException e);

    /**
     * The description part is optional and may be empty.
     */
    protected abstract Pair<String, Optional<String>> lookupIsduDescription(IsduException e);
}
