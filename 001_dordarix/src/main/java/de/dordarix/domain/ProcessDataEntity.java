/*
 * Models one process data item, either a compound with subindex 0 that holds numbered sub-items,
 * or a sub-item with a subindex and bit offset. Each has a ValueSlot built from its converter.
 * Mixin lets other types pass id, type and value slot through to a wrapped entity. Adding a
 * sub-item also attaches its data item to the compound's RecordItem, so both structures grow
 * together. Iteration visits sub-items in insertion order.
 */
package de.dordarix.domain;

import de.dordarix.domain.data.RecordItem;
import de.dordarix.domain.value.ValueConverter;
import de.dordarix.domain.value.ValueSlot;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Optional;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyMapProperty;
import javafx.beans.property.ReadOnlyMapWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.util.Pair;

public class ProcessDataEntity
	implements ValueSlot.Mixin, Iterable<ProcessDataEntity> {

	static public enum Type {
		IN, OUT
	}

	/**
	 * An implementor supplies only getProcessDataEntity; the other methods delegate to that entity
	 * by default.
	 */
	static public interface Mixin extends ValueSlot.Mixin {
		default public String getId() {
			return getProcessDataEntity().getId();
		}

		default public Type getType() {
			return getProcessDataEntity().getType();
		}

		@Override
		default public ValueSlot getValueSlot() {
			return getProcessDataEntity().getValueSlot();
		}

		public ProcessDataEntity getProcessDataEntity();
	}

	private final String id;
	private final Type type;
	private final ValueSlot valueSlot;
	/**
	 * Holds either a mutable map with insertion order or an empty map, chosen in the constructor
	 * from the subindex.
	 */
	private final ReadOnlyMapWrapper<Integer, ProcessDataEntity> subitemsWrapper =
		new ReadOnlyMapWrapper<>();

	public final ObjectProperty<Pair<String, String>> nameProperty = new SimpleObjectProperty<>();
	public final ObjectProperty<Pair<String, String>> descriptionProperty = new SimpleObjectProperty<>();

	public ProcessDataEntity(String id, Type type, ValueConverter converter) {
		// Subindex 0 with offset 0 creates a compound that can take sub-items.
		this(id, type, 0, 0, converter);
	}

	public ProcessDataEntity(String id, Type type, int subindex, int bitOffset, ValueConverter converter) {
		this.id = Objects.requireNonNull(id);
		this.type = Objects.requireNonNull(type);
		valueSlot = ValueSlot.from(subindex, bitOffset, converter);
		// Only subindex 0 gets a mutable map; sub-items get an empty map, and addSubitem rejects
		// them anyway.
		subitemsWrapper.set(subindex == 0
			?FXCollections.observableMap(new LinkedHashMap<>())
			: FXCollections.emptyObservableMap());
	}

	public String getId() {
		return id;
	}

	public Type getType() {
		return type;
	}

	@Override
	public ValueSlot getValueSlot() {
		return valueSlot;
	}

	public boolean hasSubitems() {
		return getSize() != 0;
	}

	public int getSize() {
		return subitemsWrapper.size();
	}

	public boolean isSubitemExists(int subindex) {
		// An entity counts its own subindex as existing, so a compound answers true for 0.
		return getSubindex() == subindex || subitemsWrapper.containsKey(subindex);
	}

	public ProcessDataEntity putSubitem(int subindex, int bitOffset, ValueConverter converter) {
		// The id is derived from the parent's id, for example "pd" with subindex 3 gives "pd/3".
		ProcessDataEntity entity = new ProcessDataEntity(String.format("%s/%d", id, subindex), type,
			subindex, bitOffset, converter);
		addSubitem(entity);
		return entity;
	}

	/**
	 * Requires this entity to be a compound (subindex 0) with the same type as the sub-item. The
	 * cast assumes the compound's data item is a RecordItem.
	 */
	public ProcessDataEntity addSubitem(ProcessDataEntity entity) {
		// has subitems only as compound
		if (getSubindex() == 0) {
			// if types are consistent
			if (Objects.equals(type, entity.type)) {
				// add subitem to compound
				((RecordItem) getDataItem()).addSubitem(entity.getDataItem());
				// register subitem by its subindex
				subitemsWrapper.put(entity.getSubindex(), entity);
			} else {
				// Messages are pipe-separated, with the key first and its arguments after it.
				throw new IllegalArgumentException(String.format("i18n|ex.domain.consistent|%s|'type'|%s|%s",
					id, type, entity.type));
			}
		} else {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.composite|%s", id));
		}
		return this;
	}

	public Optional<ProcessDataEntity> getSubitem(int subindex) {
		// Asking for its own subindex returns this entity rather than a map entry.
		if (getSubindex() == subindex) {
			return Optional.of(this);
		}

		return Optional.ofNullable(subitemsWrapper.get(subindex));
	}

	public ReadOnlyMapProperty<Integer, ProcessDataEntity> getSubitemsProperty() {
		return subitemsWrapper.getReadOnlyProperty();
	}

	public void setName(Pair<String, String> name) {
		nameProperty.set(name);
	}

	public Optional<String> getNameKey() {
		return Optional.ofNullable(nameProperty.get())
			.map(Pair::getKey);
	}

	public Optional<String> getName() {
		return Optional.ofNullable(nameProperty.get())
			.map(Pair::getValue);
	}

	public void setDescription(Pair<String, String> description) {
		descriptionProperty.set(description);
	}

	public Optional<String> getDescriptionKey() {
		return Optional.ofNullable(descriptionProperty.get())
			.map(Pair::getKey);
	}

	public Optional<String> getDescription() {
		return Optional.ofNullable(descriptionProperty.get())
			.map(Pair::getValue);
	}

	@Override
	public Iterator<ProcessDataEntity> iterator() {
		// Visits only the sub-items, not this entity, and visits none for a non-compound.
		return subitemsWrapper.values().iterator();
	}

	@Override
	public int hashCode() {
		// Class, id and type define equality; sub-items get distinct ids, so they never equal
		// their compound.
		return Objects.hash(getClass(), id, type);
	}

	@Override
	public boolean equals(Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		} else if (Objects.equals(getClass(), obj.getClass()) == false) {
			return false;
		} else {
			ProcessDataEntity other = (ProcessDataEntity) obj;
			return Objects.equals(id, other.id)
				&& Objects.equals(type, other.type);
		}
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{id=%s,type=%s}",
			getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
			id, type);
	}
}
