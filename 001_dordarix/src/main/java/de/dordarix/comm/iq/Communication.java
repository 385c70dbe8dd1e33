package de.dordarix.comm.iq;

import java.io.IOException;

/**
 * This class implements the low level interface to an IO-Link Master.
 * 
 */
public interface Communication {

  /**
   * These are the iq2Box control byte definitions.
   */
  public enum Channel {
    /**
     * The channel occupies the top two bits of the control byte. The low six bits carry the
     * checksum, so the values must keep bits 0-5 clear.
     */
    ERROR((byte) 0x00), IOLINK((byte) 0x40), IQMONITOR((byte) 0x80), IQINTERFACE((byte) 0xC0);

    private byte value;

    byte getValue() {
      return value;
    }

    private Channel(byte value) {
      this.value = value;
    }
  }

  /**
   * These are the iq2Box parameter code definitions.
   */
  enum IqParameter {
    OPERATION_MODE((byte) 0x01), VENDOR_ID((byte) 0x33), DEVICE_ID((byte) 0x34);

    private final byte code;

    private IqParameter(byte code) {
      this.code = code;
    }

    public byte getCode() {
      return this.code;
    }
  }

  /**
   * Functional interface to check a connection for suitability.
   */
  @FunctionalInterface
  public interface ConnectionPredicate {
    /**
     * May throw. It runs after the connection is already usable, so it can send commands through
     * comm.
     */
    boolean check(Communication comm) throws IOException;

    static public ConnectionPredicate getDefault() {
      // Accepts a master whose OPERATION_MODE parameter reads back exactly one payload byte.
      // IOExceptions from the read propagate to the caller.
      return (comm) -> comm.readIqParameter(IqParameter.OPERATION_MODE.getCode()).length == 1;
    }
  }

  
  /**
   * Check whether a connection is active.
   *
   * @return true if connected.
   * 
   */
  boolean isConnected();

  /**
   * Connect to any IO-Link Master.
   *
   * @throws IOException In case the connection fails.
   */
  void connect() throws IOException;

  /**
   * Connect to any IO-Link Master for which the supplied predicate returns true.
   * 
   * @param predicate Predicate that defines the criteria to select a suitable Master.
   * @throws IOException In Case the connection fails.
   */
  void connect(ConnectionPredicate predicate) throws IOException;
  
  /**
   * Disconnect from the connected IO-Link Master.
   *
   * @throws IOException In case the disconnection fails.
   */
  void disconnect() throws IOException;

  
  /**
   * Write a parameter of the IO-Link Master.
   *
   * @param par The parameter code.
   * @param bytes The parameter value.
   * @throws IOException In case the write fails.
   * @throws IllegalStateException If no active connection exists.
   */
  void writeIqParameter(byte par, byte... bytes) throws IOException;

  /**
   * Read a parameter from the IO-Link Master.
   * 
   * @param par The parameter code.
   * @return The parameter content.
   * @throws IOException In case the read fails.
   * @throws IllegalStateException If no active connection exists.
   */
  byte[] readIqParameter(byte par) throws IOException;

  /**
   * Send a command to the IO-Link Master.
   * 
   * @param ch The communication channel.
   * @param cmd The command.
   * @param bytes The command's parameters.
   * @return The response.
   * @throws IOException In case the Master returned an error.
   * @throws IllegalStateException If no active connection exists.
   */
  byte[] sendRecvCommand(Channel ch, byte cmd, byte... bytes) throws IOException;

  
}
