/*
 * Describes a running process as a PROCESS_ALERT with a message and a cancel action. Removing the
 * alert runs the cancel action.
 */
package de.dordarix.gui.alert;

import de.dordarix.gui.util.ExI18n;

import java.util.Objects;
import java.util.ResourceBundle;

/**
 * <p>
 * Show a running process to the user.
 * </p><br/>
 */
public class ProcessAlert extends AlertPayload {

//
// Fields
//

    private final String message;

    private final Runnable cancel;

//
// Constructor
//

    public ProcessAlert(final Object key, final String message, final Runnable cancel) {
        super(key);

        this.message = Objects.requireNonNull(message);
        this.cancel = Objects.requireNonNull(cancel);
    }

//
// Methods
//

    public String getMessage() {
        return message;
    }

    public Runnable getCancel() {
        return cancel;
    }

    @Override
    public Type getType() {
        return Type.PROCESS_ALERT;
    }

    @Override
    public String getLocalizedMessage(final ResourceBundle resources) {
        return ExI18n.localize(message, resources);
    }

    /**
     * Replaces the base callback handling: removal runs cancel, and a runnable given to
     * setOnRemove is not run.
     */
    @Override
    public void onRemove() {

        cancel.run();
    }

//
// Object.*
//

    @Override
    public int hashCode() {
        // Includes the message but not the cancel action, matching equals. Two alerts with the
        // same key and message are therefore equal even with different cancel actions.
        return Objects.hash(super.hashCode(), message);
    }

    @Override
    public boolean equals(final Object obj) {

        if (!super.equals(obj)) {

            return false;
        }

        final ProcessAlert other = (ProcessAlert) obj;

        return Objects.equals(message, other.message);
    }

    @Override
    public String toString() {
        return String.format(
                "%s!%h@%h{key=%s,message=%s}",
                getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
                getKey(), message
        );
    }
}
