/*
 * Wraps a throwable as an EXCEPTION_ALERT and prints its stack trace to STDERR as soon as it is
 * built. It renders the cause chain as an indented block of text for display.
 */
package de.dordarix.gui.alert;

import de.dordarix.gui.util.ExI18n;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javafx.util.Pair;

/**
 * <p>
 * An occurred exception to notify the user about.
 * </p>
 * <br/>
 *
 * <p>
 * Notice, this class prints the stacktrace of the underlying throwable to STDERR when it is
 * instantiated.
 * </p><br/>
 */
public class ExceptionAlert extends AlertPayload {

//
// Fields
//

    private final Throwable throwable;

//
// Constructors
//

    public ExceptionAlert(final Object key, final Throwable throwable) {
        super(key);

        this.throwable = Objects.requireNonNull(throwable);

        this.throwable.printStackTrace();
    }

//
// Methods
//

    public Throwable getException() {
        return throwable;
    }

    @Override
    public Type getType() {
        return Type.EXCEPTION_ALERT;
    }

    @Override
    public String getLocalizedMessage(final ResourceBundle resources) {

        final List<Pair<Boolean, String>> items = new ArrayList<>();

        // Collects one entry per throwable in the cause chain and skips null or empty messages. A
        // newline at the start or end is stripped and inner newlines become ↵, so each entry stays
        // on one line. The pair's key records ExI18n.isLocalized for that text.
        for (Throwable th = throwable; Objects.nonNull(th); th = th.getCause()) {

            if (Objects.isNull(th.getMessage()) || th.getMessage().isEmpty()) {

                continue;
            }

            final String str = th.getMessage().replaceAll("^\\n|\\n$", "").replace('\n', '↵');

            items.add(new Pair<>(ExI18n.isLocalized(str), ExI18n.localize(str, resources)));
        }

        // With no entry, or a single one not flagged as localized, the messages are replaced. The
        // new entries are the root cause's toString followed by its stack frames, stopping after
        // the first frame whose class name starts with de.dordarix.
        if (items.size() == 0 || items.size() == 1 && !items.get(0).getKey()) {

            Throwable cause = throwable;

            for (; Objects.nonNull(cause.getCause()); cause = cause.getCause()) ;

            items.clear();
            items.add(new Pair<>(false, cause.toString()));

            for (final StackTraceElement element : cause.getStackTrace()) {

                items.add(new Pair<>(false, element.toString()));

                if (element.getClassName().startsWith("de.dordarix")) { // Stop after we are inside the application itself

                    break;
                }
            }
        }

        // Entry 0 is printed as is and entry 1 gets "^-- ". Each entry i above 1 first gets (i -
        // 1) * 3 spaces, so a, b, c become "a", "^-- b" and "   ^-- c".
        final Stream<String> stream = IntStream.range(0, items.size())
                .mapToObj(i -> (i > 1 ? Stream.generate(() -> " ").limit((i - 1) * 3).collect(Collectors.joining()) : "") + (i > 0 ? "^-- " : "") + items.get(i).getValue());

        return String.join("\n", stream.toArray(String[]::new));
    }

//
// Object.*
//

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), throwable);
    }

    @Override
    public boolean equals(final Object obj) {

        if (!super.equals(obj)) {

            return false;
        }

        // The cast holds because super.equals already required the same runtime class.
        final ExceptionAlert other = (ExceptionAlert) obj;

        return Objects.equals(throwable, other.throwable);
    }

    @Override
    public String toString() {
        return String.format(
                "%s!%h@%h{key=%s,throwable=%s}",
                getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
                getKey(), throwable
        );
    }
}
