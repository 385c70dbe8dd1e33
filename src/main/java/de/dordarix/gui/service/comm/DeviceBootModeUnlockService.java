/*
 * Unlocks a device's firmware-update boot mode as a restartable background service. restart stores
 * a password copy and a callback, and createTask captures them into a task. The task writes the
 * password if one is given, sends the fixed unlock command sequence and polls until boot mode
 * appears. The callback then gets null on success or the exception on failure, on the JavaFX
 * thread.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.gui.ApplicationException;
import de.dordarix.gui.mixin.BootModeMixin;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.IsduCommand;
import de.dordarix.iolink.comm.IsduException;
import de.dordarix.iolink.comm.IsduIndex;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.concurrent.Task;

import javax.inject.Inject;

public class DeviceBootModeUnlockService extends AbstractService<Void>
        implements BootModeMixin {
    /**
     * Sent in array order; changing the order or length changes the sequence the device receives.
     */
    private static final IsduCommand[] UNLOCK_SEQUENCE = {
            IsduCommand.BM_UNLOCK_S, IsduCommand.BM_UNLOCK_F,
            IsduCommand.BM_UNLOCK_T, IsduCommand.BM_UNLOCK_F,
            IsduCommand.BM_UNLOCK_F, IsduCommand.BM_UNLOCK_F,
            IsduCommand.BM_UNLOCK_F, IsduCommand.BM_UNLOCK_T,
            IsduCommand.BM_UNLOCK_F };
    private static final int WAITING_TIMEOUT_IN_MSEC = 1000;
    private static final int WAITING_ATTEMPTS = 3;

    @Inject
    MasterCommunication master;

    private byte[] password;
    /**
     * A soft reference lets the callback be collected under memory pressure; if it is, no feedback
     * is delivered.
     */
    private SoftReference<Consumer<? super Exception>> feedback = new SoftReference<>(
            null);


    @Override
    public MasterCommunication getMasterCommunication() {
        return master;
    }

    public void restart(final byte[] password,
            final Consumer<? super Exception> feedback) {
        // A null password throws here, before restart. The copy keeps later changes by the caller
        // out of the task.
        this.password = Arrays.copyOf(password, password.length);
        this.feedback = new SoftReference<>(feedback);
        super.restart();
    }

    @Override
    protected Task<Void> createTask() {
        return new Task<Void>() {
            // Snapshots the fields when the task is built, so a later restart does not alter a
            // task that is already running.
            final byte[] password = DeviceBootModeUnlockService.this.password;
            final Consumer<? super Exception> feedback = DeviceBootModeUnlockService.this.feedback
                    .get();

            @Override
            protected Void call() throws Exception {
                try {
                    // If boot mode is already active, the unlock steps are skipped and success is
                    // reported at once.
                    if (!isBootModeActive()) {
                        if (password.length != 0) {
                            master.isduWrite(
                                    IsduIndex.FWUPD_PASSWORD.getValue(),
                                    password);
                        }

                        for (IsduCommand cmd : UNLOCK_SEQUENCE) {
                            master.isduCommand(cmd);
                        }

                        // Poll for boot mode; reset the device once all attempts are used up
                        for (int i = 0; !Exceptions.ignore(() -> isBootModeActive(),
                                false); i++) {
                            // With three attempts, four checks fail at i = 0 to 3, with a
                            // one-second sleep after each. The device is then reset, and the
                            // service waits once more before failing.
                            if (i >= WAITING_ATTEMPTS) {
                                // A reset failure is swallowed, so the ApplicationException below
                                // is what gets reported.
                                Exceptions.ignore(() -> {
                                    master.isduCommand(
                                            IsduCommand.DEVICE_RESET);
                                });
                                Thread.sleep(WAITING_TIMEOUT_IN_MSEC);
                                throw new ApplicationException(
                                        "i18n|gui.service.bootmode.unlock");
                            }
                            Thread.sleep(WAITING_TIMEOUT_IN_MSEC);
                        }
                    }
                    if (Objects.nonNull(feedback)) {
                        Platform.runLater(() -> feedback.accept(null));
                    }
                } catch (ApplicationException | IsduException e) {
                    if (Objects.nonNull(feedback)) {
                        Platform.runLater(() -> feedback.accept(e));
                    }
                }
                return null;
            }
        };
    }
}
