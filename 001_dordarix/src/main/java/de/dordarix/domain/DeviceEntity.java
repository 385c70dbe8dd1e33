/*
 * Holds one device's description as JavaFX observable properties: document info, vendor, texts
 * stored as key/value pairs, process data and variable entities keyed by id, an event history and
 * menus per user role. Every change to variableEntitiesProperty goes through a map listener set up
 * in the constructor. That listener keeps five read-only sets of ISDU indexes (writable, readable,
 * dynamic, modifies-other, all) in step with the variables. Lookups return Optional or arrays, and
 * the last event is read from the end of the event list. Equality and hash depend only on the
 * class and the numeric id.
 */
package de.dordarix.domain;

import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.reference.ProcessDataEntityReference;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.iolink.Event;
import de.dordarix.iolink.comm.DataChannel;

import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.binding.ObjectBinding;
import javafx.beans.property.ListProperty;
import javafx.beans.property.MapProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlySetProperty;
import javafx.beans.property.ReadOnlySetWrapper;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleMapProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.MapChangeListener;
import javafx.util.Pair;

public class DeviceEntity {
	/**
	 * Keys of userRoleMenusProperty, so each role can have its own variable menu.
	 */
	static public enum UserRole {
		OBSERVER, MAINTENANCE, SPECIALIST
	}

	/**
	 * Immutable value whose constructor rejects null fields with a NullPointerException, so
	 * toString can format releaseDate without a null check.
	 */
	static public class DocumentInfo {
		private final String version;
		private final LocalDate releaseDate;
		private final String copyright;

		public DocumentInfo(String version, LocalDate releaseDate, String copyright) {
			this.version = Objects.requireNonNull(version);
			this.releaseDate = Objects.requireNonNull(releaseDate);
			this.copyright = Objects.requireNonNull(copyright);
		}

		public String getVersion() {
			return version;
		}

		public LocalDate getReleaseDate() {
			return releaseDate;
		}

		public String getCopyright() {
			return copyright;
		}

		@Override
		public int hashCode() {
			// Including getClass matches the exact-class test in equals, so an instance of a
			// subclass never equals a DocumentInfo with the same fields.
			return Objects.hash(getClass(), version, releaseDate, copyright);
		}

		@Override
		public boolean equals(Object obj) {
			if (Objects.isNull(obj)) {
				return false;
			} else if (Objects.equals(getClass(), obj.getClass()) == false) {
				return false;
			} else {
				DocumentInfo other = (DocumentInfo) obj;
				return Objects.equals(version, other.version)
					&& Objects.equals(releaseDate, other.releaseDate)
					&& Objects.equals(copyright, other.copyright);
			}
		}

		@Override
		public String toString() {
			// Output is the simple class name, the identity hash and the value hash (both in hex),
			// then the fields, with the date in ISO yyyy-MM-dd form.
			return String.format("%s!%h@%h{version=%s,releaseDate=%s,copyright=%s}",
				getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
				version, releaseDate.format(DateTimeFormatter.ISO_LOCAL_DATE), copyright);
		}
	}

	/**
	 * Pairs a variable entity with a string value and serves as the condition type of the menus;
	 * getEntity returns the same object as getKey.
	 */
	static public class ConditionPayload extends Pair<VariableEntity, String> {
		public ConditionPayload(VariableEntity key, String value) {
			super(key, value);
		}

		public VariableEntity getEntity() {
			return getKey();
		}
	}

	/**
	 * Compared with the device id of a connection in isCorrespondTo, and the only field used by
	 * equals and hashCode.
	 */
	private final int id;

	public final ObjectProperty<DocumentInfo> documentInfoProperty;
	public final ObjectProperty<VendorEntity> vendorEntityProperty;

