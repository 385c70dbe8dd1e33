package de.dordarix.comm;

import de.dordarix.comm.iq.Communication;
import de.dordarix.iolink.Event;
import de.dordarix.iolink.Mode;
import de.dordarix.iolink.State;
import de.dordarix.iolink.comm.IsduException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * This class implements the high level interface to an IO-Link Master.
 * 
 *
 */
public class MasterCommunication implements Communication {

  /** Delegation pattern. */
  private final Communication comm;

  /** The last process output data that was sent. */
  private final AtomicReference<byte[]> pdOut;

  /**
   * Class that encapsulates the status of an IO-Link device.
   */
  public static class Status {
    private final State state;
    private final boolean isEvent;
    private final boolean isOdActive;
    private final boolean isPdActive;
    private final byte[] pdOut;
    private final byte[] pdIn;

    /**
     * Constuctor.
     * 
     * @param state The state of the master.
     * @param isEvent An event is present?
     * @param isOdActive On-request data transmission is active?
     * @param isPdActive Process-data transmission is active?
     * @param pdOut The currently set process-data that is transmitted to the device.
     * @param pdIn The currently valid process-data that is received from the device.
     */
    public Status(State state, boolean isEvent, boolean isOdActive, boolean isPdActive, byte[] pdOut, byte[] pdIn) {
      this.state = Objects.requireNonNull(state);
      this.isEvent = isEvent;
      this.isOdActive = isOdActive;
      this.isPdActive = isPdActive;
      // Both arrays are stored as given, without copying, and the getters return those same
      // arrays.
      this.pdOut = pdOut;
      this.pdIn = pdIn;
    }

    /**
     * Return the IO-Link device state.
     * 
     * @return State.
     */
    public State getState() {
      return state;
    }

    /**
     * Return whether an event is present.
     * 
     * @return Event is present.
     */
    public boolean isEvent() {
      return isEvent;
    }

    /**
     * Return whether on-request data transmission is active.
     * 
     * @return On-request data transmission active.
     */
    public boolean isOdActive() {
      return isOdActive;
    }

    /**
     * Return whether process-data transmission is active.
     * 
     * @return Process-data transmission active.
     */
    public boolean isPdActive() {
      return isPdActive;
    }

    /**
     * Return the currently set output process data.
     * 
     * @return Output process data.
     */
    public byte[] getPdOut() {
      return pdOut;
    }

    /**
     * Return the currently valid input process data.
     * 
     * @return Input process data.
     */
    public byte[] getPdIn() {
      return pdIn;
    }
  }


  /**
   * Constructor.
   * <p>
   * Does not auto-connect.
   * 
   * @param comm The communication driver.
   */
  @Inject
  public MasterCommunication(Communication comm) {
    this.comm = Objects.requireNonNull(comm);
    // Starts as an empty array, so getStatus never returns null output data before the first
    // setPdOut.
    this.pdOut = new AtomicReference<byte[]>(new byte[0]);
  }

  /**
   * Get the master status.
   * 
   * @return Status.
   * @throws IOException If a communication error occurs.
   */
  public Status getStatus() throws IOException {
    final byte[] rsp = sendRecvCommand(Channel.IOLINK, (byte) 0x22);
    // Bits 0-2 index State.values(), so a value with no matching State constant throws
    // ArrayIndexOutOfBoundsException. Bit 5 set means an event is present. Bits 6 and 7 are
    // inverted: set means OD or PD is inactive. Bit 3 clear returns the cached output data and bit
    // 4 clear returns the bytes after the status byte. Example: {0x21, a, b} gives state ordinal
    // 1, event present, OD and PD active, and pdIn {a, b}.
    return new Status(State.values()[rsp[0] & 0x07], (rsp[0] & 0x20) == 0x20, (rsp[0] & 0x40) != 0x40,
        (rsp[0] & 0x80) != 0x80, ((rsp[0] & 0x08) != 0x08) ? pdOut.get() : new byte[0],
        ((rsp[0] & 0x10) != 0x10) ? Arrays.copyOfRange(rsp, 1, rsp.length) : new byte[0]);
  }

  /**
   * Set the process output data that shall be sent to the IO-Link device.
   * 
   * @param bytes The data.
   * @throws IOException If a communication error occurs.
   */
  public void setPdOut(byte... bytes) throws IOException {
    // The array is cached before sending. If the send throws, getStatus still reports these bytes
    // as the output data. The caller's array is kept by reference, so later changes to it show up
    // in the cache.
    pdOut.set(bytes);
    sendRecvCommand(Channel.IOLINK, (byte) 0x23, bytes);
  }

