/*
 * Builds a write-only reference to a variable entity whose local slot is preloaded with a fixed
 * value when the reference is built. An optional action description, when set, replaces the
 * variable's description. An optional completion message is kept for callers.
 */
package de.dordarix.domain.reference;

import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.value.ValueSlot;

import java.util.Objects;
import java.util.Optional;

/**
 * Reference on a {@link VariableEntity} defined.
 */
public class ButtonVariableEntityReference extends VariableEntityReference {

    public static class Builder extends VariableEntityReference.Builder {

        private final String variableValue;
        private String       actionDescription;
        private String       completeMessage;

        public Builder(VariableEntity variableEntity, String variableValue) {
            // Write-only rights go through the parent builder's compatibility check, which throws
            // IllegalArgumentException if the entity's rights do not allow them.
            super(variableEntity, VariableEntity.AccessRights.WO);
            this.variableValue = Objects.requireNonNull(variableValue);
        }

        public ButtonVariableEntityReference.Builder actionDescription(String description) {
            this.actionDescription = Objects.requireNonNull(description);
            return this;
        }

        public ButtonVariableEntityReference.Builder completeMessage(String message) {
            this.completeMessage = Objects.requireNonNull(message);
            return this;
        }

        @Override
        public ButtonVariableEntityReference build() {
            final ButtonVariableEntityReference ref = new ButtonVariableEntityReference(this);

            //noinspection OptionalGetWithoutIsPresent
            ref.getLocalSlot().get().setValue(variableValue);

            return ref;
        }

    }

    private final String actionDescription;
    private final String completeMessage;

    protected ButtonVariableEntityReference(Builder builder) {
        super(builder);
        this.actionDescription = builder.actionDescription;
        this.completeMessage   = builder.completeMessage;
    }

    @SuppressWarnings("unused")
    public Optional<String> getActionDescription() {
        return Optional.ofNullable(actionDescription);
    }

    @SuppressWarnings("unused")
    public Optional<String> getCompleteMessage() {
        return Optional.ofNullable(completeMessage);
    }

    @Override
    public Optional<String> getDescription() {
        // For example, when an action description is set, that text is returned; when it is left
        // unset, the variable entity's own description is used.
        return Objects.nonNull(actionDescription) ? getActionDescription() : getVariableDescription();
    }

    @Override
    public <T> T accept(VariableEntityReference.Visitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{variableEntity=%s}", this.getClass().getSimpleName(),
            System.identityHashCode(this), this.hashCode(), this.getVariableEntity());
    }

}
