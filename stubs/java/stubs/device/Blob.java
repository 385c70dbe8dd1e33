package stubs.device;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Part of the device stand-in: the BLOB transfer state machine behind ISDU index 0x32. Blocks are
 * {@code [header, payload...]}; the header's high nibble is 1 INFO, 2 SEGMENT, 3 LAST_SEGMENT,
 * 4 CRC, F COMMAND (low nibble 1 START with a 16-bit channel, 2 FINISH, 3 ABORT). Positive channels
 * are written by the host, negative ones read. Replies use the ISDU form of {@link Device}.
 */
class Blob {

    /** Where the data of the channels lives. */
    interface Channels {
        /** Largest accepted size for a write channel, or -1 if the channel cannot be written now. */
        int maxSize(int channel);

        /** Content of a read channel, or null if the channel cannot be read now. */
        byte[] read(int channel);

        /** Called when a write transfer has finished with a good CRC. */
        void store(int channel, byte[] data);
    }

    private enum Phase { IDLE, WRITE_INFO, WRITE_DATA, WRITE_CRC, WRITE_DONE, READ_INFO, READ_DATA, READ_CRC, READ_DONE }

    private final Channels channels;
    private final int maxIsdu;
    private Phase phase = Phase.IDLE;
    private int channel;
    private int maxSize;
    private int seq;
    private ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] toRead = new byte[0];
    private int pos;

    Blob(Channels channels, int maxIsdu) {
        this.channels = channels;
        this.maxIsdu = maxIsdu;
    }

    /** CRC-32K (reflected, polynomial 0xEB31D82E), continuing from {@code previous}. */
    static int crc32k(byte[] bytes, int previous) {
        int crc = ~previous;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = crc >>> 1 ^ (-(crc & 1) & 0xEB31D82E);
            }
        }
        return ~crc;
    }

    void abort() {
        phase = Phase.IDLE;
    }

    /** ISDU write of one block. */
    byte[] write(byte[] block) {
        if (block.length == 0) {
            return Device.error(0x8034);
        }
        int function = (block[0] >> 4) & 0x0F;
        int ctrl = block[0] & 0x0F;
        byte[] payload = Arrays.copyOfRange(block, 1, block.length);
        if (function == 0x0F) {
            return command(ctrl, payload);
        }
        if (payload.length > maxIsdu - 1) {
            return Device.error(0x8033);
        }
        if (function == 0x2 && phase == Phase.WRITE_DATA) {
            if (ctrl != seq % 16) {
                return Device.error(0x8041);
            }
            seq++;
            return append(payload, Phase.WRITE_DATA);
        }
        if (function == 0x3 && ctrl == 0 && phase == Phase.WRITE_DATA) {
            return append(payload, Phase.WRITE_CRC);
        }
        if (function == 0x4 && ctrl == 0 && phase == Phase.WRITE_CRC) {
            if (payload.length != 4) {
                return Device.error(payload.length < 4 ? 0x8034 : 0x8033);
            }
            if (ByteBuffer.wrap(payload).getInt() != crc32k(written.toByteArray(), 1)) {
                return Device.error(0x8041);
            }
            phase = Phase.WRITE_DONE;
            return Device.OK;
        }
        return Device.error(0x8022);
    }

    private byte[] append(byte[] payload, Phase next) {
        if (written.size() + payload.length > maxSize) {
            return Device.error(0x8030);
        }
        written.writeBytes(payload);
        phase = next;
        return Device.OK;
    }

    private byte[] command(int code, byte[] payload) {
        switch (code) {
            case 0x1: // START
                if (payload.length != 2) {
                    return Device.error(payload.length < 2 ? 0x8034 : 0x8033);
                }
                int ch = ByteBuffer.wrap(payload).getShort();
                if (ch > 0 && channels.maxSize(ch) >= 0) {
                    maxSize = channels.maxSize(ch);
                    written = new ByteArrayOutputStream();
                    phase = Phase.WRITE_INFO;
                } else if (ch < 0 && channels.read(ch) != null) {
                    toRead = channels.read(ch);
                    pos = 0;
                    phase = Phase.READ_INFO;
                } else {
                    return Device.error(0x8030);
                }
                channel = ch;
                seq = 0;
                return Device.OK;
            case 0x2: // FINISH
                if (phase == Phase.WRITE_DONE) {
                    channels.store(channel, written.toByteArray());
                } else if (phase != Phase.READ_DONE) {
                    return Device.error(0x8022);
                }
                phase = Phase.IDLE;
                return Device.OK;
            case 0x3: // ABORT
                phase = Phase.IDLE;
                return Device.OK;
            default:
                return Device.error(0x8030);
        }
    }

    /** ISDU read of the next block. */
    byte[] read() {
        ByteBuffer out = ByteBuffer.allocate(maxIsdu + 1).put((byte) 0);
        switch (phase) {
            case WRITE_INFO:
                out.put((byte) 0x11).putInt(maxSize).put((byte) maxIsdu);
                phase = Phase.WRITE_DATA;
                break;
            case READ_INFO:
                out.put((byte) 0x10).putInt(toRead.length);
                phase = Phase.READ_DATA;
                break;
            case READ_DATA:
                int n = Math.min(toRead.length - pos, maxIsdu - 1);
                boolean last = pos + n == toRead.length;
                out.put((byte) (last ? 0x30 : 0x20 | seq++ % 16)).put(toRead, pos, n);
                pos += n;
                phase = last ? Phase.READ_CRC : Phase.READ_DATA;
                break;
            case READ_CRC:
                out.put((byte) 0x40).putInt(crc32k(toRead, 1));
                phase = Phase.READ_DONE;
                break;
            default:
                return Device.error(0x8022);
        }
        return Arrays.copyOf(out.array(), out.position());
    }
}
