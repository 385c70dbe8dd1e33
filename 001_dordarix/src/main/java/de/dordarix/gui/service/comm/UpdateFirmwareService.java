/*
 * Singleton service that checks a firmware file's header and runs the update as a JavaFX task.
 * `restart(Path)` clears the cached header and reads the first `META_INFO_HEADER +
 * MAGIC_NUMBERS.length` bytes of the file. It decides whether the bootloader needs updating by
 * comparing bytes 0–3 with the device's `BOOT_VERSION` parameter, and rejects the file unless
 * bytes 10–25 equal `MAGIC_NUMBERS`. It then builds the `IqFirmware` that `createTask` later runs.
 * Failures surface as `RuntimeException`s carrying only the original message.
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

import javafx.concurrent.Task;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UpdateFirmwareService extends AbstractService {

	@Inject MasterCommunication master;
	
	public static byte META_INFO_HEADER = 10;
	public static byte[] MAGIC_NUMBERS = new byte[] {-6,119,91,-111,-53,-86,-126,113,-47,-85,10,90,107,-46,-2,16};
	
	private byte[] firmwareMetaInfo = null;
	private IqFirmware fw;
	
	/**
	 * Reads the bytes as an unsigned big-endian number; for example {1, 2} gives 1·256 + 2 = 258,
	 * and arrays longer than 8 bytes overflow the long.
	 */
	public static long calcVersion(byte[] version){
		long absVersion = 0;
		long k = 1;
	    for (int i = version.length-1; i >= 0; i--){
	        absVersion += (version[i] & 0xFF)*k;
	        k *= 256;
	    }
	    return absVersion;
	}
	
	public boolean checkBootVersion(byte[] fwMetaInfo) {
		try {
			
			byte[] bootloaderVer = master.readIqParameter(Protocol.IqParameter.BOOT_VERSION.getCode());
			byte[] fwBootloaderVer = Arrays.copyOfRange(fwMetaInfo, 0,4);
			// True when the device's bootloader version is lower than the one stored in the file.
			return calcVersion(bootloaderVer) < calcVersion(fwBootloaderVer);
			
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public void checkMagicNumbers(byte[] fwMetaInfo) {
		
		// The magic numbers start right after the 10-byte header region, at offsets 10 to 25.
		byte[] numbers = Arrays.copyOfRange(fwMetaInfo, META_INFO_HEADER, META_INFO_HEADER + MAGIC_NUMBERS.length);
		
		if(!Arrays.equals(MAGIC_NUMBERS,numbers))
			throw new RuntimeException("i18n|ex.gui.fw.magic.numbers");
		
	}
	
	private byte[] getMetaInfo(Path firmwarePath) {
		
		FileInputStream fwInput = null;
		
		// Returns the cached header, so repeated calls within one `restart` read the file only
		// once.
		if(firmwareMetaInfo != null) return firmwareMetaInfo;
		try {
			
			firmwareMetaInfo = new byte[META_INFO_HEADER + MAGIC_NUMBERS.length];
		
			fwInput = new FileInputStream(firmwarePath.toString());
			fwInput.read(firmwareMetaInfo, 0, META_INFO_HEADER+MAGIC_NUMBERS.length);
			
			return firmwareMetaInfo;
			
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			if   (fwInput != null) 
				try {
					fwInput.close();
				} catch (IOException e) {}
		}
	}
	
	public void restart(Path firmwarePath) {

		// meta info is cached per firmware file only
		firmwareMetaInfo = null;
		boolean isUpdateBootloader = checkBootVersion(getMetaInfo(firmwarePath));
		checkMagicNumbers(getMetaInfo(firmwarePath));
		fw = new IqFirmware(firmwarePath.toString(), master, isUpdateBootloader);
		restart ();
	}

	protected Task createTask() {
		
		// A local copy is captured so that a later `restart(Path)`, which replaces `this.fw`, does
		// not change a task already created.
		IqFirmware fw = this.fw;

		return new Task<Void> () {

			@Override protected Void call () {
				
				// Without a connection the task ends at once, without reporting progress.
				if(!master.isConnected()) return null;
				
				// Reports the firmware's block progress against `fwBlocksMax` as the task's
				// progress.
				fw.progressProperty.addListener((observable, oldProgress, newProgress) ->
					updateProgress(newProgress.doubleValue(), fw.fwBlocksMax.intValue()));
				try{
					fw.update();
				}
				catch (IOException e) {
					e.printStackTrace();
					throw new RuntimeException(e.getMessage());
				}
				return null;
			}
		};
	}
}
