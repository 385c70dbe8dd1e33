/*
 * Holds a vendor's numeric id and observable JavaFX properties for a localized name, description
 * and URL, each stored as a key/value Pair, plus a logo path. The getters wrap the current
 * property value in an Optional and map the pair to its key or value, so an unset property yields
 * an empty Optional. Equality and hashing depend only on the class and the id, so property
 * contents never affect them.
 */
package de.dordarix.domain;

import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.util.Pair;

/**
 * Domain object for IODD Vendor data.
 * It holds the localized values for vendor name, description,
 * URL address and/or logo image path.
 * 
 * It does not provide behavior except of getter and setter.
 *
 */
public class VendorEntity {

	private final int id;
	
	/**
	 * The Pair key is read by getNameKey and the value by getName; setting null empties both.
	 */
	public final ObjectProperty<Pair<String, String>> nameProperty = new SimpleObjectProperty<>();
	public final ObjectProperty<Pair<String, String>> descriptionProperty = new SimpleObjectProperty<>();
	public final ObjectProperty<Pair<String, String>> urlProperty = new SimpleObjectProperty<>();
	public final ObjectProperty<Path> logoPathProperty = new SimpleObjectProperty<>();

	public VendorEntity(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/*
	 * Name of this VendorEntity.
	 */
	public void setName(Pair<String, String> name) {
		nameProperty.set(name);
	}
	
	public Optional<String> getNameKey() {
		// For a name of Pair("k", "v") this yields Optional.of("k"); with no pair set,
		// Optional.empty().
		return Optional.ofNullable(nameProperty.get())
				.map(Pair::getKey);
	}

	public Optional<String> getName() {
		return Optional.ofNullable(nameProperty.get())
				.map(Pair::getValue);
	}

	/*
	 * Description of this VendorEntity.
	 */
	public void setDescription(Pair<String, String> name) {
		descriptionProperty.set(name);
	}

	public Optional<String> getDescriptionKey() {
		return Optional.ofNullable(descriptionProperty.get())
				.map(Pair::getKey);
	}

	public Optional<String> getDescription() {
		return Optional.ofNullable(descriptionProperty.get())
				.map(Pair::getValue);
	}

	/*
	 * URL of this VendorEntity.
	 */
	public void setUrl(Pair<String, String> url) {
		urlProperty.set(url);
	}

	public Optional<String> getUrlKey() {
		return Optional.ofNullable(urlProperty.get())
				.map(Pair::getKey);
	}

	public Optional<String> getUrl() {
		return Optional.ofNullable(urlProperty.get())
				.map(Pair::getValue);
	}

	/*
	 * Logo image path.
	 */
	public void setLogoPath(Path path) {
		logoPathProperty.set(path);
	}

	public Optional<Path> getLogoPath() {
		return Optional.ofNullable(logoPathProperty.get());
	}
	
	/*
	 * Object methods.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getClass(), id);
	}

	@Override
	public boolean equals(Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		}
		// Exact class comparison rather than instanceof means a subclass with the same id is not
		// equal, which keeps equals consistent with hashCode including getClass().
		if (!Objects.equals(getClass(), obj.getClass())) {
			return false;
		}
		VendorEntity other = (VendorEntity) obj;
		return id == other.id;
	}

	@Override
	public String toString() {
		// Prints the simple class name, identity hash and hashCode in hex, then the id.
		return String.format("%s!%h@%h{id=%d}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), id);
	}
}
