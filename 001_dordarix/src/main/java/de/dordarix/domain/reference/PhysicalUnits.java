/*
 * Value object for a physical unit identified by a numeric code and an abbreviation, with an
 * optional description kept as a key and text pair in a public property.
 */
package de.dordarix.domain.reference;

import java.util.Objects;
import java.util.Optional;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.util.Pair;

public class PhysicalUnits {

    public PhysicalUnits(int code, String abbreviate) {
        this.code = code;
        this.abbreviate = Objects.requireNonNull(abbreviate);
    }

    public int getCode() {
        return code;
    }

    public String getAbbreviate() {
        return abbreviate;
    }

    public Optional<String> getDescriptionKey() {
        // The property may hold null, in which case both description getters return empty.
        return Optional.ofNullable(description.get())
                .map(Pair::getKey);
    }

    public Optional<String> getDescription() {
        return Optional.ofNullable(description.get())
                .map(Pair::getValue);
    }

    @Override
    public int hashCode() {
        // Only the code and abbreviation count, so two instances with code 1 and abbreviation m
        // are equal even when their descriptions differ. The class check in equals also keeps
        // subclass instances unequal to base instances.
        return Objects.hash(getClass(), code, abbreviate);
    }

    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj))
            return false;

        if (!Objects.equals(getClass(), obj.getClass()))
            return false;

        var other = (PhysicalUnits) obj;
        return Objects.equals(code, other.code) && Objects.equals(abbreviate, other.abbreviate);
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{code=%d,abbreviate=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(), code, abbreviate);
    }

    private final int    code;
    private final String abbreviate;

    public final ObjectProperty<Pair<String, String>> description = new SimpleObjectProperty<>();

}
