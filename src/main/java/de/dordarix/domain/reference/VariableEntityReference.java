/*
 * Wraps a variable entity with the access rights requested for it and three value slots that share
 * one converter: a default slot, a remote slot that serves as the entity's value slot, and a local
 * slot that exists only for writable rights. A two-method visitor separates plain references from
 * button references, and the static when and from helpers turn such visitors into predicates for
 * filtering mixed lists. When no local slot exists, local slot queries return false and their
 * bindings are built from Boolean.FALSE.
 */
package de.dordarix.domain.reference;

import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.value.ValueConverter;
import de.dordarix.domain.value.ValueSlot;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.util.Callback;

/**
 * Reference on a {@link VariableEntity} defined.
 */
@SuppressWarnings("WeakerAccess")
public class VariableEntityReference implements VariableEntity.Mixin {

    /**
     * Double dispatch: accept in each class calls the overload for its own static type, so a
     * subclass that does not override accept reaches visit(VariableEntityReference).
     */
    public interface Visitor<U> {
        @SuppressWarnings("unused")
        static <U> Visitor<U> from(Callback<VariableEntityReference, U> callback, U def) {
            return new Visitor<U>() {
                @Override public U visit(VariableEntityReference reference) {
                    return callback.call(reference);
                }
                @Override public U visit(ButtonVariableEntityReference reference) {
                    return def;
                }
            };
        }
        @SuppressWarnings("unused")
        static <U> Visitor<U> from(U def, Callback<ButtonVariableEntityReference, U> callback) {
            return new Visitor<U>() {
                @Override public U visit(VariableEntityReference reference) {
                    return def;
                }
                @Override public U visit(ButtonVariableEntityReference reference) {
                    return callback.call(reference);
                }
            };
        }
        U visit(VariableEntityReference reference);
        U visit(ButtonVariableEntityReference reference);
    }

    public static Predicate<VariableEntityReference> when(Predicate<VariableEntityReference> predicate) {
        // Matches plain references through the predicate and never matches button references.
        return when(predicate, false);
    }

    public static Predicate<VariableEntityReference> when(Predicate<VariableEntityReference> predicate,
                                                          boolean isIncludeButtons) {
        // With isIncludeButtons true, every button reference matches without the predicate being
        // asked; plain references always go through it.
        return from(Visitor.from(predicate::test, isIncludeButtons));
    }

    public static Predicate<VariableEntityReference> when(boolean isIncludeVariables,
                                                          Predicate<ButtonVariableEntityReference> predicate) {
        // For example, when(true, p) matches every plain reference, and matches only those button
        // references for which p holds.
        return from(Visitor.from(isIncludeVariables, predicate::test));
    }

    public static Predicate<VariableEntityReference> from(Visitor<Boolean> visitor) {
        // The visitor's Boolean result is unboxed, so a visitor that returns null makes the
        // predicate throw NullPointerException.
        return ref -> ref.accept(visitor);
    }

    public static class Builder {

        private final VariableEntity              variableEntity;
        private final VariableEntity.AccessRights accessRights;
        private final ValueSlot                   defaultSlot;
        private final ValueSlot                   remoteSlot;
        private final ValueSlot                   localSlot;
        private PhysicalUnits physicalUnits;

        public Builder(VariableEntity variableEntity) {
            this(variableEntity, variableEntity.getAccessRights(), variableEntity.getConverter());
        }

        public Builder(VariableEntity variableEntity, VariableEntity.AccessRights accessRights) {
            this(variableEntity, accessRights, variableEntity.getConverter());
        }

        public Builder(VariableEntity variableEntity, VariableEntity.AccessRights accessRights, ValueConverter converter) {
            // The rights check runs before any field is set, so an incompatible request fails with
            // IllegalArgumentException. Its message carries the entity id, the requested rights
            // and the entity's rights.
            if (variableEntity.getAccessRights().isNotCompatible(accessRights))
                throw new IllegalArgumentException(String.format("i18n|domain.rights|%s|%s|%s", variableEntity.getId(), accessRights, variableEntity.getAccessRights()));
            this.variableEntity = variableEntity;
            this.accessRights   = Objects.requireNonNull(accessRights);
            // Default and remote slots are made for every rights value, and all three slots use
            // the same converter.
            this.defaultSlot    = variableEntity.getDefaultSlot().with(converter);
            this.remoteSlot     = variableEntity.getValueSlot().with(converter);
            // For example, rights whose isWritable is false leave localSlot null, so getLocalSlot
            // is empty.
            this.localSlot      = accessRights.isWritable() ? variableEntity.getValueSlot().detach(converter) : null;
        }

        @SuppressWarnings("unused")
        public Builder physicalUnits(PhysicalUnits units) {
            this.physicalUnits = Objects.requireNonNull(units);
            return this;
        }

        public VariableEntityReference build() {
            return new VariableEntityReference(this);
        }

    }

    private final VariableEntity              variableEntity;
    private final VariableEntity.AccessRights accessRights;
    private final ValueSlot                   defaultSlot;
    private final ValueSlot                   remoteSlot;
    private final ValueSlot                   localSlot;
    private final PhysicalUnits               physicalUnits;

