/*
 * Finishes a firmware update by activating the new image and then waiting until the device has
 * left boot mode. Both steps poll once a second through the same retry pattern. If either step
 * never succeeds, the task sends DEVICE_RESET, waits, and passes an ApplicationException to the
 * feedback consumer on the FX thread. On success the consumer gets null.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.gui.ApplicationException;
import de.dordarix.gui.mixin.BootModeMixin;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.IsduCommand;

import java.lang.ref.SoftReference;
import java.util.Objects;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.concurrent.Task;

import javax.inject.Inject;

public class DeviceFirmwareActivateService extends AbstractService<Void> implements BootModeMixin {

  private static final int WAITING_TIMEOUT_IN_MSEC = 1_000;
  private static final int WAITING_ATTEMPTS = 3;

  @Inject MasterCommunication master;

  private SoftReference<Consumer<? super Exception>> feedback = new SoftReference<>(null);

  @Override
  public MasterCommunication getMasterCommunication() {
    return master;
  }

  public void restart(Consumer<? super Exception> feedback) {
    this.feedback = new SoftReference<>(feedback);

    super.restart();
  }

  @Override
  protected Task<Void> createTask() {
    return new Task<Void>() {

      // The consumer is read when the task is created; if it was already collected, no result is
      // reported.
      final Consumer<? super Exception> feedback = DeviceFirmwareActivateService.this.feedback.get();

      @Override
      protected Void call() throws Exception {
        try {
          // Retry the activation command until the device accepts it...
          for (int i = 0; Exceptions.ignore(() -> master.isduCommand(IsduCommand.BM_ACTIVATE)); i++) {
            // The check happens at i = 0, 1 and 2 with a sleep between tries, so the fourth
            // failing check (i = 3) gives up.
            if (i >= WAITING_ATTEMPTS) {
              // The reset is sent before the error is reported, and its own failure is ignored;
              // the sleep gives the device time to restart.
              Exceptions.ignore(() -> master.isduCommand(IsduCommand.DEVICE_RESET));
              Thread.sleep(WAITING_TIMEOUT_IN_MSEC);

              throw new ApplicationException("i18n|gui.service.fw-update.activate");
            }

            Thread.sleep(WAITING_TIMEOUT_IN_MSEC);
          }

          // Wait until the device has left bootloader mode...
          for (int i = 0; Exceptions.ignore(() -> isBootModeActive(), true); i++) {
            if (i >= WAITING_ATTEMPTS) {
              Exceptions.ignore(() -> master.isduCommand(IsduCommand.DEVICE_RESET));
              Thread.sleep(WAITING_TIMEOUT_IN_MSEC);

              throw new ApplicationException("i18n|gui.service.fw-update.fallback");
            }

            Thread.sleep(WAITING_TIMEOUT_IN_MSEC);
          }

          if (Objects.nonNull(feedback)) {
            Platform.runLater(() -> feedback.accept(null));
          }
        } catch (ApplicationException e) {
          if (Objects.nonNull(feedback)) {
            Platform.runLater(() -> feedback.accept(e));
          }
        }

        return null;
      }
    };
  }
}
