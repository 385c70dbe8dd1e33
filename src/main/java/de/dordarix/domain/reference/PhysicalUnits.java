/*
 * Immutable description of a physical unit, made from a numeric code, a required abbreviation and
 * an optional longer description, and built through the nested builder.
 */
package de.dordarix.domain.reference;

import java.util.Objects;
import java.util.Optional;

public class PhysicalUnits {

    @SuppressWarnings("unused")
    public static class Builder {
        private final int    code;
        private final String abbreviate;
        private String       description;

        public Builder(int code, String abbreviate) {
            this.code       = code;
            this.abbreviate = Objects.requireNonNull(abbreviate);
        }

        public Builder description(String description) {
            this.description = Objects.requireNonNull(description);
            return this;
        }

        public PhysicalUnits build() {
            return new PhysicalUnits(this);
        }
    }

    private final int    code;
    private final String abbreviate;
    private final String description;

    private PhysicalUnits(Builder builder) {
        this.code        = builder.code;
        this.abbreviate  = builder.abbreviate;
        this.description = builder.description;
    }

    public int getCode() {
        return code;
    }

    @SuppressWarnings("unused")
    public String getAbbreviate() {
        return abbreviate;
    }

    @SuppressWarnings("unused")
    public Optional<String> getDescription() {
        return Optional.ofNullable(description);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals plus the class, so equal units hash alike, and the
        // description is left out of both.
        return Objects.hash(this.getClass(), code, abbreviate);
    }

    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj))
            return false;
        // Exact class comparison means an instance of a subclass never equals a plain
        // PhysicalUnits, even with the same code and abbreviation.
        if (!Objects.equals(this.getClass(), obj.getClass()))
            return false;
        final PhysicalUnits other = (PhysicalUnits) obj;
        // Description is ignored: two units with code 1 and abbreviation "m" are equal whatever
        // their descriptions say.
        return Objects.equals(this.code, other.code) &&
               Objects.equals(this.abbreviate, other.abbreviate);
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{code=%d,abbreviate=%s}", this.getClass().getSimpleName(),
            System.identityHashCode(this), this.hashCode(), this.code, this.abbreviate);
    }

}
