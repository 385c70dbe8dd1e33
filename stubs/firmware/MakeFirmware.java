import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Writes the stand-in master firmware file iqlink2-02060000.bin for the device simulator
 * (stubs/java/stubs/device). Layout as the firmware update job reads it: a 13-byte header
 * (bytes 0..3 boot version 0x01010000, byte 4 = 0x02 header format, bytes 5..8 software version
 * 0x02060000 - the simulator takes it as its new version after the update - byte 9 = 0,
 * bytes 10..12 the simulator's write key 5A A5 3C), the 16 magic bytes, then filler up to 2 KiB.
 * Run: java stubs/firmware/MakeFirmware.java stubs/firmware/iqlink2-02060000.bin
 */
public class MakeFirmware {
    public static void main(String[] args) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(2048);
        b.putInt(0x01010000).put((byte) 0x02).putInt(0x02060000).put((byte) 0);
        b.put(new byte[]{0x5A, (byte) 0xA5, 0x3C});
        b.put(new byte[]{(byte) 0xFA, 0x77, 0x5B, (byte) 0x91, (byte) 0xCB, (byte) 0xAA, (byte) 0x82, 0x71,
                (byte) 0xD1, (byte) 0xAB, 0x0A, 0x5A, 0x6B, (byte) 0xD2, (byte) 0xFE, 0x10});
        for (int i = b.position(); i < b.capacity(); i++) {
            b.put((byte) (i * 31 ^ i >> 8));
        }
        Files.write(Paths.get(args[0]), b.array());
    }
}
