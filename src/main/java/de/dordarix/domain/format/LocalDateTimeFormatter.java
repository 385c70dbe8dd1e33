package de.dordarix.domain.format;

import de.dordarix.domain.converter.ConverterException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Class to format local date-time. Its format processed this way:
 * <ul>
 * <li>If precision has default value and the time is {@code 00:00:00} then
 * result is date in format {@code yyyy-mm-dd}</li>
 * <li>In all other cases result is date in format {@code yyyy-mm-dd} and time in
 * format {@code hh:mm:ss}</li>
 * </ul>
 * 
 */
public class LocalDateTimeFormatter implements Formatter<LocalDateTime> {

	/**
	 * Value constant
	 */
	private static final LocalDateTime DEFAULT_EMPTY_VALUE = LocalDate.ofYearDay(1900, 1).atStartOfDay();
	/**
	 * Class patterns to validate text input
	 */
	private static final Pattern DATE_PATTERN = Pattern.compile(
			// yyyy-mm-dd
			"[0-9]{4}-(?:0[1-9]|1[0-2])-(?:0[1-9]|[1-2][0-9]|3[0-1])"
	);
	/**
	 * Internal LocalDateTime to the text format
	 */
	private static final DateTimeFormatter DATE_TIME_FORMATTER = new DateTimeFormatterBuilder()
			.append(DateTimeFormatter.ISO_LOCAL_DATE)
			.append(DateTimeFormatter.ISO_LOCAL_TIME)
			.toFormatter();
	/**
	 * DecimalFormat patterns lexemes
	 */
	private static final String PREFIX_PATTERN = "00", POSTFIX_PATTERNS[] = {
			"",
			".0",
			".00",
			".000",
			".###"
	};
	/**
	 * Localized decimal format symbols to correctly display fraction of second
	 */
	private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance();
	static {
		// Fixes '.' as the separator of the seconds fraction in any locale, matching what the time
		// parser reads.
		SYMBOLS.setDecimalSeparator('.');
	}

	/**
	 * Format precision where no limit {@code -1} of number of digits of seconds
	 */
	private final int precision;
	/**
	 * Text pattern to output time of day
	 */
	private final String pattern;

	/**
	 * Formatter constructor with unlimited precision
	 */
	public LocalDateTimeFormatter() {
		this.precision = -1;
		this.pattern = PREFIX_PATTERN.concat(POSTFIX_PATTERNS[POSTFIX_PATTERNS.length - 1]);
	}

	/**
	 * Formatter constructor wit limited precision if given is accepted
	 * 
	 * @param precision The precision of number of digits of seconds
	 */
	LocalDateTimeFormatter(int precision) {
		// Clamped to 0..3; ".###" is kept for the unlimited constructor.
		this.precision = precision <= 0? 0 : precision <= POSTFIX_PATTERNS.length - 2? precision : POSTFIX_PATTERNS.length - 2;
		this.pattern = PREFIX_PATTERN.concat(POSTFIX_PATTERNS[this.precision]);
	}

	/**
	 * Gets the precision
	 * 
	 * @return The precision of number of digits after decimal comma
	 */
	int getPrecision() {
		return precision;
	}

	@Override
	public String convert(LocalDateTime time) {
		// Only unlimited precision prints a bare date at midnight; a fixed precision always prints
		// the time.
		if (precision == -1 && time.equals(LocalDate.from(time).atStartOfDay())) {
			return time.toLocalDate().toString();
		}
		// Seconds and nanos join into one decimal, e.g. 5 s and 250000000 ns give 5.25, printed
		// "05.25" when unlimited or "05.250" at precision 3.
		BigDecimal val = BigDecimal.valueOf(time.getSecond()).add(BigDecimal.valueOf(time.getNano(), 9));
		// Digits beyond the pattern are cut off, not rounded, so 59.9996 s never prints as "60".
		// The sum above is exact, so cutting never drops a digit that the value has.
		DecimalFormat secondsFormat = new DecimalFormat(pattern, SYMBOLS);
		secondsFormat.setRoundingMode(RoundingMode.DOWN);
		// Output is "yyyy-MM-dd HH:mm:ss"; DurationFormatter relies on the time starting at index
		// 11.
		return time.toLocalDate().toString().concat(" ")
				.concat(String.format("%02d:%02d:%s",
						time.getHour(),
						time.getMinute(),
						secondsFormat.format(val)
		));
	}

	@Override
	public LocalDateTime reconvert(String str) throws ConverterException {
		String striped = Formatter.strip(str);
		if (striped.isEmpty()) {
			return DEFAULT_EMPTY_VALUE;
		}
		try {
			// Date-only text is checked first because DATE_TIME_FORMATTER requires a time part.
			if (DATE_PATTERN.matcher(striped).matches()) {
				return LocalDate.parse(striped).atStartOfDay();
			}
			// Strip has removed the space, so the ISO date is read directly followed by the ISO
			// time, e.g. "2020-01-0110:30".
			return LocalDateTime.parse(striped, DATE_TIME_FORMATTER);
		} catch (DateTimeParseException e) {
			throw new ConverterException(String.format("i18n|domain.format.unknown|%s", str), e);
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), precision);
	}

	@Override
	public boolean equals(Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		}
		if (!Objects.equals(getClass(), obj.getClass())) {
			return false;
		}
		LocalDateTimeFormatter other = (LocalDateTimeFormatter) obj;
		return precision == other.precision;
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{precision=%d}", getClass().getSimpleName(),
				System.identityHashCode(this),
				hashCode(),
				precision
		);
	}

}
