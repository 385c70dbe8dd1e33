/*
 * Background service that runs one ISDU read or write request per restart against the injected
 * MasterCommunication. Each restart overload clears both pending lists, so a request is either a
 * read or a write, never both. createTask snapshots the pending state on the calling thread and
 * builds a Task that performs the transfers. When more than one parameter is involved, the task
 * wraps them in block-parameterization commands. Results, written indexes and failures are
 * published on the FX thread through read-only properties, or through an optional write callback.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.IsduException;

import java.lang.ref.SoftReference;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.concurrent.Task;
import javafx.util.Pair;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A service for accessing an IO-Link device's parameter set using ISDU.
 * Along with the operations of reading and writing to the ISDU, this service wraps requests for more than one
 * parameter in block-parameterization commands.
 */
@Singleton
public class RequestIsduParameterService extends AbstractService<Void> {

    @Inject
    MasterCommunication master;

    /**
     * Pending request state, replaced on every restart and read only by createTask when it builds
     * a task.
     */
    private List<Pair<Integer, byte[]>> paramsToWrite = new ArrayList<>();
    private List<Integer> paramsToRead = new ArrayList<>();

    /**
     * Held softly, so the garbage collector may reclaim the callback under memory pressure; the
     * task then sees no callback.
     */
    private SoftReference<Consumer<? super IsduException>> writeFeedback = new SoftReference<>(null);

    /**
     * Each published value is paired with the moment it was set; these wrappers are written only
     * from Platform.runLater.
     */
    private final ReadOnlyObjectWrapper<Pair<Instant, Integer>> isduLastWriteIndexWrapper
            = new ReadOnlyObjectWrapper<>();

    private final ReadOnlyObjectWrapper<Pair<Instant, Pair<Integer, byte[]>>> isduParameterWrapper
            = new ReadOnlyObjectWrapper<>();

    private final ReadOnlyObjectWrapper<Pair<Instant, Pair<Integer, IsduException>>> isduExceptionWrapper
            = new ReadOnlyObjectWrapper<>();

    /**
     * Empty until the first write completes.
     */
    public Optional<Pair<Instant, Integer>> getIsduLastWriteIndex() {
        return Optional.ofNullable(isduLastWriteIndexWrapper.get());
    }

    public ReadOnlyObjectProperty<Pair<Instant, Integer>> getIsduLastWriteIndexProperty(){
        return isduLastWriteIndexWrapper.getReadOnlyProperty();
    }

    public Optional<Pair<Instant, Pair<Integer, byte[]>>> getIsduParameter() {
        return Optional.ofNullable(isduParameterWrapper.get());
    }

    public ReadOnlyObjectProperty<Pair<Instant, Pair<Integer, byte[]>>> getIsduParameterProperty(){
        return isduParameterWrapper.getReadOnlyProperty();
    }

    public Optional<Pair<Instant, Pair<Integer, IsduException>>> getIsduException() {
        return Optional.ofNullable(isduExceptionWrapper.get());
    }

    public ReadOnlyObjectProperty<Pair<Instant, Pair<Integer, IsduException>>> getIsduExceptionProperty(){
        return isduExceptionWrapper.getReadOnlyProperty();
    }

    public void restart(int index, byte[] bytes, Optional<Consumer<? super IsduException>> feedback){
        restart(Collections.singletonList(new Pair<>(index, bytes)), feedback);
    }


    /**
     * Each pair holds a parameter index and the bytes to write to it.
     */
    public void restart(Iterable<Pair<Integer, byte[]>> params, Optional<Consumer<? super IsduException>> feedback){
        clearAllParams();
        for (Pair<Integer, byte[]> param : params) {
            // The index must fit 16 bits (0 to 65535) and the payload at most 232 bytes; this is
            // checked only when assertions are enabled.
            assert param.getKey() >= 0 && param.getKey() <= 65535;
            assert param.getValue().length <= 232;
            paramsToWrite.add(new Pair<>(param.getKey(), param.getValue()));
        }
        this.writeFeedback = new SoftReference<>(feedback.orElse(null));
        restart();
    }

    public void restart(int... indexes){
        clearAllParams();
        // With assertions disabled, an empty call leaves both lists empty, so the task performs no
        // transfers.
        assert indexes.length != 0;
        for (int index : indexes) paramsToRead.add(index);
        restart();
    }

