package stubs.device;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HexFormat;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the device stand-in: what the simulated IO-Link device is, after the sample IODD
 * stubs/iodd/ExampleSensors-XS100-20240315-IODD1.1.xml ("XS-100 Level Sensor", variant XS-100-A):
 * ids, the ISDU variables with their defaults and value checks, and the sensor model that makes the
 * process data, the dynamic variables, the teach-in and the diagnosis events from the device state.
 */
final class DeviceSpec {

    private DeviceSpec() {
    }

    static final int VENDOR_ID = 0x1234;
    static final int DEVICE_ID = 0x123456;
    static final byte REVISION_ID = 0x11;
    /** Serial number of the simulated master (bytes 2..9 of master parameter 0x05). */
    static final long MASTER_SERIAL = 20240001L;

    static final int PD_IN_LENGTH = 4;
    static final int PD_OUT_LENGTH = 1;

    static final String BOOT_PASSWORD = "xs100";
    static final int PASSWORD_MAX_LENGTH = 16;
    static final String HWID_KEY = "XS-100-HW1";
    static final int FIRMWARE_CHANNEL = 1;
    static final int FIRMWARE_MAX_SIZE = 256 * 1024;
    static final int BLOB_MAX_ISDU = 232;

    static final int IDX_ACCESS_LOCKS = 0x0C;
    static final int IDX_FW_REVISION = 0x17;
    static final int IDX_SETPOINT = 0x40;

    static final int EVENT_SIGNAL_WEAK = 0x1800;
    static final int EVENT_TEMPERATURE_OVERRUN = 0x4210;
    static final int EVENT_DS_UPLOAD_REQ = 0xFF91;
    static final int ERROR_TEACH_FAILED = 0x8101;

    enum Access { RO, WO, RW }

    /**
     * One ISDU variable: {@code length} is the byte count (the maximum for strings), {@code valid}
     * checks a value of the right length (null: any).
     */
    record Var(int index, String name, Access access, boolean string, int length, byte[] dflt, Predicate<byte[]> valid) {

        /** 0 if {@code data} is a valid value, else the ISDU error code. */
        int check(byte[] data) {
            if (data.length > length) {
                return 0x8033;
            }
            if (!string && data.length < length) {
                return 0x8034;
            }
            return valid == null || valid.test(data) ? 0 : 0x8030;
        }
    }

    static Var string(int index, String name, Access access, int length, String dflt, boolean padded) {
        byte[] b = dflt.getBytes(StandardCharsets.UTF_8);
        return new Var(index, name, access, true, length, padded ? Arrays.copyOf(b, length) : b, null);
    }

    static Var octets(int index, String name, Access access, int length, String dfltHex, Predicate<byte[]> valid) {
        return new Var(index, name, access, false, length, HexFormat.of().parseHex(dfltHex.replace(" ", "")), valid);
    }

    /** Unsigned (length bytes) or signed number; ranges are inclusive [low, high] pairs. */
    static Var number(int index, String name, Access access, int length, boolean signed, long dflt, long... ranges) {
        byte[] b = Arrays.copyOfRange(ByteBuffer.allocate(8).putLong(dflt).array(), 8 - length, 8);
        return new Var(index, name, access, false, length, b, ranges.length == 0 ? null
                : d -> inRanges(signed ? new BigInteger(d).longValue() : new BigInteger(1, d).longValue(), ranges));
    }

    static boolean inRanges(long v, long... ranges) {
        for (int i = 0; i + 1 < ranges.length; i += 2) {
            if (v >= ranges[i] && v <= ranges[i + 1]) {
                return true;
            }
        }
        return false;
    }

