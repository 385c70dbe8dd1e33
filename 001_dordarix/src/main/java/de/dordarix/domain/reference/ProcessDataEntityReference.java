/*
 * Wraps a ProcessDataEntity. The remote slot is the entity's value slot combined with an optional
 * converter and formatter, and only OUT entities also get a local slot detached from that value
 * slot. An optional physical unit is held in a public property and read back as an Optional.
 */
package de.dordarix.domain.reference;

import de.dordarix.domain.ProcessDataEntity;
import de.dordarix.domain.format.NumericFormatter;
import de.dordarix.domain.numeric.NumericConverter;
import de.dordarix.domain.value.ValueSlot;

import java.util.Objects;
import java.util.Optional;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

public class ProcessDataEntityReference implements ProcessDataEntity.Mixin {

    public ProcessDataEntityReference(ProcessDataEntity processDataEntity) {
        this(processDataEntity, Optional.empty(), Optional.empty());
    }

    public ProcessDataEntityReference(ProcessDataEntity processDataEntity, Optional<NumericConverter> converter, Optional<NumericFormatter> formatter) {
        this.processDataEntity = Objects.requireNonNull(processDataEntity);
        // The same converter and formatter go to both with and detach, so changing either argument
        // affects the remote slot and the local slot together.
        remoteSlot = processDataEntity.getValueSlot()
                .with(converter, formatter);

        // For any type other than OUT the local slot stays empty, so callers must check
        // getLocalSlot before writing.
        localSlot = Objects.equals(processDataEntity.getType(), ProcessDataEntity.Type.OUT) ?
                    Optional.of(processDataEntity.getValueSlot()
                                        .detach(converter, formatter)) :
                    Optional.empty();
    }

    @Override
    public ProcessDataEntity getProcessDataEntity() {
        return processDataEntity;
    }

    public ValueSlot getRemoteSlot() {
        return remoteSlot;
    }

    public Optional<ValueSlot> getLocalSlot() {
        return localSlot;
    }

    public void setPhysicalUnits(PhysicalUnits units) {
        physicalUnitsProperty.set(units);
    }

    public Optional<PhysicalUnits> getPhysicalUnits() {
        // Null in the property, which is its initial state, is reported as empty.
        return Optional.ofNullable(physicalUnitsProperty.get());
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{processDataEntity=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), processDataEntity);
    }

    private final ProcessDataEntity    processDataEntity;
    private final ValueSlot            remoteSlot;
    private final Optional<ValueSlot>  localSlot;

    public final ObjectProperty<PhysicalUnits> physicalUnitsProperty = new SimpleObjectProperty<>();

}