	/**
	 * For each of these pairs, getXKey returns the pair's key and getX its value, both empty while
	 * the property is null.
	 */
	public final ObjectProperty<Pair<String, String>> familyProperty = new SimpleObjectProperty<>();
	public final ObjectProperty<Pair<String, String>> nameProperty = new SimpleObjectProperty<>();
	public final ObjectProperty<Pair<String, String>> descriptionProperty = new SimpleObjectProperty<>();
	public final ObjectProperty<Path> symbolPathProperty = new SimpleObjectProperty<>();
	public final ObjectProperty<Path> logoPathProperty = new SimpleObjectProperty<>();
	/**
	 * Keyed by each entity's getId, so adding a second entity with the same id replaces the first.
	 */
	public final MapProperty<String, ProcessDataEntity> processDataEntitiesProperty =
		new SimpleMapProperty<>(FXCollections.observableHashMap());
	/**
	 * Any put, remove or replace on this map fires the listener registered in the constructor,
	 * which updates the ISDU index sets.
	 */
	public final MapProperty<String, VariableEntity> variableEntitiesProperty =
		new SimpleMapProperty<>(FXCollections.observableHashMap());
	public final MapProperty<Integer, Pair<String, String>> isduErrorsNamesProperty =
		new SimpleMapProperty<>(FXCollections.observableHashMap());
	public final MapProperty<Integer, Pair<String, String>> isduErrorsDescriptionsProperty =
		new SimpleMapProperty<>(FXCollections.observableHashMap());
	/**
	 * Events are appended in arrival order, and the last element is treated as the latest event by
	 * getLastEvent and the bindings.
	 */
	public final ListProperty<Pair<Instant, Event>> eventsProperty =
		new SimpleListProperty<>(FXCollections.observableArrayList());
	public final MapProperty<Integer, Pair<String, String>> eventsNamesProperty =
		new SimpleMapProperty<>(FXCollections.observableHashMap());
	public final MapProperty<Integer, Pair<String, String>> eventsDescriptionsProperty =
		new SimpleMapProperty<>(FXCollections.observableHashMap());
	public final ObjectProperty<MenuContainer<ConditionPayload, ProcessDataEntityReference>> processDataMenuProperty =
		new SimpleObjectProperty<>();
	public final MapProperty<UserRole, MenuContainer<ConditionPayload, VariableEntityReference>> userRoleMenusProperty =
		new SimpleMapProperty<>(FXCollections.observableHashMap());

	/**
	 * Kept private so outside code gets only read-only views; only the variable map listener
	 * changes these sets.
	 */
	private final ReadOnlySetWrapper<Integer> writableIsduIndexesWrapper =
		new ReadOnlySetWrapper<>(FXCollections.observableSet());
	private final ReadOnlySetWrapper<Integer> readableIsduIndexesWrapper =
		new ReadOnlySetWrapper<>(FXCollections.observableSet());
	private final ReadOnlySetWrapper<Integer> dynamicIsduIndexesWrapper =
		new ReadOnlySetWrapper<>(FXCollections.observableSet());
	private final ReadOnlySetWrapper<Integer> modifiesOtherIsduIndexesWrapper =
		new ReadOnlySetWrapper<>(FXCollections.observableSet());
	private final ReadOnlySetWrapper<Integer> allIsduIndexesWrapper =
		new ReadOnlySetWrapper<>(FXCollections.observableSet());

