/*
 * Names command codes. Each stores the byte given to its constructor and returns it from
 * getSubIndex; codes from 0x80 upward are negative as Java bytes, so DEVICE_RESET is -128.
 */
package de.dordarix.iolink.comm;

public enum IsduCommand {
    UPLOAD_START((byte) 0x01),
    UPLOAD_END((byte) 0x02),
    DOWNLOAD_START((byte) 0x03),
    DOWNLOAD_END((byte) 0x04),
    DOWNLOAD_STORE((byte) 0x05),
    UPLOAD_DOWNLOAD_BREAK((byte) 0x06),
    BM_UNLOCK_S((byte) 0x50),
    BM_UNLOCK_F((byte) 0x51),
    BM_UNLOCK_T((byte) 0x52),
    BM_ACTIVATE((byte) 0x53),
    DEVICE_RESET((byte) 0x80),
    APPLICATION_RESET((byte) 0x81),
    RESTORE_FACTORY_SETTINGS((byte) 0x82),
    ;


    private final byte subIndex;


    IsduCommand(final byte subIndex) {this.subIndex = subIndex;}


    public byte getSubIndex() { return subIndex; }
}
