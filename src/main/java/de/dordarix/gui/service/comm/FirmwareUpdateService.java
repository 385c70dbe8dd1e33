/*
 * Updates firmware from a file given to restart(Path). The task reads the start of the file and
 * chooses a 10- or 13-byte header from byte 4. It requires a fixed 16-byte sequence right after
 * the header, then compares the header's first four bytes with the device boot version. It then
 * hands the file to IqFirmware, mirroring its block progress. Failures surface as
 * RuntimeExceptions, partly with "i18n|" message keys.
 */
package de.dordarix.gui.service.comm;

import de.dordarix.comm.IqFirmware;
import de.dordarix.comm.MasterCommunication;
import de.dordarix.comm.iq.IqProtocol;
import de.dordarix.gui.service.AbstractService;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Objects;

import javafx.concurrent.Task;

import javax.inject.Inject;

/**
 * Service to update firmware of the connected IQ-Module
 *
 */
public class FirmwareUpdateService extends AbstractService<Void> {

	@Inject
	MasterCommunication master;

	/**
	 * Set only by restart and null before the first call; it also serves as the alerts key.
	 */
	private Path filePath;

	private static byte META_HEADER_LENGTH = 10;
	private static byte META_HEADER_V2_LENGTH = 13;
	/**
	 * The read buffer holds the longest header plus the sequence: 13 + 16 = 29 bytes.
	 */
	private static byte META_HEADER_MAX_LENGTH = META_HEADER_V2_LENGTH;
	private static byte[] MAGIC_NUMBERS = { (byte) 0xfa, (byte) 0x77, (byte) 0x5b, (byte) 0x91, (byte) 0xcb, (byte) 0xaa, (byte) 0x82, (byte) 0x71, (byte) 0xd1, (byte) 0xab, (byte) 0x0a, (byte) 0x5a, (byte) 0x6b, (byte) 0xd2, (byte) 0xfe, (byte) 0x10 };

	/**
	 * Starts the firmware update with the given file.
	 *
	 * @param filePath
	 *            path to the firmware file
	 */
	public void restart(Path filePath) {
		// A null path throws on the caller's thread, so no task starts.
		this.filePath = Objects.requireNonNull(filePath);

		super.restart();
	}

	@Override
	public Object getAlertsBindingKey() {
		return filePath;
	}

	@Override
	protected Task<Void> createTask() {
		// The local copy pins the path for this task even if a later restart changes the field.
		Path path = filePath;

		return new Task<>() {

			@Override
			protected Void call() {

				byte[] buf = new byte[META_HEADER_MAX_LENGTH + MAGIC_NUMBERS.length];

				try (FileInputStream is = new FileInputStream(path.toString())) {
					is.read(buf);
				}
				catch (Exception e) {
					throw new RuntimeException(e.getMessage());
				}
				byte[] header;
				// A value of 0x02 selects the 13-byte header, so the sequence is expected at bytes
				// 13–28; any other value expects it at bytes 10–25.
				if (buf[4] == (byte) 0x02) {
					header = Arrays.copyOf(buf, META_HEADER_V2_LENGTH);
				}
				else {
					header = Arrays.copyOf(buf, META_HEADER_LENGTH);
				}

				if (!Arrays.equals(MAGIC_NUMBERS, Arrays.copyOfRange(buf, header.length, header.length + MAGIC_NUMBERS.length))) {
					throw new RuntimeException("i18n|gui.firmware.magic.numbers");
				}

				try (IqFirmware ins = new IqFirmware(path, isNewBootVersion(header))) {
					int max = ins.getAvailableBlocks();
					ins.progressProperty().addListener((obs, oldValue, newValue) -> updateProgress(newValue.doubleValue(), max));

					// Bytes 10–12 are the V2 extension; for a 10-byte header, copyOfRange pads
					// past the end, giving three zero bytes.
					ins.update(master, Arrays.copyOfRange(header, META_HEADER_LENGTH, META_HEADER_V2_LENGTH));
				}
				catch (IOException e) {
					throw new RuntimeException("i18n|gui.firmware.reading", e);
				}
				finally {
					// Runs after success or failure and resets progress to 0 of Double.MAX_VALUE.
					updateProgress(0, Double.MAX_VALUE);
				}

				return null;
			}

		};
	}

	/* compares the boot version of the meta header with the boot version of the device */
	private boolean isNewBootVersion(byte[] metaInfo) {
		try {
			byte[] curVer = master.readIqParameter(IqProtocol.Parameter.BOOT_VERSION.getCode());
			byte[] bootVer = Arrays.copyOf(metaInfo, 4);
	
			// True whenever the versions differ, whether the file's is higher or lower.
			return calcVersion(curVer) != calcVersion(bootVer);
		}
		catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/* calculates a 32-bit integer from a 4-byte arr */
	private int calcVersion(byte[] version) {
		int res = 0;
		// Weights run from the last byte up: ×1, ×256, ×65536, ×16777216, with bytes added as
		// signed values. For example, {0,0,1,2} gives 1×256 + 2 = 258.
		for (int k = 1, i = version.length - 1; i >= 0; i--, k <<= 8) {
			res += version[i] * k;
		}

		return res;
	}
}
