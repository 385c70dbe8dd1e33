/*
 * Models one IO-Link device for the simulated master: the constructor keys DeviceSpec variables by
 * index and copies their defaults, and isduRead and isduWrite then dispatch on the index, first
 * refusing with 0x8022 any index that boot mode does not allow, and answering either [0, data...]
 * or a two-byte error code. Writes to index 2 run system commands. The S F T F F F F T F sequence
 * with a matching password enters boot mode. In boot mode the Blob transfer stores its data as
 * firmware, which command 0x53 then activates. A device reset leaves boot mode without activating
 * anything.
 */
package stubs.device;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the device stand-in: the IO-Link device behind the simulated master. It holds the
 * variables of {@link DeviceSpec}, answers ISDU reads and writes in the master's OD result form
 * ({@code [00, data...]} or {@code [80, code]}), runs the system commands of index 2, keeps an
 * event FIFO, the process data, the boot mode of the firmware update profile and the BLOB channels.
 */
class Device implements Blob.Channels {

    static final byte[] OK = {0};

    static final int IDX_SYSTEM_COMMAND = 0x02;
    static final int IDX_PD_IN = 0x28;
    static final int IDX_PD_OUT = 0x29;
    static final int IDX_BLOB = 0x32;
    static final int IDX_PASSWORD = 0x43BD;
    static final int IDX_HWID_KEY = 0x43BE;
    static final int IDX_BOOT_MODE = 0x43BF;

    /** Boot mode unlock sequence S F T F F F F T F. */
    private static final List<Integer> UNLOCK = List.of(0x50, 0x51, 0x52, 0x51, 0x51, 0x51, 0x51, 0x52, 0x51);
    private static final int MAX_EVENTS = 16;

    private final Map<Integer, DeviceSpec.Var> vars = new TreeMap<>();
    private final Map<Integer, byte[]> values = new TreeMap<>();
    private final Map<Integer, byte[]> blobs = new HashMap<>();
    private final Deque<byte[]> events = new ArrayDeque<>();
    private final Blob blob = new Blob(this, DeviceSpec.BLOB_MAX_ISDU);
    private final DeviceSpec.Sensor sensor = new DeviceSpec.Sensor();

    private Map<Integer, byte[]> blockBackup;
    private boolean uploadRequest;
    private byte[] pdOut = new byte[DeviceSpec.PD_OUT_LENGTH];
    private boolean pdOutValid;
    private byte[] password = new byte[0];
    private final List<Integer> unlockSteps = new ArrayList<>();
    private boolean bootMode;
    private byte[] firmware;

    Device() {
        for (DeviceSpec.Var v : DeviceSpec.VARIABLES) {
            vars.put(v.index(), v);
        }
        restoreDefaults();
    }

    static byte[] error(int code) {
        return new byte[]{(byte) (code >> 8), (byte) code};
    }

    private void restoreDefaults() {
        for (DeviceSpec.Var v : vars.values()) {
            values.put(v.index(), v.dflt().clone());
        }
        blobs.put(2, DeviceSpec.initialConfiguration());
    }

    // ----------------------------------------------------------------------------------------
    // process data and events

    boolean isBootMode() {
        return bootMode;
    }

    /** Current input process data (a new sample on every call). */
    byte[] pdIn() {
        return sensor.sample(this);
    }

    byte[] pdOut() {
        return pdOut.clone();
    }

    /** Sets the output process data; a rising teach bit (bit 1) runs the teach-in. */
    void setPdOut(byte[] data) {
        boolean teach = (data[0] & 2) != 0 && (pdOut[0] & 2) == 0;
        pdOut = data.clone();
        if (teach) {
            sensor.teach(this);
        }
    }

    void setPdOutValid(boolean valid) {
        pdOutValid = valid;
    }

    boolean isPdOutValid() {
        return pdOutValid;
    }

    boolean hasEvent() {
        return !events.isEmpty();
    }

    /** Pops the oldest event as {@code [qualifier, codeHi, codeLo]}, or null. */
    byte[] popEvent() {
        return events.poll();
    }

