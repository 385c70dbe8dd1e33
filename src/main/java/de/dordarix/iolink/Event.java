/*
 * Decodes and holds an event made of four classifying enums plus a 16-bit code. fromRawBytes takes
 * three bytes: the first packs instance, source, type and mode, and the next two hold the code
 * big-endian. The constructors set the fields directly. Events are immutable, and equals, hashCode
 * and isEmpty compare all five fields.
 */
package de.dordarix.iolink;

import java.util.Objects;

import static java.util.Objects.isNull;
import static java.util.Objects.requireNonNull;

public class Event {

    public enum Instance {
        UNKNOWN,
        PL,
        DL,
        AL,
        APPLICATION,
    }

    public enum Source {
        DEVICE,
        MASTER,
    }

    public enum Type {
        RESERVED,
        NOTIFICATION,
        WARNING,
        ERROR,
    }

    public enum Mode {
        RESERVED,
        SINGLESHOT,
        DISAPPEARS,
        APPEARS,
    }


    /**
     * All-zero bytes decode to UNKNOWN, DEVICE, RESERVED, RESERVED with code 0. Event(0) produces
     * the same fields, so it also reports isEmpty.
     */
    public static Event EMPTY = fromRawBytes((byte) 0, (byte) 0, (byte) 0);

    private final Instance instance;
    private final Source source;
    private final Type type;
    private final Mode mode;
    private final int code;


    public static Event fromRawBytes(byte... bytes) {
        if (bytes.length != 3) {
            throw new IllegalArgumentException(String.format("i18n|iolink.event.bytes|%d", bytes.length));
        }

        // Bits 0–2 pick the instance: 1–4 index PL, DL, AL and APPLICATION. Both 0 and 5–7 fall
        // back to UNKNOWN, which also keeps the array index in range.
        final var instance = (bytes[0] & 0b111) != 0 && (bytes[0] & 0b111) <= 4 ? Instance.values()[bytes[0] & 0b111] : Instance.UNKNOWN;
        // Bit 3 is the source, bits 4–5 the type and bits 6–7 the mode. Each masked value is a
        // valid index into its two- or four-value enum.
        final var source = Source.values()[(bytes[0] >>> 3) & 0b1];
        final var type = Type.values()[(bytes[0] >>> 4) & 0b11];
        // The byte is sign-extended before >>>, but the mask discards the extra bits: 0xC0 becomes
        // 0xFFFFFFC0, shifts to 0x03FFFFFF, and masks to 3, which is APPEARS.
        final var mode = Mode.values()[(bytes[0] >>> 6) & 0b11];

        // Bytes 0x12 and 0x34 give 0x1234 = 4660, so the code ranges from 0 to 65535.
        return new Event(instance, source, type, mode, (Byte.toUnsignedInt(bytes[1]) << 8) + Byte.toUnsignedInt(bytes[2]));
    }


    public Event(int code) {
        this(Instance.UNKNOWN, Source.DEVICE, Type.RESERVED, Mode.RESERVED, code);
    }

    public Event(Type type, Mode mode, int code) { this(Instance.UNKNOWN, Source.DEVICE, type, mode, code); }

    /**
     * A null enum throws NullPointerException, while code is stored unchecked.
     */
    public Event(Instance instance, Source source, Type type, Mode mode, int code) {
        this.instance = requireNonNull(instance);
        this.source = requireNonNull(source);
        this.type = requireNonNull(type);
        this.mode = requireNonNull(mode);
        this.code = code;
    }

    public Instance getInstance() { return instance; }

    public Source getSource() { return source; }

    public Type getType() { return type; }

    public Mode getMode() { return mode; }

    public int getCode() { return code; }

    public boolean isEmpty() { return equals(EMPTY); }

    /**
     * Examples: 0x1234 gives true and 0xFF21 gives false.
     */
    public boolean isDeviceSpecific() { return (code & 0xff00) != 0xff00; }


    @Override
    public int hashCode() { return Objects.hash(getClass(), instance, source, type, mode, code); }

    @Override
    public boolean equals(final Object obj) {
        if (isNull(obj)) {
            return false;
        }
        if (!Objects.equals(getClass(), obj.getClass())) {
            return false;
        }

        final var other = (Event) obj;
        return Objects.equals(instance, other.instance) && Objects.equals(source, other.source) &&
               Objects.equals(type, other.type) && Objects.equals(mode, other.mode) &&
               code == other.code;
    }

    @Override
    public String toString() {
        return String.format(
                "%s!%h@%h{instance=%s,source=%s,type=%s,mode=%s,code=%04Xh}",
                getClass().getSimpleName(), System.identityHashCode(this), hashCode(), instance, source, type, mode,
                code
        );
    }

}