    @Override
    protected Task<Void> createTask() {

        // Copies isolate the running task from later restart calls, which clear the fields while
        // the task may still be running.
        List<Pair<Integer, byte[]>> paramsToWrite = new ArrayList<>(this.paramsToWrite);
        List<Integer> paramsToRead = new ArrayList<>(this.paramsToRead);
        Optional<Consumer<? super IsduException>> writeFeedback = Optional.ofNullable(this.writeFeedback.get());

        boolean isWriteRequest = isWriteRequest();
        boolean isReadRequest = isReadRequest();
        boolean isBlockRequest = isBlockRequest();

        return new Task<Void>() {

            @Override
            protected Void call() throws Exception {

                try {
                    // The single-byte writes to index 2 before and after the transfers wrap a
                    // multi-parameter request in block-parameterization commands, with different
                    // codes for writing and for reading.
                    if (isBlockRequest && isWriteRequest)
                        master.startOdWrite(0x02, (byte)0x00, (byte)0x03);
                    if (isBlockRequest && isReadRequest)
                        master.startOdWrite(0x02, (byte)0x00, (byte)0x01);
                    // Because the if has no braces, the else attaches to it: it is either the
                    // write loop or the read loop. Each read result is published as soon as it
                    // arrives.
                    if (isWriteRequest)
                        for (Pair<Integer, byte[]> pair : paramsToWrite)
                            write(pair.getKey(), pair.getValue());
                    else for (int index : paramsToRead) {
                        byte[] bytes = read(index);
                        Platform.runLater(() -> isduParameterWrapper.set(new Pair<>(Instant.now(), new Pair<>(index, bytes))));
                    }
                    if (isBlockRequest && isWriteRequest)
                        master.startOdWrite(0x02, (byte)0x00, (byte)0x04);
                    if (isBlockRequest && isReadRequest)
                        master.startOdWrite(0x02, (byte)0x00, (byte)0x02);
                    // Written values are published only after every write, and the closing block
                    // command, succeeded. Each index updates both the last-write and the parameter
                    // properties.
                    if (isWriteRequest) {
                        for (Pair<Integer, byte[]> pair : paramsToWrite){
                            Platform.runLater(() -> isduLastWriteIndexWrapper.set(new Pair<>(Instant.now(), pair.getKey())));
                            Platform.runLater(() -> isduParameterWrapper.set(new Pair<>(Instant.now(), new Pair<>(pair.getKey(), pair.getValue()))));
                        }
                        if (writeFeedback.isPresent()) {
                            Platform.runLater(() -> writeFeedback.get().accept(null));
                        }
                    }
                } catch (IsduException ex) {
                    // A failed write is reported only through the callback. On a failed read,
                    // every requested index gets the same exception, including indexes that were
                    // read successfully before the failure.
                    if (isWriteRequest && writeFeedback.isPresent()){
                        Platform.runLater(() -> writeFeedback.get().accept(ex));
                    } else {
                        if (isReadRequest) {
                            for (int index : paramsToRead) {
                                Platform.runLater(() -> isduExceptionWrapper.set(new Pair<>(Instant.now(), new Pair<>(index, ex))));
                            }
                        }
                    }
                }
                return null;
            }
        };
    }

    /**
     * Polls the status every 30 ms until the OD flag is active, then checks the write response,
     * which may throw IsduException.
     */
    private void write(int index, byte[] bytes) throws Exception {
        master.startOdWrite(index, (byte)0x00, bytes);
        do {
            Thread.sleep(30);
        } while (! master.getStatus().isOdActive());
        master.checkOdWriteResponse();
    }

    /**
     * Uses the same 30 ms polling as write, then returns the response bytes.
     */
    private byte[] read(int index) throws Exception {
        master.startOdRead(index, (byte)0x00);
        do {
            Thread.sleep(30);
        } while (! master.getStatus().isOdActive());
        return master.getOdReadResponse();
    }

    private void clearAllParams() {
        paramsToWrite.clear();
        paramsToRead.clear();
    }

    /**
     * A write counts as a block if it has more than one pair, and a read if it has more than one
     * index. Two indexes get bracketed; one does not.
     */
    private boolean isBlockRequest(){
        return isWriteRequest()? paramsToWrite.size() > 1 : paramsToRead.size() > 1;
    }

    private boolean isWriteRequest(){
        return paramsToWrite.size() != 0;
    }

    private boolean isReadRequest(){
        return paramsToRead.size() != 0;
    }
}
