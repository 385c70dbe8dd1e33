/*
 * Describes one firmware package: its document metadata, vendor and revision, an optional binary,
 * description and instructions, and any resource files, together with hardware-id patterns that
 * decide which devices it fits. A Builder collects the required and optional fields and creates
 * the entity. Hardware keys and resources are then appended to the built entity through its
 * chaining add methods. isCorrespondTo checks a device's vendor id and hardware id key against
 * these patterns. The nested Mixin lets other types expose all of this by delegating to the
 * FirmwareEntity they return.
 */
package de.dordarix.domain;

import de.dordarix.iolink.comm.DataChannel;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javafx.util.Pair;

public class FirmwareEntity implements VendorEntity.Mixin, Iterable<FirmwareEntity.HardwareKey> {

	/**
	 * Implementers provide only getFirmwareEntity, and every default method forwards to that
	 * entity, so all values seen through the mixin come from that one firmware instance.
	 */
	public interface Mixin extends VendorEntity.Mixin {

		default String getFirmwareVersion() {
			return getFirmwareEntity().getVersion();
		}

		default LocalDate getFirmwareReleaseDate() {
			return getFirmwareEntity().getReleaseDate();
		}

		default String getFirmwareCopyright() {
			return getFirmwareEntity().getCopyright();
		}

		default DocumentInfo getFirmwareDocumentInfo() {
			return getFirmwareEntity().getDocumentInfo();
		}

		default VendorEntity getFirmwareVendorEntity() {
			return getFirmwareEntity().getVendorEntity();
		}

		/**
		 * True only when the firmware's vendor id equals the device's vendor id and one of the
		 * firmware's hardware keys matches the device's hardware id key.
		 */
		default boolean isCorrespondTo(DataChannel.DeviceInfo info) {
			return getFirmwareEntity().isCorrespondTo(info);
		}

		default String getFirmwareRevision() {
			return getFirmwareEntity().getRevision();
		}

		default boolean isFirmwarePasswordRequired() {
			return getFirmwareEntity().isPasswordRequired();
		}

		default int getActivationRetryCounter() {
			return getFirmwareEntity().getActivationRetryCounter();
		}

		default Optional<Path> getFirmwareBinaryPath() {
			return getFirmwareEntity().getBinaryPath();
		}

		default Optional<String> getFirmwareDescription() {
			return getFirmwareEntity().getDescription();
		}

		default Optional<String> getFirmwareInstructions() {
			return getFirmwareEntity().getInstructions();
		}

		default boolean isFirmwareMatchHardwareKey(String hardwareIdKey) {
			return getFirmwareEntity().hasMatchHardwareKey(hardwareIdKey);
		}

		default Optional<HardwareKey> findFirmwareHardwareKey(String hardwareIdKey) {
			return getFirmwareEntity().findHardwareKey(hardwareIdKey);
		}

		default Collection<Pair<String, Path>> getFirmwareResources() {
			return getFirmwareEntity().getResources();
		}

		/**
		 * Overrides the vendor accessor inherited from VendorEntity.Mixin, so an implementer's
		 * vendor is always the firmware's vendor rather than one supplied separately.
		 */
		@Override
		default VendorEntity getVendorEntity() {
			return getFirmwareEntity().getVendorEntity();
		}

		FirmwareEntity getFirmwareEntity();

	}

	/**
	 * Document info, vendor and revision are mandatory and fixed at construction. The other fields
	 * keep their defaults (false, 0, null) unless their setter is called, and the setters reject
	 * null arguments with NullPointerException.
	 */
	public static class Builder {

		private final DocumentInfo documentInfo;

		private final VendorEntity vendorEntity;

		private final String revision;

		private boolean isPasswordRequired;

		private int activationRetryCounter;

		private Path binaryPath;

		private String description;

		private String instructions;

		public Builder(DocumentInfo documentInfo, VendorEntity vendorEntity, String revision) {
			super();
			this.documentInfo = Objects.requireNonNull(documentInfo);
			this.vendorEntity = Objects.requireNonNull(vendorEntity);
			this.revision = Objects.requireNonNull(revision);
		}

		public Builder passwordRequired() {
			this.isPasswordRequired = true;
			return this;
		}

		/**
		 * The lower bound of 3 is checked only by assert, so with assertions disabled a smaller
		 * value, including a negative one, is stored. If this setter is never called, the counter
		 * stays 0.
		 */
		public Builder activationRetryCounter(int activationRetryCounter) {
			assert activationRetryCounter >= 3;
			this.activationRetryCounter = activationRetryCounter;
			return this;
		}

		public Builder binaryPath(Path binaryPath) {
			this.binaryPath = Objects.requireNonNull(binaryPath);
			return this;
		}

		public Builder description(String description) {
			this.description = Objects.requireNonNull(description);
			return this;
		}

