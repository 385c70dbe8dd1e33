/*
 * Runs one on-request data read or write against MasterCommunication on a background task and
 * publishes the result through JavaFX properties. restart stores the index, payload and feedback;
 * createTask copies them and starts a write if the payload is non-empty, or a read if it is empty.
 * It then polls the master status every 30 ms until isOdActive is true, and fetches the response.
 * All results are posted to the FX thread, and each value is paired with the Instant at which it
 * was recorded.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.IsduException;

import java.time.Instant;
import java.util.Optional;
import java.util.function.Consumer;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.concurrent.Task;
import javafx.util.Pair;

import javax.inject.Inject;
import javax.inject.Singleton;

import static java.time.Instant.now;
import static java.util.Objects.requireNonNull;
import static javafx.application.Platform.runLater;

@Singleton
public class RequestIsduParameterService extends AbstractService<Void> {

    @Inject
    MasterCommunication master;
    /**
     * These hold the last request given to restart; createTask copies them, so a later restart
     * does not change a task that already exists.
     */
    private int index;
    private byte[] bytes;
    private Consumer<IsduException> feedback;
    /**
     * Each property stays null until its first result arrives, and the Optional getters turn that
     * null into an empty Optional.
     */
    private final ReadOnlyObjectWrapper<Pair<Instant, Integer>> isduLastWriteIndexWrapper = new ReadOnlyObjectWrapper<>();
    private final ReadOnlyObjectWrapper<Pair<Instant, Pair<Integer, byte[]>>> isduParameterWrapper = new ReadOnlyObjectWrapper<>();
    private final ReadOnlyObjectWrapper<Pair<Instant, Pair<Integer, IsduException>>> isduErrorWrapper = new ReadOnlyObjectWrapper<>();

    /**
     * The empty payload makes createTask choose a read, and reads never call feedback, so the
     * no-op consumer is never used.
     */
    public void restart(int index) {
        restart(index, new byte[0], (final IsduException e) -> {
        });
    }

    public void restart(final int index, final byte[] bytes, final Consumer<IsduException> feedback) {
        // The index must fit in 16 bits (0 to 65535) and the payload must be at most 0xE8 = 232
        // bytes; these checks run only when assertions are enabled.
        assert index >= 0 && index <= 0xFFFF;
        assert bytes.length <= 0xE8;

        this.index = index;
        this.bytes = requireNonNull(bytes);
        this.feedback = requireNonNull(feedback);
        restart();
    }

    @Override
    protected Task<Void> createTask() {
        // Copying into locals ties the task to this request, even if restart is called again while
        // it runs.
        final int index = this.index;
        final byte[] bytes = this.bytes;
        final Consumer<IsduException> feedback = this.feedback;

        // For example, restart(16) reads index 16, while restart(16, new byte[]{1}, cb) writes one
        // byte to index 16.
        boolean isWriteRequest = (bytes.length != 0);

        return new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                if (isWriteRequest) {
                    master.startOdWrite(index, (byte) 0x0, bytes);
                }
                else {
                    master.startOdRead(index, (byte) 0x0);
                }

                // poll the master status until the on-request data flag is set
                do {
                    // The loop sleeps before its first check, so every request waits at least 30
                    // ms. It has no timeout and ends only when the flag is set or the sleep is
                    // interrupted.
                    Thread.sleep(30);
                } while(!master.getStatus().isOdActive());
                
                if (isWriteRequest) {
                    try {
                        master.checkOdWriteResponse();
                        // Both properties are set inside one FX runnable, and feedback is queued
                        // after it, so a callback that receives null already sees the new values.
                        runLater(() -> {
                            isduLastWriteIndexWrapper.set(new Pair<>(now(), index));
                            isduParameterWrapper.set(new Pair<>(now(), new Pair<>(index, bytes)));
                        });
                        runLater(() -> feedback.accept(null));
                    }
                    catch(IsduException ex) {
                        // A failed write changes none of the properties; only feedback receives
                        // the exception, and the error property is reserved for reads.
                        runLater(() -> feedback.accept(ex));
                    }
                }
                else {
                    try {
                        final byte[] res = master.getOdReadResponse();
                        // now() is evaluated when the runnable executes on the FX thread, not when
                        // the response arrived.
                        runLater(() -> isduParameterWrapper.set(new Pair<>(now(), new Pair<>(index, res))));
                    }
                    catch(IsduException ex) {
                        runLater(() -> isduErrorWrapper.set(new Pair<>(now(), new Pair<>(index, ex))));
                    }
                }

                return null;
            }
        };
    }

    public Optional<Pair<Instant, Integer>> getIsduLastWriteIndex() {
        return Optional.ofNullable(isduLastWriteIndexWrapper.get());
    }
    public ReadOnlyObjectProperty<Pair<Instant, Integer>> getIsduLastWriteIndexProperty() {
        return isduLastWriteIndexWrapper.getReadOnlyProperty();
    }

    public Optional<Pair<Instant, Pair<Integer, byte[]>>> getIsduParameter() {
        return Optional.ofNullable(isduParameterWrapper.get());
    }
    public ReadOnlyObjectProperty<Pair<Instant, Pair<Integer, byte[]>>> getIsduParameterProperty() {
        return isduParameterWrapper.getReadOnlyProperty();
    }

    public Optional<Pair<Instant, Pair<Integer, IsduException>>> getIsduError() {
        return Optional.ofNullable(isduErrorWrapper.get());
    }
    public ReadOnlyObjectProperty<Pair<Instant, Pair<Integer, IsduException>>> getIsduErrorProperty() {
        return isduErrorWrapper.getReadOnlyProperty();
    }
}
