package de.dordarix.domain.format;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.mask.SingleValue;
import de.dordarix.domain.mask.ValuesMask;
import de.dordarix.domain.mask.ValuesMaskContainer;
import de.dordarix.domain.mask.ValuesRange;
import de.dordarix.domain.util.Exceptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.util.Pair;

/**
 * Class to decorate original domain formatting to set of different formatting
 * depending on input value
 * 
 * @param <T> Supported types
 */
public class MaskFormatter<T extends Comparable<? super T>> implements Formatter<T>, Iterable<Pair<ValuesMask<T>, String>> {

	/**
	 * Pattern to recognize accompanying string in reconvertation
	 */
	private static final Pattern VALUE_PATTERN = Pattern.compile("(.*?)\\((.*)\\)");

	/**
	 * Wrapping formatter
	 */
	private final Formatter<T> formatter;
	/**
	 * Pairs ready to be formatted
	 */
	private final List<Pair<ValuesMask<T>, String>> items = new ArrayList<>();
	/**
	 * Pairs suspend map to process values from others pairs to pairs covering
	 * the same values
	 */
	private final List<Pair<ValuesMask<T>, T>> suspender = new ArrayList<>();

	/**
	 * Inner visitor implementation
	 */
	private class VisitorImpl implements ValuesMask.Visitor<T, Void> {

		/**
		 * Consumer of masks and their boundary values
		 */
		private final BiConsumer<ValuesMask<T>, T> consumer;

		/**
		 * Visitor constructor
		 * 
		 * @param consumer To consume masks and their boundary values
		 */
		VisitorImpl(BiConsumer<ValuesMask<T>, T> consumer) {
			this.consumer = Objects.requireNonNull(consumer);
		}

		@Override
		public Void visit(ValuesMaskContainer<T> maskContainer) {
			return null;
		}

		@Override
		public Void visit(ValuesRange<T> valuesRange) {
			// Ranges report both ends and single values their frontier; containers report nothing.
			consumer.accept(valuesRange, valuesRange.getFrom());
			consumer.accept(valuesRange, valuesRange.getTo());
			return null;
		}

		@Override
		public Void visit(SingleValue<T> singleValue) {
			consumer.accept(singleValue, singleValue.getFrontier());
			return null;
		}

	}

	/**
	 * Mask formatter constructor
	 * 
	 * @param formatter The wrapping formatter
	 */
	public MaskFormatter(Formatter<T> formatter) {
		this.formatter = Objects.requireNonNull(formatter);
	}

	/**
	 * Gets the wrapping formatter
	 *
	 * @return The wrapping formatter
	 */
	public Formatter<T> getFormatter() {
		return formatter;
	}

	/**
	 * Checks whether this decorator contains at least one pair
	 * 
	 * @return {@code true} if and only if this decorator contains
	 *         at least one pair
	 */
	public boolean hasItems() {
		return getSize() != 0;
	}

	/**
	 * Gets the size
	 * 
	 * @return The amount of pairs contains into this decorator
	 */
	public int getSize() {
		return items.size();
	}

	/**
	 * Adds all pairs from given iterator to the end of this decorator
	 * 
	 * @param iter From which pairs are taken
	 * @return This decorator for chaining reason
	 */
	public MaskFormatter<T> addAll(Iterator<Pair<ValuesMask<T>, String>> iter) {
		iter.forEachRemaining(pair -> add(pair.getKey(), pair.getValue()));
		return this;
	}

