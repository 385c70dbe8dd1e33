/*
 * Names index constants. Each maps to the int given to its constructor and returned by getValue.
 */
package de.dordarix.iolink.comm;

public enum IsduIndex {

    DIRECT_PAGE_1(0x00),
    DIRECT_PAGE_2(0x01),

    SYSTEM_COMMAND(0x02),

    DEVICE_ACCESS_LOCKS(0x0C),
    PROFILE_CHARACTERISTICS(0x0D),

    PD_INPUT_DESC(0x0E),
    PD_OUTPUT_DESC(0x0F),

    VENDOR_NAME(0x10),
    VENDOR_TEXT(0x11),
    PRODUCT_NAME(0x12),
    PRODUCT_ID(0x13),
    PRODUCT_TEXT(0x14),
    SERIAL_NUMBER(0x15),
    HARDWARE_REVISION(0x16),
    FIRMWARE_REVISION(0x17),
    APPL_SPECIFIC_TAG(0x18),

    ERROR_COUNT(0x20),

    DEVICE_STATUS(0x24),
    DETAILED_STATUS(0x25),

    BLOB_ID(0x31),
    BLOB_CH(0x32),

    /**
     * These three values exceed 0xFF; 0x43BD, for example, is 17341. Unlike the others, they need
     * more than one byte.
     */
    FWUPD_PASSWORD(0x43BD),
    FWUPD_HWID_KEY(0x43BE),
    FWUPD_BOOTMODE(0x43BF),
    ;


    private final int value;


    IsduIndex(final int value) {this.value = value;}


    public int getValue() { return value; }
}
