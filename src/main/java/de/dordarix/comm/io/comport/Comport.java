package de.dordarix.comm.io.comport;

import de.dordarix.comm.io.IoProvider;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;
import jssc.SerialPortTimeoutException;

/**
 * Generic implementation of IQSW hardware physical communication over COM port.
 */
public class Comport implements IoProvider {

    /**
     * Describes the factory that allows to create specific {@code Comport}
     * instances on the base of UART interface selected by consumer passed over
     * {@code supplier}.
     */
    public static class Repository implements IoProvider.Repository {

        private final Supplier<List<Integer>> supplier;

        public Repository(Supplier<List<Integer>> supplier) {

            this.supplier = Objects.requireNonNull(supplier);
        }

        @Override
        public Optional<Comport> getConcreteInstance() {

            // No single port is ever chosen, so a connecting caller always searches through every
            // instance below.
            return Optional.empty();
        }

        @Override
        public Iterable<Comport> getInstancesForSearchThrough() {

            List<Integer> ports = supplier.get();
            // A port name matches when it ends with any supplied number as text not preceded by
            // another digit, so number 1 matches "COM1" but not "COM11" or "COM21".
            Predicate<String> pr = name -> ports.
                    stream().
                    map((i) -> Integer.toString(i)).
                    anyMatch(s -> name.endsWith(s)
                            && (name.length() == s.length()
                            || !Character.isDigit(name.charAt(name.length() - s.length() - 1))));

            // The list is rebuilt on each call from the ports present right now and from a fresh
            // supplier result.
            return Stream.of(SerialPortList.getPortNames()).
                    filter(pr).
                    map(Comport::new).
                    collect(Collectors.toList());
        }
    }

    //Default number of repeat sending request if reply is not received
    private static final int DEFAULT_RETRY_NUMBER = 2;

    //Default read timeout, milliseconds
    private static final int DEFAULT_READ_TIMEOUT = 3 * 1000;

    private final String portName;
    private volatile SerialPort port = null;

    /**
     * Only the Repository creates instances; an empty name is rejected.
     */
    private Comport(String portName) {
        if (portName.isEmpty()) {
            throw new IllegalArgumentException("i18n|comm.comport.empty");
        }

        this.portName = portName;
    }

    @Override
    public boolean isOpen() {
        // An instance is open exactly when port is non-null. Because port is volatile, this
        // unsynchronized check sees the latest open or close.
        return Objects.nonNull(port);
    }

    @Override
    public synchronized void open() throws IOException {
        if (isOpen()) {
            return;
        }

        SerialPort ins = new SerialPort(portName);
        try {
            ins.openPort();
            ins.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);

            //UART format is 8-N-1 and baud rate is constant
            ins.setParams(115_200, 8, 1, 0);
        }
        catch (SerialPortException e) {
            // The half-opened port is closed before rethrowing so it is not left held. A failure
            // there is kept as suppressed on the original exception.
            try {
                ins.closePort();
            }
            catch (SerialPortException e2) {
                e.addSuppressed(e2);
            }
            throw new IOException(String.format("i18n|comm.comport.connect|%s", portName), e);
        }

        // Assigned only after opening and configuring succeeded, so isOpen never reports a port
        // with default settings.
        port = ins;
    }

    @Override
    public synchronized void close() throws IOException {
        if (!isOpen()) {
            return;
        }

        try {
            port.closePort();
        }
        catch (SerialPortException e) {
            throw new IOException(String.format("i18n|comm.comport.disconnect|%s", portName), e);
        }
        finally {
            // Cleared even when closing fails, so the instance reads as closed and can be opened
            // again.
            port = null;
        }
    }

    @Override
    public synchronized void reopen() throws IOException {
        if (!isOpen()) {
            throw new IllegalStateException(String.format("i18n|comm.comport.open|%s", portName));
        }

        close();
        open();
    }

    @Override
    public synchronized byte[] sendRecv(byte[] bytes) throws IOException {
        return sendRecvRecur(bytes, DEFAULT_READ_TIMEOUT, DEFAULT_RETRY_NUMBER);
    }

    @Override
    public synchronized byte[] sendRecv(byte[] bytes, int timeout, int retry) throws IOException {
        return sendRecvRecur(bytes, timeout, retry);
    }

    /**
     * Send some byte array and read answer from it.
     *
     * @param bytes Byte array for sending.
     * @param timeout Minimum time for waiting of correct answer.
     * @param retry How many times need to repeat sending if timeout occurs.
     * @return Answer from IQ-Switch.
     * @throws IOException In case of I/O error at exclusive state or timeout
     * with retry repeated zero times.
     */
    private synchronized byte[] sendRecvRecur(byte[] bytes, int timeout, int retry) throws IOException {
        if (!isOpen()) {
            throw new IllegalStateException(String.format("i18n|comm.comport.open|%s", portName));
        }

        try {
            // Stale bytes are purged first so that a late reply to an earlier timed-out request is
            // not read as this answer.
            port.purgePort(SerialPort.PURGE_TXCLEAR | SerialPort.PURGE_RXCLEAR);
            port.writeBytes(Objects.requireNonNull(bytes));
        }
        catch (SerialPortException e) {
            throw new IOException(String.format("i18n|comm.comport.send|%s", portName), e);
        }

        try {
            //Read first byte with data response size
            int len = Byte.toUnsignedInt(port.readBytes(1, timeout)[0]);

            //Read the rest of the response
            byte[] buf = new byte[len + 1];
            // The returned array keeps the length byte, so a length of 5 gives a 6-byte array.
            buf[0] = (byte) len;
            // Each read has its own timeout, so one attempt can wait up to twice timeout.
            System.arraycopy(port.readBytes(len, timeout), 0, buf, 1, len);

            return buf;
        }
        catch (SerialPortException e) {
            throw new IOException(String.format("i18n|comm.comport.receive|%s", portName), e);
        }
        catch (SerialPortTimeoutException e) {
            // retry counts extra attempts after the first. The default 2 means up to three sends
            // of the whole request, each purging and writing again.
            if (retry != 0) {
                return sendRecvRecur(bytes, timeout, retry - 1);
            }
            throw new IOException(String.format("i18n|comm.comport.timeout|%s|%d", portName, timeout));
        }
    }

    @Override
    public int hashCode() {
        // Identity is class plus port name only, independent of whether the port is open.
        return Objects.hash(getClass(), portName);
    }

    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj)) {
            return false;
        }
        if (!Objects.equals(getClass(), obj.getClass())) {
            return false;
        }

        Comport other = (Comport) obj;
        return Objects.equals(portName, other.portName);
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{portName=%s}",
                getClass().getSimpleName(),
                System.identityHashCode(this),
                hashCode(),
                portName
        );
    }
}
