/*
 * Drives an IO-Link master over the IQ protocol's IOLINK channel. Each public method sends one or
 * more IQ commands, and where the answer comes later it polls getStatus every 30 ms until a status
 * bit or state matches. getStatus decodes the first reply byte into a Status. Process output data
 * there is not read back from the device; it comes from a copy that setPdOut caches. ISDU reads
 * and writes take two steps: a start command, polling until the on-demand bit says active, then a
 * fetch whose leading byte becomes an IsduException when nonzero.
 */
package de.dordarix.comm;

import de.dordarix.comm.iq.IqProtocol;
import de.dordarix.iolink.Event;
import de.dordarix.iolink.Mode;
import de.dordarix.iolink.State;
import de.dordarix.iolink.comm.IsduCommand;
import de.dordarix.iolink.comm.IsduException;
import de.dordarix.iolink.comm.IsduIndex;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class MasterCommunication implements IqProtocol.Mixin {

	public static class Status {
		private final State state;
		private final boolean isEvent;
		private final boolean isOdActive;
		private final boolean isPdActive;
		private final byte[] pdOut;
		private final byte[] pdIn;

		public Status(State state, boolean isEvent, boolean isOdActive, boolean isPdActive, byte[] pdOut,
					  byte[] pdIn) {
			this.state = Objects.requireNonNull(state);
			this.isEvent = isEvent;
			this.isOdActive = isOdActive;
			this.isPdActive = isPdActive;
			this.pdOut = Arrays.copyOf(pdOut, pdOut.length);
			this.pdIn = Arrays.copyOf(pdIn, pdIn.length);
		}

		public State getState() { return this.state; }
		public boolean isEvent() { return this.isEvent; }
		public boolean isOdActive() { return this.isOdActive; }
		public boolean isPdActive() { return this.isPdActive; }
		public byte[] getPdOut() { return this.pdOut; }
		public byte[] getPdIn() { return this.pdIn; }
	}

	/**
	 * Decodes byte 0 bit by bit: bits 0 to 2 give the State ordinal, bit 3 and bit 4 when clear
	 * include output and input data, bit 5 flags an event, and bit 6 and bit 7 when clear mean OD
	 * and PD active. For example 0x23 gives state index 3, event set, both active, the cached
	 * pdOut and bytes 1 onward as pdIn. The 3-bit index must be below the number of State
	 * constants, or the lookup throws.
	 */
	private static Status fromRawBytes( byte[] bytes, byte[] pdOut ) {
		State state = State.values()[bytes[0] & 7];
		boolean isEvent = ((bytes[0] >>> 5) & 1) == 1;
		boolean isOdActive = ((bytes[0] >>> 6) & 1) == 0;
		boolean isPdActive = ((bytes[0] >>> 7) & 1) == 0;

		byte[] out = ((bytes[0] >>> 3) & 1) == 0 ? pdOut : new byte[0];
		byte[] in = ((bytes[0] >>> 4) & 1) == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : new byte[0];

		return new Status(state, isEvent, isOdActive, isPdActive, out, in);
	}

	private final IqProtocol comm;
	/**
	 * Holds the last value given to setPdOut, starting empty. The atomic swap means a concurrent
	 * getStatus sees either the whole old array or the whole new one.
	 */
	private final AtomicReference<byte[]> pdOut;

	public MasterCommunication(IqProtocol comm) {
		this.comm = Objects.requireNonNull(comm);
		this.pdOut = new AtomicReference<byte[]>(new byte[0]);
	}

	@Override
	public IqProtocol getIqProtocol() { return this.comm; }

	@Override
	public void connect() throws IOException {
		connect(IqProtocol.ConnectionPredicate.getDefault());
	}

	@Override
	public void connect( IqProtocol.ConnectionPredicate cond ) throws IOException {
		this.comm.connect(cond);
		// Every connection also switches the interface into master mode, IqFirmware's bootloader
		// start included.
		writeIqParameter(IqProtocol.Parameter.OPERATION_MODE.getCode(), IqProtocol.OperationMode.MASTER_MODE.getCode());
	}

	public Status getStatus() throws IOException {
		return fromRawBytes(this.sendRecvIqCommand(
				IqProtocol.Channel.IOLINK,
				(byte) 0x22
		), this.pdOut.get());
	}

	public void invalidatePdOut() throws Exception {
		// Uses the same frame as startOdWrite: index 0, subindex 1 and one data byte. The loop
		// below has no upper bound.
		this.sendRecvIqCommand(
				IqProtocol.Channel.IOLINK, (byte) 0x24,
				(byte) 0, (byte) 0, (byte) 1, (byte) 0x99
		);

		while (!this.getStatus().isPdActive()) {
			Thread.sleep(30);
		}
	}

	public void setPdOut( byte[] bytes ) throws Exception {
		// Stored before sending, so the next getStatus already reports the new output.
		this.pdOut.set(Arrays.copyOf(bytes, bytes.length));

		this.sendRecvIqCommand(
				IqProtocol.Channel.IOLINK,
				(byte) 0x23, bytes
		);

		this.sendRecvIqCommand(
				IqProtocol.Channel.IOLINK, (byte) 0x24,
				(byte) 0, (byte) 0, (byte) 1, (byte) 0x98
		);

		while (!this.getStatus().isPdActive()) {
			Thread.sleep(30);
		}
	}

	public void setOperationMode( Mode mode ) throws Exception {
		this.setOperationMode(mode, null);
	}

	public void setOperationMode( Mode mode, State state ) throws Exception {
		this.sendRecvIqCommand(
				IqProtocol.Channel.IOLINK,
				(byte) 0x21, (byte) mode.ordinal()
		);

		// Without a target state, only the mode command is sent.
		if (Objects.isNull(state)) {
			return;
		}

		while (!Objects.equals(this.getStatus().getState(), state)) {
			Thread.sleep(30);
		}
	}

	public void isduCommand( IsduCommand command ) throws Exception {
		// The command's subindex value becomes the single data byte written to subindex 0 of the
		// system-command index.
		this.isduWrite(IsduIndex.SYSTEM_COMMAND.getValue(), (byte) 0, new byte[]{ command.getSubIndex() });
	}

	public void isduWrite( int index, byte[] bytes ) throws Exception {
		this.isduWrite(index, (byte) 0, bytes);
	}

	public void isduWrite( int index, byte subIndex, byte[] bytes ) throws Exception {
		this.startOdWrite(index,subIndex, bytes);

		// The do-while waits at least 30 ms before the first status poll.
		do {
			Thread.sleep(30);
		} while (!this.getStatus().isOdActive());

		this.checkOdWriteResponse();
	}

	public byte[] isduRead( int index ) throws Exception {
		return this.isduRead(index, (byte) 0);
	}

	public byte[] isduRead( int index, byte subIndex ) throws Exception {
		this.startOdRead(index, subIndex);

		do {
			Thread.sleep(30);
		} while (!this.getStatus().isOdActive());

		return this.getOdReadResponse();
	}

	public Event readEvent() throws IOException {
		return Event.fromRawBytes(this.sendRecvIqCommand(IqProtocol.Channel.IOLINK, (byte) 0x28));
	}

	private void startOdWrite( int index, byte subIndex, byte[] bytes ) throws IOException {
		byte[] buf = new byte[bytes.length + 3];
		// The frame is index low byte, index high byte, subindex, then data. Index 0x0102 at
		// subindex 0 with data {5} becomes 02 01 00 05.
		System.arraycopy(
				new byte[] {
						(byte) (index & 0xFF),
						(byte) ((index >>> 8) & 0xFF),
						subIndex
				}, 0,
				buf, 0, 3
		);
		System.arraycopy(bytes, 0, buf, 3, bytes.length);

		this.sendRecvIqCommand(
				IqProtocol.Channel.IOLINK, (byte) 0x24, buf
		);
	}

	private void checkOdWriteResponse() throws IOException, IsduException {
		parseOdResponse(
				this.sendRecvIqCommand(
						IqProtocol.Channel.IOLINK, (byte) 0x25
				)
		);
	}

	private void startOdRead( int index, byte subIndex ) throws IOException {
		this.sendRecvIqCommand(
				IqProtocol.Channel.IOLINK, (byte) 0x26,
				(byte) (index & 0xFF), (byte) ((index >> 8) & 0xFF), subIndex
		);
	}

	private byte[] getOdReadResponse() throws IOException, IsduException {
		byte[] rsp = parseOdResponse(
				this.sendRecvIqCommand(
						IqProtocol.Channel.IOLINK, (byte) 0x27
				)
		);

		// Drops the leading status byte, which parseOdResponse leaves in place.
		return Arrays.copyOfRange(rsp, 1, rsp.length);
	}

	private byte[] parseOdResponse( byte[] bytes ) throws IsduException {
		// A nonzero first byte combines with the second into the error code, so 0x80, 0x11 gives
		// 0x8011. On success the array comes back unchanged, status byte included.
		if (Objects.requireNonNull(bytes)[0] != 0) {
			throw new IsduException(((bytes[0] << 8) & 0xFF00) + Byte.toUnsignedInt(bytes[1]));
		}

		return bytes;
	}

}
