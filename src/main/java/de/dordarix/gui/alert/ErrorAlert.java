/*
 * Defines an error alert: an alert payload that also carries a required, non-null message text.
 * Its four constructors all funnel into the full one. Omitted arguments fall back to DEFAULT_PAUSE
 * and a visible remove button. Equality, hashing and toString add the message on top of the
 * superclass's state.
 */
package de.dordarix.gui.alert;

import java.util.Objects;

import javafx.util.Duration;

public class ErrorAlert extends AlertPayload {
    private final String message;

    public ErrorAlert(final Object key, final String message) {
        this(key, DEFAULT_PAUSE, false, message);
    }

    public ErrorAlert(final Object key, final Duration pause,
            final String message) {
        this(key, pause, false, message);
    }


    public ErrorAlert(final Object key, final boolean isHideRemoveButton,
            final String message) {
        this(key, DEFAULT_PAUSE, isHideRemoveButton, message);
    }

    public ErrorAlert(final Object key, final Duration pause,
            final boolean isHideRemoveButton, final String message) {
        super(key, pause, isHideRemoveButton);
        // A null message fails here with a NullPointerException, so getMessage never returns null.
        this.message = Objects.requireNonNull(message);
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Type getType() {
        return Type.ERROR_ALERT;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), message);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!super.equals(obj)) return false;
        // The cast assumes super.equals has already returned false for any object that is not an
        // ErrorAlert.
        ErrorAlert other = (ErrorAlert) obj;
        return Objects.equals(message, other.message);
    }

    @Override
    public String toString() {
        // %h prints hex hashes: the identity hash tells instances apart, while hashCode shows
        // value equality.
        return String.format("%s!%h@%h{key=%s,message=%s}",
                getClass().getSimpleName(), System.identityHashCode(this),
                hashCode(), getKey(), message);
    }
}
