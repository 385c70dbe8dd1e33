/*
 * Turns an Event into display text. An empty event yields the fixed label given at construction.
 * Any other event's code is looked up through the abstract lookupName, which the from factory
 * implements by calling a supplied function. An unknown code raises a ConverterException, and
 * parsing text back is not supported.
 */
package de.dordarix.iodd11.std;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.format.Formatter;
import de.dordarix.iolink.Event;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * This is a special formatter for {@link Event} values as produced by {@link DiagnosisEventDatatype}.
 */
public abstract class DiagnosisEventFormatter implements Formatter<Event> {

	private final String emptyLabel;

	/**
	 * All formatters built here share one anonymous class, so equals treats them as equal whatever
	 * their label or lookup function.
	 */
	public static DiagnosisEventFormatter from(final String emptyLabel, final Function<Integer, Optional<String>> lookupName) {
		return new DiagnosisEventFormatter(emptyLabel) {
			@Override
			protected Optional<String> lookupName(int code) {
				return lookupName.apply(code);
			}
		};
	}

	DiagnosisEventFormatter(final String emptyLabel) {
		this.emptyLabel = Objects.requireNonNull(emptyLabel);
	}

	protected abstract Optional<String> lookupName(int code);

	@Override
	public String convert(Event event) throws ConverterException {
		// The empty check comes first, so empty events never reach the lookup and need no name.
		if (event.isEmpty()) {
			return emptyLabel;
		}

		final Optional<String> opt = lookupName(event.getCode());
		if (!opt.isPresent()) {
			// The message carries an i18n key plus the code, so code 16 gives
			// i18n|iodd11.std.event|16.
			throw new ConverterException(String.format("i18n|iodd11.std.event|%d", event.getCode()));
		}
		return opt.get();
	}

	@Override
	public Event reconvert(String text) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass());
	}

	@Override
	public boolean equals(final Object obj) {
		return !Objects.isNull(obj) && Objects.equals(getClass(), obj.getClass());
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{}", getClass().getSimpleName(), System.identityHashCode(this), hashCode());
	}

}
