/*
 * One injected DataChannel is a shared store of observable JavaFX properties about a device link.
 * Its state starts as DISCONNECTED, and every other property holds null until something sets it.
 * Each data property holds a Pair whose key is the Instant of the reading and whose value is the
 * payload. ISDU results carry an Integer index, paired either with the parameter bytes, with an
 * IsduException, or alone for the last write. Connection details are held as a ConnectionInfo with
 * value equality.
 */
package de.dordarix.iolink.comm;

import de.dordarix.iolink.Event;

import java.time.Instant;
import java.util.Objects;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.util.Pair;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataChannel {

    /*
     * Types
     */
    public enum State {
        DISCONNECTED, CONNECTED, IOLINK;
    }

    /**
     * Immutable pair of vendor and device ids; two instances with the same ids are equal and hash
     * alike.
     */
    public static class ConnectionInfo {

        /*
         * Fields
         */
        private final int vendorId;
        private final int deviceId;

        /*
         * Constructor / Destructor
         */
        public ConnectionInfo(final int vendorId, final int deviceId) {
            super();
            this.vendorId = vendorId;
            this.deviceId = deviceId;
        }

        /*
         * Interface
         */
        public int getVendorId() {
            return vendorId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        /*
         * Class interface
         */
        @Override
        public int hashCode() {
            return Objects.hash(getClass(), vendorId, deviceId);
        }

        @Override
        public boolean equals(final Object obj) {
            if (Objects.isNull(obj)) {
                return false;
            }
            // An exact class match keeps equality symmetric and matches the getClass() term in
            // hashCode.
            if (!Objects.equals(getClass(), obj.getClass())) {
                return false;
            }

            final var other = (ConnectionInfo) obj;

            return vendorId == other.vendorId && deviceId == other.deviceId;
        }

        @Override
        public String toString() {
            // Both ids print in decimal, unlike the hex codes shown by Event and IsduException.
            return String.format("%s!%h@%h{vendorId=%d,deviceId=%d}", getClass().getSimpleName(),
                    System.identityHashCode(this), hashCode(), vendorId, deviceId);
        }

    }

    /*
     * Fields
     */
    public final ObjectProperty<State>                            stateProperty             = new SimpleObjectProperty<>();
    public final ObjectProperty<ConnectionInfo>                   connectionInfoProperty    = new SimpleObjectProperty<>();
    public final ObjectProperty<Pair<Instant, byte[]>>            processDataOutProperty    = new SimpleObjectProperty<>();
    public final ObjectProperty<Pair<Instant, byte[]>>            processDataInProperty     = new SimpleObjectProperty<>();
    /**
     * Holds only the index of the last ISDU write together with its time; no data bytes are kept.
     */
    public final ObjectProperty<Pair<Instant, Integer>>           isduLastWriteIndexProperty
            = new SimpleObjectProperty<>();
    /**
     * The inner Pair links the ISDU index to the raw bytes read or written for it.
     */
    public final ObjectProperty<Pair<Instant, Pair<Integer, byte[]>>>
                                                                  isduParameterProperty     = new SimpleObjectProperty<>();
    /**
     * Records which ISDU index failed and the IsduException carrying its error code.
     */
    public final ObjectProperty<Pair<Instant, Pair<Integer, IsduException>>>
                                                                  isduErrorProperty         = new SimpleObjectProperty<>();
    public final ObjectProperty<Pair<Instant, Event>>             eventProperty             = new SimpleObjectProperty<>();

    /*
     * Constructor / Destructor
     */
    @Inject
    public DataChannel() {
        super();
        // Only the state gets a start value, so listeners see DISCONNECTED before any connection
        // is made.
        stateProperty.set(State.DISCONNECTED);
    }

}
