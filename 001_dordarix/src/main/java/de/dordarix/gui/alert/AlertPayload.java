/*
 * Defines the common base of alert payloads: each carries a non-null key, reports one fixed Type,
 * builds its message from a ResourceBundle and may customize a Pane. The static predicates find
 * payloads by key, or by key and type, in a collection. onRemove runs whatever callback
 * setOnRemove last stored.
 */
package de.dordarix.gui.alert;

import de.dordarix.gui.util.ExI18n;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Predicate;

import javafx.scene.layout.Pane;

/**
 * <p>
 * The base of alert classes.
 * </p><br/>
 */
public abstract class AlertPayload implements ExI18n {

    public enum Type {
        EXCEPTION_ALERT,
        NOTIFICATION_ALERT,
        PROCESS_ALERT;
    }

//
// Static
//

    public static Predicate<AlertPayload> byKey(final Object key) {

        return payload -> Objects.equals(key, payload.getKey());
    }

    public static Predicate<AlertPayload> byKeyAndType(final Object key, final Type type) {

        return payload -> Objects.equals(key, payload.getKey()) && Objects.equals(type, payload.getType());
    }

//
// Fields
//

    private final Object key;

    /**
     * Empty until setOnRemove is called. A later call replaces the earlier callback, and passing
     * null throws NullPointerException from Optional.of.
     */
    private Optional<Runnable> remove = Optional.empty();

//
// Constructors
//

    protected AlertPayload(final Object key) {

        this.key = Objects.requireNonNull(key);
    }

//
// Methods
//

    public Object getKey() {
        return key;
    }

    public abstract Type getType();

    public abstract String getLocalizedMessage(final ResourceBundle resources);

    /**
     * Does nothing by default; NotificationAlert overrides it.
     */
    public void customize(final Pane pane, final ResourceBundle resources) {
    }

    public void setOnRemove(final Runnable runnable) {
        remove = Optional.of(runnable);
    }

    public void onRemove() {
        remove.ifPresent(Runnable::run);
    }

//
// Object.*
//

    @Override
    public int hashCode() {

        // Leaves the key out, so all payloads of one class share a hash. This still agrees with
        // equals, which also needs the same class and type.
        return Objects.hash(getClass(), getType());
    }

    @Override
    public boolean equals(final Object obj) {

        if (Objects.isNull(obj)) {

            return false;
        }

        if (!Objects.equals(getClass(), obj.getClass())) {

            return false;
        }

        final AlertPayload other = (AlertPayload) obj;

        return Objects.equals(key, other.key) && Objects.equals(getType(), other.getType());
    }
}
