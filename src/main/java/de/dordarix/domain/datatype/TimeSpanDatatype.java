/*
 * Converts an eight-byte signed time span to a Duration and back: a two's-complement 32-bit count
 * of seconds, followed by an unsigned 32-bit fraction of a second. reconvert accepts only spans
 * inside VALUES_RANGE, whose bounds are the limits of the signed 32-bit seconds field. Instances
 * carry no state, so all of them compare equal.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.format.DurationFormatter;
import de.dordarix.domain.format.Formatter;
import de.dordarix.domain.mask.ValuesRange;
import de.dordarix.domain.util.Exceptions;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Objects;

public class TimeSpanDatatype implements Datatype<Duration> {

    private static final int REQUIRED_BYTES_NUMBER = 8;

    private static final Duration DURATION_MAX_NEGATIVE = Duration.parse("-PT2147483648S");
    private static final Duration DURATION_MAX_POSITIVE = Duration.parse("PT2147483647S");

    private static final Formatter<Duration> FORMATTER = new DurationFormatter();

    private static final ValuesRange<Duration> VALUES_RANGE = new ValuesRange<>(DURATION_MAX_NEGATIVE, DURATION_MAX_POSITIVE);

    @Override
    public int getBitLength() {

        return 8 << 3;
    }

    @Override
    public String getPromptText() {

        return String.format("%s..%s", Exceptions.uncheck(() -> FORMATTER.convert(VALUES_RANGE.getFrom())),
            Exceptions.uncheck(() -> FORMATTER.convert(VALUES_RANGE.getTo())));
    }

    @Override
    public Duration convert(final byte[] bytes) throws ConverterException {

        if (bytes.length < REQUIRED_BYTES_NUMBER) {
            throw new ConverterException(String.format("i18n|domain.datatype.shortage|%d|%d", bytes.length, REQUIRED_BYTES_NUMBER));
        }
        if (bytes.length > REQUIRED_BYTES_NUMBER) {
            throw new ConverterException(String.format("i18n|domain.datatype.redundant|%d|%d", bytes.length, REQUIRED_BYTES_NUMBER));
        }
        final ByteBuffer hex = ByteBuffer.wrap(bytes);
        // Unlike TimeDatatype, the seconds are sign-extended, so 0xFFFFFFFF means -1 s.
        final long secUnits = hex.getInt();
        // fraction is in units of 2^-32 s, scaled here to nanoseconds
        final long nanoUnits = Math.round(Integer.toUnsignedLong(hex.getInt()) * 0.23283064365386963);
        // ofSeconds folds the non-negative fraction into the signed seconds. For example, FFFFFFFF
        // 80000000 gives -1 s + 0.5 s = -0.5 s, and a fraction that rounds to 10^9 ns carries into
        // the next second.
        return Duration.ofSeconds(secUnits, nanoUnits);
    }

    @Override
    public byte[] reconvert(final Duration value) throws ConverterException {

        if (!VALUES_RANGE.contains(value)) {
            throw new ConverterException(String.format("i18n|domain.datatype.range|%s|%s", FORMATTER.format(value),
                this.getPromptText()));
        }
        final ByteBuffer hex = ByteBuffer.allocate(REQUIRED_BYTES_NUMBER);
        // Duration keeps its seconds floored and its nanos non-negative. So -0.5 s arrives here as
        // -1 s plus 500000000 ns and encodes back to FFFFFFFF 80000000.
        hex.putInt((int) value.getSeconds());
        // The factor 4.294967296 is 2^32 / 10^9. Its largest result, 4294967292, still fits in 32
        // unsigned bits.
        hex.putInt((int) (Math.round(value.getNano() * 4.294967296) + Long.MIN_VALUE));
        return hex.array();
    }

    @Override
    public int hashCode() {

        return Objects.hash(this.getClass());
    }

    @Override
    public boolean equals(final Object object) {

        return !Objects.isNull(object) && Objects.equals(this.getClass(), object.getClass());
    }

    @Override
    public String toString() {

        return String.format("%s!%h@%h{}", this.getClass().getSimpleName(), System.identityHashCode(this), this.hashCode());
    }
}
