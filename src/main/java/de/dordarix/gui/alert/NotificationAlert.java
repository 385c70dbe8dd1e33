package de.dordarix.gui.alert;

import de.dordarix.gui.util.ExI18n;

import java.util.Objects;
import java.util.ResourceBundle;

import javafx.util.Duration;

/**
 * The class NotificationAlert generates a notification alert.
 */
public class NotificationAlert extends AlertPayload {

    private final String message;

    /**
     * Instantiates a new notification alert with given key and message.
     *
     * @param key
     *        the key or identifier of the new alert
     * @param message
     *        the notification which shall be displayed to the user
     */
    public NotificationAlert(Object key, String message) {
        // Takes the pause from DEFAULT_PAUSE as it is at construction, with the hide-remove flag
        // false.
        this(key, DEFAULT_PAUSE, false, message);
    }

    /**
     * Instantiates a new notification alert with given key, pause, and message.
     *
     * @param key
     *        the key or identifier of the new alert
     * @param pause
     *        the time when the alert payload disappear - 0 means "not at all"
     * @param message
     *        the notification which shall be displayed to the user
     */
    public NotificationAlert(Object key, Duration pause, String message) {
        this(key, pause, false, message);
    }

    public NotificationAlert(Object key, boolean isHideRemoveButton, String message) {
        this(key, DEFAULT_PAUSE, isHideRemoveButton, message);
    }

    public NotificationAlert(Object key, Duration pause, boolean isHideRemoveButton, String message) {
        super(key, pause, isHideRemoveButton);
        // A null message throws NullPointerException here, after the base class has checked key
        // and pause.
        this.message = Objects.requireNonNull(message);
    }

    /**
     * The method {@code getMessage} returns the notification message.
     * 
     * @return the notification message of the actual alert
     */
    public String getMessage() {
        return message;
    }

    /** {@inheritDoc} */
    @Override
    public Type getType() {
        return Type.NOTIFICATION_ALERT;
    }

    /** {@inheritDoc} */
    @Override
    public String getLocalizedMessage(ResourceBundle resources) {
        // The stored text is handed to ExI18n.localize unchanged, with no generic fallback as in
        // ExceptionAlert.
        return ExI18n.localize(message, resources);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.dordarix.gui.alert.AlertPayload#hashCode()
     */
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Adds the message to the base hash of class, key and type, matching equals.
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
     * @return {@code true} if {@code obj} is a {@code NotificationAlert} and it is the same as this payload, {@code false}
     *         otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) return false;
        // The cast holds because super.equals has already required the same class.
        NotificationAlert other = (NotificationAlert) obj;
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
        // Key and message are printed as stored, not localized.
        final String s = "%s!%h@%h{key=%s,message=%s}";
        return String.format(s,
                             getClass().getSimpleName(),
                             System.identityHashCode(this),
                             this.hashCode(),
                             getKey(),
                             message);
    }

}
