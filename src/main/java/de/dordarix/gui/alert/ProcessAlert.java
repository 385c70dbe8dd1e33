package de.dordarix.gui.alert;

import de.dordarix.gui.util.ExI18n;

import java.util.Objects;
import java.util.ResourceBundle;

import javafx.util.Duration;

/**
 * The class ProcessAlert generates a process alert.
 */
public class ProcessAlert extends AlertPayload {

    private final String message;
    private final Runnable cancel;

    /**
     * Instantiates a new process alert with given key, message, and cancel task.
     *
     * @param key
     *        the key or identifier of the new alert
     * @param message
     *        the notification which shall be displayed to the user
     * @param cancel
     *        the task which is run when the alert is removed
     */
    public ProcessAlert(Object key, String message, Runnable cancel) {
        // Defaults to a pause of zero, which the base class documents as never marking the alert
        // seen. The other alerts use DEFAULT_PAUSE instead.
        this(key, Duration.ZERO, false, message, cancel);
    }

    /**
     * Instantiates a new process alert with given key, pause, message, and cancel task.
     *
     * @param key
     *        the key or identifier of the new alert
     * @param pause
     *        the time when the alert payload disappear - 0 means "not at all"
     * @param message
     *        the notification which shall be displayed to the user
     * @param cancel
     *        the task which is run when the alert is removed
     */
    public ProcessAlert(Object key, Duration pause, String message, Runnable cancel) {
        this(key, pause, false, message, cancel);
    }

    public ProcessAlert(Object key, boolean isHideRemoveButton, String message, Runnable cancel) {
        // Same zero default pause as the three-argument constructor.
        this(key, Duration.ZERO, isHideRemoveButton, message, cancel);
    }

    public ProcessAlert(Object key,
                        Duration pause,
                        boolean isHideRemoveButton,
                        String message,
                        Runnable cancel) {
        super(key, pause, isHideRemoveButton);
        this.message = Objects.requireNonNull(message);
        // The cancel task is required because onRemove runs it unconditionally.
        this.cancel = Objects.requireNonNull(cancel);
    }

    /**
     * The method {@code getMessage} returns the notification message.
     * 
     * @return the notification message of the actual alert
     */
    public String getMessage() {
        return message;
    }

    /**
     * The method {@code getCancel} returns the cancel task.
     * 
     * @return the task which is run when the alert is removed
     */
    public Runnable getCancel() {
        return cancel;
    }

    /** {@inheritDoc} */
    @Override
    public Type getType() {
        return Type.PROCESS_ALERT;
    }

    /** {@inheritDoc} */
    @Override
    public String getLocalizedMessage(ResourceBundle resources) {
        // Only the message is localized; the cancel task plays no part in the displayed text.
        return ExI18n.localize(message, resources);
    }

    /** Removing a process alert runs its cancel task instead of the remove action. */
    @Override
    public void onRemove() {
        // Replaces the base behaviour entirely, so a runnable given to setOnRemove is never run
        // for a process alert.
        this.cancel.run();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.dordarix.gui.alert.AlertPayload#hashCode()
     */
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // The cancel task is left out of both hash and equality, so two process alerts with the
        // same key and message are equal even with different cancel tasks.
        return Objects.hash(super.hashCode(), message);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.dordarix.gui.alert.AlertPayload#equals(java.lang.Object)
     */
    /**
     * The method {@code equals} compares two alert payloads for equality.
     
     * @param obj
     *        object to be compared with this object
     * @return {@code true} if {@code obj} is a {@code ProcessAlert} and it is the same as this payload, {@code false}
     *         otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) return false;
        // The cast holds because super.equals has already required the same class.
        ProcessAlert other = (ProcessAlert) obj;
        return Objects.equals(message, other.message);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    /**
     * Returns a short description of {@code this} object, consisting of the object's <i>class name</i>, <i>address</i> +
     * <i>hash code</i> and basic informations (alert message).
     */
    @Override
    public String toString() {
        final String s = "%s!%h@%h{key=%s,message=%s}";
        return String.format(s,
                             getClass().getSimpleName(),
                             System.identityHashCode(this),
                             this.hashCode(),
                             getKey(),
                             message);
    }

}