    static final List<Var> VARIABLES = List.of(
            octets(0x00, "V_DirectParameters_1", Access.RO, 16, "00 00 17 2B 11 83 08 12 34 12 34 56 00 00 00 00", null),
            octets(0x0C, "V_DeviceAccessLocks", Access.RW, 2, "00 00", d -> d[0] == 0 && (d[1] & 0xFC) == 0),
            octets(0x0D, "V_ProfileCharacteristic", Access.RO, 6, "00 30 00 31 80 03", null),
            string(0x10, "V_VendorName", Access.RO, 64, "Example Sensors", false),
            string(0x11, "V_VendorText", Access.RO, 64, "Sample devices for testing", false),
            string(0x12, "V_ProductName", Access.RO, 64, "XS-100 Level Sensor", false),
            string(0x13, "V_ProductID", Access.RO, 64, "XS-100-A", false),
            string(0x14, "V_ProductText", Access.RO, 64, "Level sensor with two switching outputs", false),
            string(0x15, "V_SerialNumber", Access.RO, 16, "XS100A-000123", false),
            string(0x16, "V_HardwareRevision", Access.RO, 64, "V1.0", false),
            string(0x17, "V_FirmwareRevision", Access.RO, 64, "V1.2.0", false),
            string(0x18, "V_ApplicationSpecificTag", Access.RW, 16, "***", true),
            octets(0x24, "V_DeviceStatus", Access.RO, 1, "00", null), // dynamic, see Sensor.read
            octets(0x25, "V_DetailedDeviceStatus", Access.RO, 12, "00 00 00 00 00 00 00 00 00 00 00 00", null), // dynamic
            octets(0x30, "V_OffsetTime", Access.RW, 1, "00", null),
            number(0x31, "V_BlobId", Access.RO, 2, true, 0),
            number(0x40, "V_SetPoint", Access.RW, 2, false, 500, 0, 0, 20, 2000),
            number(0x41, "V_TempOffset", Access.RW, 2, true, 0, -500, 500),
            octets(0x42, "V_SwitchInverted", Access.RW, 1, "00", null),
            string(0x43, "V_Location", Access.RW, 32, "Unknown", true),
            octets(0x44, "V_Gain", Access.RW, 4, "3F 80 00 00", d -> {
                float f = ByteBuffer.wrap(d).getFloat();
                return f >= 0.5f && f <= 10.0f;
            }),
            octets(0x45, "V_SwitchConfig", Access.RW, 4, "03 E8 0A 00",
                    d -> inRanges(ByteBuffer.wrap(d).getShort() & 0xFFFF, 20, 2000) && (d[3] & 0xFF) <= 1),
            number(0x46, "V_Temperature", Access.RO, 2, true, 235), // dynamic
            number(0x47, "V_OperatingHours", Access.RO, 4, false, 1234) // dynamic
    );

    /** Indexes served in boot mode. */
    static boolean isBootModeIndex(int index) {
        return index == 0x02 || index >= 0x10 && index <= 0x17 || index == Device.IDX_BLOB
                || index >= Device.IDX_PASSWORD && index <= Device.IDX_BOOT_MODE;
    }

    /** Size limit of a BLOB write channel, -1 if there is no such channel. */
    static int blobMaxSize(int channel) {
        return channel == 2 ? 4096 : -1;
    }

    /** Content of the configuration channel (+2 write / -2 read) after a factory reset. */
    static byte[] initialConfiguration() {
        return Arrays.copyOf("XS-100 configuration 1\nsetpoint=500\nunit=mm\n".getBytes(StandardCharsets.US_ASCII), 64);
    }

    /** The firmware revision an uploaded image carries ("V1.3.0" etc.), null if none is found. */
    static String firmwareRevision(byte[] image) {
        Matcher m = Pattern.compile("V\\d+\\.\\d+\\.\\d+").matcher(new String(image, StandardCharsets.ISO_8859_1));
        return m.find() ? m.group() : null;
    }

    /**
     * The level sensor: the target distance moves up and down between 200 and 1800 mm by 10 mm per
     * process data sample; gain, switch point, inversion, switch config, laser-off and teach bits
     * come from the device variables and the process data output.
     */
    static final class Sensor {
        private final long startMillis = System.currentTimeMillis();
        private final Deque<String> log = new ArrayDeque<>();
        private int samples;
        private int level;
        private int quality;
        private boolean so2;
        private boolean signalWeak;
        private boolean overTemperature;

