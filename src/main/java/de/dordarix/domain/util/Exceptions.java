/*
 * Static helpers that run a call which may throw a checked exception, using the two functional
 * interfaces below. The exception is either wrapped in a RuntimeException, turned into an empty or
 * default result, or reported as a boolean. flushToStream writes a timestamped stack trace to a
 * stream.
 */
package de.dordarix.domain.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.time.Instant;
import java.util.Optional;

/**
 * Utility for exceptions
 */
public interface Exceptions {

    @FunctionalInterface
    public interface CheckedExceptionSupplier<T> {
        T call() throws Exception;
    }

    @FunctionalInterface
    public interface CheckedExceptionRunnable {
        void call() throws Exception;
    }

    /**
     * Any Exception, checked or runtime, is rethrown as the cause of a new RuntimeException.
     */
    public static <T> T uncheck(CheckedExceptionSupplier<? extends T> supplier) {
        try{
            return supplier.call();
        }catch (final Exception checkException){
            throw new RuntimeException(checkException);
        }
    }

    /**
     * Falls back to def both when the call throws and when it returns null.
     */
    public static <T> T ignore(CheckedExceptionSupplier<? extends T> supplier, T def) {
        final Optional<T> opt = ignore(supplier);
        return opt.orElse(def);
    }

    public static <T> Optional<T> ignore(CheckedExceptionSupplier<? extends T> supplier) {
        try{
            // A null result makes Optional.of throw NullPointerException, which the catch below
            // swallows, so null comes back as empty.
            return Optional.of(supplier.call());
        }catch (final Exception ignored){}
        return Optional.empty();
    }

    /**
     * Returns true when the call threw and false when it completed.
     */
    public static boolean ignore(CheckedExceptionRunnable runnable) {
        try{
            runnable.call();
        }catch (final Exception ignored){
            return true;
        }
        return false;
    }

    /**
     * Build string from throwable and flush at {@link PrintStream}
     */
    public static void flushToStream(PrintStream stream, Throwable throwable) {
        final Writer writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        // The stack trace text already ends with a line separator, so no newline is added after
        // it.
        stream.format("%s - %s", Instant.now(), writer.toString());
    }

}
