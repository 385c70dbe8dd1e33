package de.dordarix.iolink;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public enum Profile {

    /** Smart-Sensor, Device Profile */
    SMART_SENSOR(0x0000_0001),

    /** BLOB transfer, Device Profile */
    BLOB_TRANSFER(0x0000_0030),

    /** Firmware Update, Device Profile */
    FIRMWARE_UPDATE(0x0000_0031),


    /** Identification Function Class */
    IDENTIFICATION_FUNCTION_CLASS(0x0000_8000),

    /** BDC Function Class */
    BDC_FUNCTION_CLASS(0x0000_8001),

    /** PDV-Extension Function Class */
    PDV_FUNCTION_CLASS(0x0000_8002),

    /** Diagnosis Function Class */
    DIAGNOSIS_FUNCTION_CLASS(0x0000_8003),

    /** Teach-in Function Class */
    TEACHIN_FUNCTION_CLASS(0x0000_8004),

    /** Switch Function Class */
    SWITCH_FUNCTION_CLASS(0x0000_800C),


    /** Extended Identification Function Class */
    EXT_IDENTIFICATION_FUNCTION_CLASS(0x0000_8100),
    ;


    /**
     * Returns an empty Optional when no constant has exactly this value.
     */
    public static Optional<Profile> forValue(final int value) {
        return Arrays.stream(values())
                     .filter(it -> it.value == value)
                     .findFirst();
    }


    private final int value;


    Profile(final int value) {
        // Values must be from 1 to 49151. This is checked only when assertions are enabled.
        assert value > 0 && value < 16384 + 32768;

        this.value = value;
    }


    public int getValue() { return value; }

    public boolean isSmartSensor() { return Objects.equals(this, SMART_SENSOR); }

    public boolean isBlobTransfer() { return Objects.equals(this, BLOB_TRANSFER); }

    public boolean isFirmwareUpdate() { return Objects.equals(this, FIRMWARE_UPDATE); }


    /**
     * Ranges are below 0x4000 for device profiles, 0x4000 to 0x7FFF for common application
     * profiles, and 0x8000 to 0xBFFF for function classes. For example, 0x8003 is a function
     * class.
     */
    public boolean isDeviceProfile() { return value < 16384; }

    public boolean isCommonApplicationProfile() { return value >= 16384 && value < 32768; }

    public boolean isFunctionClass() { return value >= 32768 && value < 49152; }

}