    protected VariableEntityReference(Builder builder) {
        // Copies the builder's values, so a later physicalUnits call on the builder does not
        // change references already built.
        this.variableEntity = builder.variableEntity;
        this.accessRights   = builder.accessRights;
        this.defaultSlot    = builder.defaultSlot;
        this.remoteSlot     = builder.remoteSlot;
        this.localSlot      = builder.localSlot;
        this.physicalUnits  = builder.physicalUnits;
    }

    @Override
    public ValueSlot getValueSlot() {
        return remoteSlot;
    }

    @Override
    public VariableEntity getVariableEntity() {
        return variableEntity;
    }

    @SuppressWarnings("unused")
    public boolean isWritable() {
        return accessRights.isWritable();
    }

    @SuppressWarnings("unused")
    public boolean isReadable() {
        return accessRights.isReadable();
    }

    public VariableEntity.AccessRights getAccessRights() {
        return accessRights;
    }

    /**
     * Writes into this reference's default slot, which was made from the entity's default slot
     * with the chosen converter.
     */
    public void setDefaultValue(String value) {
        defaultSlot.setValue(value);
    }

    public boolean isDefaultSlotNotEmpty() {
        return getDefaultSlot().isNotEmpty();
    }

    @SuppressWarnings("unused")
    public boolean isDefaultSlotEmpty() {
        return getDefaultSlot().isEmpty();
    }

    @SuppressWarnings("unused")
    public boolean isDefaultSlotValueExists() {
        return getDefaultSlot().isValueExist();
    }

    @SuppressWarnings("unused")
    public boolean isDefaultSlotConverterException() {
        return getDefaultSlot().isConverterException();
    }

    @SuppressWarnings("unused")
    public String getDefaultValue() {
        return defaultSlot.getValue();
    }

    public ValueSlot getDefaultSlot() {
        return defaultSlot;
    }

    public ValueSlot getRemoteSlot() { return remoteSlot; }

    @SuppressWarnings("unused")
    public boolean isLocalSlotNotEmpty() {
        return isLocalSlotExist() && localSlot.isNotEmpty();
    }

    @SuppressWarnings("unused")
    public boolean isLocalSlotEmpty() {
        return isLocalSlotExist() && localSlot.isEmpty();
    }

    @SuppressWarnings("unused")
    public BooleanBinding isLocalSlotEmptyBinding() {
        return isLocalSlotExist() ? localSlot.isEmptyBinding() : Bindings.selectBoolean(Boolean.FALSE);
    }

    @SuppressWarnings("unused")
    public boolean isLocalSlotValueExist() {
        return isLocalSlotExist() && localSlot.isValueExist();
    }

    @SuppressWarnings("unused")
    public BooleanBinding isLocalSlotValueExistBinding() {
        return isLocalSlotExist() ? localSlot.isValueExistBinding() : Bindings.selectBoolean(Boolean.FALSE);
    }

    @SuppressWarnings("unused")
    public boolean isLocalSlotAnyErrors() {
        return isLocalSlotExist() && localSlot.isAnyErrors();
    }

    @SuppressWarnings("unused")
    public BooleanBinding isLocalSlotAnyErrorsBinding() {
        return isLocalSlotExist() ? localSlot.isAnyErrorsBinding() : Bindings.selectBoolean(Boolean.FALSE);
    }

    @SuppressWarnings("unused")
    public boolean isLocalSlotIsduError() {
        return isLocalSlotExist() && localSlot.isIsduException();
    }

    @SuppressWarnings("unused")
    public BooleanBinding isLocalSlotIsduErrorBinding() {
        return isLocalSlotExist() ? localSlot.isIsduExceptionBinding() : Bindings.selectBoolean(Boolean.FALSE);
    }

    public boolean isLocalSlotConverterException() {
        return isLocalSlotExist() && localSlot.isConverterException();
    }

    public BooleanBinding isLocalSlotConverterExceptionBinding() {
        return isLocalSlotExist() ? localSlot.isConverterExceptionBinding() : Bindings.selectBoolean(Boolean.FALSE);
    }

    public boolean isLocalSlotExist() {
        return Objects.nonNull(localSlot);
    }

    public Optional<ValueSlot> getLocalSlot() {
        return Optional.ofNullable(localSlot);
    }

    public Optional<PhysicalUnits> getPhysicalUnits() {
        return Optional.ofNullable(physicalUnits);
    }

    /**
     * ButtonVariableEntityReference overrides this so that its action description is preferred.
     */
    public Optional<String> getDescription() {
        return getVariableDescription();
    }

    public <T> T accept(Visitor<T> visitor) {
        // Overload resolution picks visit(VariableEntityReference) here because this has that
        // static type.
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        // Identifies the instance by class name, identity hash after '!' and hashCode after '@',
        // and names the wrapped variable entity.
        return String.format("%s!%h@%h{variableEntity=%s}", this.getClass().getSimpleName(),
            System.identityHashCode(this), this.hashCode(), this.getVariableEntity());
    }

}
