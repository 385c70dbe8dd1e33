package de.dordarix.comm.io;

import java.io.IOException;
import java.util.Optional;

/**
 * Interface for communication over an IoProvider.
 *
 */
public interface IoProvider extends AutoCloseable {

  /**
   * Check whether the connection is open.
   *
   * @return true if open.
   */
  boolean isOpen();

  /**
   * Open the connection.
   *
   * @throws IOException In case of a connection error.
   */
  void open() throws IOException;

  /**
   * Close the connection.
   *
   * @throws IOException In case of a disconnection error.
   */
  @Override
  void close() throws IOException;

  /**
   * Communicate over the connection.
   *
   * @param bytes Byte array of data to send.
   * @return The response of a sent request.
   * @throws IOException In case a communication error occurs.
   */
  byte[] sendRecv(byte[] bytes) throws IOException;


  /**
   * Repository to hold static and especially instantiated IoProvider plug-ins.
   */
  public interface Repository {

    /**
     * Return a concrete instance that is used for connecting to the IO-Link Master device.
     * 
     * @return The concrete instance or Optional.empty() if not configured.
     */
    Optional<IoProvider> getConcreteInstance();

    /**
     * Return the instances to search through for suitable IO-Link Masters.
     * 
     * @return Iterable for searching through the pre-instantiated connector plug-ins.
     */
    Iterable<IoProvider> getInstancesForSearchThrough();

  }

}
