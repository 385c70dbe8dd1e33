/*
 * Streams a firmware image file to a device in 1024-byte blocks of IQ commands sent through
 * MasterCommunication, and raises the progress property by one per block. update picks one or two
 * target channels by image size and runs writeFlash once per channel. Each pass opens the
 * bootloader. For every block it erases the block, sends it as 16-byte pages grouped into 256-byte
 * buffers, commits each buffer with its offset and a CRC from BlockMetaInfo, and verifies the
 * block. All passes read one shared stream, so a pass continues where the previous one stopped.
 */
package de.dordarix.comm;

import de.dordarix.comm.iq.IqProtocol;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

public class IqFirmware implements Closeable {
	/**
	 * The sizes nest evenly, a block holding 4 buffers and a buffer 16 pages, and the loops in
	 * writeFlash rely on that.
	 */
	private static int PAGE_SIZE = 16;
	private static int BUFFER_SIZE = 256;
	private static int BLOCK_SIZE = 1024;

	/**
	 * Feeds one byte into a shift-register CRC with polynomial 0x8005, most significant bit first:
	 * each step shifts left, puts the data bit into bit 0 and XORs the polynomial if bit 15 was
	 * set before the shift. Bits above 15 are never masked off, so only the low two bytes carry
	 * the result.
	 */
	@SuppressWarnings("PointlessBitwiseExpression")
	private static int calcCRC16(int crc, byte data) {
		int polynom = 0x8005;
		// Masking with 0xFF before the shift is needed: without it, sign extension turns 0x80 into
		// 0xC0, then 0xE0, and the mask never reaches 0. With it, the mask runs 0x80 down to 0x01,
		// giving eight passes.
		for (byte mask = (byte) 0x80; mask != 0; mask = (byte) ((mask & 0xFF) >>> 1)) {
			boolean check = (crc & 0x8000) != 0; // check pre-MSB
			crc = crc << 1;
			if ((data & mask) != 0) crc |= (0x0001 & 0xFFFF); // shift left and insert next bit into LSB
			if (check) { // if pre-MSB has been one
				crc = crc ^ polynom;
			}
		}
		return crc;
	}

	public static class BlockMetaInfo {
		private final List<Integer> buffersCRC = new ArrayList<>();


		BlockMetaInfo(final ByteBuffer block) {
			byte[] buf = new byte[IqFirmware.BUFFER_SIZE];
			// After rewind the slice spans the whole 1024-byte array, giving four CRCs. A
			// remaining count that is not a multiple of 256 would make get throw
			// BufferUnderflowException.
			ByteBuffer slice = block.slice();
			while (slice.remaining() != 0) {
				slice.get(buf);
				buffersCRC.add(calcBufferCRC(buf));
			}
		}

		private int getBufferCRC(int index) {
			return this.buffersCRC.get(index);
		}

		private int calcBufferCRC(byte[] buf) {
			int crc = 0;
			for (byte b : buf) { crc = calcCRC16(crc, b); }
			return crc;
		}
	}

	private final IntegerProperty progressProperty = new SimpleIntegerProperty();
	private final InputStream stream;
	private final boolean isUpdateBoot;

	public IqFirmware(final Path path, boolean isUpdateBoot) throws FileNotFoundException {
		this.isUpdateBoot = isUpdateBoot;
		this.stream = new BufferedInputStream(new FileInputStream(path.toString()), PAGE_SIZE);
	}

	public IntegerProperty progressProperty() { return progressProperty; }

	/**
	 * Counts whole blocks only: a 2500-byte file gives 2, yet writeFlash still sends the trailing
	 * 452 bytes as a third block.
	 */
	public int getAvailableBlocks() throws IOException { return stream.available() / BLOCK_SIZE; }

	@Override
	public void close() throws IOException {
		this.stream.close();
	}

	public void update(final MasterCommunication comm, byte... writeKey) throws IOException {
		this.progressProperty.set(0);
		// images larger than 96K are split: the part above 96K goes to the interface, the rest to the monitor
		if (getAvailableBlocks() > (0x18000 / BLOCK_SIZE)) {
			writeFlash(comm, IqProtocol.Channel.IQINTERFACE, 0x18000, writeKey);
			writeFlash(comm, IqProtocol.Channel.IQMONITOR, 0, writeKey);
		} else {
			writeFlash(comm, IqProtocol.Channel.IQINTERFACE, 0, writeKey);
		}
	}

