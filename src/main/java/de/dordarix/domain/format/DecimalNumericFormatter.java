package de.dordarix.domain.format;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.datatype.FloatDatatype;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Class to format numbers as decimal
 * 
 */
public class DecimalNumericFormatter implements NumericFormatter {

	/**
	 * Lower and Upper thresholds of the natural (for a human) numbers
	 * representation
	 */
	private static final BigDecimal SCIENCE_UPPER_THRESHOLD = BigDecimal.valueOf(1e+9),
			SCIENCE_LOWER_THRESHOLD = BigDecimal.valueOf(1e-9);
	/**
	 * Class pattern to validate text input
	 */
	private static final Pattern PATTERN = Pattern.compile(
			"[+-]?\\d*\\.?\\d*(?>(?<=\\.?\\d\\.?)[eE][+-]?\\d*)?"
	);
	/**
	 * DecimalFormat patterns lexemes
	 */
	private static final String DECIMAL_PREFIX_PATTERN = "#,##0", SCIENCE_PREFIX_PATTERN = "0",
			POSTFIX_PATTERNS[] = {
					"",
					".0",
					".00",
					".000",
					".0000",
					".00000",
					".000000",
					".0000000",
					".00000000",
					".000000000",
					".#########"
			};
	/**
	 * Localized decimal format symbols to correctly display numbers
	 */
	private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance();
	static {
		// Fixed separators make output independent of locale and readable by reconvert, which
		// strips the space and turns ',' into '.'.
		SYMBOLS.setGroupingSeparator(' ');
		SYMBOLS.setDecimalSeparator('.');
	}

	/**
	 * Format precision where no limit {@code -1} of number of digits after
	 * decimal comma
	 */
	private final int precision;
	/**
	 * Text pattern to output scientific representation of numbers
	 */
	private final String sciencePattern;
	/**
	 * Text pattern to output decimal representation of numbers
	 */
	private final String decimalPattern;

	/**
	 * Formatter constructor with unlimited precision
	 */
	DecimalNumericFormatter() {
		this.precision = -1;
		// Unlimited precision shows up to nine fraction digits and drops trailing zeros.
		this.sciencePattern = SCIENCE_PREFIX_PATTERN
				.concat(POSTFIX_PATTERNS[POSTFIX_PATTERNS.length - 1])
				.concat("E0");
		this.decimalPattern = DECIMAL_PREFIX_PATTERN
				.concat(POSTFIX_PATTERNS[POSTFIX_PATTERNS.length - 1]);
	}

	/**
	 * Formatter constructor wit limited precision if given is accepted
	 * 
	 * @param precision The precision of number of digits after decimal comma
	 */
	DecimalNumericFormatter(int precision) {
		// Clamped to 0..9, e.g. 12 becomes 9 and -3 becomes 0; the last pattern, ".#########", is
		// kept for the unlimited constructor.
		this.precision = precision <= 0? 0 : precision <= POSTFIX_PATTERNS.length - 2? precision : POSTFIX_PATTERNS.length - 2;
		this.sciencePattern = SCIENCE_PREFIX_PATTERN
				.concat(POSTFIX_PATTERNS[this.precision])
				.concat("E0");
		this.decimalPattern = DECIMAL_PREFIX_PATTERN
				.concat(POSTFIX_PATTERNS[this.precision]);
	}

	@Override
	public String convert(BigDecimal val) {
		// Special values print the same literals reconvert accepts, case aside.
		if (FloatDatatype.isNan(val)) {
			return "NaN";
		}
		if (FloatDatatype.isNegativeInf(val)) {
			return "-INF";
		}
		if (FloatDatatype.isPositiveInf(val)) {
			return "INF";
		}
		// Plain notation only for zero or 1e-9 < |val| < 1e9; both bounds themselves print in
		// scientific form. E.g. 1234567.5 prints "1 234 567.5", 2e9 prints "2E9".
		if (val.abs().compareTo(SCIENCE_UPPER_THRESHOLD) < 0
				&& (val.compareTo(BigDecimal.ZERO) == 0 || val.abs().compareTo(SCIENCE_LOWER_THRESHOLD) > 0)) {
			// A new DecimalFormat per call, since DecimalFormat is not thread-safe.
			return new DecimalFormat(decimalPattern, SYMBOLS).format(val);
		}
		return new DecimalFormat(sciencePattern, SYMBOLS).format(val);
	}

	@Override
	public BigDecimal reconvert(String str) throws ConverterException {
		String striped = Formatter.strip(str).replace(",", ".");
		// A lone sign counts as empty input.
		if (striped.isEmpty() || striped.equals("-") || striped.equals("+")) {
			return DEFAULT_EMPTY_VALUE;
		}
		if (striped.equalsIgnoreCase("NaN")) {
			return FloatDatatype.NAN;
		}
		if (striped.equalsIgnoreCase("-INF")) {
			return FloatDatatype.NEGATIVE_INF;
		}
		if (striped.equalsIgnoreCase("INF")) {
			return FloatDatatype.POSITIVE_INF;
		}
		// The pattern admits partial input such as ".", "1." or "1e", and an exponent only after a
		// digit.
		if (!PATTERN.matcher(striped).matches()) {
			throw new ConverterException(String.format("i18n|domain.format.unknown|%s", str));
		}
		// Appending "0" completes those forms, e.g. "1e" becomes "1e0" and "." becomes ".0".
		if (striped.endsWith(".") || striped.endsWith("e") || striped.endsWith("E")
				|| striped.endsWith("-") || striped.endsWith("+")) {
			return new BigDecimal(striped.concat("0"));
		}
		return new BigDecimal(striped);
	}

	@Override
	public int hashCode() {
		// Equality and hash rest on precision alone.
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
		DecimalNumericFormatter other = (DecimalNumericFormatter) obj;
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
