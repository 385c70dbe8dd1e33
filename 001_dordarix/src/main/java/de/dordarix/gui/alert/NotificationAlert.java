/*
 * Holds a plain message as a NOTIFICATION_ALERT, localized through ExI18n when shown. An optional
 * hook can add content to the alert's Pane. Equality and hashing add the message to the base
 * checks of key, class and type.
 */
package de.dordarix.gui.alert;

import de.dordarix.gui.util.ExI18n;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.BiConsumer;

import javafx.scene.layout.Pane;

/**
 * <p>
 * Simple notification message.
 * </p><br/>
 */
public class NotificationAlert extends AlertPayload {

//
// Fields
//

    private final String message;

    /**
     * Stays empty until setCustom is called, and customize does nothing while it is empty.
     * setCustom(null) throws NullPointerException from Optional.of.
     */
    private Optional<BiConsumer<Pane, ResourceBundle>> custom = Optional.empty();


//
// Constructors
//

    public NotificationAlert(final Object key, final String message) {
        super(key);

        this.message = Objects.requireNonNull(message);
    }

//
// Methods
//

    public String getMessage() {
        return message;
    }

    public void setCustom(final BiConsumer<Pane, ResourceBundle> custom) {
        this.custom = Optional.of(custom);
    }

    public Optional<BiConsumer<Pane, ResourceBundle>> getCustom() {
        return custom;
    }

    @Override
    public Type getType() {
        return Type.NOTIFICATION_ALERT;
    }

    @Override
    public String getLocalizedMessage(final ResourceBundle resources) {
        return ExI18n.localize(message, resources);
    }

    @Override
    public void customize(final Pane pane, final ResourceBundle resources) {

        custom.ifPresent(fn -> fn.accept(pane, resources));
    }

//
// Object.*
//

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), message);
    }

    @Override
    public boolean equals(final Object obj) {

        if (!super.equals(obj)) {

            return false;
        }

        // The cast holds because super.equals already required the same runtime class.
        final NotificationAlert other = (NotificationAlert) obj;

        return Objects.equals(message, other.message);
    }

    @Override
    public String toString() {
        // Prints the simple class name, then the identity hash and the value hash, both in hex,
        // followed by key and message.
        return String.format(
                "%s!%h@%h{key=%s,message=%s}",
                getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
                getKey(), message
        );
    }
}