	private void writeFlash(final MasterCommunication comm, final IqProtocol.Channel channel, final int shift, byte... writeKey)
			throws IOException {
		// Restarts at 0 for each channel and grows by 256 per buffer, so block i's buffers go to
		// i*1024, +256, +512 and +768.
		int offset = 0;
		ByteBuffer block = ByteBuffer.allocate(BLOCK_SIZE);

		this.initBoot(comm, channel, writeKey);

		// The loop ends once no more than shift bytes remain unread; a final partial block is read
		// only up to shift. Progress is not reset between the two calls, so it ends at the initial
		// block count.
		for (int i = 0; ((this.stream.available() - shift) > 0); i++) {
			this.progressProperty.set(this.progressProperty.get() + 1);
			this.eraseFlashBlock(comm, channel, i);

			this.stream.read(block.array(), 0, Math.min(BLOCK_SIZE, this.stream.available() - shift));
			// Resets the position to 0, which the previous block's page reads left at 1024.
			// stream.read fills the array without moving the position.
			block.rewind();
			BlockMetaInfo blockInfo = new BlockMetaInfo(block);
			for (int j = 0; j < (BLOCK_SIZE / BUFFER_SIZE); j++, offset += BUFFER_SIZE) {
				byte[] page = new byte[PAGE_SIZE];
				for (int pageCount = 0; pageCount < (BUFFER_SIZE / PAGE_SIZE); pageCount++) {
					block.get(page, 0, PAGE_SIZE);
					this.sendFlashPage(comm, channel, page, (byte) pageCount);
				}

				this.writeFlashBuffer(comm, channel, offset, blockInfo.getBufferCRC(j));
			}

			this.verifyFlashBlock(comm, channel, i);
		}

		if (this.isUpdateBoot) this.switchBoot(comm, channel);
		this.reset(comm, channel);
	}

	private void initBoot(final MasterCommunication comm, final IqProtocol.Channel channel, byte... writeKey)
			throws IOException {
		comm.connect();
		comm.sendRecvIqCommand(channel, (byte) 0x02, writeKey);
		comm.sendRecvIqCommand(channel, (byte) 0x05);
	}

	private void eraseFlashBlock(final MasterCommunication comm, final IqProtocol.Channel channel, int blockCount)
			throws IOException {
		comm.sendRecvIqCommand(channel, (byte) 0x24, (byte) blockCount, (byte) 0x00);
	}

	private void sendFlashPage(final MasterCommunication comm, final IqProtocol.Channel channel, byte[] page, byte pageNum)
			throws IOException {
		final ByteBuffer buf = ByteBuffer.allocate(page.length + 1)
				.put(pageNum)
				.put(page);
		comm.sendRecvIqCommand(channel, (byte) 0x64, buf.array());
	}

	private void writeFlashBuffer(final MasterCommunication comm, final IqProtocol.Channel channel, int offset, int crc)
			throws IOException {
		final ByteBuffer info = ByteBuffer.allocate(17);
		info.put((byte) 0); // hash type
		info.put(this.toBytes(offset, ByteOrder.LITTLE_ENDIAN)); // offset in flash memory
		// Little-endian order puts the low 16 bits first, so taking two bytes drops the unmasked
		// upper bits: 0x1ABCD gives CD AB.
		info.put(Arrays.copyOfRange(this.toBytes(crc, ByteOrder.LITTLE_ENDIAN), 0, 2)); // crc value for data

		comm.sendRecvIqCommand(channel, (byte) 0x65, info.array());
	}

	private void verifyFlashBlock(final MasterCommunication comm, final IqProtocol.Channel channel, int blockCount)
			throws IOException {
		comm.sendRecvIqCommand(channel, (byte) 0x25, (byte) blockCount, (byte) 0x00);
	}

	private void switchBoot(final MasterCommunication comm, final IqProtocol.Channel channel) throws IOException {
		comm.sendRecvIqCommand(channel, (byte) 0x07);
	}

	private void reset(final MasterCommunication comm, final IqProtocol.Channel channel) throws IOException {
		try {
			comm.sendRecvIqCommand(channel, (byte) 0x0D);
			// Gives the device one second after the reset command. On interrupt the flag is
			// restored and the method returns normally.
			Thread.sleep(1000);
		} catch (final InterruptedException ex) {
			Thread.currentThread().interrupt();
		}

	}

	/**
	 * Without an order argument the bytes are big-endian, the default of a new ByteBuffer.
	 */
	private byte[] toBytes(Integer val, ByteOrder... order) {
		ByteBuffer buf = ByteBuffer.allocate(4);
		if (order.length > 0) buf.order(order[0]);
		buf.putInt(val);
		return buf.array();
	}
}