		public Builder instructions(String instructions) {
			this.instructions = Objects.requireNonNull(instructions);
			return this;
		}

		/**
		 * Each call creates a new entity whose hardware-key and resource lists start empty, so
		 * keys and resources must be added to the returned object, not to the builder.
		 */
		public FirmwareEntity build() {
			return new FirmwareEntity(this);
		}

	}

	/**
	 * Value object for the firmware's document metadata. All three fields are required to be
	 * non-null, and equality compares all three.
	 */
	public static class DocumentInfo {

		private final String version;

		private final LocalDate releaseDate;

		private final String copyright;

		public DocumentInfo(String version, LocalDate releaseDate, String copyright) {
			super();
			this.version = Objects.requireNonNull(version);
			this.releaseDate = Objects.requireNonNull(releaseDate);
			this.copyright = Objects.requireNonNull(copyright);
		}

		/**
		 * Returns the version.
		 *
		 * @return the version
		 */
		public String getVersion() {
			return version;
		}

		/**
		 * Returns the releaseDate.
		 *
		 * @return the releaseDate
		 */
		public LocalDate getReleaseDate() {
			return releaseDate;
		}

		/**
		 * Returns the copyright.
		 *
		 * @return the copyright
		 */
		public String getCopyright() {
			return copyright;
		}

		@Override
		public int hashCode() {
			return Objects.hash(getClass(), version, releaseDate, copyright);
		}

		@Override
		public boolean equals(Object obj) {
			if (Objects.isNull(obj)) {
				return false;
			}
			if (!Objects.equals(getClass(), obj.getClass())) {
				return false;
			}
			DocumentInfo other = (DocumentInfo) obj;
			return Objects.equals(this.version, other.version) && Objects.equals(this.releaseDate, other.releaseDate) && Objects.equals(this.copyright, other.copyright);
		}

		@Override
		public String toString() {
			// The first hex value is the identity hash, which differs between equal instances, and
			// the second is hashCode(). The release date is printed in ISO yyyy-MM-dd form.
			return String.format("%s!%h@%h{version=%s,releaseDate=%s,copyright=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), version, releaseDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
					copyright);
		}

	}

	/**
	 * A hardware id pattern with an optional product id and name pair. Equality and hashing use
	 * the pattern alone, so two keys with the same pattern but different product info are equal.
	 */
	public static class HardwareKey {

		private final String idPattern;

		private final Pair<String, String> productInfo;

		public HardwareKey(String idPattern) {
			this(idPattern, null);
		}

		public HardwareKey(String idPattern, Pair<String, String> productInfo) {
			super();

			this.idPattern = Objects.requireNonNull(idPattern);
			this.productInfo = productInfo;
		}

		public String getIdPattern() {
			return idPattern;
		}

		public Optional<String> getProductId() {
			return getProductInfo().map(Pair::getKey);
		}

		public Optional<String> getProductName() {
			return getProductInfo().map(Pair::getValue);
		}

		public Optional<Pair<String, String>> getProductInfo() {
			return Optional.ofNullable(productInfo);
		}

		// A trailing '*' matches any id starting with the pattern's prefix
		public boolean isMatch(String id) {
			// Only a final '*' acts as a wildcard; a '*' anywhere else is compared literally. For
			// pattern "AB*" the prefix is "AB", so "AB" and "ABC" match but "A" does not. Pattern
			// "AB" matches only "AB". A null id throws NullPointerException in either branch.
			if (!endsWithWildcard()) {
				return id.equals(idPattern);
			}
			return id.startsWith(idPattern.substring(0, idPattern.length() - 1));
		}

		public boolean endsWithWildcard() {
			return idPattern.endsWith("*");
		}

		@Override
		public int hashCode() {
			return Objects.hash(getClass(), idPattern);
		}

		@Override
		public boolean equals(Object obj) {
			if (Objects.isNull(obj)) {
				return false;
			}
			if (!Objects.equals(getClass(), obj.getClass())) {
				return false;
			}
			HardwareKey other = (HardwareKey) obj;
			return Objects.equals(this.idPattern, other.idPattern);
		}

		@Override
		public String toString() {
			return String.format("%s!%h@%h{idPattern=%s,productInfo=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), idPattern, productInfo);
		}

	}

	private final DocumentInfo documentInfo;

	private final VendorEntity vendorEntity;

	private final String revision;

	private final boolean isPasswordRequired;

	private int activationRetryCounter;

	private final Path binaryPath;

	private final String description;

	private final String instructions;

	/**
	 * Hardware keys in insertion order, which findHardwareKey and iteration follow; duplicate keys
	 * are kept.
	 */
	private final List<HardwareKey> hardwareKeys = new ArrayList<>();

	/**
	 * Resource id and path pairs added after build, in insertion order; repeated ids are not
	 * merged.
	 */
	private final List<Pair<String, Path>> resources = new ArrayList<>();

