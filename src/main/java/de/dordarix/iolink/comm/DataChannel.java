/*
 * Holds one channel's observable values as JavaFX properties that other code sets and listens to:
 * link State, DsState, master and device details, process data, parameter and IsduException
 * results, BLOB and firmware progress, and the latest Event. Most payloads are paired with an
 * Instant. The immutable value types ConnectionInfo and DeviceInfo describe the master and the
 * device. Mixin lets another class expose all of these by supplying only getDataChannel. State and
 * DsState start with a value; the object properties start null, and the Optional getters wrap that
 * null.
 */
package de.dordarix.iolink.comm;

import de.dordarix.iolink.Event;
import de.dordarix.iolink.Version;

import java.time.Instant;
import java.util.Objects;
import java.util.Optional;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.util.Pair;

import static java.util.Objects.isNull;
import static java.util.Objects.requireNonNull;

public class DataChannel {

    /**
     * Every default calls getDataChannel() again on each use, so the accessors always reflect
     * whichever channel it returns at that moment.
     */
    public interface Mixin {

        default State getDataChannelState() { return getDataChannel().getState(); }

        default ObjectProperty<State> dataChannelStateProperty() { return getDataChannel().stateProperty(); }


        default DsState getDataChannelDsState() { return getDataChannel().getDsState(); }

        default ObjectProperty<DsState> dataChannelDsStateProperty() { return getDataChannel().dsStateProperty(); }


        /**
         * Stays empty until a ConnectionInfo is set, which is also the initial state.
         */
        default Optional<ConnectionInfo> getDataChannelConnectionInfo() { return getDataChannel().getConnectionInfo(); }

        default ObjectProperty<ConnectionInfo> dataChannelConnectionInfoProperty() { return getDataChannel().connectionInfoProperty(); }

        default Optional<DeviceInfo> getDataChannelDeviceInfo() { return getDataChannel().getDeviceInfo(); }

        default ObjectProperty<DeviceInfo> dataChannelDeviceInfoProperty() { return getDataChannel().deviceInfoProperty(); }


        default ObjectProperty<Pair<Instant, byte[]>> dataChannelProcessDataOutProperty() { return getDataChannel().processDataOutProperty(); }

        default ObjectProperty<Pair<Instant, byte[]>> dataChannelProcessDataInProperty() { return getDataChannel().processDataInProperty(); }


        default ObjectProperty<Pair<Instant, Integer>> dataChannelLastWriteIsduIndexProperty() { return getDataChannel().lastWriteIsduIndexProperty(); }

        default ObjectProperty<Pair<Instant, Pair<Integer, byte[]>>> dataChannelLastReadWriteParameterProperty() {
            return getDataChannel().lastReadWriteParameterProperty();
        }

        default ObjectProperty<Pair<Instant, Pair<Integer, IsduException>>> dataChannelLastReadIsduExceptionProperty() {
            return getDataChannel().lastReadIsduExceptionProperty();
        }


        default ObjectProperty<Pair<Instant, byte[]>> dataChannelBlobReadBytesProperty() { return getDataChannel().blobReadBytesProperty(); }

        default DoubleProperty dataChannelBlobReadWriteProgressProperty() { return getDataChannel().blobReadWriteProgressProperty(); }


        default DoubleProperty dataChannelFirmwareUploadProgressProperty() { return getDataChannel().firmwareUploadProgressProperty(); }


        default ObjectProperty<Pair<Instant, Event>> dataChannelEventProperty() { return getDataChannel().eventProperty(); }


        /**
         * The only abstract member. If it returns null, every default above throws
         * NullPointerException.
         */
        DataChannel getDataChannel();
    }


    /**
     * The initial value of stateProperty is DISCONNECTED. Nothing in this class moves between
     * constants; transitions happen wherever the property is set.
     */
    public enum State {

        /** Connection to the Master is lost. */
        DISCONNECTED,

        CONNECTED,

        DS_SWITCHED,

        /** Device is in bootmode. */
        BOOTMODE_ACTIVATED,

        OPERATED,
        ;
    }


    /**
     * dsStateProperty starts at DISABLE.
     */
    public enum DsState {
        DISABLE,
        UP_DOWN,
        UP_ONLY,
        DOWN_ONLY,
        ;
    }


    /**
     * Each constant stores a string beginning with i18n|. getName returns that string, which
     * differs from the enum's own name().
     */
    public enum MasterIdentity {
        IQINTERFACE("i18n|iolink.iqinterface"),
        IQLINK("i18n|iolink.iqlink"),
        ;


        private final String name;


        MasterIdentity(final String name) {
            this.name = name;
        }


        public String getName() { return name; }
    }


    /**
     * Describes the connected master as an identity, an unsigned 32-bit version held in a long,
     * and a non-null serial. It is compared by value through equals and hashCode.
     */
    public static class ConnectionInfo {

