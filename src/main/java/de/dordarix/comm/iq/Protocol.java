/*
 * Defines the command protocol to a master. Every request goes through sendRecvCommand as a
 * channel, a command byte and a payload. The parameter helpers build on it by sending command 0x11
 * (write) or 0x12 (read) on the IOLINK channel, with the parameter code as the first payload byte.
 * The connection methods and handshake let an implementation open a link, test it with a
 * ConnectionPredicate and announce itself as a client. Mixin lets another type offer the same
 * calls by delegating to the Protocol it holds.
 */
package de.dordarix.comm.iq;

import de.dordarix.iolink.comm.DataChannel;

import java.io.IOException;

public interface Protocol {
	@FunctionalInterface
	public static interface ConnectionPredicate {

		boolean check(Protocol comm) throws IOException;

		static ConnectionPredicate getDefault() {
			// The default test accepts a link only when reading the operation-mode parameter
			// returns exactly one byte; a read that throws makes check fail with that exception
			// instead.
			return comm -> comm.readIqParameter(Protocol.Parameter.OPERATION_MODE.getCode()).length == 1;
		}

	}

	enum Client {
		DEFAULT((byte) 0x00)
		, SELF((byte) 0x03)
		;

		private byte id;

		byte getId() { return id; }

		Client(byte id) {
			this.id = id;
		}
	}

	enum Channel {
		/**
		 * Each value sets only the top two bits, so sendRecvCommand can OR a six-bit checksum into
		 * the same header byte.
		 */
		ERROR((byte) 0x00)
		, IOLINK((byte) 0x40)
		, IQMONITOR((byte) 0x80)
		, IQINTERFACE((byte) 0xC0)
		;

		private byte value;

		byte getValue() { return value; }

		// INTERNAL
		Channel(byte value) {
			this.value = value;
		}
	}

	enum Parameter {
		OPERATION_MODE((byte) 0x01)
		, BOOT_VERSION((byte) 0x02)
		, SW_VERSION((byte) 0x03)
		, SERIAL_NUMBER((byte) 0x05)
		, MASTER_IDENT((byte) 0x08)
		, CLIENT_IDENT((byte) 0x09)
		, VENDOR_ID((byte) 0x33)
		, DEVICE_ID((byte) 0x34)
		;

		private final byte code;

		Parameter(byte code) {
			this.code = code;
		}

		public byte getCode() { return code; }
	}

	interface Mixin {

		Protocol getProtocol();

		default boolean isConnected() { return getProtocol().isConnected(); }

		default void connect() throws IOException { getProtocol().connect(); }

		default void connect(ConnectionPredicate predicate) throws IOException { getProtocol().connect(predicate); }

		default void disconnect() throws IOException { getProtocol().disconnect(); }

		default DataChannel.MasterIdentity readIdent() throws IOException { return getProtocol().readIdent(); }

		default void writeIqParameter(byte par, byte... bytes) throws IOException { getProtocol().writeIqParameter(par, bytes); }

		default byte[] readIqParameter(byte par) throws IOException { return getProtocol().readIqParameter(par); }

		default byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException { return getProtocol().sendRecvCommand(ch, cmd, bytes); }

	}

	/**
	 * Sends the client id as the CLIENT_IDENT parameter; write failures are swallowed, so a failed
	 * handshake never aborts the caller's connect.
	 */
	default void handshake(Client client) {
		try {
			writeIqParameter(Parameter.CLIENT_IDENT.getCode(), client.getId());
		} catch (IOException ignored) {
		}
	}

	default DataChannel.MasterIdentity readIdent() throws IOException {
		try {
			byte[] rsp = readIqParameter(Parameter.MASTER_IDENT.getCode());
			// The response byte is a one-based index into MasterIdentity, so 1 gives values()[0];
			// with assertions off, a zero or too large byte makes the array lookup throw
			// ArrayIndexOutOfBoundsException, which is not caught here, while any IOException from
			// the read yields IQINTERFACE.
			assert rsp.length==1 && rsp[0]>0 && rsp[0]<=DataChannel.MasterIdentity.values().length;
			return DataChannel.MasterIdentity.values()[rsp[0]-1];
		} catch (IOException e) {
			return DataChannel.MasterIdentity.IQINTERFACE;
		}
	}

	default void writeIqParameter(byte par, byte... bytes) throws IOException {
		assert bytes.length<=32;

		// The payload is the parameter code followed by the value bytes, e.g. CLIENT_IDENT with
		// 0x03 gives {0x09, 0x03}.
		byte[] buf = new byte[bytes.length+1];
		buf[0] = par;
		System.arraycopy(bytes // source
				, 0                  // srcPos
				, buf                // target
				, 1                  // tarPos
				, bytes.length       // length
		);
		sendRecvCommand(Channel.IOLINK
				, (byte) 0x11 // write iq parameter
				, buf
		);
	}

	default byte[] readIqParameter(byte par) throws IOException {
		// The response payload from sendRecvCommand is returned unchanged; its length is what the
		// default ConnectionPredicate tests.
		return sendRecvCommand(Channel.IOLINK
				, (byte) 0x12 // read iq parameter
				, par
		);
	}

	boolean isConnected();
	void connect() throws IOException;
	void connect(ConnectionPredicate predicate) throws IOException;
	void disconnect() throws IOException;
	void reconnect() throws IOException;
	byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException;
}
