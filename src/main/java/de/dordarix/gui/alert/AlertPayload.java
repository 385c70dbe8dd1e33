package de.dordarix.gui.alert;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import javafx.scene.layout.Pane;
import javafx.util.Duration;

/**
 * The class AlertPayload contains a generic outline for all alerts, e.g. the time when an alert is shown and how the alert is
 * dismissed
 */
public abstract class AlertPayload {

    /**
     * The enumeration Type defines all kinds of available alerts.
     */
    public static enum Type {
                             /** exception alert */
                             EXCEPTION_ALERT,
                             /** warning alert */
                             WARNING_ALERT,
                             /** notification alert */
                             NOTIFICATION_ALERT,
                             /** process alert */
                             PROCESS_ALERT,
                             ;
    }

    /** The duration before an alert payload is marked as "seen" */
    public static Duration DEFAULT_PAUSE = Duration.millis(300.0);

    /**
     * The method {@code byKey} is needed to select a specific alert payload with given key.
     * 
     * @param key
     *            identifier to select the alert payload
     * @return predicate which matches alert payloads with the given key
     */
    public static Predicate<AlertPayload> byKey(final Object key) {
        // Payload keys are never null, so a null key matches no payload.
        return payload -> Objects.equals(key, payload.getKey());
    }

    private final Object key;
    private final Duration pause;
    private final boolean isHideRemoveButton;

    /**
     * Defaults to doing nothing, so onRemove may be called before setOnRemove without effect.
     */
    private Runnable remove = () -> {};

    /**
     * Stays null until setUserData is called. Because the setter rejects null, attached data can
     * be replaced but not cleared.
     */
    private Object userData = null;
    /**
     * Defaults to leaving the pane unchanged.
     */
    private BiConsumer<Pane, ResourceBundle> custom = (p, b) -> {};

    /**
     * Instantiates a new alert payload with given key and default pause-time.
     *
     * @param key
     *        the key to identify the new alert payload
     */
    AlertPayload(Object key) {
        this(key, DEFAULT_PAUSE);
    }

    /**
     * Instantiates a new alert payload from given key and pause-time.
     *
     * @param key
     *        the key to identify the new alert payload
     * @param duration
     *        pause till payload is marked as "hide" or "seen'
     */
    AlertPayload(Object key, Duration duration) {
        this(key, duration, false);
    }

    /**
     * Package-private constructors limit subclasses to this package. Key and duration must not be
     * null, or requireNonNull throws NullPointerException.
     */
    AlertPayload(Object key, Duration duration, boolean isHideRemoveButton) {
        this.key = Objects.requireNonNull(key);
        this.pause = Objects.requireNonNull(duration);
        this.isHideRemoveButton = isHideRemoveButton;
    }

    /**
     * The method {@code getKey} returns the key to deal with the alert payload.
     *
     * @return object the key with this payload
     */
    public Object getKey() {
        return key;
    }

    /**
     * The method {@code getPause} returns the time when a payload shall be marked as "seen".
     *
     * @return the time when the alert payload disappear - 0 means "not at all"
     */
    public Duration getPause() {
        return pause;
    }

    /**
     * The method {@code getType} returns the type of the current alert.
     *
     * @return actual type
     */
    public abstract Type getType();

    /**
     * The method {@code getLocalizedMessage} returns a text message.
     *
     * @param resources
     *        contain all localized messages for all languages
     * @return String with the localized message
     */
    public abstract String getLocalizedMessage(ResourceBundle resources);

    /**
     * @return the isHideRemoveButton
     */
    public boolean isHideRemoveButton() {
        return isHideRemoveButton;
    }

    /**
     * The method {@code setOnRemove} allows to set an individual action.
     *
     * @param remove
     *        new runnable to be executed when a payload shall be marked as "seen"
     */
    public void setOnRemove(Runnable remove) {
        // Rejects null so onRemove never has to check before running.
        this.remove = Objects.requireNonNull(remove);
    }

    /**
     * The method {@code onRemove} provides a possibility to execute some user defined code before an alert payload vanish.
     */
    public void onRemove() {
        remove.run();
    }

    /**
     * The method {@code setUserData} allows to attach additional data as a sheath to the alert entry in the alert queue.
     * 
     * @param userData
     *            some object to be attached to the alert entry
     */
    public void setUserData(Object userData) {
        this.userData = Objects.requireNonNull(userData);
    }

    /**
     * The method {@code getUserData} returns some user data which has been attached to the alert entry in the alert queue
     * before.
     * 
     * @return an {@code Optional} of an {@code Object} some object attached to the alert entry
     */
    public Optional<Object> getUserData() {
        // Empty only while no user data has been attached.
        return Optional.ofNullable(userData);
    }

    /**
     * The method {@code setCustom} adds an individual customizing method to this alert which might be used when the alert is
     * graphically visualized
     * 
     * @param custom
     *            user defined adaption of an alert to customize its visual representation
     */
    public void setCustom(BiConsumer<Pane, ResourceBundle> custom) {
        this.custom = Objects.requireNonNull(custom);
    }

    /**
     * The method {@code customize} enables the user to amend the caller-provided Pane with some additional content which
     * influences the view but nothing else
     * 
     * @param pane
     *            caller-provided Pane which may be amended by some individual content
     * @param resources
     *            map of localized strings which corresponds to the language preferred by the customer
     */
    public void customize(Pane pane, ResourceBundle resources) {
        this.custom.accept(pane, resources);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Only class, key and type take part. Pause, the hide flag, user data and the attached
        // actions are ignored, matching equals.
        return Objects.hash(getClass(), key, getType());
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    /**
     * The method {@code equals} compares two alert payloads for equality.
     

     * @param obj
     *        object to be compared with this object
     * @return {@code true} if {@code obj} is an {@code AlertPayload} and it contains the same key and same type as this
     *         payload, {@code false} otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj)) return false;
        // Exact class match keeps equals symmetric across subclasses. Subclasses call this first
        // and may then cast obj to their own type.
        if (!Objects.equals(getClass(), obj.getClass())) return false;
        AlertPayload other = (AlertPayload) obj;
        return Objects.equals(key, other.key) && Objects.equals(getType(), other.getType());
    }

}