        private final MasterIdentity identity;
        private final long version;
        private String serial;


        public ConnectionInfo(MasterIdentity identity, long version, String serial) {
            // This range check runs only with assertions enabled. Otherwise zero or values above
            // 0xFFFFFFFF pass unchecked.
            assert version > 0 && version <= 0xFFFFFFFFL;

            this.identity = requireNonNull(identity);
            this.version = version;
            this.serial = requireNonNull(serial);
        }


        public MasterIdentity getIdentity() { return identity; }

        public long getVersion() { return version; }

        public String getSerial() { return serial; }


        /**
         * True only for IQLINK whose version's top byte is 0 or 1. For example, 0x01050000 gives
         * true and 0x02000000 gives false, and IQINTERFACE always gives false.
         */
        public boolean isOldIqLink() { return Objects.equals(identity, MasterIdentity.IQLINK) && version < 0x02000000L; }


        @Override
        public int hashCode() { return Objects.hash(getClass(), identity, version, serial); }

        @Override
        public boolean equals(final Object obj) {
            if (isNull(obj)) {
                return false;
            }
            if (!Objects.equals(getClass(), obj.getClass())) {
                return false;
            }

            final var other = (ConnectionInfo) obj;
            return Objects.equals(identity, other.identity) && version == other.version && Objects.equals(serial,
                                                                                                          other.serial);
        }

        @Override
        public String toString() {
            // The version is printed as at least eight uppercase hex digits, so 0x01050000 shows
            // as 01050000.
            return String.format(
                    "%s!%h@%h{identity=%s,version=%08X,serial=%s}",
                    getClass().getSimpleName(),
                    System.identityHashCode(this),
                    hashCode(),
                    identity,
                    version,
                    serial
            );
        }
    }


    /**
     * Describes the attached device: a Version, which gives legacy and actual checks through
     * Version.Mixin, a check-fault flag, a hardware ID key, and vendor and device IDs.
     */
    public static class DeviceInfo implements Version.Mixin {

        private final Version version;
        private final boolean isCheckFault;
        private final String hardwareIdKey;
        private final int vendorId;
        private final int deviceId;


        /**
         * Passes false and an empty key, so isBootmodeActivated returns false for devices built
         * this way.
         */
        public DeviceInfo(Version version, int vendorId, int deviceId) {
            this(version, false, "", vendorId, deviceId);
        }

        /**
         * A null version or key throws NullPointerException, so the key is never null afterwards.
         */
        public DeviceInfo(Version version, boolean isCheckFault, String hardwareIdKey, int vendorId, int deviceId) {
            this.version = requireNonNull(version);
            this.isCheckFault = isCheckFault;
            this.hardwareIdKey = requireNonNull(hardwareIdKey);
            this.vendorId = vendorId;
            this.deviceId = deviceId;
        }


        @Override
        public Version getVersion() { return version; }

        public boolean isNotCheckFault() { return !isCheckFault; }

        public boolean isCheckFault() { return isCheckFault; }

        /**
         * Bootmode is inferred solely from a non-empty hardware ID key; no other field affects it.
         */
        public boolean isBootmodeActivated() { return hardwareIdKey.length() != 0; }

        public String getHardwareIdKey() { return hardwareIdKey; }

        public int getVendorId() { return vendorId; }

        public int getDeviceId() { return deviceId; }


        @Override
        public int hashCode() { return Objects.hash(getClass(), version, isCheckFault, hardwareIdKey, vendorId, deviceId); }

        @Override
        public boolean equals(final Object obj) {
            if (isNull(obj)) {
                return false;
            }
            if (!Objects.equals(getClass(), obj.getClass())) {
                return false;
            }

            final var other = (DeviceInfo) obj;
            // Compares the same five fields that hashCode hashes, so equal DeviceInfo values also
            // hash equally.
            return Objects.equals(version, other.version) && isCheckFault == other.isCheckFault &&
                   Objects.equals(hardwareIdKey, other.hardwareIdKey) && vendorId == other.vendorId &&
                   deviceId == other.deviceId;
        }

        @Override
        public String toString() {
            return String.format(
                    "%s!%h@%h{version=%s,isCheckFault=%s,hardwareIdKey=%s,vendorId=%d,deviceId=%d}",
                    getClass().getSimpleName(),
                    System.identityHashCode(this),
                    hashCode(),
                    version,
                    isCheckFault,
                    hardwareIdKey,
                    vendorId,
                    deviceId
            );
        }
    }


    /**
     * Starts at DISCONNECTED, so getState returns a value before anything has been set.
     */
    private final ObjectProperty<State> stateProperty = (ObjectProperty<State>) new SimpleObjectProperty(
            DataChannel.State.DISCONNECTED);

