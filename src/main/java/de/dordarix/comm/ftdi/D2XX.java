package de.dordarix.comm.ftdi;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;
import com.sun.jna.ptr.IntByReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Interface for all function declarations that give access to FT_D2XX driver.
 * The original header file <i>ftd2xx.h</i> is converted to a set of java
 * commented methods with descriptions of parameters.
 * <p>
 * This interface derived from {@link Library} - {@link #getInstance()} method
 * searches correspond shared library in predefined context.
 * <p>
 * Actually, it's not supporting full list of functions.
 */
public interface D2XX extends Library {

    /**
     * Enumeration of allowed D2XX driver return codes.
     */
    enum FT_STATUS {

        /**
         * Function executed successfully.
         */
        OK,

        /**
         * Function receives an invalid handle parameter.
         */
        INVALID_HANDLE,

        /**
         * Unable to find devices with supplied description flags.
         */
        DEVICE_NOT_FOUND,
        /**
         * From here on the constants carry no javadoc, but their positions still define the codes,
         * counting from OK as 0, so this one stands for 3.
         */
        DEVICE_NOT_OPENED,
        IO_ERROR,
        INSUFFICIENT_RESOURCES,
        INVALID_PARAMETER,
        INVALID_BAUD_RATE,
        DEVICE_NOT_OPENED_FOR_ERASE,
        DEVICE_NOT_OPENED_FOR_WRITE,
        FAILED_TO_WRITE_DEVICE,
        EEPROM_READ_FAILED,
        EEPROM_WRITE_FAILED,
        EEPROM_ERASE_FAILED,
        EEPROM_NOT_PRESENT,
        EEPROM_NOT_PROGRAMMED,
        INVALID_ARGS,
        NOT_SUPPORTED,
        OTHER_ERROR
    }

    /**
     * Lists all COM port numbers assigned to connected devices.
     * <p/>
     * The numbers obtained from the D2XX driver are shuffled, the serial ports
     * found in the registry follow them.
     *
     * @return List of COM port numbers for devices connected to computer.
     * @throws RuntimeException If some problem with D2XX occurs.
     */
    static List<Integer> getComPortNumbers() {
        //Get FT_D2XX library
        D2XX d2xx = getInstance();

        //Get number of connected devices
        IntByReference devCount = new IntByReference();
        // A failure here throws and also skips the registry lookup, since nothing below runs.
        checkCallStatus(d2xx.FT_CreateDeviceInfoList(devCount));

        List<Integer> comNumbers = new ArrayList<>();

        //Get COM port number for each device
        for (int i = 0; i < devCount.getValue(); i++) {

            IntByReference handle = new IntByReference();

            // A device that cannot be opened is left out rather than failing the whole listing.
            if (isCallNotOk(d2xx.FT_Open(i, handle))) {
                //Device cannot be opened
                continue;
            }

            IntByReference comNumber = new IntByReference();
            int comStatus = d2xx.FT_GetComPortNumber(handle.getValue(), comNumber);

            // The handle is only needed to query the port number, so it is closed before the next
            // index is opened.
            checkCallStatus(d2xx.FT_Close(handle.getValue()));
            checkCallStatus(comStatus);

            comNumbers.add(comNumber.getValue());
        }

        // Only the driver-reported numbers are shuffled. The registry numbers below are appended
        // after them in map iteration order, and nothing removes a number found by both sources.
        Collections.shuffle(comNumbers);

        //Add the serial ports from registry as well
        String regKey = "HARDWARE\\DEVICEMAP\\SERIALCOMM";

        // Without this key the result holds the driver numbers alone.
        if (!Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, regKey)) {
            return Collections.unmodifiableList(comNumbers);
        }

        Map<String, Object> serialComValues = Advapi32Util.registryGetValues(WinReg.HKEY_LOCAL_MACHINE, regKey);

        for (Map.Entry<String, Object> e : serialComValues.entrySet()) {
            // Only values whose name starts with this prefix count; all other serial mappings are
            // skipped.
            if (!e.getKey().startsWith("\\Device\\Serial")) {
                continue;
            }

            // The value is taken as a string and its first three characters are dropped, so "COM7"
            // gives 7. A value that is not a string, or not numeric after those characters, makes
            // this throw.
            comNumbers.add(Integer.parseInt(((String) e.getValue()).substring(3)));
        }

        return Collections.unmodifiableList(comNumbers);
    }

    /**
     * Checks FT_D2XX driver returned code and throws {@link RuntimeException}
     * if there is something wrong.
     *
     * @param status Return code of any of FT_D2XX call.
     * @throws RuntimeException If return code is not {@link FT_STATUS#OK}.
     */
    static void checkCallStatus(int status) {
        if (isCallNotOk(status)) {
            throw new RuntimeException(formatErrorString(status));
        }
    }

    /**
     * Verifies FT_D2XX driver return code and returns a value corresponded with
     * it.
     *
     * @param status Return code of any of FT_D2XX call.
     * @return {@code true} if there is something wrong with returned code.
     * {@code false} if return code is {@link FT_STATUS#OK}.
     */
    static boolean isCallNotOk(int status) {
        // The ordinal stands in for the driver's numeric code, so OK has to stay the first
        // constant, with ordinal 0, and the constants must not be reordered.
        return status != FT_STATUS.OK.ordinal();
    }

    /**
     * Takes FT_D2XX library error code and represent its as internationalized
     * error string.
     *
     * @param err Error code as a returned result of call of one of the
     * functions of FT_D2XX library.
     * @return Internationalized string that can be used in any exception
     * message.
     */
    static String formatErrorString(int err) {
        // err has to lie between 0 and 18, the ordinal range of FT_STATUS. Status 2, for example,
        // gives "i18n|comm.ftdi.error|2|DEVICE_NOT_FOUND".
        return String.format("i18n|comm.ftdi.error|%d|%s", err, FT_STATUS.values()[err]);
    }

    /**
     * Gets the instance of {@link D2XX} interface.
     *
     * @return The instance of FT_D2XX library wrapper.
     * @throws RuntimeException If library is not found.
     */
    static D2XX getInstance() {
        try {
            // The library is looked up on every call. A missing ftd2xx library raises
            // UnsatisfiedLinkError, which is turned into the RuntimeException below so callers
            // need not catch an Error.
            return Native.loadLibrary("ftd2xx", D2XX.class);
        }
        catch (UnsatisfiedLinkError err) {
            throw new RuntimeException("i18n|comm.ftdi.notfound", err);
        }
    }

    /**
     * This function builds a device information list and returns the number of
     * D2XX devices connected to the system. The list contains information about
     * both unopen and open devices.
     *
     * @param lpdwNumDevs Pointer to store the number of devices connected on
     * exit.
     * @return Status value of the call. {@link FT_STATUS#OK} if the call
     * succeeded.
     */
    int FT_CreateDeviceInfoList(IntByReference lpdwNumDevs);

    /**
     * This function returns the COM port associated with a device.
     *
     * @param ftHandle D2XX handle of the device.
     * @param lplComPortNumber Address of variable to store COM port number.
     * @return Status value of the call. {@link FT_STATUS#OK} if call succeeded.
     */
    int FT_GetComPortNumber(final int ftHandle, IntByReference lplComPortNumber);

    /**
     * This function opens the device and returns a handle that will enable
     * other D2XX functions to access it. This handle must be used to close the
     * device when it is no longer needed.
     *
     * @param iDevice The number of the device to open. Devices are numbered
     * from 0.
     * @param ftHandle Address of variable to store the handle of the opened
     * device.
     * @return Status value of the call. {@link FT_STATUS#OK} if the call
     * succeeded.
     */
    int FT_Open(final int iDevice, IntByReference ftHandle);

    /**
     * This function closes an opened device.
     *
     * @param ftHandle Handle of the device.
     * @return Status value of the call. {@link FT_STATUS#OK} if the call
     * succeeded.
     */
    int FT_Close(final int ftHandle);
}