    /** Queues a device event: mode 1 single shot, 2 disappears, 3 appears; type 1 notification, 2 warning, 3 error. */
    void addEvent(int mode, int type, int code) {
        if (events.size() == MAX_EVENTS) {
            events.poll();
        }
        events.add(new byte[]{(byte) (mode << 6 | type << 4 | 4), (byte) (code >> 8), (byte) code});
    }

    // ----------------------------------------------------------------------------------------
    // parameter set for the master's data storage

    Map<Integer, byte[]> parameterSet() {
        Map<Integer, byte[]> set = new TreeMap<>();
        for (DeviceSpec.Var v : vars.values()) {
            if (v.access() == DeviceSpec.Access.RW) {
                set.put(v.index(), values.get(v.index()).clone());
            }
        }
        return set;
    }

    void restoreParameterSet(Map<Integer, byte[]> set) {
        set.forEach((i, b) -> values.put(i, b.clone()));
    }

    /** Parameters changed in the device: asks the master's data storage for an upload. */
    void requestUpload() {
        uploadRequest = true;
        addEvent(1, 1, DeviceSpec.EVENT_DS_UPLOAD_REQ);
    }

    /** Returns and clears the DS_UPLOAD request that a DOWNLOAD_STORE, teach or factory reset set. */
    boolean takeUploadRequest() {
        boolean r = uploadRequest;
        uploadRequest = false;
        return r;
    }

    // ----------------------------------------------------------------------------------------
    // ISDU

    byte[] isduRead(int index, int sub) {
        if (bootMode && !DeviceSpec.isBootModeIndex(index)) {
            return error(0x8022);
        }
        if (sub != 0 && index != IDX_SYSTEM_COMMAND) {
            return vars.containsKey(index) ? error(0x8012) : error(0x8011);
        }
        switch (index) {
            case IDX_SYSTEM_COMMAND:
            case IDX_PASSWORD:
                return error(0x8023);
            case IDX_BLOB:
                return blob.read();
            case IDX_HWID_KEY:
                return ok(DeviceSpec.HWID_KEY.getBytes(StandardCharsets.UTF_8));
            case IDX_BOOT_MODE:
                return ok(new byte[]{(byte) (bootMode ? 1 : 0)});
            case IDX_PD_IN:
                return ok(pdIn());
            case IDX_PD_OUT:
                return ok(pdOut);
            default:
                DeviceSpec.Var v = vars.get(index);
                if (v == null) {
                    return error(0x8011);
                }
                byte[] dynamic = sensor.read(this, index);
                if (dynamic != null) {
                    return ok(dynamic);
                }
                if (v.access() == DeviceSpec.Access.WO) {
                    return error(0x8023);
                }
                return ok(values.get(index));
        }
    }

    byte[] isduWrite(int index, int sub, byte[] data) {
        if (bootMode && !DeviceSpec.isBootModeIndex(index)) {
            return error(0x8022);
        }
        if (sub != 0) {
            return vars.containsKey(index) || index == IDX_SYSTEM_COMMAND ? error(0x8012) : error(0x8011);
        }
        switch (index) {
            case IDX_SYSTEM_COMMAND:
                if (data.length != 1) {
                    return error(data.length == 0 ? 0x8034 : 0x8033);
                }
                return command(data[0] & 0xFF);
            case IDX_BLOB:
                return blob.write(data);
            case IDX_PASSWORD:
                if (data.length > DeviceSpec.PASSWORD_MAX_LENGTH) {
                    return error(0x8033);
                }
                password = data.clone();
                return OK;
            case IDX_HWID_KEY:
            case IDX_BOOT_MODE:
            case IDX_PD_IN:
            case IDX_PD_OUT:
                return error(0x8023);
            default:
                DeviceSpec.Var v = vars.get(index);
                if (v == null) {
                    return error(0x8011);
                }
                boolean locked = (values.get(DeviceSpec.IDX_ACCESS_LOCKS)[1] & 1) != 0;
                if (v.access() == DeviceSpec.Access.RO || locked && index != DeviceSpec.IDX_ACCESS_LOCKS) {
                    return error(0x8023);
                }
                int code = v.check(data);
                if (code != 0) {
                    return error(code);
                }
                values.put(index, data.clone());
                return OK;
        }
    }

