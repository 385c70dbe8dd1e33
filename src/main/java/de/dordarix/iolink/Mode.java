/*
 * Lists six port modes; the order of declaration sets each ordinal.
 */
package de.dordarix.iolink;

public enum Mode {

    INACTIVATE, DO, DI, AUTO, PREOPERATE, OPERATE;

}
