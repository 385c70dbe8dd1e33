/*
 * Lists six states, including CHECK_FAULT, which has no matching Mode constant.
 */
package de.dordarix.iolink;

public enum State {

    INACTIVE, DO, DI,
    CHECK_FAULT, PREOPERATE, OPERATE;

}
