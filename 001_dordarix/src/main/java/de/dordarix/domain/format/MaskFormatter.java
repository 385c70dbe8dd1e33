/*
 * Turns values into text through a delegate formatter and, when a value lies in one of the
 * registered masks, appends that mask's label in parentheses; reconvert reverses this. Items are
 * kept in insertion order as a mask paired with a key and a label, and add refuses any mask that
 * overlaps one already stored. Both directions search the items in order and take the first match:
 * convert matches by mask membership, reconvert by label text. Copies are built by re-adding
 * items, so each copy repeats the overlap check.
 */
package de.dordarix.domain.format;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.mask.ValuesMask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.util.Pair;

public class MaskFormatter<T extends Comparable<? super T>> implements Formatter<T>, Iterable<Pair<ValuesMask<T>, Pair<String, String>>> {
	private static final Pattern VALUE_PATTERN = Pattern.compile("(.*?)\\((.*)\\)");

	/**
	 * Builds a new formatter that uses the given delegate, or this one if none is given, and
	 * re-adds each item with its mask mapped through the converter when one is present; labels are
	 * kept. Because add runs again, a converter that makes two masks overlap throws
	 * IllegalArgumentException.
	 */
	public MaskFormatter<T> with(Optional<? extends Converter<T, T>> converter, Optional<? extends Formatter<T>> formatter) {
		final var res = new MaskFormatter<>(formatter.isPresent()? formatter.get() : this.formatter);

		for (final Pair<ValuesMask<T>, Pair<String, String>> item : this.items) {
			res.add(converter.isPresent()? item.getKey().with(converter.get()) : item.getKey(), item.getValue());
		}

		return res;
	}

	private final Formatter<T> formatter;
	/**
	 * Only the second element of each inner pair is read here, as the label shown and matched in
	 * text.
	 */
	private final List<Pair<ValuesMask<T>, Pair<String, String>>> items = new ArrayList<>();


	public MaskFormatter(final Formatter<T> formatter) {
		super();

		this.formatter = Objects.requireNonNull(formatter);
	}

	public Formatter<T> getFormatter() {
		return this.formatter;
	}

	public boolean hasItems() {
		return this.getSize() != 0;
	}

	public int getSize() {
		return this.items.size();
	}

	public MaskFormatter<T> addAll(final Iterator<Pair<ValuesMask<T>, Pair<String, String>>> iterator) {
		iterator.forEachRemaining(pair -> this.add(pair.getKey(), pair.getValue()));
		return this;
	}

	public MaskFormatter<T> add(final ValuesMask<T> mask, final String key, final String value) {
		return this.add(mask, new Pair<String, String>(key, value));
	}

	public MaskFormatter<T> add(final ValuesMask<T> mask, final Pair<String, String> pair) {
		final var overlappedMask = this.items.stream()
			.filter(it -> it.getKey().isOverlappedWith(mask))
			.findFirst()
			.map(Pair::getKey);

		if (overlappedMask.isPresent()) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.mask.overlap|%s|%s", mask, overlappedMask.get()));
		}

		this.items.add(new Pair<ValuesMask<T>, Pair<String, String>>(mask, Objects.requireNonNull(pair)));
		return this;
	}

	@Override
	public String convert(final T src) throws Converter.Exception {
		final var pair = this.items.stream()
			.filter(it -> it.getKey().contains(src))
			.findFirst()
			.map(Pair::getValue);

		// For example, a delegate giving "5" and a mask holding 5 labelled "max" yields "5 (max)";
		// with no matching mask or an empty label, the delegate's text is returned alone.
		return this.formatter.format(src) + pair
			.filter(pr -> !pr.getValue().isEmpty())
			.map(pr -> String.format(" (%s)", pr.getValue()))
			.orElse("");
	}

	@Override
	public T reconvert(final String dst) throws Converter.Exception {
		final String payload, range;
		{
			// Group 1 is the text before the first "(", group 2 is the text between it and the last ")".
			// For example "5 (x)" gives payload "5 " and range "x", and "(x)" gives an empty
			// payload. Without parentheses both hold the whole input.
			final Matcher m = VALUE_PATTERN.matcher(dst);
			if (m.find()) {
				payload = m.group(1);
				range = m.group(2);
			} else {
				payload = range = dst;
			}
		}

		final var mask = this.items.stream()
			.filter(it -> Objects.equals(it.getValue().getValue(), range))
			.findFirst()
			.map(Pair::getKey);

		// A label that names a multiple-value mask, given with nothing before the parentheses,
		// cannot say which value is meant.
		if (mask.isPresent() && mask.get().isMultiple() && payload.isEmpty()) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.format.unknown|%s", dst));
		}

		// A bare label such as "max" (range equals the whole input) or "(max)" for a single-value
		// mask gives the mask's frontier; otherwise the payload text, trailing space included, is
		// parsed.
		final T val = mask.isPresent() && (payload.isEmpty() || Objects.equals(range, dst))? mask.get().getFrontier() : this.formatter.parse(payload);
		// For example, "7 (max)" against a single value 10 labelled "max" parses 7, which the mask
		// does not contain, so the call fails.
		if (mask.isPresent() && !mask.get().contains(val)) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.format.unknown|%s", dst));
		}

		return val;
	}

	@Override
	public Iterator<Pair<ValuesMask<T>, Pair<String, String>>> iterator() {
		return this.items.iterator();
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.getClass(), this.formatter, this.items);
	}

	@Override
	public boolean equals(final Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		}
		if (!Objects.equals(this.getClass(), obj.getClass())) {
			return false;
		}

		@SuppressWarnings("unchecked")
		final var other = (MaskFormatter<T>)obj;
		return Objects.equals(this.formatter, other.formatter) && Objects.equals(this.items, other.items);
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{formatter=%s,items=%s}",
			this.getClass().getSimpleName(), System.identityHashCode(this), this.hashCode(),
			this.formatter, this.items
		);
	}

}