	/**
	 * Adds element to the end of this decorator
	 * 
	 * @param mask The new mask
	 * @param label The related mask label
	 * @return This decorator for chaining reason
	 */
	public MaskFormatter<T> add(ValuesMask<T> mask, String label) {
		// Overlap is checked before anything is stored, so a rejected mask leaves this decorator
		// unchanged.
		Optional<ValuesMask<T>> overlappedMask = items.stream()
				.filter(it -> it.getKey().isOverlappedWith(mask))
				.findFirst()
				.map(Pair::getKey);
		if (overlappedMask.isPresent()) {
			throw new IllegalArgumentException(String.format("i18n|domain.mask.overlap|%s|%s", mask, overlappedMask.get()));
		}
		// requireNonNull runs before add, so a null label also leaves items unchanged.
		items.add(new Pair<>(mask, Objects.requireNonNull(label)));
		mask.accept(new VisitorImpl((maskItem, point) -> {
			T val = Exceptions.uncheck(() -> formatter.parse(formatter.format(point)));
			if (!maskItem.contains(val)) {
				suspender.add(new Pair<>(new ValuesRange<>(val, point), point));
			}
		}));
		return this;
	}

	@Override
	public String convert(T src) throws ConverterException {
		Optional<Pair<ValuesMask<T>, String>> item = items.stream()
				.filter(it -> it.getKey().contains(src))
				.findFirst();
		// With no matching mask, or an empty label, the wrapped format is used as is.
		if (!item.isPresent() || item.get().getValue().isEmpty()) {
			return formatter.format(src);
		}
		// The label alone is shown only for a single-value mask when no range exists here.
		// Otherwise the result is "formatted (label)", e.g. "5 (low)".
		return item.get().getKey().isSingle() && items.stream().map(Pair::getKey).noneMatch(ValuesMask::isMultiple) ?
				item.get().getValue() :
				String.format("%s (%s)", formatter.format(src), item.get().getValue());
	}

	@Override
	public T reconvert(String dst) throws ConverterException {
		String payload, range;
		// Text equal to a label resolves to that mask's frontier.
		Optional<ValuesMask<T>> mask = items.stream()
				.filter(it -> Objects.equals(it.getValue(), dst))
				.findFirst()
				.map(Pair::getKey);
		if (!mask.isPresent()) {
			// For "5 (low)", find takes payload "5 " up to the first '(' and label "low" up to the
			// last ')'. An unknown label is rejected.
			Matcher m = VALUE_PATTERN.matcher(dst);
			if (m.find()) {
				payload = m.group(1);
				range = m.group(2);
				mask = items.stream()
						.filter(it -> Objects.equals(it.getValue(), range))
						.findFirst()
						.map(Pair::getKey);
				if (!mask.isPresent()) {
					throw new ConverterException(String.format("i18n|domain.format.unknown|%s", dst));
				}
			} else {
				// Text without parentheses is parsed as a plain value.
				payload = range = dst;
			}
		} else {
			payload = range = dst;
		}
		// The payload is parsed unless the text was a bare label or the payload is empty; e.g.
		// "(low)" gives the frontier of "low".
		T val = !mask.isPresent() || !Objects.equals(range, dst) && !payload.isEmpty() ?
				formatter.parse(payload) :
				mask.get().getFrontier();
		// Values that formatting had pulled off a mask boundary are mapped back to that boundary.
		Optional<T> opt = suspender.stream().filter(pr -> pr.getKey().contains(val))
				.map(Pair::getValue)
				.findFirst();
		return opt.orElse(val);
	}

	@Override
	public Iterator<Pair<ValuesMask<T>, String>> iterator() {
		return items.iterator();
	}

	@Override
	public int hashCode() {
		// suspender is left out because add builds it from items and formatter.
		return Objects.hash(getClass(), formatter, items);
	}

	@Override
	public boolean equals(Object obj) {
		if (Objects.isNull(obj)) {
			return false;
		}
		if (!Objects.equals(getClass(), obj.getClass())) {
			return false;
		}
		MaskFormatter<?> other = (MaskFormatter<?>) obj;
		return Objects.equals(formatter, other.formatter) &&
				Objects.equals(items, other.items);
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{formatter=%s,items=%s}", getClass().getSimpleName(),
				System.identityHashCode(this),
				hashCode(),
				formatter,
				items
		);
	}

}
