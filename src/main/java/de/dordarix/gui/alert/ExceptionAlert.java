package de.dordarix.gui.alert;

import de.dordarix.gui.util.ExI18n;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javafx.util.Duration;

/**
 * The class ExceptionAlert generates an exception alert.
 */
public class ExceptionAlert extends AlertPayload {

    private final Throwable throwable;

    /**
     * Instantiates a new exception alert with given key and throwable.
     *
     * @param key
     *        the key or identifier of the new alert
     * @param throwable
     *        the exception text which shall be displayed to the user
     */
    public ExceptionAlert(Object key, Throwable throwable) {
        this(key, DEFAULT_PAUSE, false, throwable);
    }

    /**
     * Instantiates a new exception alert with given key, pause and throwable.
     *
     * @param key
     *        the key or identifier of the new alert
     * @param pause
     *        the time when the alert payload disappear - 0 means "not at all"
     * @param throwable
     *        the exception text which shall be displayed to the user
     */
    public ExceptionAlert(Object key, Duration pause, Throwable throwable) {
        this(key, pause, false, throwable);
    }

    public ExceptionAlert(Object key, boolean isHideRemoveButton, Throwable throwable) {
        this(key, DEFAULT_PAUSE, isHideRemoveButton, throwable);
    }

    public ExceptionAlert(Object key, Duration pause, boolean isHideRemoveButton, Throwable throwable) {
        super(key, pause, isHideRemoveButton);
        this.throwable = Objects.requireNonNull(throwable);
    }

    /**
     * The method {@code getException} returns the exception with all further informations.
     * 
     * @return the throwable {@code Throwable} the exception of the actual alert
     */
    public Throwable getException() {
        return throwable;
    }

    public String getMessage() {
        return throwable.getMessage();
    }

    /** {@inheritDoc} */
    @Override
    public Type getType() {
        return Type.EXCEPTION_ALERT;
    }

    /** {@inheritDoc} */
    @Override
    public String getLocalizedMessage(ResourceBundle resources) {
        // When the top-level message fails ExI18n.isLocalized, a fixed generic text is returned
        // and the cause chain is not shown at all.
        if (!ExI18n.isLocalized(throwable.getMessage())) return ExI18n.localize("i18n|gui.unknown.consistency", resources);
        List<String> items = new ArrayList<>();
        Throwable th = throwable;
        // Walks the cause chain from the top and skips messages failing ExI18n.isLocalized, so the
        // list holds at least the top message.
        while (Objects.nonNull(th)) {
            if (ExI18n.isLocalized(th.getMessage())) {
                // Drops one newline at the start and one at the end, then shows inner line breaks
                // as the ↵ character so each chain entry stays on one output line.
                String str = th.getMessage().replaceAll("^\\n|\\n$", "").replace('\n', '\u21b5');
                items.add(ExI18n.localize(str, resources));
            }
            th = th.getCause();
        }
        // Entry 0 is unprefixed, entry 1 gets "^-- ", and entry i above 1 also gets (i - 1) * 3
        // spaces before that. For items a, b, c the result is "a\n^-- b\n   ^-- c".
        Stream<String> stream = IntStream.range(0, items.size())
                                         .mapToObj(i -> (i > 1
                                                                 ? Stream.generate(() -> " ")
                                                                         .limit((i - 1) * 3)
                                                                         .collect(Collectors.joining())
                                                                 : "")
                                                        + (i > 0 ? "^-- " : "") + items.get(i));
        return String.join("\n", stream.toArray(String[]::new));
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.dordarix.gui.alert.AlertPayload#hashCode()
     */
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // The throwable is compared with its own equals, usually identity, so two alerts with
        // equal key but different exception objects differ.
        return Objects.hash(super.hashCode(), throwable);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.dordarix.gui.alert.AlertPayload#equals(java.lang.Object)
     */
    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) return false;
        // The cast holds because super.equals has already checked for the same class.
        ExceptionAlert other = (ExceptionAlert) obj;
        return Objects.equals(throwable, other.throwable);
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
        final String s = "%s!%h@%h{key=%s,throwable=%s}";
        return String.format(s,
                             getClass().getSimpleName(),
                             System.identityHashCode(this),
                             this.hashCode(),
                             getKey(),
                             throwable);
    }

}