    private final ObjectProperty<DsState> dsStateProperty = (ObjectProperty<DsState>) new SimpleObjectProperty(DsState.DISABLE);

    /**
     * These have no initial value and stay null until set, which the Optional getters below report
     * as empty.
     */
    private final ObjectProperty<ConnectionInfo> connectionInfoProperty = (ObjectProperty<ConnectionInfo>) new SimpleObjectProperty();
    private final ObjectProperty<DeviceInfo> deviceInfoProperty = (ObjectProperty<DeviceInfo>) new SimpleObjectProperty();

    /**
     * Each value pairs an Instant with the process data bytes, one property for output and one for
     * input.
     */
    private final ObjectProperty<Pair<Instant, byte[]>> processDataOutProperty = (ObjectProperty<Pair<Instant, byte[]>>) new SimpleObjectProperty();
    private final ObjectProperty<Pair<Instant, byte[]>> processDataInProperty = (ObjectProperty<Pair<Instant, byte[]>>) new SimpleObjectProperty();

    /**
     * Each value pairs an Instant with an index alone, an index with bytes, or an index with an
     * IsduException.
     */
    private final ObjectProperty<Pair<Instant, Integer>> lastWriteIsduIndexProperty = (ObjectProperty<Pair<Instant, Integer>>) new SimpleObjectProperty();
    private final ObjectProperty<Pair<Instant, Pair<Integer, byte[]>>> lastReadWriteParameterProperty = (ObjectProperty<Pair<Instant, Pair<Integer, byte[]>>>) new SimpleObjectProperty();
    private final ObjectProperty<Pair<Instant, Pair<Integer, IsduException>>> lastReadIsduExceptionProperty = (ObjectProperty<Pair<Instant, Pair<Integer, IsduException>>>) new SimpleObjectProperty();

    private final ObjectProperty<Pair<Instant, byte[]>> blobReadBytesProperty = (ObjectProperty<Pair<Instant, byte[]>>) new SimpleObjectProperty();
    /**
     * Both progress values start at 0.0. This class sets no range on them, so their scale is
     * whatever the setter uses.
     */
    private final DoubleProperty blobReadWriteProgressProperty = new SimpleDoubleProperty();

    private final DoubleProperty firmwareUploadProgressProperty = new SimpleDoubleProperty();

    /**
     * Starts null; getEvent wraps it in an Optional.
     */
    private final ObjectProperty<Pair<Instant, Event>> eventProperty = (ObjectProperty<Pair<Instant, Event>>) new SimpleObjectProperty();


    /**
     * Returns the value directly rather than an Optional, because this property starts non-null.
     */
    public State getState() { return stateProperty.get(); }

    public ObjectProperty<State> stateProperty() { return stateProperty; }


    public DsState getDsState() { return dsStateProperty.get(); }

    public ObjectProperty<DsState> dsStateProperty() { return dsStateProperty; }


    /**
     * Empty before any ConnectionInfo is set, and again whenever the property is set back to null.
     */
    public Optional<ConnectionInfo> getConnectionInfo() { return Optional.ofNullable(connectionInfoProperty.get()); }

    public ObjectProperty<ConnectionInfo> connectionInfoProperty() { return connectionInfoProperty; }


    /**
     * Empty before any DeviceInfo is set or after it is cleared to null.
     */
    public Optional<DeviceInfo> getDeviceInfo() { return Optional.ofNullable(deviceInfoProperty.get()); }

    public ObjectProperty<DeviceInfo> deviceInfoProperty() { return deviceInfoProperty; }


    public ObjectProperty<Pair<Instant, byte[]>> processDataOutProperty() { return processDataOutProperty; }

    public ObjectProperty<Pair<Instant, byte[]>> processDataInProperty() { return processDataInProperty; }


    public ObjectProperty<Pair<Instant, Integer>> lastWriteIsduIndexProperty() { return lastWriteIsduIndexProperty; }

    public ObjectProperty<Pair<Instant, Pair<Integer, byte[]>>> lastReadWriteParameterProperty() {
        return lastReadWriteParameterProperty;
    }

    public ObjectProperty<Pair<Instant, Pair<Integer, IsduException>>> lastReadIsduExceptionProperty() {
        return lastReadIsduExceptionProperty;
    }


    public ObjectProperty<Pair<Instant, byte[]>> blobReadBytesProperty() { return blobReadBytesProperty; }

    public DoubleProperty blobReadWriteProgressProperty() { return blobReadWriteProgressProperty; }


    public DoubleProperty firmwareUploadProgressProperty() { return firmwareUploadProgressProperty; }


    /**
     * Empty until a first timestamped Event is set.
     */
    public Optional<Pair<Instant, Event>> getEvent() { return Optional.ofNullable(eventProperty.get()); }

    public ObjectProperty<Pair<Instant, Event>> eventProperty() { return eventProperty; }
}
