package de.dordarix.comm.io.comport;

import de.dordarix.comm.io.IoProvider;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;
import jssc.SerialPortTimeoutException;

/**
 *
 * Implementation for the iq2Box communication over any comport.
 */
public class Comport implements IoProvider {

  /**
   * Repository that collects all Comports in the system registry, as well as
   * maintaining the fully specified Comport supplied by the user.
   */
  public static class Repository implements IoProvider.Repository {

    private final Optional<String> portName;

    /**
     * Default constructor.
     * <p>
     * Searches through all comports available in the system.
     */
    public Repository() {
      portName = Optional.empty();
    }

    /**
     * Constructor.
     * <p>
     * Used in concrete instance method to create local Comports.
     * 
     * @param portName The name of the port to connect to. E.g. {@code COM1} on Windows or {@code /dev/ttyUSB0} on
     *        Linux.
     */
    public Repository(String portName) {
      this.portName = Optional.of(portName);
    }

    @Override
    public Optional<IoProvider> getConcreteInstance() {
      // Empty when no port name was given.
      return portName.map(Comport::new);
    }

    @Override
    public Iterable<IoProvider> getInstancesForSearchThrough() {
      // Builds a new, unopened Comport for each port name listed at call time.
      return Stream.of(SerialPortList.getPortNames()).map(Comport::new).collect(Collectors.toList());
    }

  }


  /** Default receive timeout [ms]. */
  private static final int TIMEOUT = 3000;

  private final String portName;

  /**
   * Volatile so the unsynchronized isOpen sees the changes made by the synchronized open and
   * close.
   */
  private volatile Optional<SerialPort> port;


  /**
   * Constuctor.
   * 
   * @param portName The name of the port to connect to. E.g. <code>COM1</code> on Windows or
   *        {@code /dev/ttyUSB0} on Linux. Must not be empty.
   * @throws IllegalArgumentException If the supplied port name is empty.
   */
  public Comport(String portName) {
    if (portName.isEmpty()) {
      throw new IllegalArgumentException("i18n|ex.comm.comport.empty");
    }
    this.portName = portName;
    this.port = Optional.<SerialPort>empty();
  }


  @Override
  public boolean isOpen() {
    return port.isPresent();
  }

  @Override
  public synchronized void open() throws IOException {
    if (isOpen())
      return;

    final SerialPort port = new SerialPort(portName);
    try {
      // open the port
      port.openPort();
      // set the port default parameters
      port.setParams(SerialPort.BAUDRATE_115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
      // clear the port it may contain data from aborted comms
      port.purgePort(SerialPort.PURGE_RXCLEAR | SerialPort.PURGE_TXCLEAR);
    } catch (SerialPortException ex) {
      // clean-up
      try {
        // Releases a port that was opened but could not be configured. A close failure is attached
        // as suppressed so the original cause stays primary.
        port.closePort();
      } catch (SerialPortException closeEx) {
        ex.addSuppressed(closeEx);
      }
      throw new IOException(String.format("i18n|ex.comm.comport.connect|%s", portName), ex);
    }
    // Published only after open, setup and purge all succeeded, so isOpen never reports a
    // half-configured port.
    this.port = Optional.of(port);
  }

  @Override
  public synchronized void close() throws IOException {
    if (!isOpen())
      return;
    // cut the communication
    try {
      // Aborts pending transfers and discards buffered data before closing.
      port.get().purgePort(SerialPort.PURGE_RXABORT | SerialPort.PURGE_RXCLEAR | SerialPort.PURGE_TXABORT
          | SerialPort.PURGE_TXCLEAR);
      port.get().closePort();
    } catch (SerialPortException ex) {
      throw new IOException(String.format("i18n|ex.comm.comport.disconnect|%s", portName), ex);
    }
    // Reached only if closing succeeded. After a failure the port still counts as open.
    this.port = Optional.<SerialPort>empty();
  }

  @Override
  public synchronized byte[] sendRecv(byte[] bytes) throws IOException {
    if (!isOpen())
      throw new IllegalStateException(String.format("i18n|ex.comm.comport.open|%s", portName));
    // send the message
    try {
      port.get().writeBytes(Objects.requireNonNull(bytes));
    } catch (SerialPortException ex) {
      throw new IOException(String.format("i18n|ex.comm.comport.send|%s", port.get().getPortName()), ex);
    }
    // retrieve the response
    try {
      // read the length of the response
      final int len = port.get().readBytes(1, TIMEOUT)[0] & 0xFF;
      // build a response consisting of length byte and data
      final byte[] buf = new byte[len + 1];
      // The response is framed as a length byte N followed by N data bytes, and the returned array
      // keeps the length byte. Receiving 0x03, a, b, c yields {0x03, a, b, c}. Each read waits up
      // to TIMEOUT separately.
      buf[0] = (byte) len;
      System.arraycopy(port.get().readBytes(len, TIMEOUT), 0, buf, 1, len);
      return buf;
    } catch (SerialPortException ex) {
      throw new IOException(String.format("i18n|ex.comm.comport.receive|%s", port.get().getPortName()), ex);
    } catch (SerialPortTimeoutException ex) {
      throw new IOException(String.format("i18n|ex.comm.comport.timeout|%s|%d", port.get().getPortName(),
          ex.getTimeoutValue()));
    }
  }


  @Override
  public int hashCode() {
    // The class is part of the hash and equals requires the exact class, so a subclass with the
    // same port name is never equal.
    return Objects.hash(getClass(), portName);
  }

  @Override
  public boolean equals(Object obj) {
    if (Objects.isNull(obj))
      return false;

    // exact class instance member
    if (!Objects.equals(getClass(), obj.getClass()))
      return false;

    final Comport other = (Comport) obj;
    return Objects.equals(portName, other.portName);
  }

  @Override
  public String toString() {
    return String.format("%s!%h@%h{portName=%s}", getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
        portName);
  }

}
