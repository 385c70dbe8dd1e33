package de.dordarix.comm.iq;

import de.dordarix.comm.io.IoProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

/**
 * This class implements the low level interface to an IO-Link Master.
 * 
 *
 */
public class CommunicationImpl implements Communication {

  private final IoProvider.Repository repository;

  /**
   * Volatile so the unsynchronized isConnected sees updates from the synchronized connect and
   * disconnect.
   */
  private volatile Optional<IoProvider> provider;


  /**
   * Constructor.
   * <p>
   * Does not auto-connect.
   * 
   * @param repository The repository that holds connector plug-in instances.
   */
  @Inject
  public CommunicationImpl(IoProvider.Repository repository) {
    this.repository = Objects.requireNonNull(repository);
    this.provider = Optional.<IoProvider>empty();
  }

  @Override
  public boolean isConnected() {
    return provider.isPresent();
  }

  @Override
  public synchronized void connect() throws IOException {
    connect(ConnectionPredicate.getDefault());
  }

  @Override
  public synchronized void connect(ConnectionPredicate predicate) throws IOException {
    if (isConnected())
      return;

    if (repository.getConcreteInstance().isPresent()) {
      // use concrete instance to find the IO-Link Master
      final IoProvider io = repository.getConcreteInstance().get();
      try {
        io.open();
        // Set before the check because the predicate sends commands through this object, and
        // sendRecvCommand requires isConnected.
        provider = Optional.of(io);
        if (!predicate.check(this)) {
          provider = Optional.<IoProvider>empty();
          throw new IOException("i18n|ex.comm.iq.correspond");
        }
      } catch (IOException ex) {
        // Any failure from open, the check or a mismatch resets the state and closes the provider
        // before rethrowing.
        provider = Optional.<IoProvider>empty();
        try {
          io.close();
        } catch (IOException closeEx) {
          ex.addSuppressed(closeEx);
        }
        throw new IOException("i18n|ex.comm.iq.connect", ex);
      }
    } else {
      // try all of the for search through instances
      for (IoProvider io : repository.getInstancesForSearchThrough()) {
        try {
          io.open();
          provider = Optional.of(io);
          // The first provider that passes the check wins. Rejected or failing providers are
          // closed and skipped, but an exception from close ends the search and propagates.
          if (!predicate.check(this)) {
            provider = Optional.<IoProvider>empty();
            io.close();
            continue;
          }
        } catch (IOException ex) {
          provider = Optional.<IoProvider>empty();
          io.close();
          continue;
        }
        break;
      }

      // check if connection was established
      if (!isConnected()) {
        // Also reached when the repository yields no candidates.
        throw new IOException("i18n|ex.comm.iq.notfound");
      }
    }
  }

  @Override
  public synchronized void disconnect() throws IOException {
    if (!isConnected())
      return;

    final IoProvider io = provider.get();
    try {
      // Cleared before closing, so the instance counts as disconnected even if close throws.
      provider = Optional.<IoProvider>empty();
      io.close();
    } catch (IOException ex) {
      throw new IOException("i18n|ex.comm.iq.disconnect", ex);
    }
  }

  @Override
  public void writeIqParameter(byte par, byte... bytes) throws IOException {
    // Checked only when assertions are enabled.
    assert (bytes.length <= 32);
    final byte[] buf = new byte[bytes.length + 1];
    buf[0] = par;
    System.arraycopy(bytes, 0, buf, 1, bytes.length);
    sendRecvCommand(Channel.IOLINK, (byte) 0x11, buf);
  }

  @Override
  public byte[] readIqParameter(byte par) throws IOException {
    return sendRecvCommand(Channel.IOLINK, (byte) 0x12, par);
  }

  @Override
  public synchronized byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException {
    Objects.requireNonNull(ch);
    if (!isConnected()) {
      throw new IllegalStateException("i18n|ex.comm.iq.connection");
    }
    assert (bytes.length <= 254);

    // prepare message
    final byte[] buf = new byte[bytes.length + 3];
    // The frame is [length, channel | checksum, cmd, params...], where the length counts the bytes
    // after itself. readIqParameter(0x01) sends {0x03, 0x40 | cs, 0x12, 0x01}.
    System.arraycopy(new byte[] {(byte) (bytes.length + 2),
        (byte) (ch.getValue() | get6bitChecksum(ch.getValue(), cmd, bytes)), cmd}, 0, buf, 0, 3);
    System.arraycopy(bytes, 0, buf, 3, bytes.length);


    // send message and receive response
    byte[] rsp;
    try {
      rsp = provider.get().sendRecv(buf);
    } catch (IOException ex) {
      throw new IOException("i18n|ex.comm.iq.communication", ex);
    }

    // validate response
    if (rsp.length < 3)
      throw new IOException("i18n|ex.comm.iq.communication");
    // The payload starts after the length, control and third header byte. rsp[2] is not examined.
    final byte[] res = Arrays.copyOfRange(rsp, 3, rsp.length);
    // Error signaled by the master, error code in the first two data bytes
    if ((rsp[1] & 0xC0) == Channel.ERROR.getValue()
        && (rsp[1] & 0x3F) == get6bitChecksum((byte) (rsp[1] & 0xC0), cmd, res)) {
      // An error reply has channel bits 0x00 and a checksum over the original cmd. Its code is the
      // first two payload bytes, big-endian.
      throw new IOException(String.format("i18n|ex.comm.iq.internal|0x%04X",
          ((rsp[3] << 8) & 0xff00) + (rsp[4] & 0xff)));
    }
    // Response Checksum invalid
    if ((rsp[1] & 0x3F) != get6bitChecksum((byte) (rsp[1] & 0xC0), (byte) (cmd | 0x80), res)) {
      throw new IOException("i18n|ex.comm.iq.communication");
    }
    // Response valid


    return res;
  }

  /**
   * Calculate the 6-bit checksum of an iq2Box message.
   * 
   * @param ch Communication channel.
   * @param cmd IO-Link Master command.
   * @param bytes Extension to the command message.
   * @return Calculated checksum.
   */
  private byte get6bitChecksum(byte ch, byte cmd, byte... bytes) {
    // All bytes are XOR-folded into one seed, then bits are mixed down to a value of at most 0x3F,
    // which fits below the channel bits. A folded seed of 0x01 yields 0x11.
    byte seed = (byte) ((0x52 ^ (ch & 0xC0)) ^ cmd);
    for (byte b : bytes) {
      seed ^= b;
    }
    byte mixA = (byte) (seed ^ (seed << 4));
    mixA ^= mixA >>> 2;
    byte mixB = (byte) (seed ^ (seed >>> 1));
    return (byte) ((mixA & 0x30) | ((mixB & 0x40) >>> 3) | ((mixB & 0x10) >>> 2) | ((mixB & 0x04) >>> 1) | (mixB & 0x01));
  }

}
