/*
 * Validates a firmware file and runs its upload to the device as a background task. restart(Path)
 * reads the file's 26-byte header once and compares its first four bytes with the bootloader
 * version read from the device, which decides whether the bootloader is also updated. It then
 * checks bytes 10 to 25 against MAGIC_NUMBERS and builds the IqFirmware that the next task from
 * createTask runs. Failures surface as RuntimeException, several of them with an i18n-prefixed
 * message key.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.IqFirmware;
import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.iq.Protocol;
import de.dordarix.gui.service.AbstractService;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;

import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;

import javax.inject.Inject;

public class UpdateFirmwareService extends AbstractService<Void> {

    public static byte META_INFO_HEADER = 10;

    public static byte[] MAGIC_NUMBERS = new byte[]{(byte) 0xFA, 0x77, 0x5B, (byte) 0x91, (byte) 0xCB, (byte) 0xAA,
            (byte) 0x82, 0x71, (byte) 0xD1, (byte) 0xAB, 0x0A, 0x5A, 0x6B, (byte) 0xD2, (byte) 0xFE, 0x10};

    // Combines the bytes into one number, the last byte being the least significant.
    public static long calcVersion(byte[] version) {
        long absVersion = 0;
        long k = 1;

        for (int i = version.length - 1; i >= 0; i--) {
            // Masking with 0xFF treats each byte as unsigned; for {0x01, 0xFF} the sum is 1*256 +
            // 255 = 511.
            absVersion += (version[i] & 0xFF) * k;
            k = k * 256;
        }

        return absVersion;
    }

    @Inject
    MasterCommunication master;

    private byte[] firmwareMetaInfo = null;
    private IqFirmware fw;

    public boolean checkBootVersion(byte[] fwMetaInfo) {
        try {
            byte[] bootloaderVer = master.readIqParameter(Protocol.Parameter.BOOT_VERSION.getCode());
            byte[] fwBootloaderVer = Arrays.copyOfRange(fwMetaInfo, 0, 4);

            // True only when the device's bootloader is strictly older than the one in the file,
            // for example 258 against 259; equal versions leave the bootloader alone.
            return calcVersion(bootloaderVer) < calcVersion(fwBootloaderVer);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public void checkMagicNumbers(byte[] fwMetaInfo) {
        byte[] numbers = Arrays.copyOfRange(fwMetaInfo, META_INFO_HEADER,
                META_INFO_HEADER + MAGIC_NUMBERS.length);
        if (!Arrays.equals(MAGIC_NUMBERS, numbers)) {
            throw new RuntimeException("i18n|gui.firmware.magic.numbers");
        }
    }

    private byte[] getMetaInfo(Path firmwarePath) {
        FileInputStream fwInput = null;

        // Once read, the header is reused by later calls until the next restart(Path).
        if (this.firmwareMetaInfo != null) {
            return this.firmwareMetaInfo;
        }

        try {
            this.firmwareMetaInfo = new byte[META_INFO_HEADER + MAGIC_NUMBERS.length];
            fwInput = new FileInputStream(firmwarePath.toString());
            fwInput.read(this.firmwareMetaInfo, 0, META_INFO_HEADER + MAGIC_NUMBERS.length);

            return this.firmwareMetaInfo;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            if (fwInput != null) {
                try {
                    fwInput.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void restart(Path firmwarePath) {
        // Clearing the cache first makes the two getMetaInfo calls below read this file rather
        // than one from an earlier call, and the second call reuses the first read.
        this.firmwareMetaInfo = null;
        boolean isUpdateBootloader = checkBootVersion(getMetaInfo(firmwarePath));

        checkMagicNumbers(getMetaInfo(firmwarePath));

        fw = new IqFirmware(firmwarePath.toString(), master, isUpdateBootloader);
        restart();
    }

    @Override
    public Object getAlertsBindingKey() {
        // Null until restart(Path) has built a firmware.
        return fw;
    }

    @Override
    protected Task<Void> createTask() {
        // Copying the field keeps the running task bound to the firmware it was created for, even
        // if restart(Path) replaces fw meanwhile.
        final IqFirmware fw = this.fw;
        return new Task<Void>() {
            @Override
            protected Void call() {

                if (!master.isConnected()) {
                    return null;
                }

                // Forwards each block count to the task's progress, with fwBlocksMax as the total.
                fw.progressProperty.addListener(
                        (obs, oldProgress, newProgress) -> updateProgress(newProgress.doubleValue(), fw.fwBlocksMax.intValue())
                );

                try {
                    fw.update();
                } catch (IOException e) {
                    throw new RuntimeException("i18n|gui.firmware.reading");
                } finally {
                    fw.close();
                }
                return null;
            }
        };
    }
}
