package de.dordarix.test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;

/**
 * Test helper: starts the JavaFX toolkit once, runs code on its thread and waits for conditions
 * checked there. Also gives each test JVM a fresh home folder, where the program keeps its
 * settings and error log.
 */
public final class Fx {
    private static Path home;

    private Fx() {
    }

    public static synchronized Path start() throws Exception {
        if (home == null) {
            home = Files.createTempDirectory("home");
            System.setProperty("user.home", home.toString());
            System.setProperty("debug", "true");
            Platform.setImplicitExit(false);
            CompletableFuture<Void> started = new CompletableFuture<>();
            Platform.startup(() -> started.complete(null));
            started.get(30, TimeUnit.SECONDS);
        }
        return home;
    }

    public static <T> T call(Callable<T> callable) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(callable.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    public static void run(Runnable runnable) throws Exception {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    /** Waits until the condition, checked on the JavaFX thread, holds; fails after the timeout. */
    public static void await(String what, long millis, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!call(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }
}
