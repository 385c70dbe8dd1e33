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

/**
 * Domain entity of IODD model variable, being composite container element or simple variable.
 * <p>
 * A composite variable ({@code subindex=0}) is a collection of related subvariables ({@code subindex>0})
 * representing a composite data structure. The composite data has its own value
 * and represents the sum of its subvariables values. The subvariable is
 * simple as such and not composite - it has its own value too. But the
 * subvariable value is included in the composite value. And for simplicity,
 * any simple variable has a single {@link ValueSlot value slot} with its
 * own value and identification within own {@link de.dordarix.domain.data.DataItem data item}.
 * <p>
 * A variable has an access rights property determining whether it is writable
 * and/or readable on IODD device.
 * <p>
 * To simplify usage, the implementation of this domain entity does not provide
 * distinguishing between composite and simple variables. Any operation can be
 * performed for any variable. On the other hand its {@code hasSubitems()} method
 * can be used to decide whether this variable is composite {@code true}
 * or simple {@code false}.
 *
 * @see ValueSlot
 * @see de.dordarix.domain.data.DataItem
 */
public class VariableEntity implements ValueSlot.Mixin, Iterable<VariableEntity> {

	/**
	 * Predefined static Enum class for simple variable access rights.
	 */
	public enum AccessRights {
		/**
		 * read-only access
		 */
		RO {
			@Override
			public boolean isWritable() {
				return false;
			}

			@Override
			public boolean isReadable() {
				return true;
			}

			// RO accepts only RO. A null argument is never compatible with any constant.
			@Override
			public boolean isCompatible(final AccessRights other) {
				return Objects.nonNull(other) && other.equals(RO);
			}
		},
		/**
		 * write-only access
		 */
		WO {
			@Override
			public boolean isWritable() {
				return true;
			}

			@Override
			public boolean isReadable() {
				return false;
			}

			@Override
			public boolean isCompatible(final AccessRights other) {
				return Objects.nonNull(other) && other.equals(WO);
			}
		},
		/**
		 * read-write access
		 */
		RW {
			@Override
			public boolean isWritable() {
				return true;
			}

			@Override
			public boolean isReadable() {
				return true;
			}

			// RW accepts every non-null value, which lets an RW composite hold children with any
			// rights.
			@Override
			public boolean isCompatible(final AccessRights other) {
				return Objects.nonNull(other);
			}
		};

		public abstract boolean isWritable();

		public abstract boolean isReadable();

		public abstract boolean isCompatible(AccessRights other);
	}

	/**
	 * Enhancing {@link ValueSlot.Mixin value slot mixin} for providing
	 * simple and composite variable features.
	 *
	 */
	public interface Mixin extends ValueSlot.Mixin {

		/**
		 * Returns the ID of this variable.
		 *
		 * @return the ID of this variable.
		 */
		default String getId() {
			// Every default method in this interface delegates to the entity returned by
			// getVariableEntity(). Implementers only supply that method.
			return getVariableEntity().getId();
		}

		/**
		 * Returns the IsduIndex number of this variable.
		 *
		 * @return the IsduIndex number of this variable.
		 */
		default int getIsduIndex() {
	        return getVariableEntity().getIsduIndex();
		}

		/**
		 * Returns the IsduSubindex number of this variable.
		 *
		 * @return the IsduSubindex number of this variable.
		 */
		default int getIsduSubindex() {
	        return getVariableEntity().getIsduSubindex();
		}

		/**
		 * Returns the access rights of this variable.
		 *
		 * @return the access rights of this variable.
		 */
		default AccessRights getAccessRights() {
	        return getVariableEntity().getAccessRights();
		}

		/**
		 * Indicates if this is a dynamic variable, whose value is changed by the IODD device
		 * from time to time. The {@code getDefaultValue()} method of this variable probably
		 * returns irrelevant default value.
		 *
		 * @return {@code true} if this is a dynamic variable.
		 */
		default boolean isDynamic() {
	        return getVariableEntity().isDynamic();
		}

