/*
 * Frames IQ protocol commands and sends them over one I/O provider taken from the repository,
 * either the concrete one or the first that passes a connection check. The connect methods open a
 * provider, run the predicate and handshake through this object, and only then mark the provider
 * as operated. That flag decides how sendRecvCommand behaves: before it is set, requests get one
 * short 1000 ms attempt and no reconnect. Once it is set, the provider's defaults apply, and a
 * failed exchange triggers reconnect.
 */
package de.dordarix.comm.iq;

import de.dordarix.comm.io.IoProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

/**
 * Implementation of {@link IqProtocol} API.
 */
public class IqProtocolImpl implements IqProtocol {

    private final IoProvider.Repository repository;
    /**
     * Non-null means connected. It is assigned before the predicate runs, because the predicate's
     * requests pass through sendRecvCommand, which rejects calls while this is null.
     */
    private volatile IoProvider provider = null;
    /**
     * Cleared at the start of every connect, disconnect and reconnect, so probing and handshake
     * traffic never trigger reconnect.
     */
    private volatile boolean isProviderOperated = false;

    public IqProtocolImpl(IoProvider.Repository repository) {
        this.repository = Objects.requireNonNull(repository);
    }

    @Override
    public boolean isConnected() {
        return Objects.nonNull(provider);
    }

    @Override
    public synchronized void connect() throws IOException {
        connect(IqProtocol.ConnectionPredicate.getDefault());
    }

    @Override
    public synchronized void connect(ConnectionPredicate predicate) throws IOException {
        isProviderOperated = false;

        if (isConnected()) {
            handshake(Client.IQPDCT);
            isProviderOperated = true;

            return;
        }

        // A predicate mismatch throws inside the try and is caught below, so the caller sees it
        // wrapped in the connect message.
        if (repository.getConcreteInstance().isPresent()) {
            IoProvider ins = repository.getConcreteInstance().get();

            try {
                ins.open();
                provider = ins;

                if (!predicate.check(this)) {
                    provider = null;
                    ins.close();

                    throw new IOException("i18n|comm.iq.correspond");
                }

                handshake(Client.IQPDCT);
                isProviderOperated = true;

                return;
            }
            catch (IOException e) {
                provider = null;
                ins.close();

                throw new IOException("i18n|comm.iq.connect", e);
            }
        }

        // Each candidate is opened and checked in turn. A mismatch or I/O failure closes it and
        // moves on, and the first match wins.
        for (IoProvider ins : repository.getInstancesForSearchThrough()) {
            try {
                ins.open();
                provider = ins;

                if (!predicate.check(this)) {
                    provider = null;
                    ins.close();

                    continue;
                }

                handshake(Client.IQPDCT);
                isProviderOperated = true;

                return;
            }
            catch (IOException ignored) {
                provider = null;
                ins.close();
            }
        }

        throw new IOException("i18n|comm.iq.notfound");
    }

    @Override
    public synchronized void disconnect() throws IOException {
        if (!isConnected()) {
            return;
        }

        isProviderOperated = false;
        try {
            provider.close();
        }
        catch (IOException e) {
            throw new IOException("i18n|comm.iq.disconnect", e);
        }
        finally {
            // The reference is dropped even when close fails, so the object always ends up
            // disconnected.
            provider = null;
        }
    }

    @Override
    public synchronized void reconnect() throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("i18n|comm.iq.connection");
        }

        isProviderOperated = false;
        try {
            provider.reopen();
            // The flag is still false here, so the handshake request uses the short timeout, and
            // its failure is swallowed by handshake.
            handshake(Client.IQPDCT);
        }
        catch (IOException e) {
            provider = null;

            throw new IOException("i18n|comm.iq.connect", e);
        }
        isProviderOperated = true;
    }

    @Override
    public synchronized byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException {
        Objects.requireNonNull(ch);
        if (!isConnected()) {
            throw new IllegalStateException("i18n|comm.iq.connection");
        }
        assert bytes.length <= 254;

        //Send request
        byte[] buf = new byte[bytes.length + 3];
        // The frame is the length (data plus two), then the channel bits ORed with the checksum,
        // then the command. For readParameter(0x01) the frame is 03 51 12 01: the checksum is 0x11
        // and the IOLINK channel adds 0x40.
        System.arraycopy(new byte[]{(byte) (bytes.length + 2),
                (byte) (ch.getValue() | get6bitChecksum(ch.getValue(), cmd, bytes)),
                cmd}, 0, buf, 0, 3
        );
        System.arraycopy(bytes, 0, buf, 3, bytes.length);

        byte[] rsp;

        try {
            // While probing, one 1000 ms attempt with no retry keeps a search over many ports
            // short.
            if (isProviderOperated) {
                rsp = provider.sendRecv(buf);
            }
            else {
                rsp = provider.sendRecv(buf, 1000, 0);
            }
        }
        catch (IOException e) {
            // This runs reentrantly under the same lock. If reconnect itself fails, its exception
            // replaces the communication one.
            if (isProviderOperated) {
                reconnect();
            }

            throw new IOException("i18n|comm.iq.communication", e);
        }

        //Simplest response validation
        if (rsp.length < 3) {
            throw new IOException("i18n|comm.iq.communication");
        }

        // Bytes 0 to 2 are length, channel/checksum and command, so the payload starts at index 3.
        byte[] res = Arrays.copyOfRange(rsp, 3, rsp.length);

        //Detected error reply
        if ((rsp[1] & 0xC0) == Channel.ERROR.getValue() &&
                (rsp[1] & 0x3F) == get6bitChecksum((byte) (rsp[1] & 0xC0), cmd, res)) {

            // The error code is big-endian in the first two payload bytes, so 0x80 then 0x11 gives
            // 0x8011.
            throw new IOException(String.format(
                    "i18n|comm.iq.internal|0x%04X",
                    ((rsp[3] << 8 & 0xFF00) + Byte.toUnsignedInt(rsp[4])))
            );
        }

        //The reply checksum is calculated with the reply flag set in the command
        if ((rsp[1] & 0x3F) != get6bitChecksum((byte) (rsp[1] & 0xC0), (byte) (cmd | 0x80), res)) {
            throw new IOException("i18n|comm.iq.communication");
        }

        return res;
    }

    /**
     * Calculates the 6-bit checksum of a message.
     *
     * @param ch  Information channel code.
     * @param cmd Command code from IO-Link specification.
     * @param bytes   Data of the message.
     * @return 6-bit checksum of the message.
     */
    private byte get6bitChecksum(byte ch, byte cmd, byte[] bytes) {
        // The AND binds tighter than XOR, so only the two channel bits enter the seed. For 0x40,
        // 0x12, {0x01} the seed is 0x01.
        byte seed = (byte) (0x52 ^ ch & 0xC0 ^ cmd);
        for (byte aByte : bytes) {
            seed ^= aByte;
        }

        byte i1 = (byte) (seed ^ (seed << 4));
        i1 ^= (i1 >>> 2);

        byte i2 = (byte) (seed ^ (seed >>> 1));

        // Packs the 8-bit fold into six bits: bits 5 and 4 come from i1, and bits 3 to 0 come from
        // bits 6, 4, 2 and 0 of i2. The result never exceeds 0x3F, leaving the top two bits for
        // the channel.
        return (byte) ((i1 & 0x30) | ((i2 & 0x40) >>> 3) | ((i2 & 0x10) >>> 2) | ((i2 & 0x04) >>> 1) | i2 & 0x01);
    }
}
