/*
 * Converts a LocalDateTime to and from eight bytes counted from EPOCH_ROOT, with a second era that
 * begins at EPOCH_MIDDLE. convert picks the era from the seconds value, then adds the seconds and
 * the scaled fraction. reconvert counts seconds from EPOCH_ROOT and lets the 32-bit cast wrap for
 * later dates. Instances hold no state, so all of them are equal.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.format.Formatter;
import de.dordarix.domain.format.LocalDateTimeFormatter;
import de.dordarix.domain.mask.ValuesRange;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Objects;

import static de.dordarix.domain.util.Exceptions.uncheck;
import static java.lang.System.identityHashCode;
import static java.util.Objects.isNull;

/**
 * Eight bytes, 32-bit seconds then a 32-bit fraction; writing is limited to
 * EPOCH_BEGIN up to but excluding EPOCH_END.
 */
public class TimeDatatype implements Datatype<LocalDateTime> {

    public static final int REQUIRED_BYTES_NUMBER = Long.BYTES;

    public static final LocalDateTime EPOCH_BEGIN = LocalDateTime.parse("1984-01-01T00:00:00");

    public static final LocalDateTime EPOCH_END = LocalDateTime.parse("2120-02-07T06:28:16");

    private static final LocalDateTime EPOCH_ROOT = LocalDateTime.parse("1900-01-01T00:00:00");

    private static final LocalDateTime EPOCH_MIDDLE = LocalDateTime.parse("2036-02-07T06:28:16");

    private static final Formatter<LocalDateTime> FORMATTER = new LocalDateTimeFormatter();

    private static final ValuesRange<LocalDateTime> VALUES_RANGE = new ValuesRange<>(EPOCH_BEGIN, EPOCH_END);

    /**
     * Built once from FORMATTER and VALUES_RANGE for the range error message.
     */
    private static final String VALUES_RANGE_STR = String.format("[%s..%s]",
                                                                 uncheck(() -> FORMATTER.convert(VALUES_RANGE.getFrom())),
                                                                 uncheck(() -> FORMATTER.convert(VALUES_RANGE.getTo())));

    @Override
    public int getBitLength() {
        return REQUIRED_BYTES_NUMBER << 3;
    }

    @Override
    public LocalDateTime convert(byte[] bytes) throws Converter.Exception {
        if (bytes.length < REQUIRED_BYTES_NUMBER) {
            throw new Converter.Exception(String.format("i18n|ex.domain.datatype.shortage|%d|%d", bytes.length, REQUIRED_BYTES_NUMBER));
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Only the trailing eight bytes of a longer input are read.
        buffer.position(buffer.remaining() - REQUIRED_BYTES_NUMBER);
        // 32-bit unsigned seconds followed by a 32-bit binary fraction of a second
        long seconds = Integer.toUnsignedLong(buffer.getInt());
        // Scales the fraction to nanoseconds: a fraction of 2^31, half a second, gives 500000000.
        long nanos = Math.round(Integer.toUnsignedLong(buffer.getInt()) * 0.23283064365386963d);
        // seconds below the value of EPOCH_BEGIN belong to the era starting at EPOCH_MIDDLE
        return (Long.compareUnsigned(seconds, 2650752000L) >= 0 ? EPOCH_ROOT : EPOCH_MIDDLE).plusSeconds(seconds).plusNanos(nanos);
    }

    @Override
    public byte[] reconvert(LocalDateTime val) throws Converter.Exception {
        // The isBefore check rejects EPOCH_END itself, whatever the range's upper bound admits.
        if (!VALUES_RANGE.contains(val) || !val.isBefore(EPOCH_END)) {
            throw new Converter.Exception(String.format("i18n|ex.domain.datatype.range|%s|%s", FORMATTER.format(val), VALUES_RANGE_STR));
        }
        ByteBuffer buffer = ByteBuffer.allocate(REQUIRED_BYTES_NUMBER);
        // The int cast keeps the low 32 bits. Dates from EPOCH_MIDDLE on, which lie 2^32 seconds
        // or more past EPOCH_ROOT, therefore wrap to the count that convert adds to EPOCH_MIDDLE.
        buffer.putInt((int) Duration.between(EPOCH_ROOT, val).getSeconds());
        // Scales nanoseconds up to the 32-bit fraction. Adding Long.MIN_VALUE leaves the low 32
        // bits unchanged, and fractions of 2^31 or more become negative ints, which convert reads
        // back as unsigned.
        buffer.putInt((int) (Math.round(val.getNano() * 4.294967296d) + Long.MIN_VALUE));
        return buffer.array();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass());
    }

    @Override
    public boolean equals(Object obj) {
        return !isNull(obj) && Objects.equals(getClass(), obj.getClass());
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{}",
                             getClass().getSimpleName(), identityHashCode(this), hashCode());
    }

}
