/*
 * Keeps one open IoProvider from a repository and frames every command sent through it. Connect
 * takes the repository's concrete instance if there is one, otherwise tries each search candidate
 * in turn. Each provider is opened, tested with the predicate through this object, and kept and
 * handshaken only if the test passes. sendRecvCommand builds a header with length, channel bits, a
 * six-bit checksum and the command, then checks the reply's checksum to tell error replies from
 * normal ones. All state-changing methods are synchronized, and the volatile fields let
 * isConnected be read without the lock.
 */
package de.dordarix.comm.iq;

import de.dordarix.comm.io.IoProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public class ProtocolImpl implements Protocol {
	private final IoProvider.Repository repository;
	private volatile Optional<IoProvider> provider = Optional.empty();

	/**
	 * False while a link is being opened and tested, true only after the handshake;
	 * sendRecvCommand uses it to choose the sendRecv call and to decide whether an I/O failure
	 * triggers reconnect.
	 */
	private volatile boolean isProviderOperated = false;

	public ProtocolImpl(IoProvider.Repository repository) {
		this.repository = Objects.requireNonNull(repository);
	}

	@Override
	public boolean isConnected() { return provider.isPresent(); }

	@Override
	public synchronized void connect() throws IOException {
		connect(ConnectionPredicate.getDefault());
	}

	@Override
	public synchronized void connect(ConnectionPredicate predicate) throws IOException {
		// Cleared first so that the predicate check and handshake below run in connecting mode:
		// the three-argument sendRecv with 1000 and 0, and no reconnect on failure.
		isProviderOperated = false;

		// already connected
		if (isConnected()) {
			handshake(Client.SELF);
			isProviderOperated = true;
			return;
		}

		// concrete io provider for connection
		if (repository.getConcreteInstance().isPresent()) {
			IoProvider ins = repository.getConcreteInstance().get();
			try {
				ins.open();
				// The provider is set before the predicate runs because the check talks through
				// this object, and sendRecvCommand refuses to send while isConnected is false.
				provider = Optional.of(ins);

				if (!predicate.check(this)) {
					provider = Optional.empty();
					ins.close();
					// This IOException is caught by the block below, which closes the provider a
					// second time and rethrows it as the cause of comm.iq.connect.
					throw new IOException("i18n|comm.iq.correspond");
				}

				handshake(Client.SELF);
				isProviderOperated = true;
				return;
			} catch (IOException e) {
				provider = Optional.empty();
				ins.close();
				throw new IOException("i18n|comm.iq.connect", e);
			}
		}

		// io providers for connection search
		for (IoProvider ins: repository.getInstancesForSearchThrough()) {
			// A candidate that fails to open, fails the predicate or throws is closed and skipped;
			// the first one that passes is kept.
			try {
				ins.open();
				provider = Optional.of(ins);

				if (!predicate.check(this)) {
					provider = Optional.empty();
					ins.close();
					continue;
				}

				handshake(Client.SELF);
				isProviderOperated = true;
				return;
			} catch (IOException ignored) {
				provider = Optional.empty();
				ins.close();
			}
		}
		// Reached only when no concrete instance is configured and no search candidate passed.
		throw new IOException("i18n|comm.iq.notfound");
	}

	@Override
	public synchronized void disconnect() throws IOException {
		if (!isConnected()) return; // nothing todo

		isProviderOperated = false;
		try {
			provider.get().close();
		} catch (IOException e) {
			throw new IOException("i18n|comm.iq.disconnect", e);
		} finally {
			// The provider is dropped even when closing fails, so isConnected is false after any
			// disconnect call.
			provider = Optional.empty();
		}
	}

	@Override
	public synchronized void reconnect() throws IOException {
		if (!isConnected()) throw new IllegalStateException("i18n|comm.iq.connection");

		isProviderOperated = false;
		try {
			provider.get().reopen();
			handshake(Client.SELF);
		} catch (IOException e) {
			// A failed reopen drops the provider without closing it, and isProviderOperated stays
			// false.
			provider = Optional.empty();
			throw new IOException("i18n|comm.iq.connect", e);
		}
		isProviderOperated = true;
	}

	@Override
	public synchronized byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException {
		Objects.requireNonNull(ch);

		if (!isConnected()) throw new IllegalStateException("i18n|comm.iq.connection");
		assert bytes.length<=254;

		// assemble buffer
		byte[] buf = new byte[bytes.length+3];
		// Frame layout is length, channel bits OR checksum, command, payload; the length byte does
		// not count itself, so readIqParameter(0x01) builds {0x03, 0x40|checksum, 0x12, 0x01}.
		System.arraycopy(new byte[] { // source
						(byte) (bytes.length+2) // length
						, (byte) (ch.getValue() | get6bitChecksum(ch.getValue(), cmd, bytes))
						, cmd
				}
				, 0               // srcPos
				, buf             // target
				, 0               // tarPos
				, 3               // length
		);
		System.arraycopy(bytes // source
				, 0                  // srcPos
				, buf                // target
				, 3                  // tarPos
				, bytes.length       // length
		);

		// send message, wait for response
		byte[] rsp;
		try {
			if (isProviderOperated) rsp = provider.get().sendRecv(buf);
			else rsp = provider.get().sendRecv(buf, 1000, 0);
		} catch (IOException e) {
			// Reconnect runs only for an established link; if reconnect itself fails, its
			// exception leaves here instead of comm.iq.communication.
			if (isProviderOperated) reconnect(); // drops the provider if reopening fails
			throw new IOException("i18n|comm.iq.communication", e);
		}

		// check response checksum and content (not internal)
		if (rsp.length<3) throw new IOException("i18n|comm.iq.communication");
		// The three header bytes are stripped; the checksum over the remaining payload decides
		// below whether this is an error reply or a normal one.
		byte[] res = Arrays.copyOfRange(rsp, 3, rsp.length);

		// internal error
		if ((rsp[1] & 0xC0) == Channel.ERROR.getValue()
				&& ((rsp[1] & 0x3F) == get6bitChecksum((byte) (rsp[1] & 0xC0), cmd, res))) {
			// An error reply has channel bits 00 and a checksum made with the unchanged request
			// command; its first two payload bytes form a 16-bit code, e.g. 0x01 and 0x02 give
			// 0x0102.
			throw new IOException(String.format("i18n|comm.iq.internal|0x%04X", (rsp[3]<<8 & 0xFF00) + Byte.toUnsignedInt(rsp[4])));
		}
		// verify response checksum
		if ((rsp[1] & 0x3F) != get6bitChecksum((byte) (rsp[1] & 0xC0), (byte) (cmd|0x80), res)) {
			// A normal reply must carry a checksum computed with the command's top bit set, so a
			// payload or channel that does not match it is rejected.
			throw new IOException("i18n|comm.iq.communication");
		}
		return res;
	}

	// INTERNAL
	private byte get6bitChecksum(byte ch, byte cmd, byte... bytes) {
		// initial seed
		byte seed = (byte) (0x52 ^ (ch & 0xC0) ^ cmd);

		// xor with message bytes
		for (byte aByte : bytes) seed ^= aByte;

		// calculate checksum
		byte mixed = (byte) (seed ^ (seed << 4));
		// The seed XORs the fixed 0x52, the channel's top two bits, the command and every payload
		// byte; these shift-and-XOR steps then fold it.
		mixed = (byte) (mixed ^ (mixed >>> 2));
		byte shifted = (byte) (seed ^ (seed >>> 1));
		// Bits 5 and 4 come from mixed, and bits 3 to 0 come from shifted bits 6, 4, 2 and 0, so
		// the result never exceeds 0x3F and never touches the channel bits it is ORed with.
		return (byte) ((mixed & 0x30) | ((shifted & 0x40) >>> 3) | ((shifted & 0x10) >>> 2) | ((shifted & 0x04) >>> 1) | (shifted & 0x01));
	}
}
