/*
 * Models one described device: its identity and fixed settings come from a Builder, and registries
 * are then filled through add and set calls. The registries cover profiles, variants, process
 * data, variables grouped by ISDU index and by attribute, role menus, ISDU error and event texts,
 * and an observable list of received device events. The Mixin interface lets other types expose
 * all of this by supplying getDeviceEntity(), and each of its defaults forwards to the matching
 * method here. Equality and hashing use only id, protocol version, document info and vendor, so
 * the registries can grow without changing either.
 */
package de.dordarix.domain;

import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.menu.MenuNode;
import de.dordarix.domain.reference.ProcessDataEntityReference;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.iolink.Event;
import de.dordarix.iolink.Profile;
import de.dordarix.iolink.Version;
import de.dordarix.iolink.comm.Baudrate;
import de.dordarix.iolink.comm.DataChannel;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.binding.ObjectBinding;
import javafx.beans.property.ListProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.collections.FXCollections;
import javafx.util.Pair;

/**
 * Final fields hold identity and settings, while the collection fields are filled after build();
 * iterating yields the registered variants in the order their ids were first added.
 */
public class DeviceEntity implements
		VendorEntity.Mixin,
		Iterable<VariantEntity>
{
	/**
	 * Keys for userRoleMenus, so each role has at most one menu.
	 */
	public static enum UserRole
	{
		OBSERVER,
		MAINTENANCE,
		SPECIALIST,
		;
	}
	
	/**
	 * An implementor only supplies getDeviceEntity(), and every default method forwards to it, so
	 * the returned entity must not be null.
	 */
	public interface Mixin extends
			VendorEntity.Mixin,
			Version.Mixin
	{
		DeviceEntity getDeviceEntity();
		
		// Backward API
		
		default int getDeviceId()
		{
			return getDeviceEntity().getId();
		}
		
		default Version getDeviceProtocolVersion()
		{
			return getDeviceEntity().getProtocolVersion();
		}
		
		// Document Info Backward API
		
		default String getDeviceVersion()
		{
			return getDeviceEntity().getVersion();
		}
		
		default LocalDate getDeviceReleaseDate()
		{
			return getDeviceEntity().getReleaseDate();
		}
		
		default String getDeviceCopyright()
		{
			return getDeviceEntity().getCopyright();
		}
		
		default DocumentInfo getDeviceDocumentInfo()
		{
			return getDeviceEntity().getDocumentInfo();
		}
		
		// Masterdevice
		
		default boolean isDeviceCorrespondTo(DataChannel.DeviceInfo deviceInfo)
		{
			return getDeviceEntity().isCorrespondTo(deviceInfo);
		}
		
		// Features Backward API
		
		default boolean isDeviceSupportSioMode()
		{
			return getDeviceEntity().isSupportSioMode();
		}
		
		default boolean isDeviceSupportBlockParameter()
		{
			return getDeviceEntity().isSupportBlockParameter();
		}
		
		default boolean isDeviceSupportDataStorage()
		{
			return getDeviceEntity().isSupportDataStorage();
		}
		
		default Features getDeviceFeatures()
		{
			return getDeviceEntity().getFeatures();
		}
		
		// Properties Backward API
		
		default Optional<String> getDeviceFamily()
		{
			return getDeviceEntity().getFamily();
		}
		
		default Optional<String> getDeviceName()
		{
			return getDeviceEntity().getName();
		}
		
		default Optional<Baudrate> getDeviceBaudrate()
		{
			return getDeviceEntity().getBaudrate();
		}
		
		default long getDeviceMinCycleTime()
		{
			return getDeviceEntity().getMinCycleTime();
		}
		
		// Profiles Backward API
		
		default boolean isDeviceSupportAnyProfiles()
		{
			return getDeviceEntity().hasAnyProfiles();
		}
		
		default boolean isDeviceSupportAnyCommonApplicationProfiles()
		{
			return getDeviceEntity().hasAnyCommonApplicationProfiles();
		}
		
		default boolean isDeviceSupportAnyFunctionClasses()
		{
			return getDeviceEntity().hasAnyFunctionClasses();
		}
		
		default boolean isDeviceSupportSmartSensorProfile()
		{
			return getDeviceEntity().hasSmartSensorProfile();
		}
		
		default boolean isDeviceSupportBlobTransferProfile()
		{
			return getDeviceEntity().hasBlobTransferProfile();
		}
		
		default boolean isDeviceSupportFirmwareUpdateProfile()
		{
			return getDeviceEntity().hasFirmwareUpdateProfile();
		}
		
		/**
		 * Gives the same result as isDeviceSupportAnyFunctionClasses, since both call
		 * hasAnyFunctionClasses().
		 */
		default boolean isDeviceHaveAnyFunctionClasses()
		{
			return getDeviceEntity().hasAnyFunctionClasses();
		}
		
		default boolean isDeviceSupportProfile(Profile profile)
		{
			return getDeviceEntity().hasProfile(profile);
		}
		
		default boolean isDeviceSupportProfile(Predicate<? super Profile> pred)
		{
			return getDeviceEntity().hasProfile(pred);
		}
		
		// Variant Entities Backward API
		
		default boolean isDeviceHaveSingleVariantEntity()
		{
			return getDeviceEntity().hasSingleVariantEntity();
		}
		
		default Optional<VariantEntity> getDeviceVariantEntity(String id)
		{
			return getDeviceEntity().getVariantEntity(id);
		}
		
		// Process Data Entities Backward API
		
		default int getDeviceProcessDataLength(ProcessDataEntity.Type type)
		{
			return getDeviceEntity().getProcessDataLength(type);
		}
		
		default Collection<ProcessDataEntity> getDeviceProcessDataEntities(ProcessDataEntity.Type type)
		{
			return getDeviceEntity().getProcessDataEntities(type);
		}
		
		// Variable Entities Backward API
		
		default Optional<VariableEntity> getAnyDeviceVariableEntity(int index)
		{
			return getDeviceEntity().getAnyVariableEntity(index);
		}
		
		default Collection<VariableEntity> getDeviceVariableEntities(int index)
		{
			return getDeviceEntity().getVariableEntities(index);
		}
		
		default Collection<VariableEntity> getDeviceVariableEntities(VariableEntity.Attributes attr)
		{
			return getDeviceEntity().getVariableEntities(attr);
		}
		
		default Collection<Integer> getDeviceIsduIndexes(VariableEntity.Attributes attr)
		{
			return getDeviceEntity().getIsduIndexes(attr);
		}
		
		default Optional<ProcessDataEntity> findDeviceProcessDataEntity(String id)
		{
			return getDeviceEntity().findProcessDataEntity(id);
		}
		
		default Optional<VariableEntity> findDeviceVariableEntity(String id)
		{
			return getDeviceEntity().findVariableEntity(id);
		}
		
		// Menu Backward API
		
		default Optional<MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>> getDeviceProcessDataMenu()
		{
			return getDeviceEntity().getProcessDataMenu();
		}
		
		default Optional<MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>> getDeviceUserRoleMenu(UserRole role)
		{
			return getDeviceEntity().getUserRoleMenu(role);
		}
		
		default Collection<VariableEntityReference> collectDeviceVariableEntityReferences(UserRole role, VariableEntityReference.Visitor<Boolean> visitor)
		{
			return getDeviceEntity().collectVariableEntityReferences(role, visitor);
		}
		
		default Collection<VariableEntityReference> collectDeviceVariableEntityReferences(UserRole role, Predicate<VariableEntityReference> pred)
		{
			return getDeviceEntity().collectVariableEntityReferences(role, pred);
		}
		
		// ISDU Errors Backward API
		
		default Optional<Pair<String, Optional<String>>> getDeviceIsduError(int code)
		{
			return getDeviceEntity().getIsduError(code);
		}
		
		// Events Backward API
		
		default Optional<Pair<String, Optional<String>>> getDeviceEvent(int code)
		{
			return getDeviceEntity().getEvent(code);
		}
		
		// Last Events Backward API
		
		default boolean isDeviceHaveLastEvent()
		{
			return getDeviceEntity().hasLastEvent();
		}
		
		default boolean isDeviceLastEventNotification()
		{
			return getDeviceEntity().isLastEventNotification();
		}
		
		default BooleanBinding isDeviceLastEventNotificationBinding()
		{
			return getDeviceEntity().isLastEventNotificationBinding();
		}
		
		default boolean isDeviceLastEventWarning()
		{
			return getDeviceEntity().isLastEventWarning();
		}
		
		default BooleanBinding isDeviceLastEventWarningBinding()
		{
			return getDeviceEntity().isLastEventWarningBinding();
		}
		
		default boolean isDeviceLastEventError()
		{
			return getDeviceEntity().isLastEventError();
		}
		
		default BooleanBinding isDeviceLastEventErrorBinding()
		{
			return getDeviceEntity().isLastEventErrorBinding();
		}
		
		default Optional<Event.Type> getDeviceLastEventType()
		{
			return getDeviceEntity().getLastEventType();
		}
		
		default ObjectBinding<Event.Type> createDeviceLastEventTypeBinding()
		{
			return getDeviceEntity().createLastEventTypeBinding();
		}
		
		default Optional<Pair<Instant, Event>> getDeviceLastEvent()
		{
			return getDeviceEntity().getLastEvent();
		}
		
		default ObjectBinding<Pair<Instant, Event>> createDeviceLastEventBinding()
		{
			return getDeviceEntity().createLastEventBinding();
		}
		
		default ListProperty<Pair<Instant, Event>> deviceLastEventsProperty()
		{
			return getDeviceEntity().lastEventsProperty();
		}
		
		// Mixin Implementation
		
		@Override
		default Version getVersion()
		{
			// Version.Mixin's version resolves to the device's protocol version, not the document
			// version string that getDeviceVersion() returns.
			return getDeviceEntity().getProtocolVersion();
		}
		
		@Override
		default VendorEntity getVendorEntity()
		{
			return getDeviceEntity().getVendorEntity();
		}
	}
	
	public static class DocumentInfo
	{
		//
		// Fields
		
		private final String version;
		private final LocalDate releaseDate;
		private final String copyright;
		
		//
		// Constructors
		
		public DocumentInfo(String version,
		                    LocalDate releaseDate,
		                    String copyright)
		{
			this.version = Objects.requireNonNull(version);
			this.releaseDate = Objects.requireNonNull(releaseDate);
			this.copyright = Objects.requireNonNull(copyright);
		}
		
		//
		// Implementation
		
		public String getVersion()
		{
			return version;
		}
		
		public LocalDate getReleaseDate()
		{
			return releaseDate;
		}
		
		public String getCopyright()
		{
			return copyright;
		}
		
		//
		// Object
		
		@Override
		public int hashCode()
		{
			// Including getClass() in the hash matches equals, which accepts only the exact same
			// class, so a subclass instance never equals a base instance.
			return Objects.hash(
					getClass(),
					version,
					releaseDate,
					copyright);
		}
		
		@Override
		public boolean equals(Object obj)
		{
			if (Objects.isNull(obj)) return false;
			if (!Objects.equals(getClass(), obj.getClass())) return false;
			
			DocumentInfo other  =  (DocumentInfo)obj;
			
			return
					Objects.equals(version,  other.version)          &&
					Objects.equals(releaseDate,  other.releaseDate)  &&
					Objects.equals(copyright,  other.copyright);
		}
		
		@Override
		public String toString()
		{
			// Renders class simple name, identity hash, value hash, then the fields, with the date
			// in ISO form such as 2020-01-31.
			return
					String.format("%s!%h@%h{version=%s,releaseDate=%s,copyright=%s}",
							getClass().getSimpleName(),
							System.identityHashCode(this),
							hashCode(),
							version,
							releaseDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
							copyright);
		}
	}
	
	/**
	 * Immutable set of three capability flags with value equality; Features(true, false, true)
	 * equals any other Features built with the same three flags.
	 */
	public static class Features
	{
		//
		// Fields
		
		private final boolean isSupportSioMode;
		private final boolean isSupportBlockParameter;
		private final boolean isSupportDataStorage;
		
		//
		// Constructors
		
		public Features(boolean isSupportSioMode,
		                boolean isSupportBlockParameter,
		                boolean isSupportDataStorage)
		{
			this.isSupportSioMode = isSupportSioMode;
			this.isSupportBlockParameter = isSupportBlockParameter;
			this.isSupportDataStorage = isSupportDataStorage;
		}
		
		//
		// Implementation
		
		public boolean isSupportSioMode()
		{
			return isSupportSioMode;
		}
		
		public boolean isSupportBlockParameter()
		{
			return isSupportBlockParameter;
		}
		
		public boolean isSupportDataStorage()
		{
			return isSupportDataStorage;
		}
		
		//
		// Object
		
		@Override
		public int hashCode()
		{
			return Objects.hash(
					getClass(),
					isSupportSioMode,
					isSupportBlockParameter,
					isSupportDataStorage);
		}
		
		@Override
		public boolean equals(Object obj)
		{
			if (Objects.isNull(obj)) return false;
			if (!Objects.equals(getClass(), obj.getClass())) return false;
			
			Features other  =  (Features)obj;
			
			return
					isSupportSioMode == other.isSupportSioMode                     &&
					isSupportBlockParameter == other.isSupportBlockParameter       &&
					isSupportDataStorage == other.isSupportDataStorage;
		}
		
		@Override
		public String toString()
		{
			return
					String.format("%s!%h@%h{isSupportSioMode=%b,isSupportBlockParameter=%b,isSupportDataStorage=%b}",
							getClass().getSimpleName(),
							System.identityHashCode(this),
							hashCode(),
							isSupportSioMode,
							isSupportBlockParameter,
							isSupportDataStorage);
		}
	}
	
	/**
	 * Menu condition that pairs a variable entity with an expected value string and is itself the
	 * payload handed to MenuNode.
	 */
	public static class Condition
					extends Pair<VariableEntity, String>
					implements MenuNode.Condition<Pair<VariableEntity, String>>
	{
		//
		// Constructors
		
		public Condition(VariableEntity key, String value)
		{
			super(key, value);
		}
		
		//
		// Implementation
		
		public VariableEntity getEntity()
		{
			return getKey();
		}
		
		//
		// MenuNode.Condition Implementation
		
		@Override
		public Pair<VariableEntity, String> getPayload()
		{
			// Condition already is the required Pair, so it returns itself instead of building a
			// new pair.
			return this;
		}
		
		@Override
		public boolean test()
		{
			// True only while the entity's current value equals the stored string; for
			// Condition(v, "1") this holds only when v.getValue() equals "1".
			return Objects.equals(getKey().getValue(), getValue());
		}
		
		@Override
		public BooleanBinding createBooleanBinding()
		{
			// Unlike test(), the binding follows valueProperty, so menu nodes can react when the
			// variable's value changes.
			return getKey().valueProperty().isEqualTo(getValue());
		}
	}
	
	/**
	 * The five constructor arguments are required and checked for null, except the primitive id;
	 * family, name and baudrate stay null unless their setters are called.
	 */
	public static class Builder
	{
		//
		// Fields
		
		private final int id;
		private final Version protocolVersion;
		private final DocumentInfo documentInfo;
		private final VendorEntity vendorEntity;
		private final Features features;
		
		private String family;
		private String name;
		private Baudrate baudrate;
		/**
		 * Default used when minCycleTime(...) is never called; no range is enforced on any value
		 * given.
		 */
		private long minCycleTime = 0;
		
		//
		// Constructors
		
		public Builder(int id,
		               Version protocolVersion,
		               DocumentInfo documentInfo,
		               VendorEntity vendorEntity
		               ,
		               Features features)
		{
			// id is stored unchecked; negative or zero values are accepted.
			this.id = id;
			this.protocolVersion = Objects.requireNonNull(protocolVersion);
			this.documentInfo = Objects.requireNonNull(documentInfo);
			this.vendorEntity = Objects.requireNonNull(vendorEntity);
			this.features = Objects.requireNonNull(features);
		}
		
		//
		// Implementation
		
		public Builder family(String value)
		{
			family = Objects.requireNonNull(value);
			return this;
		}
		
		public Builder name(String value)
		{
			name = Objects.requireNonNull(value);
			return this;
		}
		
		public Builder baudrate(Baudrate value)
		{
			baudrate = Objects.requireNonNull(value);
			return this;
		}
		
		public Builder minCycleTime(long value)
		{
			minCycleTime = value;
			return this;
		}
		
		/**
		 * The builder keeps its state after build(), so repeated calls yield separate but equal
		 * entities.
		 */
		public DeviceEntity build()
		{
			return new DeviceEntity(this);
		}
	}
	
	//
	// Fields
	
	private final int id;
	private final Version protocolVersion;
	private final DocumentInfo documentInfo;
	private final VendorEntity vendorEntity;
	private final Features features;
	
	private final String family;
	private final String name;
	private final Baudrate baudrate;
	private final long minCycleTime;
	
	/**
	 * Duplicates collapse by Profile equality; only predicates over this set are exposed.
	 */
	private final Set<Profile> profiles  =  new HashSet<>();
	
	/**
	 * Keyed by variant id; re-adding an id replaces the variant but keeps its original iteration
	 * position.
	 */
	private final Map<String,  VariantEntity>  variantEntities  =  new LinkedHashMap<>();
	
	/**
	 * Process data grouped by type; a type key exists only after at least one entity of that type
	 * was added.
	 */
	private final Map<ProcessDataEntity.Type, Set<ProcessDataEntity>>  processDataEntities
			=  new HashMap<>();
	/**
	 * Attribute to the ISDU indexes of variables carrying it, filled only by addVariableEntity
	 * together with variableEntities.
	 */
	private final Map<VariableEntity.Attributes, Set<Integer>>  isduIndexes
			=  new HashMap<>();
	/**
	 * Several variable entities may share one ISDU index, hence a set per index.
	 */
	private final Map<Integer, Set<VariableEntity>>  variableEntities
			=  new HashMap<>();
	
	/**
	 * Stays null until setProcessDataMenu, so the getter wraps it in an Optional.
	 */
	private MenuContainer<
			Pair<VariableEntity, String>,
			ProcessDataEntityReference> processDataMenu;
	
	private final Map<
			UserRole,
			MenuContainer<
							Pair<VariableEntity, String>, VariableEntityReference>>
			userRoleMenus
			=  new HashMap<>();
	
	/**
	 * Code to a name plus an optional description; events below use the same shape.
	 */
	private final Map<Integer, Pair<String, Optional<String>>>  isduErrors
			=  new HashMap<>();
	private final Map<Integer, Pair<String, Optional<String>>>  events
			=  new HashMap<>();
	/**
	 * Events in arrival order, so the last element is the most recent; listeners and the bindings
	 * created below observe this list.
	 */
	private final ListProperty<Pair<Instant, Event>>  lastEventsProperty
			=  new SimpleListProperty<>(FXCollections.observableArrayList());
	
	//
	// Constructors
	
	private DeviceEntity(Builder builder)
	{
		// Only Builder.build() reaches this private constructor, and it reads the builder's fields
		// once, so later builder calls do not affect this entity.
		id = builder.id;
		protocolVersion = builder.protocolVersion;
		documentInfo = builder.documentInfo;
		vendorEntity = builder.vendorEntity;
		features = builder.features;
		
		family = builder.family;
		name = builder.name;
		baudrate = builder.baudrate;
		minCycleTime = builder.minCycleTime;
	}
	
	//
	// Implementation
	
	public int getId()
	{
		return id;
	}
	
	public Version getProtocolVersion()
	{
		return protocolVersion;
	}
	
	// Document Info
	
	public String getVersion()
	{
		return getDocumentInfo().getVersion();
	}
	
	public LocalDate getReleaseDate()
	{
		return getDocumentInfo().getReleaseDate();
	}
	
	public String getCopyright()
	{
		return getDocumentInfo().getCopyright();
	}
	
	public DocumentInfo getDocumentInfo()
	{
		return documentInfo;
	}
	
	@Override
	public VendorEntity getVendorEntity()
	{
		return vendorEntity;
	}
	
	// Masterdevice
	
	public boolean isCorrespondTo(DataChannel.DeviceInfo deviceInfo)
	{
		// All three must match: protocol version, vendor id and device id; deviceInfo must not be
		// null, as its getters are called directly.
		return
						Objects.equals(getProtocolVersion(),  deviceInfo.getVersion())  &&
						Objects.equals(getVendorEntity().getId(),  deviceInfo.getVendorId())  &&
						Objects.equals(id,  deviceInfo.getDeviceId());
	}
	
	// Features
	
	public boolean isSupportSioMode()
	{
		return getFeatures().isSupportSioMode();
	}
	
	public boolean isSupportBlockParameter()
	{
		return getFeatures().isSupportBlockParameter();
	}
	
	public boolean isSupportDataStorage()
	{
		return getFeatures().isSupportDataStorage();
	}
	
	public Features getFeatures()
	{
		return features;
	}
	
	// Properties
	
	public Optional<String> getFamily()
	{
		// Empty when the builder's family(...) was never called; name and baudrate below follow
		// the same rule.
		return Optional.ofNullable(family);
	}
	
	public Optional<String> getName()
	{
		return Optional.ofNullable(name);
	}
	
	public Optional<Baudrate> getBaudrate()
	{
		return Optional.ofNullable(baudrate);
	}
	
	public long getMinCycleTime()
	{
		return minCycleTime;
	}
	
	// Profiles
	
	public DeviceEntity addProfile(Profile profile)
	{
		// Null is rejected; adding an equal profile a second time changes nothing.
		profiles.add(Objects.requireNonNull(profile));
		
		return this;
	}
	
	public boolean hasAnyProfiles()
	{
		// True when at least one registered profile satisfies Profile::isDeviceProfile; the
		// following checks use the same pattern with other predicates.
		return hasProfile(Profile::isDeviceProfile);
	}
	
	public boolean hasAnyCommonApplicationProfiles()
	{
		return hasProfile(Profile::isCommonApplicationProfile);
	}
	
	public boolean hasAnyFunctionClasses()
	{
		return hasProfile(Profile::isFunctionClass);
	}
	
	public boolean hasSmartSensorProfile()
	{
		return hasProfile(Profile::isSmartSensor);
	}
	
	public boolean hasBlobTransferProfile()
	{
		return hasProfile(Profile::isBlobTransfer);
	}
	
	public boolean hasFirmwareUpdateProfile()
	{
		return hasProfile(Profile::isFirmwareUpdate);
	}
	
	public boolean hasProfile(Profile profile)
	{
		// Reduces to the predicate form with an equality test; a null argument gives false because
		// the set never holds null.
		return hasProfile((pr) -> Objects.equals(pr, profile));
	}
	
	public boolean hasProfile(Predicate<? super Profile> pred)
	{
		// With no profiles registered, every profile check returns false.
		return profiles.stream().anyMatch(pred);
	}
	
	// Variant Entities
	
	public DeviceEntity addVariantEntity(VariantEntity variantEntity)
	{
		// A variant with an id already present replaces the earlier one; a null variant fails on
		// getId().
		variantEntities.put(variantEntity.getId(), variantEntity);
		
		return this;
	}
	
	public boolean hasSingleVariantEntity()
	{
		// False both for no variants and for two or more.
		return variantEntities.size()  ==  1;
	}
	
	public Optional<VariantEntity> getVariantEntity(String id)
	{
		return Optional.ofNullable(variantEntities.get(id));
	}
	
	// Process Data Entities
	
	public DeviceEntity addProcessDataEntity(ProcessDataEntity processDataEntity)
	{
		// Creates the set for a type on first use; whether two entities count as duplicates
		// depends on ProcessDataEntity's equals.
		processDataEntities
		              .computeIfAbsent(
		                              processDataEntity.getType(),
		                              (k) -> new HashSet<>())
		              .add(processDataEntity);
		
		return this;
	}
	
	public int getProcessDataLength(ProcessDataEntity.Type type)
	{
		// Without any entity of this type the length is 0 instead of an exception.
		if (!processDataEntities.containsKey(type)) return 0;
		
		// Uses the datatype bit length of whichever entity the set's iterator yields first.
		return processDataEntities.get(type).iterator().next().getDatatype().getBitLength();
	}
	
	public Collection<ProcessDataEntity> getProcessDataEntities(ProcessDataEntity.Type type)
	{
		// Read-only view of the live set, so entities added later show up in it.
		if (!processDataEntities.containsKey(type)) return Collections.emptySet();
		
		return Collections.unmodifiableCollection(processDataEntities.get(type));
	}
	
	// Variable Entities
	
	public DeviceEntity addVariableEntity(VariableEntity variableEntity)
	{
		// Stores the entity under its ISDU index, then records that index under each of its
		// attributes; an entity at index 24 with attributes A and B lands in variableEntities[24],
		// and 24 is added to isduIndexes[A] and isduIndexes[B].
		variableEntities
		              .computeIfAbsent(
		                              variableEntity.getIsduIndex(),
		                              (k) -> new HashSet<>())
		              .add(variableEntity);
		
		for (VariableEntity.Attributes attr : variableEntity.getAttributes())
		{
			isduIndexes
			           .computeIfAbsent(
			                           attr,
			                           (k) -> new HashSet<>())
			           .add(variableEntity.getIsduIndex());
		}
		
		return this;
	}
	
	public Optional<VariableEntity> getAnyVariableEntity(int index)
	{
		// Picks whichever entity the set iterator returns first when several share the index.
		if (!variableEntities.containsKey(index)) return Optional.empty();
		
		return Optional.of(variableEntities.get(index).iterator().next());
	}
	
	/**
	 * Private yet still reached from Mixin, which is nested in this class; returns the stored set
	 * itself, or an empty set for an unknown index.
	 */
	private Collection<VariableEntity> getVariableEntities(int index)
	{
		return variableEntities.getOrDefault(index, Collections.emptySet());
	}
	
	public Collection<VariableEntity> getVariableEntities(VariableEntity.Attributes attr)
	{
		// Maps each index carrying the attribute to every entity at that index and merges them
		// into a new set; if index 24 holds X with attribute A and Y without it, asking for A
		// returns both.
		return
				getIsduIndexes(attr).stream()
				                    .map(this::getVariableEntities)
				                    .flatMap(Collection::stream)
				                    .collect(Collectors.toSet());
	}
	
	public Collection<Integer> getIsduIndexes(VariableEntity.Attributes attr)
	{
		// Read-only view of the live index set, or an empty set when no variable had this
		// attribute.
		if (!isduIndexes.containsKey(attr)) return Collections.emptySet();
		
		return Collections.unmodifiableCollection(isduIndexes.get(attr));
	}
	
	public Optional<ProcessDataEntity> findProcessDataEntity(String id)
	{
		// Linear scan over all types; with duplicate ids the match returned depends on hash
		// iteration order.
		return processDataEntities.values()
		                          .stream()
		                          .flatMap(Collection::stream)
		                          .filter((pd)  ->  Objects.equals(pd.getId(), id))
		                          .findFirst();
	}
	
	public Optional<VariableEntity> findVariableEntity(String id)
	{
		return variableEntities.values()
		                       .stream()
		                       .flatMap(Collection::stream)
		                       .filter((var)  ->  Objects.equals(var.getId(), id))
		                       .findFirst();
	}
	
	// Menu
	
	public void setProcessDataMenu(MenuContainer<Pair<VariableEntity, String>,
			ProcessDataEntityReference> processDataMenu)
	{
		// Rejects null and replaces any earlier menu.
		this.processDataMenu = Objects.requireNonNull(processDataMenu);
	}
	
	public Optional<MenuContainer<Pair<VariableEntity, String>,
					ProcessDataEntityReference>>
			getProcessDataMenu()
	{
		return Optional.ofNullable(processDataMenu);
	}
	
	public DeviceEntity addUserRoleMenu(UserRole role,
	                                    MenuContainer<Pair<VariableEntity, String>,
			                                    VariableEntityReference> menu)
	{
		// A second menu for the same role replaces the first; null menus are rejected.
		userRoleMenus.put(role, Objects.requireNonNull(menu));
		
		return this;
	}
	
	public Optional<MenuContainer<Pair<VariableEntity, String>,
					VariableEntityReference>>
			getUserRoleMenu(UserRole role)
	{
		return Optional.ofNullable(userRoleMenus.get(role));
	}
	
	public Collection<VariableEntityReference>
			collectVariableEntityReferences(UserRole role,
	                                        VariableEntityReference.Visitor<Boolean> visitor)
	{
		// Adapts the visitor into a predicate, so the Boolean each reference returns from accept
		// decides whether it is collected.
		return
				collectVariableEntityReferences(role,
						(VariableEntityReference ref) -> ref.accept(visitor));
	}
	
	public Collection<VariableEntityReference>
			collectVariableEntityReferences(UserRole role,
	                                        Predicate<VariableEntityReference>
			                                        pred)
	{
		Optional<MenuContainer<Pair<VariableEntity, String>,
				VariableEntityReference>>  menu  =  getUserRoleMenu(role);
		
		// A role without a menu yields an empty list instead of an empty Optional.
		if (!menu.isPresent()) return Collections.emptyList();
		
		// Leaf selection is left to the menu container's collectLeafs with the given predicate.
		return menu.get().collectLeafs(pred);
	}
	
	// ISDU Errors
	
	public DeviceEntity addIsduError(int code, String name)
	{
		// Passing null makes the stored description Optional.empty().
		return addIsduError(code, name, null);
	}
	
	public DeviceEntity addIsduError(int code, String name, String description)
	{
		// Registering the same code again overwrites the earlier name and description.
		isduErrors.put(code,
				new Pair<>(name, Optional.ofNullable(description)));
		
		return this;
	}
	
	public Optional<Pair<String, Optional<String>>> getIsduError(int code)
	{
		return Optional.ofNullable(isduErrors.get(code));
	}
	
	// Events
	
	public DeviceEntity addEvent(int code, String name)
	{
		// Same as the ISDU error form: no description is stored as an empty Optional.
		return addEvent(code, name, null);
	}
	
	public DeviceEntity addEvent(int code, String name, String description)
	{
		events.put(code,
				new Pair<>(name, Optional.ofNullable(description)));
		
		return this;
	}
	
	public Optional<Pair<String, Optional<String>>> getEvent(int code)
	{
		return Optional.ofNullable(events.get(code));
	}
	
	// Last Events
	
	public DeviceEntity addLastEvent(Pair<Instant, Event> event)
	{
		// Checked only when assertions are enabled; otherwise events from any source are appended.
		assert(event.getValue().getSource()  ==  Event.Source.DEVICE);
		
		// Appending fires list change notifications, which invalidate every binding made by the
		// create methods below.
		lastEventsProperty.add(event);
		
		return this;
	}
	
	public boolean hasLastEvent()
	{
		return !lastEventsProperty.isEmpty();
	}
	
	public boolean isLastEventNotification()
	{
		// Empty history gives false; the notification, warning and error checks differ only in the
		// compared type.
		return  (getLastEventType().isPresent()  &&
		         Objects.equals(getLastEventType().get(), Event.Type.NOTIFICATION));
	}
	
	public BooleanBinding isLastEventNotificationBinding()
	{
		// Each call builds a fresh type binding; with no events the bound type is null, so the
		// result is false.
		return createLastEventTypeBinding().isEqualTo(Event.Type.NOTIFICATION);
	}
	
	public boolean isLastEventWarning()
	{
		return  (getLastEventType().isPresent()  &&
		         Objects.equals(getLastEventType().get(), Event.Type.WARNING));
	}
	
	public BooleanBinding isLastEventWarningBinding()
	{
		return createLastEventTypeBinding().isEqualTo(Event.Type.WARNING);
	}
	
	public boolean isLastEventError()
	{
		return  (getLastEventType().isPresent()  &&
		         Objects.equals(getLastEventType().get(), Event.Type.ERROR));
	}
	
	public BooleanBinding isLastEventErrorBinding()
	{
		return createLastEventTypeBinding().isEqualTo(Event.Type.ERROR);
	}
	
	public Optional<Event.Type> getLastEventType()
	{
		// Type of the most recently appended event, empty when none were added.
		return getLastEvent().map((event) -> event.getValue().getType());
	}
	
	public ObjectBinding<Event.Type> createLastEventTypeBinding()
	{
		// The binding depends on the list property and recomputes on any change; it holds null
		// while the list is empty.
		return
				Bindings.createObjectBinding(
						() -> getLastEventType().orElse(null),
						lastEventsProperty);
	}
	
	public Optional<Pair<Instant, Event>> getLastEvent()
	{
		if (!hasLastEvent())  return Optional.empty();
		
		// The last index holds the newest event, since addLastEvent only appends.
		return Optional.of(lastEventsProperty.get(lastEventsProperty.size()-1));
	}
	
	public ObjectBinding<Pair<Instant, Event>> createLastEventBinding()
	{
		return
				Bindings.createObjectBinding(
						() -> getLastEvent().orElse(null),
						lastEventsProperty);
	}
	
	/**
	 * Exposes the mutable property itself; items added through it skip the source assertion in
	 * addLastEvent.
	 */
	public ListProperty<Pair<Instant, Event>> lastEventsProperty()
	{
		return lastEventsProperty;
	}
	
	//
	// Iterable
	
	@Override
	public Iterator<VariantEntity> iterator()
	{
		// Variants come out in the order their ids were first added, which follows from the
		// LinkedHashMap.
		return variantEntities.values().iterator();
	}
	
	//
	// Object
	
	@Override
	public int hashCode()
	{
		// Features, optional properties and all registries are left out, so entities differing
		// only in those are equal and hash alike.
		return
				Objects.hash(
						getClass(),
						id,
						getProtocolVersion(),
						getDocumentInfo(),
						getVendorEntity());
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (Objects.isNull(obj))  return false;
		if (!Objects.equals(getClass(), obj.getClass()))  return false;
		
		DeviceEntity other  =  (DeviceEntity)obj;
		
		// Same four parts as hashCode, compared only once the classes match exactly.
		return
						id  ==  other.id                                                   &&
						Objects.equals(getProtocolVersion(), other.getProtocolVersion())   &&
						Objects.equals(getDocumentInfo(), other.getDocumentInfo())         &&
						Objects.equals(getVendorEntity(), other.getVendorEntity());
	}
	
	@Override
	public String toString()
	{
		// Shows identity and settings only; registry contents are not printed.
		return
				String.format("%s!%h@%h{id=%d,protocolVersion=%s,documentInfo=%s,vendorEntity=%s,features=%s}",
						getClass().getSimpleName(),
						System.identityHashCode(this),
						hashCode(),
						id,
						getProtocolVersion(),
						getDocumentInfo(),
						getVendorEntity(),
						getFeatures());
	}
}
