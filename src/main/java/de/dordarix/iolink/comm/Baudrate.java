/*
 * Names three baud rate choices; no numeric rate is attached to any.
 */
package de.dordarix.iolink.comm;

public enum Baudrate {

    COM1, COM2, COM3;

}
