/*
 * Converts an eight-byte timestamp to a date-time and back: an unsigned 32-bit count of seconds
 * since EPOCH_BEGIN, followed by a 32-bit binary fraction of a second. The same seconds value can
 * belong to two spans. So convert returns the reading counted from EPOCH_BEGIN and, where it still
 * lands before EPOCH_END, a second reading counted from EPOCH_MIRROR. reconvert encodes only the
 * first element of the pair and checks it against VALUES_RANGE. Instances carry no state, so all
 * of them compare equal.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.format.Formatter;
import de.dordarix.domain.format.LocalDateTimeFormatter;
import de.dordarix.domain.mask.ValuesRange;
import de.dordarix.domain.util.Exceptions;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Objects;
import java.util.Optional;

import javafx.util.Pair;

public class TimeDatatype implements Datatype<Pair<LocalDateTime, Optional<LocalDateTime>>> {

    private static final int REQUIRED_BYTES_NUMBER = 8;

    private static final LocalDateTime EPOCH_BEGIN = LocalDateTime.parse("1900-01-01T00:00:00");
    private static final LocalDateTime EPOCH_MIRROR = LocalDateTime.parse("2036-02-07T06:28:16");
    private static final LocalDateTime EPOCH_END = LocalDateTime.parse("2120-02-07T06:28:16");

    private static final Formatter<LocalDateTime> FORMATTER = new LocalDateTimeFormatter();

    private static final ValuesRange<LocalDateTime> VALUES_RANGE = new ValuesRange<>(EPOCH_BEGIN, EPOCH_END.minusNanos(1));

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
    public Pair<LocalDateTime, Optional<LocalDateTime>> convert(final byte[] bytes) throws ConverterException {

        if (bytes.length < REQUIRED_BYTES_NUMBER) {
            throw new ConverterException(String.format("i18n|domain.datatype.shortage|%d|%d", bytes.length, REQUIRED_BYTES_NUMBER));
        }
        if (bytes.length > REQUIRED_BYTES_NUMBER) {
            throw new ConverterException(String.format("i18n|domain.datatype.redundant|%d|%d", bytes.length, REQUIRED_BYTES_NUMBER));
        }
        final ByteBuffer hex = ByteBuffer.wrap(bytes);
        // ByteBuffer reads big-endian by default, and the value is widened as unsigned, so
        // 0xFFFFFFFF gives 4294967295 seconds rather than -1.
        final long secUnits = Integer.toUnsignedLong(hex.getInt());
        // fraction is in units of 2^-32 s, scaled here to nanoseconds
        final long nanoUnits = Math.round(Integer.toUnsignedLong(hex.getInt()) * 0.23283064365386963);
        // seconds at or beyond the span between EPOCH_MIRROR and EPOCH_END have no mirrored interpretation
        if (Long.compareUnsigned(secUnits, 2650752000L) >= 0) {
            // Fraction example: 0x80000000 gives 2147483648 × 0.23283064365386963 = 500000000 ns.
            // The largest fraction rounds to 1000000000 ns, which plusNanos carries into the next
            // second.
            return new Pair<>(EPOCH_BEGIN.plusSeconds(secUnits).plusNanos(nanoUnits), Optional.empty());
        } else {
            // Example: zero seconds yields EPOCH_BEGIN paired with EPOCH_MIRROR itself.
            return new Pair<>(EPOCH_BEGIN.plusSeconds(secUnits).plusNanos(nanoUnits), Optional.of(EPOCH_MIRROR.plusSeconds(secUnits).plusNanos(nanoUnits)));
        }
    }

    @Override
    public byte[] reconvert(final Pair<LocalDateTime, Optional<LocalDateTime>> value) throws ConverterException {

        if (!VALUES_RANGE.contains(value.getKey())) {
            throw new ConverterException(String.format("i18n|domain.datatype.range|%s|%s", FORMATTER.format(value.getKey()),
                this.getPromptText()));
        }
        final ByteBuffer hex = ByteBuffer.allocate(REQUIRED_BYTES_NUMBER);
        // The int cast keeps only the low 32 bits of the second count, so dates 2^32 seconds or
        // more after EPOCH_BEGIN wrap to small counts.
        hex.putInt((int) Duration.between(EPOCH_BEGIN, value.getKey()).getSeconds());
        // 4.294967296 is 2^32 / 10^9, the inverse of the factor in convert. The largest nano
        // value, 999999999, rounds to 4294967292, which still fits in 32 unsigned bits, so nothing
        // has to carry into the seconds.
        hex.putInt((int) (Math.round(value.getKey().getNano() * 4.294967296) + Long.MIN_VALUE));
        return hex.array();
    }

    @Override
    public int hashCode() {

        // The hash depends only on the class, which matches equals treating all instances as
        // equal.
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
