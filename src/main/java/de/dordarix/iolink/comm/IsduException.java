/*
 * Checked exception that carries only an int ISDU error code, with no message or cause. Unlike
 * Exception's identity equality, two instances of the same class with the same code are equal and
 * share a hash.
 */
package de.dordarix.iolink.comm;

import java.util.Objects;

public class IsduException extends Exception {

    /*
     * Fields
     */
    private final int errorCode;

    /*
     * Constructor / Destructor
     */

    public IsduException(final int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    /*
     * Interface
     */
    public int getErrorCode() {
        return errorCode;
    }

    /*
     * Class interface
     */
    @Override
    public int hashCode() {
        return Objects.hash(getClass(), errorCode);
    }

    @Override
    public boolean equals(final Object obj) {
        if (Objects.isNull(obj)) {
            return false;
        }
        if (!Objects.equals(getClass(), obj.getClass())) {
            return false;
        }

        final var other = (IsduException) obj;

        return errorCode == other.errorCode;
    }

    @Override
    public String toString() {
        // %h applied to the Integer prints the code in lowercase hex followed by a literal h, e.g.
        // 0x8011 gives "8011h".
        return String.format("%s!%h@%h{errorCode=%hh}", getClass().getSimpleName(), System.identityHashCode(this),
                hashCode(), errorCode);
    }

}
