/*
 * Reads or writes a device blob over MasterCommunication on a JavaFX background task. The caller
 * picks the direction through restart: a positive channel id with data means write, and a negative
 * id means read. createTask copies those fields, so a later restart does not change a task that is
 * already running. The task sends START, moves segments through the BlobMixin calls while folding
 * each segment into a running CRC, sends or checks that CRC, and ends with FINISH, or with ABORT
 * on a caught failure. Results reach the UI thread through the feedback consumer and, for reads,
 * through readBytesProperty.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.domain.datatype.IntegerDatatype;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.gui.ApplicationException;
import de.dordarix.gui.blob.Command;
import de.dordarix.gui.mixin.BlobMixin;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.IsduException;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.time.Instant;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.concurrent.Task;
import javafx.util.Pair;

import javax.inject.Inject;

public class DeviceBlobTransferService extends AbstractService<Void> implements BlobMixin {

  private static final int INITIAL_CRC_SEED = 1;
  
  @Inject MasterCommunication master;

  private int channelId;
  private byte[] bytesToWrite;
  /**
   * Held softly, so if the caller keeps no other reference the consumer may be collected;
   * createTask then gets null and no feedback is sent.
   */
  private SoftReference<Consumer<? super Exception>> feedback = new SoftReference<>(null);

  private final ReadOnlyObjectWrapper<Pair<Instant, byte[]>> readBytesWrapper = new ReadOnlyObjectWrapper<>();

  @Override
  public MasterCommunication getMasterCommunication() {
    return master;
  }

  /**
   * Each value pairs a timestamp with a fresh copy of all bytes read so far, set on the FX thread
   * after every read segment.
   */
  public ReadOnlyObjectProperty<Pair<Instant, byte[]>> readBytesProperty() {
    return readBytesWrapper.getReadOnlyProperty();
  }

  /**
   * The data is copied, so later changes to the caller's array do not alter what is written; the
   * assert only runs when assertions are enabled.
   */
  public void restart(int channelId, byte[] bytes, Consumer<? super Exception> feedback) {
    assert channelId > 0 && bytes.length != 0;

    this.channelId = channelId;
    this.bytesToWrite = Arrays.copyOf(bytes, bytes.length);
    this.feedback = new SoftReference<>(feedback);

    super.restart();
  }

  public void restart(int channelId, Consumer<? super Exception> feedback) {
    assert channelId < 0;

    this.channelId = channelId;
    // An empty array marks no payload; isWriteRequest goes by the negative id, not by this array.
    this.bytesToWrite = new byte[0];
    this.feedback = new SoftReference<>(feedback);

    super.restart();
  }

  @Override
  protected Task<Void> createTask() {

    final int channelId = this.channelId;
    final byte[] bytesToWrite = this.bytesToWrite;
    final boolean isWriteRequest = isWriteRequest();
    final Consumer<? super Exception> feedback = this.feedback.get();

    return new Task<Void>() {

      @Override
      protected Void call() throws Exception {
        try {

          int length = 0;
          int crc = INITIAL_CRC_SEED;
          blobRunCommand(Command.START, new IntegerDatatype(16).reconvert(BigDecimal.valueOf(channelId)));

          if (isWriteRequest) {
            // The key is the largest blob the device accepts and is checked against the data
            // length; the value is the index passed to every segment write.
            Pair<Integer, Integer> info = blobInfoWrite();
            Pair<byte[], Boolean> pair = new Pair<>(null, false);

            if (bytesToWrite.length > info.getKey()) {
              throw new ApplicationException(String.format("i18n|gui.service.blob.size|%d|%d", info.getKey(), bytesToWrite.length));
            }

            int index = info.getValue();
            for (int i = 0; !pair.getValue(); i++) {
              updateProgress(length, bytesToWrite.length);
              // The counter wraps modulo 16, e.g. the 17th segment (i = 16) sends 0. The loop ends
              // once the returned flag reports the last segment.
              pair = blobWriteSegment((byte) (i % 0x10), index, length, bytesToWrite);
              crc = blobCrc32k(pair.getKey(), crc);
              length += pair.getKey().length;
            }

            updateProgress(length, bytesToWrite.length);
            // The CRC is sent unsigned, so an int of -1 goes out as 4294967295.
            blobWriteCrc(Integer.toUnsignedLong(crc));
          } else {
            int bytes = blobInfoRead();
            byte[] buffer = new byte[bytes];
            Pair<byte[], Boolean> pair = new Pair<>(null, false);

            for (int i = 0; !pair.getValue(); i++) {
              updateProgress(length, bytes);
              // Asks for at most the bytes still missing, e.g. 100 total with 60 read requests 40.
              pair = blobReadSegment((byte) (i % 0x10), bytes - length);
              System.arraycopy(pair.getKey(), 0, buffer, length, pair.getKey().length);
              crc = blobCrc32k(pair.getKey(), crc);
              length += pair.getKey().length;

              // The copy keeps later arraycopy calls from changing the array the FX thread
              // publishes.
              byte[] copy = Arrays.copyOf(buffer, length);
              Platform.runLater(() -> readBytesWrapper.set(new Pair<>(Instant.now(), copy)));
            }

            updateProgress(length, bytes);
            // Both sides are compared as unsigned values, so a CRC with the top bit set still
            // matches.
            if (Integer.toUnsignedLong(crc) != blobReadCrc()) {
              throw new ApplicationException("i18n|gui.service.blob.crc");
            }
          }

          blobRunCommand(Command.FINISH);
          if (Objects.nonNull(feedback)) {
            Platform.runLater(() -> feedback.accept(null));
          }
        } catch (ApplicationException | InterruptedException | IsduException e) {
          // Any failure of ABORT itself is ignored, so the original exception is the one reported;
          // exception types not in this catch skip ABORT and fail the task instead.
          Exceptions.ignore(() -> blobRunCommand(Command.ABORT));
          if (Objects.nonNull(feedback) && !isCancelled()) {
            Platform.runLater(() -> feedback.accept(e));
          }
        } finally {
          // Progress goes back to 0 of a huge total, so the fraction is effectively zero after
          // every run.
          updateProgress(0.0, Double.MAX_VALUE);
        }

        return null;
      }
    };
  }

  private boolean isWriteRequest() {
    return channelId > 0;
  }

  @SuppressWarnings("unused")
  private boolean isReadRequest() {
    return channelId < 0;
  }
}