	public DeviceEntity(int id, DocumentInfo documentInfo, VendorEntity vendorEntity) {
		// Replacing a key reports both an added and a removed value, handled in that order. By the
		// time the removal is checked, the map already holds the new value. Example: writable "v"
		// at index 16 is replaced by read-only "v" at index 16. The added branch puts 16 into the
		// readable set. The removed branch finds no remaining writable variable at 16 and drops 16
		// from the writable set, while the all set keeps 16.
		variableEntitiesProperty.addListener((MapChangeListener<String, VariableEntity>) change -> {
			if (change.wasAdded()) {
				VariableEntity valueAdded = change.getValueAdded();
				// These are sets, so adding an index that another variable already contributed
				// leaves the set unchanged; several variables may share one index.
				if (valueAdded.isWritable()) {
					writableIsduIndexesWrapper.add(valueAdded.getIsduIndex());
				}

				if (valueAdded.isReadable()) {
					readableIsduIndexesWrapper.add(valueAdded.getIsduIndex());
				}

				if (valueAdded.isDynamic()) {
					dynamicIsduIndexesWrapper.add(valueAdded.getIsduIndex());
				}

				if (valueAdded.isModifiesOtherVariables()) {
					modifiesOtherIsduIndexesWrapper.add(valueAdded.getIsduIndex());
				}

				allIsduIndexesWrapper.add(valueAdded.getIsduIndex());
			}

			if (change.wasRemoved()) {
				VariableEntity valueRemoved = change.getValueRemoved();
				int removedIndex = valueRemoved.getIsduIndex();
				// An index is dropped only when no remaining variable at that index has the same
				// flag. For example, with two writable variables at index 5, removing one leaves 5
				// in the writable set.
				if (valueRemoved.isWritable() && !isIsduIndexUsed(removedIndex, VariableEntity::isWritable)) {
					writableIsduIndexesWrapper.remove(valueRemoved.getIsduIndex());
				}

				if (valueRemoved.isReadable() && !isIsduIndexUsed(removedIndex, VariableEntity::isReadable)) {
					readableIsduIndexesWrapper.remove(valueRemoved.getIsduIndex());
				}

				if (valueRemoved.isDynamic() && !isIsduIndexUsed(removedIndex, VariableEntity::isDynamic)) {
					dynamicIsduIndexesWrapper.remove(valueRemoved.getIsduIndex());
				}

				if (valueRemoved.isModifiesOtherVariables()
					&& !isIsduIndexUsed(removedIndex, VariableEntity::isModifiesOtherVariables)) {
					modifiesOtherIsduIndexesWrapper.remove(valueRemoved.getIsduIndex());
				}

				// The predicate accepts every variable, so any remaining variable at this index
				// keeps it in the all set.
				if (!isIsduIndexUsed(removedIndex, var -> true)) {
					allIsduIndexesWrapper.remove(valueRemoved.getIsduIndex());
				}
			}
		});

		this.id = id;
		// Null document info or vendor is rejected here with a NullPointerException.
		this.documentInfoProperty = new SimpleObjectProperty<>(
			Objects.requireNonNull(documentInfo));
		this.vendorEntityProperty = new SimpleObjectProperty<>(
			Objects.requireNonNull(vendorEntity));
	}

	/**
	 * Does a linear scan over all variables; one removal can trigger up to five scans.
	 */
	private boolean isIsduIndexUsed(int isduIndex, Predicate<VariableEntity> flag) {
		return variableEntitiesProperty.values().stream()
			.anyMatch(var -> isduIndex == var.getIsduIndex() && flag.test(var));
	}

	public int getId() {
		return id;
	}

	public void setDocumentInfo(DocumentInfo documentInfo) {
		documentInfoProperty.set(Objects.requireNonNull(documentInfo));
	}

	public DocumentInfo getDocumentInfo() {
		return documentInfoProperty.get();
	}

	public void setVendorEntity(VendorEntity vendorEntity) {
		vendorEntityProperty.set(Objects.requireNonNull(vendorEntity));
	}

	public VendorEntity getVendorEntity() {
		return vendorEntityProperty.get();
	}

	public void setFamily(Pair<String, String> family) {
		familyProperty.set(family);
	}

	public Optional<String> getFamilyKey() {
		return Optional.ofNullable(familyProperty.get())
			.map(Pair::getKey);
	}