	private FirmwareEntity(Builder builder) {
		super();

		this.documentInfo = builder.documentInfo;
		this.vendorEntity = builder.vendorEntity;
		this.revision = builder.revision;
		this.isPasswordRequired = builder.isPasswordRequired;
		this.activationRetryCounter = builder.activationRetryCounter;
		this.binaryPath = builder.binaryPath;
		this.description = builder.description;
		this.instructions = builder.instructions;
	}

	/**
	 * Returns the version.
	 *
	 * @return the version
	 */
	public String getVersion() {
		return getDocumentInfo().getVersion();
	}

	/**
	 * Returns the releaseDate.
	 *
	 * @return the releaseDate
	 */
	public LocalDate getReleaseDate() {
		return getDocumentInfo().getReleaseDate();
	}

	/**
	 * Returns the copyright.
	 *
	 * @return the copyright
	 */
	public String getCopyright() {
		return getDocumentInfo().getCopyright();
	}

	/**
	 * Returns the documentInfo.
	 *
	 * @return the documentInfo
	 */
	public DocumentInfo getDocumentInfo() {
		return documentInfo;
	}

	/**
	 * Returns the vendorEntity.
	 *
	 * @return the vendorEntity
	 */
	@Override
	public VendorEntity getVendorEntity() {
		return vendorEntity;
	}

	public boolean isCorrespondTo(DataChannel.DeviceInfo info) {
		// For example, a device whose hardware id key is "AB12" matches when any key has the
		// pattern "AB12" or "AB*" and the vendor ids are equal.
		return getVendorEntity().getId() == info.getVendorId() && hasMatchHardwareKey(info.getHardwareIdKey());
	}

	/**
	 * Returns the revision.
	 *
	 * @return the revision
	 */
	public String getRevision() {
		return revision;
	}

	/**
	 * Returns the passwordRequired.
	 *
	 * @return the passwordRequired
	 */
	public boolean isPasswordRequired() {
		return isPasswordRequired;
	}

	/**
	 * Returns the activationRetryCounter.
	 *
	 * @return the activationRetryCounter
	 */
	public int getActivationRetryCounter() {
		return activationRetryCounter;
	}

	/**
	 * Returns the binaryPath.
	 *
	 * @return the binaryPath
	 */
	public Optional<Path> getBinaryPath() {
		return Optional.ofNullable(binaryPath);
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
	 * Returns the instructions.
	 *
	 * @return the instructions
	 */
	public Optional<String> getInstructions() {
		return Optional.ofNullable(instructions);
	}

	public FirmwareEntity addHardwareKey(HardwareKey hardwareKey) {
		hardwareKeys.add(hardwareKey);
		return this;
	}

	public boolean hasMatchHardwareKey(String id) {
		// Scans the keys in order and stops at the first match; returns false when no keys have
		// been added.
		return hardwareKeys.stream().anyMatch(hardwareKey -> hardwareKey.isMatch(id));
	}

	public Optional<HardwareKey> findHardwareKey(String id) {
		// When several patterns match, for example "AB*" and "AB12", the one added first is
		// returned.
		return hardwareKeys.stream().filter(hardwareKey -> hardwareKey.isMatch(id)).findFirst();
	}

	public FirmwareEntity addResource(String resourceId, Path resourcePath) {
		resources.add(new Pair<>(resourceId, resourcePath));
		return this;
	}

	public Collection<Pair<String, Path>> getResources() {
		// Read-only view of the live list: later addResource calls show up through it, but callers
		// cannot modify it.
		return Collections.unmodifiableCollection(resources);
	}

	/**
	 * Returns an {@link java.util.Iterator Iterator} for the elements in this object.
	 *
	 * @return An {@code Iterator} instance.
	 */
	@Override
	public Iterator<HardwareKey> iterator() {
		// Returns the backing list's iterator, so calling its remove() removes hardware keys from
		// this entity.
		return hardwareKeys.iterator();
	}

	@Override
	public int hashCode() {
		// Equality and hashing use only document info, vendor and revision. Hardware keys,
		// resources and the optional fields take no part, so entities that differ only in those
		// are equal.
		return Objects.hash(getClass(), getDocumentInfo(), getVendorEntity(), getRevision());
	}

	@Override
	public boolean equals(Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		}
		if (!Objects.equals(getClass(), obj.getClass())) {
			return false;
		}
		FirmwareEntity other = (FirmwareEntity) obj;
		return Objects.equals(getDocumentInfo(), other.getDocumentInfo()) && Objects.equals(getVendorEntity(), other.getVendorEntity()) && Objects.equals(getRevision(), other.getRevision());
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{documentInfo=%s,vendorEntity=%s,revision=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), getDocumentInfo(), getVendorEntity(), getRevision());
	}

}
