/*
 * Wraps a process data entity with its own value slots. A remote slot is made with the chosen
 * converter on the entity's value slot, and, only for entities of type OUT, a local slot is made
 * by detach with that same converter. When no local slot exists, the local slot queries return
 * false and their bindings are built from Boolean.FALSE, so callers need no null checks. Optional
 * physical units are attached through the builder.
 */
package de.dordarix.domain.reference;

import de.dordarix.domain.ProcessDataEntity;
import de.dordarix.domain.value.ValueConverter;
import de.dordarix.domain.value.ValueSlot;

import java.util.Objects;
import java.util.Optional;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;

/**
 * Reference on a {@link ProcessDataEntity} defined.
 */
@SuppressWarnings("WeakerAccess")
public class ProcessDataEntityReference implements ProcessDataEntity.Mixin {

    public static class Builder {

        private final ProcessDataEntity processDataEntity;
        private final ValueSlot         remoteSlot;
        private final ValueSlot         localSlot;
        private PhysicalUnits physicalUnits;

        public Builder(ProcessDataEntity processDataEntity) {
            this(processDataEntity, processDataEntity.getConverter());
        }

        public Builder(ProcessDataEntity processDataEntity, ValueConverter converter) {
            this.processDataEntity = Objects.requireNonNull(processDataEntity);
            // Created for every entity type, unlike the local slot.
            this.remoteSlot = processDataEntity.getValueSlot().with(converter);
            // Only OUT entities get a local slot; for any other type it stays null and
            // isLocalSlotExist reports false.
            this.localSlot  = Objects.equals(processDataEntity.getType(), ProcessDataEntity.Type.OUT) ?
                              processDataEntity.getValueSlot().detach(converter) : null;
        }

        public Builder physicalUnits(PhysicalUnits units) {
            this.physicalUnits = Objects.requireNonNull(units);
            return this;
        }

        public ProcessDataEntityReference build() {
            return new ProcessDataEntityReference(this);
        }

    }

    private final ProcessDataEntity processDataEntity;
    private final ValueSlot         remoteSlot;
    private final ValueSlot         localSlot;
    private final PhysicalUnits     physicalUnits;

    /**
     * Copies the builder's fields, so a later physicalUnits call on the builder does not change a
     * reference that was already built.
     */
    protected ProcessDataEntityReference(Builder builder) {
        this.processDataEntity = builder.processDataEntity;
        this.remoteSlot        = builder.remoteSlot;
        this.localSlot         = builder.localSlot;
        this.physicalUnits     = builder.physicalUnits;
    }

    @Override
    public ProcessDataEntity getProcessDataEntity() {
        return processDataEntity;
    }

    public ValueSlot getRemoteSlot() {
        return remoteSlot;
    }

    /**
     * Without a local slot, both this method and isLocalSlotEmpty return false, so they are not
     * each other's negation.
     */
    public boolean isLocalSlotNotEmpty() {
        return isLocalSlotExist() && localSlot.isNotEmpty();
    }

    @SuppressWarnings("unused")
    public boolean isLocalSlotEmpty() {
        return isLocalSlotExist() && localSlot.isEmpty();
    }

    @SuppressWarnings("unused")
    public BooleanBinding isLocalSlotEmptyBinding() {
        if (isLocalSlotExist())
            return localSlot.isEmptyBinding();
        // Without a local slot the caller still gets a binding, built from Boolean.FALSE, rather
        // than null.
        return Bindings.selectBoolean(Boolean.FALSE);
    }

    @SuppressWarnings("unused")
    public boolean isLocalSlotValueExist() {
        return isLocalSlotExist() && localSlot.isValueExist();
    }

    @SuppressWarnings("unused")
    public BooleanBinding isLocalSlotValueExistBinding() {
        if (isLocalSlotExist())
            return localSlot.isValueExistBinding();
        return Bindings.selectBoolean(Boolean.FALSE);
    }

    @SuppressWarnings("unused")
    public boolean isLocalSlotConverterException() {
        return isLocalSlotExist() && localSlot.isConverterException();
    }

    @SuppressWarnings("unused")
    public BooleanBinding isLocalSlotConverterExceptionBinding() {
        if (isLocalSlotExist())
            return localSlot.isConverterExceptionBinding();
        return Bindings.selectBoolean(Boolean.FALSE);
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

    @Override
    public String toString() {
        // Shows the class name, the identity hash in hex after '!', the hashCode in hex after '@',
        // and the wrapped entity.
        return String.format("%s!%h@%h{processDataEntity=%s}", this.getClass().getSimpleName(),
            System.identityHashCode(this), this.hashCode(), this.processDataEntity);
    }

}