	public Optional<String> getFamily() {
		return Optional.ofNullable(familyProperty.get())
			.map(Pair::getValue);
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

	public void setSymbolPath(Path path) {
		symbolPathProperty.set(path);
	}

	public Optional<Path> getSymbolPath() {
		return Optional.ofNullable(symbolPathProperty.get());
	}

	public void setLogoPath(Path path) {
		logoPathProperty.set(path);
	}

	public Optional<Path> getLogoPath() {
		return Optional.ofNullable(logoPathProperty.get());
	}

	/**
	 * True only when the connection's vendor id equals the vendor entity's id and its device id
	 * equals this id, compared with Objects.equals.
	 */
	public boolean isCorrespondTo(DataChannel.ConnectionInfo info) {
		return Objects.equals(info.getVendorId(), getVendorEntity().getId())
			&& Objects.equals(info.getDeviceId(), id);
	}

	public DeviceEntity addProcessDataEntity(ProcessDataEntity processDataEntity) {
		processDataEntitiesProperty.put(processDataEntity.getId(), processDataEntity);
		return this;
	}

	public Optional<ProcessDataEntity> getProcessDataEntity(String id) {
		return Optional.ofNullable(processDataEntitiesProperty.get(id));
	}

	/**
	 * Builds a new array on each call, empty when nothing matches, in hash map iteration order
	 * rather than insertion order.
	 */
	public ProcessDataEntity[] findProcessDataEntities(ProcessDataEntity.Type type) {
		return processDataEntitiesProperty.values().stream()
			.filter(pd -> Objects.equals(type, pd.getType()))
			.toArray(ProcessDataEntity[]::new);
	}

	/**
	 * The get() cannot fail because the filter before it used isSubitemExists, which checks the
	 * same two cases as getSubitem. With subindex 0, a compound entity matches and is returned
	 * itself.
	 */
	public ProcessDataEntity[] findProcessDataEntities(ProcessDataEntity.Type type, int subindex) {
		return processDataEntitiesProperty.values().stream()
			.filter(pd -> Objects.equals(type, pd.getType()))
			.filter(pd -> pd.isSubitemExists(subindex))
			.map(pd -> pd.getSubitem(subindex).get())
			.toArray(ProcessDataEntity[]::new);
	}

	/**
	 * Answers from the set kept by the variable map listener, without scanning variables.
	 */
	public boolean isWritableIsduIndex(int isduIndex) {
		return writableIsduIndexesWrapper.contains(isduIndex);
	}

	public ReadOnlySetProperty<Integer> getWritableIsduIndexesProperty() {
		return writableIsduIndexesWrapper.getReadOnlyProperty();
	}

	public boolean isReadableIsduIndex(int isduIndex) {
		return readableIsduIndexesWrapper.contains(isduIndex);
	}

	public ReadOnlySetProperty<Integer> getReadableIsduIndexesProperty() {
		return readableIsduIndexesWrapper.getReadOnlyProperty();
	}

	public boolean isDynamicIsduIndex(int isduIndex) {
		return dynamicIsduIndexesWrapper.contains(isduIndex);
	}

	public ReadOnlySetProperty<Integer> getDynamicIsduIndexesProperty() {
		return dynamicIsduIndexesWrapper.getReadOnlyProperty();
	}

	public boolean isModifiesOtherIsduIndex(int isduIndex) {
		return modifiesOtherIsduIndexesWrapper.contains(isduIndex);
	}

	public ReadOnlySetProperty<Integer> getModifiesOtherIsduIndexesProperty() {
		return modifiesOtherIsduIndexesWrapper.getReadOnlyProperty();
	}

	public boolean isIsduIndexExists(int isduIndex) {
		return allIsduIndexesWrapper.contains(isduIndex);
	}

	public ReadOnlySetProperty<Integer> getAllIsduIndexesProperty() {
		return allIsduIndexesWrapper.getReadOnlyProperty();
	}

	/**
	 * Each entity is put separately, so the map listener runs once per entity.
	 */
	public DeviceEntity addVariableEntities(VariableEntity... variableEntities) {
		for (VariableEntity entity : variableEntities) {
			addVariableEntity(entity);
		}
		return this;
	}

	public DeviceEntity addVariableEntity(VariableEntity variableEntity) {
		variableEntitiesProperty.put(variableEntity.getId(), variableEntity);
		return this;
	}

	public Optional<VariableEntity> getVariableEntity(String id) {
		return Optional.ofNullable(variableEntitiesProperty.get(id));
	}

	/**
	 * Every variable at the index is returned, since several variables may share one ISDU index.
	 */
	public VariableEntity[] findVariableEntities(int isduIndex) {
		return variableEntitiesProperty.values().stream()
			.filter(var -> isduIndex == var.getIsduIndex())
			.toArray(VariableEntity[]::new);
	}

	/**
	 * Works like the process data lookup. Each variable at the index that has the sub-index
	 * contributes either itself or its sub-item.
	 */
	public VariableEntity[] findVariableEntities(int isduIndex, int isduSubindex) {
		return variableEntitiesProperty.values().stream()
			.filter(var -> isduIndex == var.getIsduIndex())
			.filter(var -> var.isSubitemExists(isduSubindex))
			.map(var -> var.getSubitem(isduSubindex).get())
			.toArray(VariableEntity[]::new);
	}

	public boolean hasEvents() {
		return !eventsProperty.isEmpty();
	}

	/**
	 * getLastEvent is checked first, so the get() on the type cannot throw on an empty list.
	 */
	public boolean isLastEventNotification() {
		return getLastEvent().isPresent()
			&& Objects.equals(getLastEventType().get(), Event.Type.NOTIFICATION);
	}

	/**
	 * Use this binding for a last event notification change notification.
	 */
	public BooleanBinding isLastEventNotificationBinding() {
		return getLastEventTypeBinding().isEqualTo(Event.Type.NOTIFICATION);
	}

	public boolean isLastEventWarning() {
		return getLastEvent().isPresent()
			&& Objects.equals(getLastEventType().get(), Event.Type.WARNING);
	}

	/**
	 * Use this binding for a last event warning change notification.
	 */
	public BooleanBinding isLastEventWarningBinding() {
		return getLastEventTypeBinding().isEqualTo(Event.Type.WARNING);
	}

	public boolean isLastEventError() {
		return getLastEvent().isPresent()
			&& Objects.equals(getLastEventType().get(), Event.Type.ERROR);
	}

	/**
	 * Use this binding for a last event error change notification.
	 */
	public BooleanBinding isLastEventErrorBinding() {
		return getLastEventTypeBinding().isEqualTo(Event.Type.ERROR);
	}

	public DeviceEntity addEvent(Pair<Instant, Event> event) {
		// The source check runs only when assertions are enabled; otherwise events from any source
		// are stored.
		assert event.getValue().getSource() == Event.Source.DEVICE;
		eventsProperty.add(event);
		return this;
	}

	public Optional<Event.Type> getLastEventType() {
		return getLastEvent().map(event -> event.getValue().getType());
	}

	/**
	 * The binding holds null when there are no events and recomputes on any change to the event
	 * list; each call creates a new binding object.
	 */
	public ObjectBinding<Event.Type> getLastEventTypeBinding() {
		return Bindings.createObjectBinding(
			() -> getLastEventType().orElse(null), new Observable[] { eventsProperty });
	}

	/**
	 * Returns the last list element, or empty when no event has been added.
	 */
	public Optional<Pair<Instant, Event>> getLastEvent() {
		return !eventsProperty.isEmpty()
			? Optional.of(eventsProperty.get(eventsProperty.size() - 1))
			: Optional.empty();
	}

	public ObjectBinding<Pair<Instant, Event>> getLastEventBinding() {
		return Bindings.createObjectBinding(
			() -> getLastEvent().orElse(null), new Observable[] { eventsProperty });
	}

	public void setProcessDataMenu(MenuContainer<ConditionPayload, ProcessDataEntityReference> menu) {
		// A null menu is rejected with a NullPointerException.
		processDataMenuProperty.set(Objects.requireNonNull(menu));
	}

	public MenuContainer<ConditionPayload, ProcessDataEntityReference> getProcessDataMenu() {
		return processDataMenuProperty.get();
	}

	public DeviceEntity addUserRoleMenu(UserRole userRole,
		MenuContainer<ConditionPayload, VariableEntityReference> menu) {
		// A menu for a role that already has one replaces the earlier menu.
		userRoleMenusProperty.put(userRole, Objects.requireNonNull(menu));
		return this;
	}

	public Optional<MenuContainer<ConditionPayload, VariableEntityReference>> getUserRoleMenu(UserRole userRole) {
		return Optional.ofNullable(userRoleMenusProperty.get(userRole));
	}

	@Override
	public int hashCode() {
		// Two entities with the same id are equal even if their vendors or documents differ.
		return Objects.hash(getClass(), id);
	}

	@Override
	public boolean equals(Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		} else if (Objects.equals(getClass(), obj.getClass()) == false) {
			return false;
		} else {
			DeviceEntity other = (DeviceEntity) obj;
			return id == other.id;
		}
	}

	@Override
	public String toString() {
		// Includes the toString output of the document info and the vendor entity.
		return String.format("%s!%h@%h{id=%d,documentInfo=%s,vendorEntity=%s}",
			getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
			id, getDocumentInfo(), getVendorEntity());
	}
}
