package de.dordarix.domain.reference;

import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.format.NumericFormatter;
import de.dordarix.domain.numeric.NumericConverter;
import de.dordarix.domain.value.ValueSlot;

import java.util.Objects;
import java.util.Optional;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

public class VariableEntityReference implements VariableEntity.Mixin {

    public VariableEntityReference(VariableEntity variableEntity) {
        // The shorter constructors fill in the entity's own rights and an empty converter and
        // formatter, then all delegate to the full constructor.
        this(variableEntity, variableEntity.getAccessRights(), Optional.empty(), Optional.empty());
    }

    public VariableEntityReference(VariableEntity variableEntity, VariableEntity.AccessRights accessRights) {
        this(variableEntity, accessRights, Optional.empty(), Optional.empty());
    }

    public VariableEntityReference(VariableEntity variableEntity, Optional<NumericConverter> converter, Optional<NumericFormatter> formatter) {
        this(variableEntity, variableEntity.getAccessRights(), converter, formatter);
    }

    public VariableEntityReference(VariableEntity variableEntity, VariableEntity.AccessRights accessRights, Optional<NumericConverter> converter, Optional<NumericFormatter> formatter) {
        // The entity is dereferenced here before any null check, so a null entity fails with
        // NullPointerException. Incompatible rights fail with a message that carries the entity
        // id, the requested rights and the entity's own rights.
        if (!variableEntity.getAccessRights()
                .isCompatible(accessRights))
            throw new IllegalArgumentException(String.format("i18n|ex.domain.rights|%s|%s|%s", variableEntity.getId(), accessRights, variableEntity.getAccessRights()));

        this.variableEntity = variableEntity;
        this.accessRights = Objects.requireNonNull(accessRights);

        remoteSlot = variableEntity.getValueSlot()
                .with(converter, formatter);
        defaultSlot = variableEntity.getDefaultSlot()
                .with(converter, formatter);
        // Rights that are not writable leave this empty, so callers must check for the slot before
        // writing a local value.
        localSlot = accessRights.isWritable() ?
                    Optional.of(variableEntity.getValueSlot()
                                        .detach(converter, formatter)) :
                    Optional.empty();
    }

    @Override
    public VariableEntity getVariableEntity() {
        return variableEntity;
    }

    @Override
    public VariableEntity.AccessRights getAccessRights() {
        return accessRights;
    }

    public ValueSlot getRemoteSlot() {
        return remoteSlot;
    }

    @Override
    public void setDefaultValue(String value) {
        // Writes to the slot built from the entity's default slot in the constructor, rather than
        // calling the entity itself.
        defaultSlot.setValue(value);
    }

    @Override
    public String getDefaultValue() {
        return defaultSlot.getValue();
    }

    @Override
    public ValueSlot getDefaultSlot() {
        return defaultSlot;
    }

    public Optional<ValueSlot> getLocalSlot() {
        return localSlot;
    }

    public void setPhysicalUnits(PhysicalUnits units) {
        physicalUnitsProperty.set(units);
    }

    public Optional<PhysicalUnits> getPhysicalUnits() {
        return Optional.ofNullable(physicalUnitsProperty.get());
    }

    public  <T> T accept(EntityReferenceVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{variableEntity=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), getVariableEntity());
    }

    private final VariableEntity                       variableEntity;
    private final VariableEntity.AccessRights          accessRights;
    private final ValueSlot                            remoteSlot;
    private final ValueSlot                            defaultSlot;
    private final Optional<ValueSlot>                  localSlot;

    public final ObjectProperty<PhysicalUnits> physicalUnitsProperty = new SimpleObjectProperty<>();

}