        /** Takes a new sample and returns the input process data: level mm, quality %, SO1 | SO2 << 1. */
        byte[] sample(Device d) {
            int p = samples++ % 320;
            boolean laserOff = (d.pdOut()[0] & 1) != 0 && d.isPdOutValid();
            float gain = ByteBuffer.wrap(d.value(0x44)).getFloat();
            level = laserOff ? 0 : Math.min(Short.MAX_VALUE, Math.round((200 + 10 * (p < 160 ? p : 320 - p)) * gain));
            quality = laserOff ? 0 : 100 - Math.min(level, 1800) / 40;
            int setPoint = ByteBuffer.wrap(d.value(IDX_SETPOINT)).getShort() & 0xFFFF;
            boolean so1 = (setPoint != 0 && level <= setPoint) ^ d.value(0x42)[0] != 0;
            ByteBuffer config = ByteBuffer.wrap(d.value(0x45));
            int sp2 = config.getShort() & 0xFFFF;
            int hysteresis = config.get() & 0xFF;
            so2 = level <= sp2 || so2 && level <= sp2 + hysteresis;
            boolean out2 = so2 ^ config.get() == 1;
            log.add(String.format("#%d %dmm %d%%%n", samples, level, quality));
            if (log.size() > 14) {
                log.poll();
            }
            signalWeak = condition(d, signalWeak, quality < 20, 2, EVENT_SIGNAL_WEAK);
            overTemperature = condition(d, overTemperature, temperature(d) > 700, 2, EVENT_TEMPERATURE_OVERRUN);
            int outputs = laserOff ? 0 : (so1 ? 1 : 0) | (out2 ? 2 : 0); // no measurement: outputs off
            return ByteBuffer.allocate(4).putShort((short) level).put((byte) quality).put((byte) outputs).array();
        }

        private static boolean condition(Device d, boolean was, boolean is, int type, int code) {
            if (was != is) {
                d.addEvent(is ? 3 : 2, type, code);
            }
            return is;
        }

        private int temperature(Device d) {
            return 235 + samples / 20 % 5 + ByteBuffer.wrap(d.value(0x41)).getShort();
        }

        /** Value of a dynamic variable, or null. */
        byte[] read(Device d, int index) {
            switch (index) {
                case 0x24: // V_DeviceStatus: 2 = out of specification
                    return new byte[]{(byte) (signalWeak || overTemperature ? 2 : 0)};
                case 0x25: { // V_DetailedDeviceStatus: the active (appeared) events
                    ByteBuffer b = ByteBuffer.allocate(12);
                    if (signalWeak) {
                        b.put((byte) 0xE4).putShort((short) EVENT_SIGNAL_WEAK);
                    }
                    if (overTemperature) {
                        b.put((byte) 0xE4).putShort((short) EVENT_TEMPERATURE_OVERRUN);
                    }
                    return b.array();
                }
                case 0x46: // V_Temperature, 0.1 degC
                    return ByteBuffer.allocate(2).putShort((short) temperature(d)).array();
                case 0x47: // V_OperatingHours
                    return ByteBuffer.allocate(4).putInt(1234 + (int) ((System.currentTimeMillis() - startMillis) / 3_600_000)).array();
                default:
                    return null;
            }
        }

        /** Teach-in: the current level becomes V_SetPoint; 0 or the ISDU error code. */
        int teach(Device d) {
            if (quality < 20 || level < 20 || level > 2000) {
                return ERROR_TEACH_FAILED;
            }
            d.setValue(IDX_SETPOINT, ByteBuffer.allocate(2).putShort((short) level).array());
            d.requestUpload();
            return 0;
        }

        /** Measurement log (BLOB channel -3): the latest samples as text. */
        byte[] log() {
            return String.join("", log).getBytes(StandardCharsets.US_ASCII);
        }
    }
}
