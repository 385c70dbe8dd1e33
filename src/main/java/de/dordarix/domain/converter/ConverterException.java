/*
 * A checked exception whose equality depends on exact class, message and cause rather than
 * identity; hashCode hashes the same three values, so equal instances share a hash.
 */
package de.dordarix.domain.converter;

import java.util.Objects;

public class ConverterException extends Exception {
    public ConverterException(String message) {
        super(message);
    }

    public ConverterException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), getMessage(), getCause());
    }

    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj)) {
            return false;
        }
        // Exact class match: a subclass instance never equals a plain ConverterException with
        // the same message.
        if (!Objects.equals(getClass(), obj.getClass())) {
            return false;
        }
        ConverterException other = (ConverterException)obj;
        // Causes are compared with their own equals, so two plain Throwable causes match only when
        // they are the same instance.
        return Objects.equals(getMessage(), other.getMessage()) &&
                Objects.equals(getCause(), other.getCause());
    }

    @Override
    public String toString() {
        // %h prints hex hashes: identity first, then value hash.
        return String.format("%s!%h@%h{message=%s,cause=%s}",
                getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
                getMessage(), getCause());
    }
}
