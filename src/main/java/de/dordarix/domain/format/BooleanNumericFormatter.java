/*
 * Maps a BigDecimal to "false" when it is zero and to "true" otherwise, and parses those two words
 * back to 0 and 1.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.ConverterException;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Class to format numbers as boolean
 * 
 */
public class BooleanNumericFormatter implements NumericFormatter {

	/**
	 * Pattern lexemes
	 */
	private static final String FALSE = "false", TRUE = "true";

	@Override
	public String convert(BigDecimal val) {
		// Any nonzero value, negative ones included, prints as "true".
		return val.signum() == 0? FALSE : TRUE;
	}

	@Override
	public BigDecimal reconvert(String str) throws ConverterException {
		String striped = Formatter.strip(str);
		if (striped.isEmpty()) {
			return DEFAULT_EMPTY_VALUE;
		}
		// Matching is case-sensitive after whitespace and underscores are stripped, so "TRUE"
		// throws while "tr ue" gives 1.
		if (!striped.equals(FALSE) && !striped.equals(TRUE)) {
			throw new ConverterException(String.format("i18n|domain.format.unknown|%s", str));
		}
		return striped.equals(FALSE)? BigDecimal.ZERO : BigDecimal.ONE;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass());
	}

	@Override
	public boolean equals(Object obj) {
		return !Objects.isNull(obj)
				&& Objects.equals(getClass(), obj.getClass());
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{}", getClass().getSimpleName(),
				System.identityHashCode(this),
				hashCode()
		);
	}

}
