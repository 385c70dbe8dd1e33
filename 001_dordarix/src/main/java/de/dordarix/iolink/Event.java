/*
 * Immutable value object for one event: an instance, a source, a type, a mode and an int code. The
 * four enum parts must not be null, while any int is accepted as the code. Equality and hashing
 * both use the runtime class and all five fields, so two events built from the same arguments are
 * interchangeable.
 */
package de.dordarix.iolink;

import java.util.Objects;

public class Event {

    public enum Instance {
        UNKNOWN, PL, DL, AL, APPLICATION;
    }

    public enum Source {
        DEVICE, MASTER;
    }

    public enum Type {
        RESERVED, NOTIFICATION, WARNING, ERROR;
    }

    public enum Mode {
        RESERVED, SINGLESHOT, DISAPPEARS, APPEARS;
    }

    /*
     * Fields
     */
    private final Instance instance;
    private final Source   source;
    private final Type     type;
    private final Mode     mode;
    private final int      code;

    /*
     * Constructor / Destructor
     */

    public Event(final Instance instance, final Source source, final Type type, final Mode mode, final int code) {
        super();
        // Objects.requireNonNull throws NullPointerException right here, so no getter can ever
        // return null.
        this.instance = Objects.requireNonNull(instance);
        this.source = Objects.requireNonNull(source);
        this.type = Objects.requireNonNull(type);
        this.mode = Objects.requireNonNull(mode);
        this.code = code;
    }

    /*
     * Interface
     */
    public Instance getInstance() {
        return instance;
    }

    public Source getSource() {
        return source;
    }

    public Type getType() {
        return type;
    }

    public Mode getMode() {
        return mode;
    }

    public int getCode() {
        return code;
    }

    /*
     * Class Interface
     */
    @Override
    public int hashCode() {
        return Objects.hash(getClass(), instance, source, type, mode, code);
    }

    @Override
    public boolean equals(final Object obj) {
        if (Objects.isNull(obj)) {
            return false;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // Event; this matches hashCode, which also hashes getClass().
        if (!Objects.equals(getClass(), obj.getClass())) {
            return false;
        }

        final var other = (Event) obj;

        return Objects.equals(instance, other.instance) && Objects.equals(source, other.source)
                && Objects.equals(type, other.type) && Objects.equals(mode, other.mode) && code == other.code;
    }

    @Override
    public String toString() {
        // Code prints as at least four uppercase hex digits plus "h", e.g. 26 gives "001Ah"; a
        // negative code shows all eight digits, as -1 gives "FFFFFFFFh".
        return String.format("%s!%h@%h{instance=%s,source=%s,type=%s,mode=%s,code=%04Xh}", getClass().getSimpleName(),
                System.identityHashCode(this), hashCode(), instance, source, type, mode, code);
    }

}
