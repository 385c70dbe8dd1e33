/*
 * Formats a Duration as an optional day count followed by hh:mm:ss with a seconds fraction, and
 * parses that form back. The time part comes from adding the absolute duration to today's midnight
 * and letting a LocalDateTimeFormatter print it. That formatter's precision also drives hashCode,
 * equals and toString.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.ConverterException;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to format durations
 * 
 */
public class DurationFormatter implements Formatter<Duration> {

	/**
	 * Value constant
	 */
	private static final Duration DEFAULT_EMPTY_VALUE = Duration.ofSeconds(0);
	/**
	 * Class pattern to validate text input
	 */
	private static final Pattern PATTERN = Pattern.compile(
			"[-+]?(\\d+)?(\\d{2}:\\d{2}:\\d{2}(?:.\\d*)?)"
	);

	/**
	 * Used to format underlay {@code plus} of {@link Duration} by
	 */
	private final LocalDateTimeFormatter formatter;

	/**
	 * Formatter constructor with unlimited precision
	 */
	public DurationFormatter() {
		this.formatter = new LocalDateTimeFormatter();
	}

	/**
	 * Formatter constructor wit limited precision if given is accepted
	 * 
	 * @param precision The precision of number of digits of seconds
	 */
	public DurationFormatter(int precision) {
		this.formatter = new LocalDateTimeFormatter(precision);
	}

	@Override
	public String convert(Duration duration) {
		String str = formatter.convert(LocalDate.now().atStartOfDay().plus(duration.abs()));
		// The text from index 11 on is the time after the "yyyy-mm-dd " prefix. With the default
		// precision, a result that falls exactly on midnight prints as a bare date, hence the
		// "00:00:00" fallback. For example, minus 1 day 2 h 3 min 4.5 s gives "-1 02:03:04.5".
		return (duration.isNegative()? "-" : "")
				.concat(duration.toDays() != 0? Long.toString(Math.abs(duration.toDays())) + " " : "")
				.concat(str.length() >= 11? str.substring(11) : "00:00:00");
	}

	@Override
	public Duration reconvert(String str) throws ConverterException {
		String striped = Formatter.strip(str);
		if (striped.isEmpty()) {
			return DEFAULT_EMPTY_VALUE;
		}
		// Stripping removes the space between days and time, so "1 02:03:04" arrives as
		// "102:03:04". Backtracking then leaves "1" to group 1 and "02:03:04" to group 2.
		Matcher m = PATTERN.matcher(striped);
		if (!m.matches()) {
			throw new ConverterException(String.format("i18n|domain.format.unknown|%s", str));
		}
		boolean isNegative = striped.startsWith("-");
		try {
			// LocalTime.parse rejects out-of-range fields such as hour 24; the sign is applied
			// only after the days are added.
			Duration duration = Duration.ofNanos(LocalTime.parse(m.group(2)).toNanoOfDay())
					.plusDays(Objects.isNull(m.group(1))? 0 : Integer.parseInt(m.group(1)));
			return isNegative? duration.negated() : duration;
		} catch (DateTimeParseException e) {
			throw new ConverterException(String.format("i18n|domain.format.unknown|%s", str), e);
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), formatter);
	}

	@Override
	public boolean equals(Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		}
		if (!Objects.equals(getClass(), obj.getClass())) {
			return false;
		}
		DurationFormatter other = (DurationFormatter) obj;
		return Objects.equals(formatter, other.formatter);
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{precision=%d}", getClass().getSimpleName(),
				System.identityHashCode(this),
				hashCode(),
				formatter.getPrecision()
		);
	}

}
