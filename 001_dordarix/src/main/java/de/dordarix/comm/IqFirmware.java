/*
 * Streams a firmware image from a file into device flash over MasterCommunication, one 1024-byte
 * block at a time. update chooses the target channels. writeFlash enters boot mode, then for each
 * block erases it, sends sixteen 16-byte pages per 256-byte buffer, commits each buffer with its
 * CRC and verifies the block. It then optionally flips the boot flag and resets. The input stream
 * is shared between writeFlash calls, so a second call continues where the first stopped, and
 * progressProperty counts blocks across all calls.
 */
package de.dordarix.comm;

import de.dordarix.comm.iq.Protocol;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

public class IqFirmware {

    /**
     * Boot-mode command bytes passed as the cmd argument of sendRecvCommand; only the enum's byte
     * value goes on the wire.
     */
    enum IQBootCommands {
        ENTER_BOOT((byte) 0x02),
        EXIT_BOOT((byte) 0x03),
        ENTER_SF_MODE((byte) 0x04),
        INIT_SF_MODE((byte) 0x05),
        LEAVE_SF_MODE((byte) 0x06),
        INVERT_BOOTFLAG((byte) 0x07),
        UPGRADE_MODES((byte) 0x09),
        RESET((byte) 0x0D),
        ERASE_FLASH((byte) 0x24),
        VERIFY_FLASH((byte) 0x25),
        SEND_FLASH_BUFFER((byte) 0x64),
        WRITE_FLASH_BUFFER((byte) 0x65),
        READ_FLASH_BLOCK_CRC16((byte) 0xA4);

        private byte value;

        byte getValue() {
            return value;
        }

        IQBootCommands(byte value) {
            this.value = value;
        }
    }

    /**
     * Size of the image tail flashed to IQMONITOR when the file is larger; 96 KiB is 96 blocks,
     * the threshold update compares fwBlocksMax against.
     */
    static int IQLINK_FW_SIZE = 96 * 1024;
    static int PAGE_SIZE = 16;
    static int BUFFER_SIZE = 256;
    static int BLOCK_SIZE = 1024;
    /**
     * 16 pages per buffer; together with BLOCK_SIZE / BUFFER_SIZE giving 4 buffers per block, this
     * matches the literal 4 and the page loop in writeFlash.
     */
    static int PAGES = BUFFER_SIZE / PAGE_SIZE;


    // Feeds one data byte, MSB first, into a 16-bit CRC shift register.
    static int calcCRC16(int crc, byte data, int poly) {
        // bitPos walks 0x80, 0x40 ... 0x01 and then 0, so the loop runs exactly eight times; crc
        // is never masked, so only its low 16 bits are meaningful, and those are all that
        // writeFlashBuffer sends.
        int bitPos = 0x80;
        boolean bitIn;
        boolean bitOut;
        while (bitPos != 0) {
            bitOut = (crc & 0x8000) != 0;
            crc <<= 1;
            bitIn = (data & bitPos) != 0;
            if (bitIn) {
                crc = crc | 0x0001;
            }
            if (bitOut) {
                crc = crc ^ poly;
            }
            bitPos = (bitPos & 0xFF) >>> 1;
        }
        return crc;
    }

    /**
     * Starts from 0 and folds in every byte with polynomial 0x8005; an empty array yields 0.
     */
    static int calcBufferCRC(byte[] buf) {
        int crc = 0x0000;
        for (byte val: buf){
            crc = calcCRC16(crc, val, 0x8005);
        }
        return crc;
    }


    /**
     * Encodes val as 4 bytes, big-endian unless an order is given; only the first order argument
     * is used.
     */
    static byte[] toBytes(Integer val, ByteOrder... order) {
        ByteBuffer buf = ByteBuffer.allocate(4);
        if (order.length > 0) {buf.order(order[0]);}
        buf.putInt(val);
        return buf.array();
    }


    /**
     * Precomputes the CRC of each 256-byte buffer in a block, plus one CRC over the block's whole
     * backing array.
     */
    public class BlockMetaInfo {
        private ByteBuffer data;
        public int crc;
        private ArrayList<Integer> buffersCRC = new ArrayList<Integer>();
        private byte buf[] = new byte[BUFFER_SIZE];
        public BlockMetaInfo(ByteBuffer block) {
            // The slice has its own position, so reading chunks here leaves the caller's block at
            // position 0 for the page reads in writeFlash; the loop needs the remaining size to be
            // a multiple of 256, and 1024 gives four entries.
            data = block.slice();
            while (data.remaining() != 0) {
                data.get(buf);
                buffersCRC.add(calcBufferCRC(buf));
            }
            data.flip();
            // crc starts at 0 and covers the full backing array, all 1024 bytes, whatever the
            // buffer's position or limit.
            for (byte val: data.array()){
                crc = calcCRC16(crc, val, 0x8005);
            }
        }

        public int getBufferCRC(int index) {
            return buffersCRC.get(index);
        }
    }

    public List<Byte> bytes;
    public IntegerProperty progressProperty = new SimpleIntegerProperty();
    public Integer fwBlocksMax;
    private InputStream fwStream;
    private MasterCommunication comm;
    private boolean updateBootloader;

    /**
     * fwBlocksMax counts whole 1024-byte blocks from available(), e.g. 100000 bytes gives 97; any
     * failure is rethrown as a RuntimeException with no message or cause.
     */
    public IqFirmware(String firmwarePath, MasterCommunication master, boolean updateBootloader) throws RuntimeException {
        try {
            fwStream = new BufferedInputStream(new FileInputStream(firmwarePath), PAGE_SIZE);
            fwBlocksMax = fwStream.available() / BLOCK_SIZE;
            this.comm = master;
            this.updateBootloader = updateBootloader;
        }    catch (Exception e) {
            throw new RuntimeException();
        }
    }

