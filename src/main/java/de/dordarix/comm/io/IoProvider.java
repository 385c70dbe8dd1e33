package de.dordarix.comm.io;

import java.io.IOException;
import java.util.Optional;

/**
 * Provides communication primitives to support IQSW hardware connected over
 * various wired or wireless channels.
 */
public interface IoProvider extends AutoCloseable {

    /**
     * Check for opened connection.
     *
     * @return {@code true} if communication channel is opened.
     */
    boolean isOpen();

    /**
     * Opens the communication channel with IQ-Switch.
     *
     * @throws IOException Is thrown if target IO has used already or I/O
     * error.
     */
    void open() throws IOException;

    /**
     * Closes associated IO.
     *
     * @throws IOException Is thrown if I/O error occurs.
     */
    @Override
    void close() throws IOException;

    /**
     * Closes the opened communication link and opens it again.
     *
     * @throws IOException Is thrown in case if IStream or OStream cannot
     * reopen.
     */
    void reopen() throws IOException;

    /**
     * Send data request to connected IQ-Switch and receive answer.
     *
     * @param bytes Data that will be sent to IQ-Switch.
     * @return Answer from IQ-Switch.
     * @throws IOException In case of I/O error or timeout in receiving.
     */
    byte[] sendRecv(byte[] bytes) throws IOException;

    /**
     * Send data request to connected IQ-Switch and receive answer. Throws
     * timeout exception if answer not received during {@code timeout}.
     *
     * @param bytes Data that will be sent to IQ-Switch.
     * @param timeout Timeout for receiving answer, milliseconds.
     * @param retry Repeat sending {@code retry} times on timeout.
     * @return Answer from IQ-Switch.
     * @throws IOException In case of I/O error at exclusive state or timeout
     * with retry repeated zero times.
     */
    byte[] sendRecv(byte[] bytes, int timeout, int retry) throws IOException;

    /**
     * Manages the findings of the IqProtocol implementation on the basic I/O
     * provider.
     */
    interface Repository {

        /**
         * Gets the correspond concrete I/O provider consumer has selected from
         * list of all available. The implementation can return
         * {@link Optional#empty()} value if it decide sample all available I/O
         * providers.
         *
         * @return Concrete I/O provider chosen by consumer.
         */
        Optional<? extends IoProvider> getConcreteInstance();

        /**
         * Gets all available I/O providers include opened. Returns empty
         * collection if none I/O providers are exist.
         *
         * @return Actual list of satellite I/O providers.
         */
        Iterable<? extends IoProvider> getInstancesForSearchThrough();
    }
}
