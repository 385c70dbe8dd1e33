/*
 * Describes a write-only variable reference that acts as a button. Construction fixes the value to
 * write in the local slot, and two optional key and text pairs hold an action description and a
 * completion message.
 */
package de.dordarix.domain.reference;

import de.dordarix.domain.VariableEntity;

import java.util.Optional;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.util.Pair;

public class ButtonEntityReference extends VariableEntityReference {

    public ButtonEntityReference(VariableEntity variableEntity, String value) {
        // The superclass throws IllegalArgumentException when the entity's rights are not
        // compatible with WO. The next line relies on the local slot, which the superclass creates
        // only when the rights report writable.
        super(variableEntity, VariableEntity.AccessRights.WO);
        getLocalSlot().get().setValue(value);
    }

    public void setActionDescription(Pair<String, String> description) {
        actionDescriptionProperty.set(description);
    }

    public Optional<String> getActionDescriptionKey() {
        return Optional.ofNullable(actionDescriptionProperty.get())
                .map(Pair::getKey);
    }

    public Optional<String> getActionDescription() {
        return Optional.ofNullable(actionDescriptionProperty.get())
                .map(Pair::getValue);
    }

    public void setCompleteMessage(Pair<String, String> message) {
        completeMessageProperty.set(message);
    }

    public Optional<String> getCompleteMessageKey() {
        return Optional.ofNullable(completeMessageProperty.get())
                .map(Pair::getKey);
    }

    public Optional<String> getCompleteMessage() {
        return Optional.ofNullable(completeMessageProperty.get())
                .map(Pair::getValue);
    }

    @Override
    public <T> T accept(EntityReferenceVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{variableEntity=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), getVariableEntity());
    }

    public final ObjectProperty<Pair<String, String>> actionDescriptionProperty = new SimpleObjectProperty<>();
    public final ObjectProperty<Pair<String, String>> completeMessageProperty   = new SimpleObjectProperty<>();

}