		/**
		 * Indicates if this is a composite single choice variable which modifies values
		 * of other variables on IODD device each time it is written.
		 *
		 * @return {@code true} if this is a composite single choice variable.
		 */
		default boolean isModifiesOtherVariables() {
	        return getVariableEntity().isModifiesOtherVariables();
		}

		@Override
		default ValueSlot getValueSlot() {
			return getVariableEntity().getValueSlot();
		}

		/**
		 * Sets the given value as specified default value of this variable.
		 *
		 * @param value the given value - maybe {@code null}.
		 *
		 * @throws IllegalArgumentException by converting the given value trouble.
		 */
		default void setDefaultValue(final String value) {
			getVariableEntity().setDefaultValue(value);
		}

		/**
		 * Returns the default value of this variable which is specified on IODD.
		 * The actual value of this variable ({@code getValue()} being result of reading from
		 * IODD device) may differ from that default value.
		 * Bu in any case it is the same type of a this variable value.
		 *
		 * @return the default value of this variable.
		 */
		default String getDefaultValue() {
	        return getVariableEntity().getDefaultValue();
		}

		/**
		 * Returns the default value slot of this variable.
		 *
		 * @return the default value slot of this variable.
		 */
		default ValueSlot getDefaultSlot() {
			return getVariableEntity().getDefaultSlot();
		}

		/**
		 * The definition of underlying variable entity which actually implements
		 * this mixin behavior.
		 *
		 * @return underlying variable entity.
		 */
		VariableEntity getVariableEntity();
	}

	private final String id;
	private final int isduIndex;
	private final int isduSubindex;
	private final AccessRights accessRights;
	private final boolean isDynamic;
	private final boolean isModifiesOtherVariables;
	private final ValueSlot valueSlot;
	private final ValueSlot defaultSlot;
	private final ReadOnlyMapWrapper<Integer, VariableEntity> subitemsWrapper = new ReadOnlyMapWrapper<>();

	/**
	 * Public so that UI code can bind to it directly. The pair holds a key and a value, read
	 * separately by getNameKey() and getName().
	 */
	public final ObjectProperty<Pair<String, String>> nameProperty = new SimpleObjectProperty<>();
	public final ObjectProperty<Pair<String, String>> descriptionProperty = new SimpleObjectProperty<>();

	/**
	 * Constructor of {@link VariableEntity} element.
	 *
	 * @param id the ID of this variable. A unique identifier within data model IODD document.
	 * @param isduIndex the IODD-specific variable index. Represents the data type that encapsulates
	 * this variable in ProcessData or Isdu context.
	 * @param accessRights the access rights of this variable.
	 * @param isDynamic indicates if this is a dynamic variable, whose value is changed by
	 * the IODD device from time to time. The default value is irrelevant.
	 * @param isModifiesOtherVariables indicates if this is a composite single choice variable which
	 * modifies values of other variables on IODD device each time it is written.
	 * @param converter the variable value byte converter.
	 *
	 * @throws IllegalArgumentException by violated index range.
	 * @throws NullPointerException argument is null.
	 */
	public VariableEntity(final String id, final int isduIndex, final AccessRights accessRights, final boolean isDynamic,
			final boolean isModifiesOtherVariables, final ValueConverter converter) {
		this(id, isduIndex, 0, 0, accessRights, isDynamic, isModifiesOtherVariables, converter);
	}

	/**
	 * Constructor of {@link VariableEntity} element.
	 *
	 * @param id the ID of this variable. A unique identifier within data model IODD document.
	 * @param isduIndex the IODD-specific variable index. Represents the data type that encapsulates
	 * this variable in ProcessData or Isdu context.
	 * @param isduSubindex the IODD-specific variable subindex. Represents the data type that encapsulates
	 * this variable in ProcessData or Isdu context.
	 * @param accessRights the access rights of this variable.
	 * @param isDynamic indicates if this is a dynamic variable, whose value is changed by
	 * the IODD device from time to time. The default value is irrelevant.
	 * @param isModifiesOtherVariables indicates if this is a composite single choice variable which
	 * modifies values of other variables on IODD device each time it is written.
	 * @param converter the variable value byte converter.
	 *
	 * @throws IllegalArgumentException by violated index range.
	 * @throws NullPointerException argument is null.
	 */
	public VariableEntity(final String id, final int isduIndex, final int isduSubindex, final AccessRights accessRights,
			final boolean isDynamic, final boolean isModifiesOtherVariables, final ValueConverter converter) {
		this(id, isduIndex, isduSubindex, 0, accessRights, isDynamic, isModifiesOtherVariables, converter);
	}

