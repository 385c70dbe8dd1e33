/*
 * Implements Protocol over an IoProvider taken from a repository. connect opens either the
 * repository's concrete instance or the first searchable one that passes a ConnectionPredicate,
 * then announces the client. Every command goes through sendRecvCommand, which builds a
 * length/channel/command frame with a 6-bit checksum and checks the reply the same way. connect,
 * disconnect and sendRecvCommand share the object's monitor, and a present provider is what marks
 * the connection as open.
 */
package de.dordarix.comm.iq;

import de.dordarix.comm.io.IoProvider;
import de.dordarix.iolink.comm.DataChannel;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class ProtocolImpl implements Protocol {

    private final IoProvider.Repository repository;
    /**
     * Empty means disconnected; volatile so that the unsynchronized isConnected sees changes made
     * under the lock.
     */
    private volatile Optional<IoProvider> provider;

    @Inject
    public ProtocolImpl(IoProvider.Repository repository) {
        this.repository = Objects.requireNonNull(repository);
        this.provider = Optional.empty();
    }

    @Override
    public boolean isConnected() {
        return this.provider.isPresent();
    }

    @Override
    public synchronized void connect() throws IOException {
        this.connect(ConnectionPredicate.getDefault());
    }

    @Override
    public synchronized void connect(ConnectionPredicate predicate) throws IOException {
        // Reconnecting first drops the old provider, including its DEFAULT handshake.
        if (this.isConnected()) { this.disconnect(); }
        if (this.repository.getConcreteInstance().isPresent()) {
            IoProvider ins = this.repository.getConcreteInstance().get();
            try {
                ins.open();
                // Set before the predicate runs, because the check goes through sendRecvCommand,
                // which rejects calls while disconnected.
                this.provider = Optional.of(ins);
                if (!predicate.check(this)) {
                    this.provider = Optional.empty();
                    // Caught just below, so a concrete port that does not answer is closed and
                    // reported as the generic connect failure.
                    throw new IOException("i18n|ex.comm.iq.correspond");
                }
                // handshake swallows IOExceptions, so a failed announcement never fails connect.
                handshake( Client.IQPDCT );

            } catch (IOException ex) {
                this.provider = Optional.empty();
                ins.close();
                throw new IOException( "i18n|ex.comm.iq.connect", ex );
            }
        } else {
            // Without a concrete instance, candidates are tried in order; the first that opens and
            // passes the predicate stays connected, and every other one is closed and skipped.
            for (IoProvider ins : this.repository.getInstancesForSearchThrough()) {
                try {
                    ins.open();
                    this.provider = Optional.of(ins);
                    if (!predicate.check(this)) {
                        this.provider = Optional.empty();
                        ins.close();
                        continue;
                    }
                    handshake(Client.IQPDCT);
                    return;
                } catch (IOException ex) {
                    this.provider = Optional.empty();
                    ins.close();
                }
            }
            // Reached only when no candidate qualified, including when the list is empty.
            throw new IOException("i18n|ex.comm.iq.notfound");
        }
    }

    @Override
    public synchronized void disconnect() throws IOException {
        if( !this.isConnected() ) { return; }
        // Sent while provider is still set, since sendRecvCommand needs it; a failure here is
        // ignored.
        this.handshake( Client.DEFAULT );
        IoProvider ins = this.provider.get();
        try {
            // Cleared before closing, so the object reads as disconnected even if close throws.
            this.provider = Optional.empty();
            ins.close();
        } catch (IOException ex) {
            throw new IOException( "i18n|ex.comm.iq.disconnect", ex );
        }
    }

    @Override
    public DataChannel.MasterIdent readIdent() throws IOException {
        try {
            byte[] rsp = this.readIqParameter( IqParameter.MASTER_IDENT.getCode() );
            // rsp[0] is a 1-based index, so 1 selects the first MasterIdent constant; the assert
            // runs only with assertions enabled, and a failed read falls back to IQINTERFACE.
            assert rsp.length == 1 && rsp[0] > 0 && rsp[0] <= DataChannel.MasterIdent.values().length;
            return DataChannel.MasterIdent.values()[rsp[0]-1];
        } catch (IOException ex) {
            return DataChannel.MasterIdent.IQINTERFACE;
        }
    }

    @Override
    public void writeIqParameter(byte par, byte... bytes) throws IOException {
        assert bytes.length <= 32;
        // The payload is the parameter code followed by the value bytes, sent as command 0x11 on
        // IOLINK; readIqParameter sends 0x12 with just the code.
        byte[] buf = new byte[bytes.length+1];
        buf[0] = par;
        System.arraycopy(bytes, 0, buf, 1, bytes.length);
        this.sendRecvCommand(Channel.IOLINK, (byte)0x11, buf);
    }

    @Override
    public byte[] readIqParameter(byte par) throws IOException {
        return this.sendRecvCommand(Channel.IOLINK, (byte)0x12, par);
    }

    @Override
    public synchronized byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException {
        Objects.requireNonNull(ch);
        if( !this.isConnected() ) { throw new IllegalStateException( "i18n|ex.comm.iq.connection" ); }
        assert bytes.length <= 254;
        // Three header bytes plus the payload; the length byte counts the payload plus the channel
        // and command bytes, e.g. a 1-byte payload gives length 3.
        byte[] buf = new byte[bytes.length+3];
        // Frame header: length, channel bits | 6-bit checksum, command
        System.arraycopy(new byte[] {
                        (byte) (bytes.length + 2),
                        (byte) (ch.getValue() | get6bitChecksum( ch.getValue(), cmd, bytes)),
                        (byte) cmd },
                0, buf, 0, 3);
        System.arraycopy(bytes, 0, buf, 3, bytes.length);
        byte[] rsp;
        try {
            rsp = provider.get().sendRecv(buf);
        } catch (IOException ex) {
            throw new IOException( "i18n|ex.comm.iq.communication", ex );
        }
        // A reply shorter than 3 bytes lacks a full header.
        if( rsp.length < 3 ) {
            throw new IOException( "i18n|ex.comm.iq.communication" );
        }
        byte[] res = Arrays.copyOfRange(rsp, 3, rsp.length);
        // An error reply carries channel bits 00 and a checksum over the original cmd; its 16-bit
        // code is read big-endian from rsp[3] and rsp[4], e.g. 0x01, 0x02 gives 0x0102.
        if( (rsp[1] & 0xC0) == Channel.ERROR.getValue() &&
                (rsp[1] & 0x3F) == get6bitChecksum( (byte) (rsp[1] & 0xC0), cmd, res))
        {
            throw new IOException(String.format("i18n|ex.comm.iq.internal|0x%04X", (rsp[3]<<8&0xFF00)+ Byte.toUnsignedInt(rsp[4])));
        }
        // A normal reply must match a checksum over cmd with its top bit set, using the reply's
        // own channel bits; res excludes the 3 header bytes.
        if( (rsp[1] & 0x3F) != get6bitChecksum( (byte) (rsp[1] & 0xC0), (byte) (cmd | 0x80), res )){
            throw new IOException("i18n|ex.comm.iq.communication");
        }
        return res;
    }

    private void handshake(Client client) {
        try {
            this.writeIqParameter(IqParameter.CLIENT_IDENT.getCode(), client.getId());
        } catch (IOException ignored) {}
    }

    // Folds channel, command and payload into a 6-bit checksum.
    private byte get6bitChecksum(byte ch, byte cmd, byte... bytes) {
        // seed XORs a constant, the channel's top two bits, cmd and every payload byte; an empty
        // payload leaves only the first three.
        byte seed = (byte) (0x00
                ^ (0x52)
                ^ (ch & 0xC0)
                ^ cmd);
        for( byte aByte : bytes ) {
            seed ^= aByte;
        }
        byte mixed = (byte) (seed ^ (seed << 4));
        mixed ^= (byte) (mixed >>> 2);

        byte shifted = (byte) (seed ^ (seed >>> 1));
        // Bits 5-4 come from mixed and bits 3-0 from bits 6, 4, 2 and 0 of shifted, so the result
        // always lies within 0..0x3F and never overlaps the channel bits.
        return (byte) (
                (mixed & 0x30) | (
                        ((shifted & 0x40) >>> 3) |
                        ((shifted & 0x10) >>> 2) |
                        ((shifted & 0x04) >>> 1) |
                        ((shifted & 0x01))));
    }
}