    public void update() throws IOException {
        try {
            progressProperty.set(0);
            // Images over 96 blocks are split: a 160 KiB file sends its first 64 KiB to
            // IQINTERFACE, leaving 96 KiB in the stream, which the next call sends to IQMONITOR.
            if (fwBlocksMax > ( IQLINK_FW_SIZE / BLOCK_SIZE)){
                writeFlash(Protocol.Channel.IQINTERFACE, IQLINK_FW_SIZE);
                writeFlash(Protocol.Channel.IQMONITOR, 0);
            }
            else {
                writeFlash(Protocol.Channel.IQINTERFACE, 0);
            }
        } finally {
            // Runs even if a channel fails, so later calls on this instance find the stream
            // closed.
            fwStream.close();
        }
    }

    public void writeFlash(Protocol.Channel channel, int shift) throws IOException {
        // block is reused for every block; offset starts at 0 for each channel and rises by 256
        // per buffer, so 1024 per block.
        ByteBuffer block = ByteBuffer.allocate(BLOCK_SIZE);
        int offset = 0;
        initBoot(channel);

        int blocksCounter = 0;
        // Stops once the bytes left reach shift; a final partial block is read only up to shift.
        while (fwStream.available() - shift > 0) {
            progressProperty.set(progressProperty.get() + 1);
            // Each block is erased before its pages are sent; blocksCounter restarts at 0 on every
            // call, so block numbers are relative to the channel.
            eraseFlashBlock(channel, blocksCounter);
            fwStream.read(block.array(), 0, Math.min(BLOCK_SIZE, fwStream.available() - shift));
            // Resets position to 0 so that both BlockMetaInfo and the page loop read the new data
            // from the start.
            block.rewind();
            BlockMetaInfo blockInfo = new BlockMetaInfo(block);
            for (int bufferCount = 0; bufferCount < 4; bufferCount++) {
                byte[] page1 = new byte[PAGE_SIZE];
                for (int pageCount = 0; pageCount < PAGES; pageCount++) {
                    // Each page read advances block's position by 16 bytes; 4 × 16 × 16 covers all
                    // 1024 bytes.
                    block.get(page1, 0, PAGE_SIZE);
                    sendFlashPage(channel, page1, (byte) pageCount);
                }
                // After 16 pages the buffer is committed with its own CRC; e.g. the third buffer
                // of the second block goes to offset 1024 + 512 = 1536.
                writeFlashBuffer(channel, offset, blockInfo.getBufferCRC(bufferCount));
                offset += BUFFER_SIZE;
            }
            verifyFlashBlock(channel, blocksCounter);
            blocksCounter++;
        }

        // Runs only after every block on this channel is written: an optional boot flag inversion,
        // then a reset.
        if (updateBootloader){
            switchBootloader(channel);
        }
        reset(channel);
    }

    private void initBoot(Protocol.Channel channel) throws IOException {
        comm.connect();
        comm.sendRecvCommand(channel, IQBootCommands.ENTER_BOOT.getValue());
        comm.sendRecvCommand(channel, IQBootCommands.INIT_SF_MODE.getValue());
    }

    private void eraseFlashBlock(Protocol.Channel channel, int blockCount) throws IOException {
        // The block index is cut to one byte, so indices above 255 wrap; the second argument byte
        // is 0.
        comm.sendRecvCommand(channel, IQBootCommands.ERASE_FLASH.getValue(), (byte) blockCount, (byte) 0);
    }

    private void sendFlashPage(Protocol.Channel channel, byte[] page, byte pageNum) throws IOException {
        // The payload is the page number followed by the 16 data bytes, 17 bytes in total.
        ByteBuffer buf = ByteBuffer.allocate(page.length + 1).put(pageNum).put(page);
        comm.sendRecvCommand(channel, IQBootCommands.SEND_FLASH_BUFFER.getValue(), buf.array());
    }

    private void writeFlashBuffer(Protocol.Channel channel, int offset, int crc) throws IOException {
        // Layout: a zero byte, the 4-byte little-endian offset and the two low CRC bytes
        // little-endian, with the last 10 bytes left zero; e.g. offset 256 and crc 0x1234 give 00
        // 00 01 00 00 34 12.
        ByteBuffer info = ByteBuffer.allocate(17);
        info.put((byte) 0x00);
        info.put(toBytes(offset, ByteOrder.LITTLE_ENDIAN));
        info.put(Arrays.copyOfRange(toBytes(crc, ByteOrder.LITTLE_ENDIAN), 0 , 2));
        comm.sendRecvCommand(channel, IQBootCommands.WRITE_FLASH_BUFFER.getValue(), info.array());
    }

    private void verifyFlashBlock(Protocol.Channel channel, int blockCount) throws IOException {
        comm.sendRecvCommand(channel, IQBootCommands.VERIFY_FLASH.getValue(), (byte) blockCount, (byte) 0);
    }

    private void switchBootloader(Protocol.Channel channel) throws IOException {
        comm.sendRecvCommand(channel, IQBootCommands.INVERT_BOOTFLAG.getValue());
    }

    private void reset(Protocol.Channel channel) throws IOException {
        try {
            comm.sendRecvCommand(channel, IQBootCommands.RESET.getValue());
            // Waits one second after the reset command; an interrupt ends the wait early and
            // restores the thread's interrupt flag.
            Thread.sleep(1000);
        }    catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