    private static byte[] ok(byte[] data) {
        byte[] r = new byte[data.length + 1];
        System.arraycopy(data, 0, r, 1, data.length);
        return r;
    }

    private byte[] command(int cmd) {
        if (bootMode && cmd != 0x53 && cmd != 0x80) {
            return error(0x8036);
        }
        switch (cmd) {
            case 0x01: // ParamUploadStart
            case 0x02: // ParamUploadEnd
                return OK;
            case 0x03: // ParamDownloadStart
                blockBackup = new TreeMap<>(values);
                return OK;
            case 0x04: // ParamDownloadEnd
                blockBackup = null;
                return OK;
            case 0x05: // ParamDownloadStore
                blockBackup = null;
                requestUpload();
                return OK;
            case 0x06: // ParamBreak
                if (blockBackup != null) {
                    values.clear();
                    values.putAll(blockBackup);
                    blockBackup = null;
                }
                return OK;
            case 0x50: // boot mode unlock S
                unlockSteps.clear();
                // fall through
            case 0x51: // F
            case 0x52: // T
                unlockSteps.add(cmd);
                if (unlockSteps.equals(UNLOCK)) {
                    unlockSteps.clear();
                    String pw = new String(password, StandardCharsets.UTF_8).replaceAll("\\x00+$", "");
                    if (pw.equals(DeviceSpec.BOOT_PASSWORD)) {
                        enterBootMode();
                    }
                    password = new byte[0];
                }
                return OK;
            case 0x53: // firmware activate
                if (!bootMode || firmware == null) {
                    return error(0x8036);
                }
                String revision = DeviceSpec.firmwareRevision(firmware);
                if (revision != null) {
                    values.put(DeviceSpec.IDX_FW_REVISION, revision.getBytes(StandardCharsets.UTF_8));
                }
                bootMode = false;
                firmware = null;
                return OK;
            case 0x80: // device reset
                reset();
                return OK;
            case 0x81: // application reset
                pdOutValid = false;
                events.clear();
                return OK;
            case 0x82: // restore factory settings
                restoreDefaults();
                requestUpload();
                return OK;
            case 0xA0: // teach switch point
                int code = sensor.teach(this);
                return code == 0 ? OK : error(code);
            default:
                return error(0x8035);
        }
    }

    private void enterBootMode() {
        blob.abort();
        bootMode = true;
        firmware = null;
        pdOutValid = false;
        events.clear();
    }

    /** Device restart: a boot mode without a complete firmware upload falls back to the old firmware. */
    private void reset() {
        blob.abort();
        blockBackup = null;
        unlockSteps.clear();
        bootMode = false;
        firmware = null;
        pdOutValid = false;
        events.clear();
    }

    // ----------------------------------------------------------------------------------------
    // values for DeviceSpec hooks

    byte[] value(int index) {
        return values.get(index);
    }

    void setValue(int index, byte[] data) {
        values.put(index, data.clone());
    }

    // ----------------------------------------------------------------------------------------
    // BLOB channels

    @Override
    public int maxSize(int channel) {
        if (bootMode) {
            return channel == DeviceSpec.FIRMWARE_CHANNEL ? DeviceSpec.FIRMWARE_MAX_SIZE : -1;
        }
        return DeviceSpec.blobMaxSize(channel);
    }

    /** Channel -2 returns what was written to +2, channel -3 the measurement log. */
    @Override
    public byte[] read(int channel) {
        if (bootMode) {
            return null;
        }
        return channel == -2 ? blobs.get(2) : channel == -3 ? sensor.log() : null;
    }

    @Override
    public void store(int channel, byte[] data) {
        if (bootMode) {
            firmware = data;
        } else {
            blobs.put(channel, data);
        }
    }
}
