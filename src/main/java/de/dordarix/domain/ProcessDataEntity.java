/*
 * Models process data as a tree of IN or OUT entries, each with an id, a value slot and an
 * optional name and description. A root Builder collects sub-builders. build() constructs the root
 * first and then each child with the new parent, registering each child both in the parent's
 * subindex-keyed map and under the parent's record data item. Navigation runs upward through
 * getParent and getRoot and downward through getSubitem and iteration. The Mixin lets other types
 * expose the same tree by delegating to the entity they return.
 */
package de.dordarix.domain;

import de.dordarix.domain.data.RecordItem;
import de.dordarix.domain.value.ValueConverter;
import de.dordarix.domain.value.ValueSlot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class ProcessDataEntity implements ValueSlot.Mixin, Iterable<ProcessDataEntity> {

	public enum Type {
		IN,
		OUT;
	}

	/**
	 * Implementers supply getProcessDataEntity, and every other default, including the value slot
	 * and iteration, forwards to it.
	 */
	public interface Mixin extends ValueSlot.Mixin, Iterable<ProcessDataEntity> {

		default String getProcessDataId() {
			return getProcessDataEntity().getId();
		}

		default Type getProcessDataType() {
			return getProcessDataEntity().getType();
		}

		default ProcessDataEntity getProcessDataRoot() {
			return getProcessDataEntity().getRoot();
		}

		default Optional<ProcessDataEntity> getProcessDataParent() {
			return getProcessDataEntity().getParent();
		}

		default Optional<String> getProcessDataName() {
			return getProcessDataEntity().getName();
		}

		default Optional<String> getProcessDataDescription() {
			return getProcessDataEntity().getDescription();
		}

		default boolean isProcessDataHaveSubitems() {
			return getProcessDataEntity().hasSubitems();
		}

		default int getProcessDataSubitemsSize() {
			return getProcessDataEntity().getSubitemsSize();
		}

		default boolean isProcessDataSubitemExist(int subindex) {
			return getProcessDataEntity().isSubitemExist(subindex);
		}

		default Optional<ProcessDataEntity> getProcessDataSubitem(int subindex) {
			return getProcessDataEntity().getSubitem(subindex);
		}

		@Override
		default Iterator<ProcessDataEntity> iterator() {
			return getProcessDataEntity().iterator();
		}

		@Override
		default ValueSlot getValueSlot() {
			return getProcessDataEntity().getValueSlot();
		}

		ProcessDataEntity getProcessDataEntity();

	}

	public static class Builder {

		private final String id;

		private final Type type;

		private final int subindex;

		private final ValueSlot valueSlot;

		private String name;

		private String description;

		private final Set<Builder> subBuilders = new HashSet<>();

		public Builder(String id, Type type, ValueConverter valueConverter) {
			// Shorthand for an entry at subindex 0 and bit offset 0; subindex 0 is the only
			// subindex whose builder may take subitems.
			this(id, type, 0, 0, valueConverter);
		}

		public Builder(String id, Type type, int subindex, int bitOffset, ValueConverter valueConverter) {
			super();

			this.id = Objects.requireNonNull(id);
			this.type = Objects.requireNonNull(type);
			this.subindex = subindex;
			this.valueSlot = ValueSlot.from(subindex, bitOffset, valueConverter);
		}

		public Builder name(String name) {
			this.name = Objects.requireNonNull(name);
			return this;
		}

		public Builder description(String description) {
			this.description = Objects.requireNonNull(description);
			return this;
		}

		public Builder subitem(Builder subitemBuilder) {
			// Only a builder at subindex 0 may take subitems, and each subitem must have the same
			// IN or OUT type. Either violation throws IllegalArgumentException with an i18n key
			// message. The set compares builders by identity, so adding the same builder twice
			// keeps one copy.
			if (subindex != 0) {
				throw new IllegalArgumentException(String.format("i18n|domain.composite|%s", id));
			}
			if (!Objects.equals(type, subitemBuilder.type)) {
				throw new IllegalArgumentException(String.format("i18n|domain.consistent|%s|type|%s|%s", id, type, subitemBuilder.type));
			}

			subBuilders.add(subitemBuilder);
			return this;
		}

		public ProcessDataEntity build() {
			return build(null);
		}

		private ProcessDataEntity build(ProcessDataEntity parent) {
			// The parent is constructed before its children so that each child can be given it.
			// The parent's data item is cast to RecordItem so it can hold the children's data
			// items. Children are built in the set's iteration order, which HashSet does not
			// define.
			ProcessDataEntity entity = new ProcessDataEntity(this, parent);

			for (Builder subBuilder : subBuilders) {
				final ProcessDataEntity subitem = subBuilder.build(entity);
				((RecordItem) entity.getDataItem()).addSubitem(subitem.getDataItem());

				// Keyed by subindex, which getSubitem and isSubitemExist look up. A second child
				// with the same subindex replaces the first in this map.
				entity.subitems.put(subitem.getSubindex(), subitem);
			}

			return entity;
		}

	}

	private final String id;

	private final Type type;

	private final ValueSlot valueSlot;

	private final String name;

	private final String description;

	private final ProcessDataEntity parent;

	private final Map<Integer, ProcessDataEntity> subitems = new HashMap<>();

	private ProcessDataEntity(Builder builder, ProcessDataEntity parent) {
		super();

		this.id = builder.id;
		this.type = builder.type;
		this.valueSlot = builder.valueSlot;
		this.name = builder.name;
		this.description = builder.description;

		this.parent = parent;
	}

	/**
	 * Returns the id.
	 *
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the type.
	 *
	 * @return the type
	 */
	public Type getType() {
		return type;
	}

	/**
	 * Returns the valueSlot.
	 *
	 * @return the valueSlot
	 */
	@Override
	public ValueSlot getValueSlot() {
		return valueSlot;
	}

	/**
	 * Returns the name.
	 *
	 * @return the name
	 */
	public Optional<String> getName() {
		return Optional.ofNullable(name);
	}

	/**
	 * Returns the description.
	 *
	 * @return the description
	 */
	public Optional<String> getDescription() {
		return Optional.ofNullable(description);
	}

	/**
	 * This returns the topmost ancestor, or this entity when it has no parent.
	 */
	public ProcessDataEntity getRoot() {
		return getParent().isPresent() ? getParent().get().getRoot() : this;
	}

	public Optional<ProcessDataEntity> getParent() {
		return Optional.ofNullable(parent);
	}

	public boolean hasSubitems() {
		return getSubitemsSize() != 0;
	}

	public int getSubitemsSize() {
		return subitems.size();
	}

	public boolean isSubitemExist(int subindex) {
		// An entity counts as its own subitem. A root at subindex 0 returns true for 0 even with
		// no children. A child at subindex 2 returns true only for 2, since a nonzero subindex
		// cannot take subitems.
		return getSubindex() == subindex || subitems.containsKey(subindex);
	}

	public Optional<ProcessDataEntity> getSubitem(int subindex) {
		// Same rule as isSubitemExist: asking for the entity's own subindex returns the entity
		// itself. Otherwise the child map is consulted, and an absent key gives an empty Optional.
		if (getSubindex() == subindex) {
			return Optional.of(this);
		}
		return Optional.ofNullable(subitems.get(subindex));
	}

	/**
	 * Returns an {@link java.util.Iterator Iterator} for the elements in this object.
	 *
	 * @return An {@code Iterator} instance.
	 */
	@Override
	public Iterator<ProcessDataEntity> iterator() {
		// Yields only direct children, in HashMap order, and never the entity itself, unlike
		// getSubitem.
		return subitems.values().iterator();
	}

	@Override
	public int hashCode() {
		// Equality and hashing use only id and type; parent, subitems, value slot, name and
		// description are ignored.
		return Objects.hash(getClass(), id, type);
	}

	@Override
	public boolean equals(Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		}
		if (!Objects.equals(getClass(), obj.getClass())) {
			return false;
		}
		ProcessDataEntity other = (ProcessDataEntity) obj;
		return Objects.equals(this.id, other.id) && Objects.equals(this.type, other.type);
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{id=%s,type=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), id, type);
	}

}
