package de.dordarix.gui.alert;

import de.dordarix.gui.util.ExI18n;

import java.util.Objects;
import java.util.ResourceBundle;

import javafx.util.Duration;

/**
 * The class WarningAlert generates a warning alert.
 */
public class WarningAlert extends AlertPayload {

    private final String message;

    /**
     * Instantiates a new warning alert with given key and message.
     *
     * @param key
     *        the key or identifier of the new alert
     * @param message
     *        the warning which shall be displayed to the user
     */
    public WarningAlert(Object key, String message) {
        // Takes the pause from DEFAULT_PAUSE as it is at construction, with the hide-remove flag
        // false.
        this(key, DEFAULT_PAUSE, false, message);
    }

    /**
     * Instantiates a new warning alert with given key, pause, and message.
     *
     * @param key
     *        the key or identifier of the new alert
     * @param pause
     *        the time when the alert payload disappear - 0 means "not at all"
     * @param message
     *        the warning which shall be displayed to the user
     */
    public WarningAlert(Object key, Duration pause, String message) {
        this(key, pause, false, message);
    }

    public WarningAlert(Object key, boolean isHideRemoveButton, String message) {
        this(key, DEFAULT_PAUSE, isHideRemoveButton, message);
    }

    public WarningAlert(Object key, Duration pause, boolean isHideRemoveButton, String message) {
        super(key, pause, isHideRemoveButton);
        // A null message throws NullPointerException after the base class has checked key and
        // pause.
        this.message = Objects.requireNonNull(message);
    }

    /**
     * The method {@code getMessage} returns the warning message.
     * 
     * @return the warning message of the actual alert
     */
    public String getMessage() {
        return message;
    }

    /** {@inheritDoc} */
    @Override
    public Type getType() {
        return Type.WARNING_ALERT;
    }

    /** {@inheritDoc} */
    @Override
    public String getLocalizedMessage(ResourceBundle resources) {
        // Unlike ExceptionAlert, no check with ExI18n.isLocalized is made before localizing.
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
        // Adds the message to the base hash of class, key and type, so equal alerts share a hash.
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
     * @return {@code true} if {@code obj} is a {@code WarningAlert} and it is the same as this payload, {@code false}
     *         otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) return false;
        // The cast holds because super.equals has already required the same class. A
        // NotificationAlert with the same key and text is therefore never equal to a WarningAlert.
        WarningAlert other = (WarningAlert) obj;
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
