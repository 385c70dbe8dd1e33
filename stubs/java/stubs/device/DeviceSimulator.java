package stubs.device;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the USB IO-Link master (IQ link, serial protocol) with one IO-Link device on its
 * port. {@link #process(byte[])} takes one complete request frame {@code [L][CH|C6][CMD][data]}
 * and returns the complete reply frame; all state (master parameters, port state, process data,
 * pending OD result, flash update of the master firmware, and the {@link Device}) lives here.
 * Error frames are only sent where the master itself fails; device (ISDU) errors travel inside
 * normal OD results.
 * <p>
 * {@link #main} serves the simulator on a pseudo-terminal linked as /dev/ttyUSB&lt;N&gt; (see
 * {@link PtyTransport}): {@code DeviceSimulator [-v] [N]}, N also from {@code -Dstubs.port}, default 7;
 * {@code -v} logs every request and reply in hex; {@code -Dstubs.preoperatePolls=K} makes K status
 * polls report PREOPERATE after each port start before OPERATE.
 */
public class DeviceSimulator {

    // master-level error codes (error frame payload)
    static final int ERR_COMMAND = 0x0001;
    static final int ERR_PARAMETER = 0x0002;
    static final int ERR_STATE = 0x0003;
    static final int ERR_FRAME = 0x0004;
    static final int ERR_FLASH_CRC = 0x0005;
    static final int ERR_KEY = 0x0006;
    static final int ERR_VERIFY = 0x0007;

    // port states as reported in the status byte (iolink.State ordinals)
    static final int INACTIVE = 0;
    static final int PREOPERATE = 4;
    static final int OPERATE = 5;

    /** Write key of the master's boot loader (header bytes 10..12 of a firmware file). */
    static final byte[] WRITE_KEY = {0x5A, (byte) 0xA5, 0x3C};
    static final byte[] FIRMWARE_MAGIC = {(byte) 0xFA, 0x77, 0x5B, (byte) 0x91, (byte) 0xCB, (byte) 0xAA,
            (byte) 0x82, 0x71, (byte) 0xD1, (byte) 0xAB, 0x0A, 0x5A, 0x6B, (byte) 0xD2, (byte) 0xFE, 0x10};

    private static class MasterError extends Exception {
        final int code;

        MasterError(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private final Device device = new Device();
    private int operationMode = 0x01;
    private int clientIdent = 0x00;
    private int bootVersion = 0x01000000;
    private int swVersion = 0x02050000;
    private final byte[] serial = new byte[24];
    private int dsActive = 0x00;
    private int dsUpload = 0xFF;
    private int dsDownload = 0xFF;
    private Map<Integer, byte[]> dsStore;

    private int port = INACTIVE;
    /** Status polls that still report PREOPERATE after a port start. */
    private int preoperatePolls;
    private final int preoperatePollsOnStart;
    private byte[] odResult;
    private boolean odResultIsRead;
    private final Map<Integer, Flash> flash = new HashMap<>();

    public DeviceSimulator() {
        this(0);
    }

    /** @param preoperatePolls status polls that report PREOPERATE before OPERATE after each port start */
    public DeviceSimulator(int preoperatePolls) {
        this.preoperatePollsOnStart = preoperatePolls;
        ByteBuffer.wrap(serial, 2, 8).putLong(DeviceSpec.MASTER_SERIAL);
    }

    // ------------------------------------------------------------------------------------------
    // framing

    /** IO-Link 6-bit compressed checksum over channel, command and data (seed 0x52). */
    static int cks6(int ch, int cmd, byte[] data, int from) {
        int s = 0x52 ^ (ch & 0xC0) ^ cmd;
        for (int i = from; i < data.length; i++) {
            s ^= data[i];
        }
        int[] b = new int[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (s >> i) & 1;
        }
        return (b[7] ^ b[5] ^ b[3] ^ b[1]) << 5 | (b[6] ^ b[4] ^ b[2] ^ b[0]) << 4 | (b[7] ^ b[6]) << 3
                | (b[5] ^ b[4]) << 2 | (b[3] ^ b[2]) << 1 | (b[1] ^ b[0]);
    }

    static byte[] frame(int ch, int cmd, byte[] payload) {
        byte[] f = new byte[payload.length + 3];
        f[0] = (byte) (payload.length + 2);
        f[1] = (byte) (ch | cks6(ch, cmd, payload, 0));
        f[2] = (byte) cmd;
        System.arraycopy(payload, 0, f, 3, payload.length);
        return f;
    }

    /** Answers one complete request frame with one complete reply frame. */
    public synchronized byte[] process(byte[] request) {
        int cmd = request.length > 2 ? request[2] & 0xFF : 0;
        int ch = request.length > 1 ? request[1] & 0xC0 : 0;
        try {
            if (request.length < 3 || (request[0] & 0xFF) != request.length - 1
                    || (request[1] & 0x3F) != cks6(ch, cmd, request, 3)) {
                throw new MasterError(ERR_FRAME);
            }
            byte[] data = Arrays.copyOfRange(request, 3, request.length);
            byte[] payload;
            if (ch == 0x40) {
                payload = ioLink(cmd, data);
            } else if (ch == 0x80 || ch == 0xC0) {
                payload = flash.computeIfAbsent(ch, c -> new Flash()).command(cmd, data);
            } else {
                throw new MasterError(ERR_COMMAND);
            }
            return frame(ch, cmd | 0x80, payload);
        } catch (MasterError e) {
            return frame(0x00, cmd, new byte[]{(byte) (e.code >> 8), (byte) e.code});
        }
    }

    // ------------------------------------------------------------------------------------------
    // IO-Link channel

    private byte[] ioLink(int cmd, byte[] data) throws MasterError {
        switch (cmd) {
            case 0x12:
                length(data, 1, 1);
                return readParameter(data[0] & 0xFF);
            case 0x11:
                length(data, 2, 33);
                writeParameter(data[0] & 0xFF, Arrays.copyOfRange(data, 1, data.length));
                return new byte[0];
            case 0x21:
                length(data, 1, 1);
                setPortMode(data[0] & 0xFF);
                return new byte[0];
            case 0x22:
                return status();
            case 0x23:
                length(data, DeviceSpec.PD_OUT_LENGTH, DeviceSpec.PD_OUT_LENGTH);
                if (DeviceSpec.PD_OUT_LENGTH == 0) {
                    throw new MasterError(ERR_PARAMETER);
                }
                device.setPdOut(data);
                return new byte[0];
            case 0x24:
                length(data, 3, 254);
                int index = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
                if (index == 0 && data[2] == 1 && data.length == 4) {
                    masterCommand(data[3] & 0xFF);
                    return new byte[0];
                }
                deviceLink();
                odResult = device.isduWrite(index, data[2] & 0xFF, Arrays.copyOfRange(data, 3, data.length));
                odResultIsRead = false;
                return new byte[0];
            case 0x26:
                length(data, 3, 3);
                deviceLink();
                odResult = device.isduRead((data[0] & 0xFF) | (data[1] & 0xFF) << 8, data[2] & 0xFF);
                odResultIsRead = true;
                return new byte[0];
            case 0x25:
            case 0x27:
                if (odResult == null || odResultIsRead != (cmd == 0x27)) {
                    throw new MasterError(ERR_STATE);
                }
                byte[] r = odResult;
                odResult = null;
                return r;
            case 0x28:
                byte[] event = device.popEvent();
                if (event == null) {
                    throw new MasterError(ERR_STATE);
                }
                return event;
            default:
                throw new MasterError(ERR_COMMAND);
        }
    }

    private static void length(byte[] data, int min, int max) throws MasterError {
        if (data.length < min || data.length > max) {
            throw new MasterError(ERR_PARAMETER);
        }
    }

    private void deviceLink() throws MasterError {
        if (port == INACTIVE) {
            throw new MasterError(ERR_STATE);
        }
    }

    private byte[] readParameter(int par) throws MasterError {
        switch (par) {
            case 0x01: return new byte[]{(byte) operationMode};
            case 0x02: return ByteBuffer.allocate(4).putInt(bootVersion).array();
            case 0x03: return ByteBuffer.allocate(4).putInt(swVersion).array();
            case 0x05: return serial.clone();
            case 0x08: return new byte[]{0x02}; // IQLINK
            case 0x09: return new byte[]{(byte) clientIdent};
            case 0x2F: return new byte[]{DeviceSpec.REVISION_ID};
            case 0x33: return Arrays.copyOfRange(ByteBuffer.allocate(4).putInt(DeviceSpec.VENDOR_ID).array(), 2, 4);
            case 0x34: return Arrays.copyOfRange(ByteBuffer.allocate(4).putInt(DeviceSpec.DEVICE_ID).array(), 1, 4);
            case 0x3C: return new byte[]{(byte) dsActive};
            case 0x3D: return new byte[]{(byte) dsDownload};
            case 0x3E: return new byte[]{(byte) dsUpload};
            default: throw new MasterError(ERR_PARAMETER);
        }
    }

    private void writeParameter(int par, byte[] value) throws MasterError {
        int v = value[0] & 0xFF;
        if (value.length != 1) {
            throw new MasterError(ERR_PARAMETER);
        }
        switch (par) {
            case 0x01:
                if (v != 0x01 && v != 0x02 && v != 0xFD) {
                    throw new MasterError(ERR_PARAMETER);
                }
                operationMode = v;
                break;
            case 0x09:
                clientIdent = v;
                break;
            case 0x3C:
                if (v > 2) {
                    throw new MasterError(ERR_PARAMETER);
                }
                if (v == 2) { // clear the stored parameter set
                    dsStore = null;
                }
                dsActive = v;
                break;
            case 0x3D:
                dsDownload = v;
                break;
            case 0x3E:
                dsUpload = v;
                break;
            default:
                throw new MasterError(ERR_PARAMETER);
        }
    }

    /** 0x21 with an iolink.Mode ordinal: 0 INACTIVATE, 3 AUTO, 4 PREOPERATE, 5 OPERATE. */
    private void setPortMode(int mode) throws MasterError {
        switch (mode) {
            case 0:
                port = INACTIVE;
                odResult = null;
                device.setPdOutValid(false);
                break;
            case 3:
            case 5:
                if (port == INACTIVE) {
                    startUp();
                }
                port = OPERATE;
                break;
            case 4:
                if (port == INACTIVE) {
                    startUp();
                }
                port = PREOPERATE;
                break;
            default: // DO/DI are not supported by this port
                throw new MasterError(ERR_PARAMETER);
        }
    }

    /** Port start-up: the master's data storage runs upload or download before OPERATE. */
    private void startUp() {
        preoperatePolls = preoperatePollsOnStart;
        boolean uploadRequest = device.takeUploadRequest();
        if (dsActive == 1 || device.isBootMode()) {
            return;
        }
        Map<Integer, byte[]> current = device.parameterSet();
        if (dsUpload != 0 && (dsStore == null || uploadRequest)) {
            dsStore = current;
        } else if (dsDownload != 0 && dsStore != null && !sameSet(dsStore, current)) {
            device.restoreParameterSet(dsStore);
        }
    }

    private static boolean sameSet(Map<Integer, byte[]> a, Map<Integer, byte[]> b) {
        return a.keySet().equals(b.keySet()) && a.keySet().stream().allMatch(k -> Arrays.equals(a.get(k), b.get(k)));
    }

    /** State as reported: a device in boot mode has no process data and stays in PREOPERATE. */
    private int state() {
        if (port == OPERATE && (preoperatePolls > 0 || device.isBootMode())) {
            return PREOPERATE;
        }
        return port;
    }

    private byte[] status() {
        int state = state();
        if (preoperatePolls > 0) {
            preoperatePolls--;
        }
        boolean operate = state == OPERATE;
        boolean pdIn = operate && DeviceSpec.PD_IN_LENGTH > 0;
        boolean pdOut = operate && DeviceSpec.PD_OUT_LENGTH > 0 && device.isPdOutValid();
        int b = state | (pdOut ? 0 : 0x08) | (pdIn ? 0 : 0x10) | (device.hasEvent() && port != INACTIVE ? 0x20 : 0)
                | (operate ? 0 : 0x80);
        byte[] in = pdIn ? device.pdIn() : new byte[0];
        byte[] r = new byte[in.length + 1];
        r[0] = (byte) b;
        System.arraycopy(in, 0, r, 1, in.length);
        return r;
    }

    /** Master commands sent as OD write to index 0, subindex 1. */
    private void masterCommand(int command) throws MasterError {
        switch (command) {
            case 0x98: // process data output valid
                deviceLink();
                device.setPdOutValid(true);
                break;
            case 0x99: // process data output invalid
                device.setPdOutValid(false);
                break;
            default:
                throw new MasterError(ERR_PARAMETER);
        }
    }

    // ------------------------------------------------------------------------------------------
    // master firmware update (channels 0xC0 IQINTERFACE and 0x80 IQMONITOR)

    /** CRC-16 (polynomial 0x8005, not augmented) over one flash buffer. */
    static int crc16(byte[] data) {
        int crc = 0;
        for (byte d : data) {
            for (int mask = 0x80; mask != 0; mask >>= 1) {
                boolean msb = (crc & 0x8000) != 0;
                crc = (crc << 1 | ((d & mask) != 0 ? 1 : 0)) & 0xFFFF;
                if (msb) {
                    crc ^= 0x8005;
                }
            }
        }
        return crc;
    }

    private class Flash {
        private boolean entered;
        private boolean initialized;
        private boolean invertBootFlag;
        private final byte[] buffer = new byte[256];
        private final TreeMap<Integer, byte[]> written = new TreeMap<>();
        private final Map<Integer, Integer> erased = new HashMap<>();

        byte[] command(int cmd, byte[] data) throws MasterError {
            if (cmd == 0x02) { // ENTER_BOOT with the write key
                if (!Arrays.equals(data, WRITE_KEY)) {
                    throw new MasterError(ERR_KEY);
                }
                entered = true;
                initialized = false;
                invertBootFlag = false;
                written.clear();
                erased.clear();
                return new byte[0];
            }
            if (!entered || cmd != 0x05 && !initialized) {
                throw new MasterError(ERR_STATE);
            }
            switch (cmd) {
                case 0x05: // INIT_SF_MODE
                    initialized = true;
                    break;
                case 0x24: { // ERASE [block, 0]
                    length(data, 2, 2);
                    int block = data[0] & 0xFF;
                    erased.put(block, 0);
                    written.keySet().removeIf(off -> (off >> 10 & 0xFF) == block);
                    break;
                }
                case 0x64: // SEND_FLASH_BUFFER [page, 16 bytes]
                    length(data, 17, 17);
                    if ((data[0] & 0xFF) > 15) {
                        throw new MasterError(ERR_PARAMETER);
                    }
                    System.arraycopy(data, 1, buffer, (data[0] & 0xFF) * 16, 16);
                    break;
                case 0x65: { // WRITE_FLASH_BUFFER [hash type, offset LE, crc16 LE, 10 x 0]
                    length(data, 17, 17);
                    ByteBuffer b = ByteBuffer.wrap(data, 1, 6).order(ByteOrder.LITTLE_ENDIAN);
                    int offset = b.getInt();
                    int crc = b.getShort() & 0xFFFF;
                    int block = offset >> 10 & 0xFF;
                    if (data[0] != 0 || offset % 256 != 0 || !erased.containsKey(block)) {
                        throw new MasterError(ERR_PARAMETER);
                    }
                    if (crc16(buffer) != crc) {
                        throw new MasterError(ERR_FLASH_CRC);
                    }
                    written.put(offset, buffer.clone());
                    erased.merge(block, 1, Integer::sum);
                    break;
                }
                case 0x25: { // VERIFY [block, 0]
                    length(data, 2, 2);
                    if (erased.getOrDefault(data[0] & 0xFF, 0) != 4) {
                        throw new MasterError(ERR_VERIFY);
                    }
                    break;
                }
                case 0x07: // INVERT_BOOTFLAG
                    invertBootFlag = !invertBootFlag;
                    break;
                case 0x0D: // RESET: the master restarts, with the new firmware if a valid image was written
                    reboot(this);
                    break;
                default:
                    throw new MasterError(ERR_COMMAND);
            }
            return new byte[0];
        }

        /** The contiguous image from offset 0. */
        byte[] image() {
            ByteBuffer out = ByteBuffer.allocate(written.size() * 256);
            int expected = 0;
            for (Map.Entry<Integer, byte[]> e : written.entrySet()) {
                if (e.getKey() != expected) {
                    break;
                }
                out.put(e.getValue());
                expected += 256;
            }
            return Arrays.copyOf(out.array(), out.position());
        }
    }

    /**
     * Restart after a flash session. An image with a 13-byte header (byte 4 = 2) and the magic
     * bytes carries the new software version in header bytes 5..8 and the boot version in bytes
     * 0..3 (taken when the boot flag was inverted).
     */
    private void reboot(Flash f) {
        byte[] image = f.image();
        if (image.length >= 29 && image[4] == 0x02
                && Arrays.equals(Arrays.copyOfRange(image, 13, 29), FIRMWARE_MAGIC)) {
            ByteBuffer h = ByteBuffer.wrap(image);
            swVersion = h.getInt(5);
            if (f.invertBootFlag) {
                bootVersion = h.getInt(0);
            }
        }
        flash.clear();
        port = INACTIVE;
        odResult = null;
        operationMode = 0x01;
        device.setPdOutValid(false);
    }

    // ------------------------------------------------------------------------------------------

    public static void main(String[] args) throws IOException {
        boolean verbose = false;
        String n = System.getProperty("stubs.port", "7");
        for (String a : args) {
            if (a.equals("-v")) {
                verbose = true;
            } else {
                n = a;
            }
        }
        DeviceSimulator sim = new DeviceSimulator(Integer.getInteger("stubs.preoperatePolls", 0));
        PtyTransport pty = new PtyTransport(Paths.get("/dev/ttyUSB" + Integer.parseInt(n)));
        Runtime.getRuntime().addShutdownHook(new Thread(pty::removeLink));
        System.out.println("device simulator on " + pty.getLink() + " -> " + pty.getSlaveName());
        pty.serve(sim::process, verbose);
    }
}