  /**
   * Set the validity status of the process output data.
   * 
   * @param isValid Whether the process data is valid.
   * @throws IOException If a communication error occurs.
   */
  public void setPdOutValidity(boolean isValid) throws IOException {
    // This is the same frame startOdWrite(0, (byte) 1, value) would build: index 0x0000 in
    // low-byte-first order, subindex 1 and one data byte.
    sendRecvCommand(Channel.IOLINK, (byte) 0x24, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) (isValid ? 0x98 : 0x99));
  }

  /**
   * Set the MasterMode.
   * 
   * @param mode The mode.
   * @throws IOException If a communication error occurs.
   */
  public void setOperationMode(Mode mode) throws IOException {
    // The enum ordinal is sent as the wire value, so reordering Mode constants changes what the
    // master receives.
    sendRecvCommand(Channel.IOLINK, (byte) 0x21, (byte) mode.ordinal());
  }

  /**
   * Start an on-request data (OD) write operation to an IO-Link device.
   * 
   * @param index Index of the parameter.
   * @param subIndex Subindex of the parameter.
   * @param bytes The index's content.
   * @throws IOException If a communication error occurs.
   */
  public void startOdWrite(int index, byte subIndex, byte... bytes) throws IOException {
    final byte[] buf = new byte[bytes.length + 3];
    // Low byte first: index 0x1234 becomes 0x34, 0x12, then subIndex. Bits above 16 are dropped.
    System.arraycopy(new byte[] {(byte) (index & 0xFF), (byte) ((index >>> 8) & 0xFF), subIndex}, 0, buf, 0, 3);
    System.arraycopy(bytes, 0, buf, 3, bytes.length);
    sendRecvCommand(Channel.IOLINK, (byte) 0x24, buf);
  }

  /**
   * Check whether no error occured during the last OD write operation as reported
   * by the IO-Link device.
   * 
   * @throws IOException If a communication error occurs.
   * @throws IsduException If the IO-Link device signalled an error during OD write.
   */
  public void checkOdWriteResponse() throws IOException, IsduException {
    parseOdResponse(sendRecvCommand(Channel.IOLINK, (byte) 0x25));
  }

  /**
   * Start an on-request data read operation to an IO-Link device.
   * 
   * @param index Index of the parameter.
   * @param subIndex Subindex of the parameter.
   * @throws IOException If a communication error occurs.
   */
  public void startOdRead(int index, byte subIndex) throws IOException {
    // Same header layout as startOdWrite. With the 0xFF mask, >> and >>> yield the same byte.
    sendRecvCommand(Channel.IOLINK, (byte) 0x26, (byte) (index & 0xFF), (byte) ((index >> 8) & 0xFF), subIndex);
  }

  /**
   * Return the data of the last OD read operation as reported by the IO-Link device.
   * 
   * @return The read data.
   * @throws IOException If a communication error occurs.
   * @throws IsduException If the IO-Link device signalled an error during OD read.
   */
  public byte[] getOdReadResponse() throws IOException, IsduException {
    final byte[] rsp = parseOdResponse(sendRecvCommand(Channel.IOLINK, (byte) 0x27));
    // Strips the leading status byte, which parseOdResponse has checked is 0x00. A response with
    // no data gives an empty array.
    return Arrays.copyOfRange(rsp, 1, rsp.length);
  }

  /**
   * Parse the OD response messages [getOdReadResponse(), checkOdWriteResponse()].
   * 
   * @param bytes The response message.
   * @throws IsduException If a device error occured.
   */
  private byte[] parseOdResponse(byte[] bytes) throws IsduException {
    // A non-zero first byte marks a device error. The code is bytes 0 and 1, big-endian, so 0x80,
    // 0x11 gives 0x8011. An empty response, or an error response with only one byte, throws
    // ArrayIndexOutOfBoundsException.
    if (Objects.requireNonNull(bytes)[0] != 0x00)
      throw new IsduException(((bytes[0] << 8) & 0xff00) + (bytes[1] & 0xff));

    return bytes;
  }

  /**
   * Read the next oldest event that occurred.
   * 
   * @return The event.
   * @throws IOException If a communication error occurs.
   */
  public Event readEvent() throws IOException {
    final byte[] rsp = sendRecvCommand(Channel.IOLINK, (byte) 0x28);
    // Checked only when assertions are enabled. Otherwise a shorter response fails with an index
    // exception below.
    assert (rsp.length == 3);
    // Bits 0-2 give the instance, and 0 or 5-7 map to UNKNOWN. Bit 3 gives the source, bits 4-5
    // the type and bits 6-7 the mode. Bytes 1 and 2 form the code, big-endian. Example: {0x54,
    // 0x18, 0x00} gives instance ordinal 4, source 0, type 1, mode 1 and code 0x1800.
    return new Event(((rsp[0] & 0x07) != 0) && ((rsp[0] & 0x07) <= 4)
        ? Event.Instance.values()[rsp[0] & 0x07]
        : Event.Instance.UNKNOWN,
        Event.Source.values()[(rsp[0] >>> 3) & 0x01], Event.Type.values()[(rsp[0] >>> 4) & 0x03],
        Event.Mode.values()[(rsp[0] >>> 6) & 0x03],
        (Byte.toUnsignedInt(rsp[1]) << 8) + Byte.toUnsignedInt(rsp[2]));
  }


  /**
   * This method can be called if a communication is assumed to be present.
   * 
   * @return <strong>true</strong> if a connection to a device exists.
   */
  @Override
  public boolean isConnected() {
    return comm.isConnected();
  }

  @Override
  public void connect() throws IOException {
    // Uses the default predicate, which requires the OPERATION_MODE parameter to read back exactly
    // one byte.
    connect(ConnectionPredicate.getDefault());
  }

  @Override
  public void connect(ConnectionPredicate predicate) throws IOException {
    comm.connect(predicate);
    // Written on every successful connect. If this write throws, the delegate's connection stays
    // open.
    writeIqParameter(IqParameter.OPERATION_MODE.getCode(), (byte) 0x01);
  }

  @Override
  public void disconnect() throws IOException {
    comm.disconnect();
  }

  @Override
  public void writeIqParameter(byte par, byte... bytes) throws IOException {
    comm.writeIqParameter(par, bytes);
  }

  @Override
  public byte[] readIqParameter(byte par) throws IOException {
    return comm.readIqParameter(par);
  }

  @Override
  public byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException {
    return comm.sendRecvCommand(ch, cmd, bytes);
  }

}