	/**
	 * Constructor of {@link VariableEntity} tree element.
	 *
	 * @param id the ID of this variable. A unique identifier within data model IODD document.
	 * @param isduIndex the IODD-specific variable index. Represents the data type that encapsulates
	 * this variable in ProcessData or Isdu context.
	 * @param isduSubindex the IODD-specific variable subindex. Represents the data type that encapsulates
	 * this variable in ProcessData or Isdu context.
	 * @param bitOffset the variable data bit offset within {@link RecordItem} on this index.
	 * @param accessRights the access rights of this variable.
	 * @param isDynamic indicates if this is a dynamic variable, whose value is changed by
	 * the IODD device from time to time. The default value is irrelevant.
	 * @param isModifiesOtherVariables indicates if this is a composite single choice variable which
	 * modifies values of other variables on IODD device each time it is written.
	 * @param converter the variable value byte converter.
	 *
	 * @throws IllegalArgumentException by violated index range.
	 * @throws NullPointerException argument is null.
	 */
	public VariableEntity(final String id, final int isduIndex, final int isduSubindex, final int bitOffset,
			final AccessRights accessRights, final boolean isDynamic, final boolean isModifiesOtherVariables,
			final ValueConverter converter) {
		// Checked before the null checks, so an out-of-range index throws IllegalArgumentException
		// even when id is null. The message is a pipe-separated key followed by the value and the
		// allowed bounds 0 and 65535.
		if (isduIndex < 0 || isduIndex > 65535) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.index|%d|%d|%d", isduIndex, 0, 65535));
		}
		// Subindex 0 makes this variable a composite that can take subvariables. Any value from 1
		// to 255 makes it a simple subvariable.
		if (isduSubindex < 0 || isduSubindex > 255) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.subindex|%d|%d|%d", isduSubindex, 0, 255));
		}
		this.id = Objects.requireNonNull(id);
		this.isduIndex = isduIndex;
		this.isduSubindex = isduSubindex;
		this.accessRights = Objects.requireNonNull(accessRights);
		this.isDynamic = isDynamic;
		this.isModifiesOtherVariables = isModifiesOtherVariables;
		// The actual slot and the default slot are built from the same arguments but are separate
		// objects, so writing one never changes the other.
		this.valueSlot = ValueSlot.from(isduSubindex, bitOffset, converter);
		this.defaultSlot = ValueSlot.from(isduSubindex, bitOffset, converter);
		// Only a composite gets a modifiable map. A LinkedHashMap keeps subvariables in the order
		// they were added, which is the order iterator() returns them. A simple variable gets an
		// empty map and is refused in addSubitem before any put.
		this.subitemsWrapper.set(isduSubindex == 0 ? FXCollections.observableMap(new LinkedHashMap<>()) : FXCollections.emptyObservableMap());
	}

	/**
	 * Returns the ID of this variable.
	 *
	 * @return the ID of this variable.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the IsduIndex number of this variable.
	 *
	 * @return the IsduIndex number of this variable.
	 */
	public int getIsduIndex() {
		return isduIndex;
	}

	/**
	 * Returns the IsduSubindex number of this variable.
	 *
	 * @return the IsduSubindex number of this variable.
	 */
	public int getIsduSubindex() {
		return isduSubindex;
	}

	/**
	 * Returns the access rights of this variable.
	 *
	 * @return the access rights of this variable.
	 */
	public AccessRights getAccessRights() {
		return accessRights;
	}

	/**
	 * Indicates whether this variable is writable.
	 * It is its own access rights property.
	 *
	 * @return {@code true} if this variable is writable.
	 */
	public boolean isWritable() {
		return accessRights.isWritable();
	}

	/**
	 * Indicates whether this variable is readable.
	 * It is its own access rights property.
	 *
	 * @return {@code true} if this variable is readable.
	 */
	public boolean isReadable() {
		return accessRights.isReadable();
	}

	/**
	 * Indicates if this is a dynamic variable, whose value is changed by the IODD device
	 * from time to time. The {@code getDefaultValue()} method of this variable probably
	 * returns irrelevant default value.
	 *
	 * @return {@code true} if this is a dynamic variable.
	 */
	public boolean isDynamic() {
		return isDynamic;
	}

	/**
	 * Indicates if this is a composite single choice variable which modifies values
	 * of other variables on IODD device each time it is written.
	 *
	 * @return {@code true} if this is a composite single choice variable.
	 */
	public boolean isModifiesOtherVariables() {
		return isModifiesOtherVariables;
	}

	/**
	 * Returns the variable value slot if this variable is simple variable,
	 * which actually can have a single value on IODD device.
	 * If this is a composite variable, which represents a sum of its subvariables,
	 * the value slot of this variable will return a current data item value of
	 * whole composite data item and therefore represents the current value of all subvariables.
	 *
	 * @return the value slot of this variable.
	 */
	@Override
	public ValueSlot getValueSlot() {
		return valueSlot;
	}

	/**
	 * Sets the given value as default value of this variable.
	 * If the actual value of this variable is not set, this given
	 * value becomes also actual value.
	 *
	 * @param value the given value - maybe {@code null}.
	 *
	 * @throws IllegalArgumentException by converting the given value trouble.
	 */
	public void setDefaultValue(final String value) {
		// The default slot is always written first. The actual value is seeded from the default
		// bytes only when it is still empty and the default slot is not. A later default therefore
		// never overwrites a value already read from the device.
		defaultSlot.setValue(value);
		if (isEmpty() && !defaultSlot.isEmpty()) {
			setIrrelevantBytes(defaultSlot.getBytes());
		}
	}

	/**
	 * Returns the default value of this variable specified on IODD.
	 * The actual value of variable ({@code getValue()} being result of reading from
	 * IODD device) may differ from that default value.
	 * Bu in any case it is the same type of a this variable value.
	 *
	 * @return the default value of this variable.
	 */
	public String getDefaultValue() {
		return defaultSlot.getValue();
	}

	/**
	 * Returns the default value slot of this variable.
	 *
	 * @return the default value slot of this variable.
	 */
	public ValueSlot getDefaultSlot() {
		return defaultSlot;
	}

	/**
	 * Convenience method to put the simple subvariable from given arguments to
	 * this composite variable.
	 *
	 * @param subindex the subvariable ISDU subindex number.
	 * @param bitOffset the subvariable data bit offset within this {@link RecordItem} index.
	 * @param converter the subvariable value byte converter.
	 *
	 * @return given subvariable data entity.
	 *
	 * @throws NullPointerException argument is null.
	 * @throws IllegalArgumentException by violated rules or this is not a composite variable.
	 */
	public VariableEntity putSubitem(final int subindex, final int bitOffset, final ValueConverter converter) {
		// Missing arguments are taken from this composite. A subvariable with the parent's own
		// rights and flags always passes the checks in addSubitem.
		return putSubitem(subindex, bitOffset, accessRights, isDynamic, isModifiesOtherVariables, converter);
	}

	/**
	 * Convenience method to put the simple subvariable from given arguments to
	 * this composite variable.
	 *
	 * @param subindex the subvariable ISDU subindex number.
	 * @param bitOffset the subvariable data bit offset within this {@link RecordItem} index.
	 * @param accessRights access rights of subvariable.
	 * @param converter the subvariable value byte converter.
	 *
	 * @return given subvariable data entity.
	 *
	 * @throws NullPointerException argument is null.
	 * @throws IllegalArgumentException by violated rules or this is not a composite variable.
	 */
	public VariableEntity putSubitem(final int subindex, final int bitOffset, final AccessRights accessRights,
			final ValueConverter converter) {
		return putSubitem(subindex, bitOffset, accessRights, isDynamic, isModifiesOtherVariables, converter);
	}

	/**
	 * Convenience method to put the simple subvariable from given arguments to
	 * this composite variable.
	 *
	 * @param subindex the subvariable ISDU subindex number.
	 * @param bitOffset the subvariable data bit offset within this {@link RecordItem} index.
	 * @param isDynamic indicates if this is a dynamic variable, whose value is changed by
	 * the IODD device from time to time. The default value is irrelevant.
	 * @param isModifiesOtherVariables indicates if this is a composite single choice variable which
	 * modifies values of other variables on IODD device each time it is written.
	 * @param converter the subvariable value byte converter.
	 *
	 * @return given subvariable data entity.
	 *
	 * @throws NullPointerException argument is null.
	 * @throws IllegalArgumentException by violated rules or this is not a composite variable.
	 */
	public VariableEntity putSubitem(final int subindex, final int bitOffset, final boolean isDynamic,
			final boolean isModifiesOtherVariables, final ValueConverter converter) {
		return putSubitem(subindex, bitOffset, accessRights, isDynamic, isModifiesOtherVariables, converter);
	}

	/**
	 * Convenience method to put the simple subvariable from given arguments to
	 * this composite variable.
	 *
	 * @param subindex the subvariable ISDU subindex number.
	 * @param bitOffset the subvariable data bit offset within this {@link RecordItem} index.
	 * @param accessRights access rights of subvariable.
	 * @param isDynamic indicates if this is a dynamic variable, whose value is changed by
	 * the IODD device from time to time. The default value is irrelevant.
	 * @param isModifiesOtherVariables indicates if this is a composite single choice variable which
	 * modifies values of other variables on IODD device each time it is written.
	 * @param converter the subvariable value byte converter.
	 *
	 * @return given subvariable data entity.
	 *
	 * @throws NullPointerException argument is null.
	 * @throws IllegalArgumentException by violated rules or this is not a composite variable.
	 */
	public VariableEntity putSubitem(final int subindex, final int bitOffset, final AccessRights accessRights,
			final boolean isDynamic, final boolean isModifiesOtherVariables, final ValueConverter converter) {
		// The child id is the parent id and the subindex joined by a slash, for example "temp"
		// with subindex 3 gives "temp/3". The child shares the parent's ISDU index, and its
		// subindex is range-checked by the constructor.
		VariableEntity entity = new VariableEntity(String.format("%s/%d", id, subindex), isduIndex, subindex, bitOffset, accessRights,
				isDynamic, isModifiesOtherVariables, converter);
		addSubitem(entity);
        return entity;
	}

	/**
	 * Indicates if this variable is composite, having at least a single subvariable.
	 * Or a simple variable.
	 *
	 * @return {@code true} if this simple variable has a subitem.
	 */
	public boolean hasSubitems() {
		// A composite with no subvariables added yet reports false here.
		return getSize() != 0;
	}

	/**
	 * Return the number of available subitems excepting itself.
	 *
	 * @return number of subitems.
	 */
	public int getSize() {
		return subitemsWrapper.size();
	}

	/**
	 * Indicates if sub variable exists having given subindex.
	 *
	 * @param subindex the subindex of sub variable.
	 *
	 * @return {@code true} if there is a sub variable having this subindex.
	 */
	public boolean isSubitemExists(final int subindex) {
		// A variable counts as holding its own subindex, so this is true for the value
		// getSubindex() returns even when the map is empty.
		return getSubindex() == subindex || subitemsWrapper.containsKey(subindex);
	}

	/**
	 * Add a subvariable to this variable which is not a subvariable itself.
	 *
	 * @param entity the subvariable with its nonzero subindex record index.
	 *
	 * @return this object.
	 *
	 * @throws NullPointerException argument is null.
	 * @throws IllegalArgumentException this variable has a nonzero subindex, or the given
	 * variable has incompatible access rights, dynamic or modifiesOtherVariables flags.
	 */
	public VariableEntity addSubitem(final VariableEntity entity) {
		// Only a subindex 0 variable may take children, so nesting stops at one level. This test
		// runs before the entity is touched, so a null entity on a simple variable gives
		// IllegalArgumentException rather than NullPointerException.
		if (isduSubindex != 0) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.composite|%s", id));
		}
		// The test runs from parent to child. An RW parent accepts any child, an RO parent only RO
		// children, and a WO parent only WO children.
		if (!accessRights.isCompatible(entity.getAccessRights())) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.rights|%s|%s|%s", entity.getId(), entity.getAccessRights(), accessRights));
		}
		// A child may not be dynamic unless the parent is. A dynamic parent may still hold
		// non-dynamic children.
		if (entity.isDynamic && !isDynamic) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.consistent|%s|'dynamic'|false|true", id));
		}
		// The same one-way rule as for dynamic applies to modifiesOtherVariables.
		if (entity.isModifiesOtherVariables && !isModifiesOtherVariables) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.consistent|%s|'modifiesOtherVariables'|false|true", id));
		}
		((RecordItem) defaultSlot.getDataItem()).addSubitem(entity.defaultSlot.getDataItem());
		((RecordItem) getDataItem()).addSubitem(entity.getDataItem());
		// All checks come before the record items are linked, so a rejected child leaves both
		// record items and this map unchanged. A put with a subindex already present replaces the
		// earlier map entry.
		subitemsWrapper.put(entity.isduSubindex, entity);
		return this;
	}

	/**
	 * Get subvariable with given subindex.
	 *
	 * @param subindex the subvariable subindex number.
	 *
	 * @return the Optional subvariable of this variable.
	 */
	public Optional<VariableEntity> getSubitem(final int subindex) {
		// Asking for this variable's own subindex returns this variable, not a map entry.
		if (getSubindex() == subindex) {
			return Optional.of(this);
		} else {
			return Optional.ofNullable(subitemsWrapper.get(subindex));
		}
	}

	/**
	 * Callers can observe the subvariable map through this view but cannot modify it. Additions go
	 * through addSubitem.
	 */
	public ReadOnlyMapProperty<Integer, VariableEntity> getSubitemsProperty() {
		return subitemsWrapper.getReadOnlyProperty();
	}

	public void setName(final Pair<String, String> name) {
		nameProperty.set(name);
	}

	/**
	 * Empty until setName has been called with a non-null pair. The pair key is returned here and
	 * the pair value by getName().
	 */
	public Optional<String> getNameKey() {
		return Optional.ofNullable(nameProperty.get()).map(Pair::getKey);
	}

	public Optional<String> getName() {
		return Optional.ofNullable(nameProperty.get()).map(Pair::getValue);
	}

	public void setDescription(final Pair<String, String> description) {
		descriptionProperty.set(description);
	}

	/**
	 * Empty until setDescription has been called with a non-null pair.
	 */
	public Optional<String> getDescriptionKey() {
		return Optional.ofNullable(descriptionProperty.get()).map(Pair::getKey);
	}

	public Optional<String> getDescription() {
		return Optional.ofNullable(descriptionProperty.get()).map(Pair::getValue);
	}

	@Override
	public Iterator<VariableEntity> iterator() {
		// Yields subvariables only, in insertion order and without this variable itself. A simple
		// variable yields nothing.
		return subitemsWrapper.values().iterator();
	}

	@Override
	public int hashCode() {
		// Identity rests on exact class and id alone. Index, subindex, values and name do not take
		// part, so they must not be used to tell equal entities apart in hashed collections.
		return Objects.hash(getClass(), id);
	}

	@Override
	public boolean equals(final Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		}
		// An exact class match is required, so an instance of a subclass never equals a plain
		// VariableEntity with the same id.
		if (!Objects.equals(getClass(), obj.getClass())) {
			return false;
		}
		VariableEntity other = (VariableEntity) obj;
		return Objects.equals(id, other.id);
	}

	@Override
	public String toString() {
		// Shows the identity hash and the id-based hash, both in hex, so two equal but distinct
		// instances can be told apart in logs.
		return String.format("%s!%h@%h{id=%s,isduIndex=%d,isduSubindex=%d}", getClass().getSimpleName(),
				System.identityHashCode(this), hashCode(), id, isduIndex, isduSubindex);
	}
}
