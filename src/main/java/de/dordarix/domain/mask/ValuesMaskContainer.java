/*
 * Models a set of values as non-overlapping child masks, optionally bounded by a main range that
 * every child must lie within. Children sit in a TreeSet ordered by ValuesMask.compareTo, so the
 * first child decides the frontier and isSingle. While there are no children, the container stands
 * for its main range, or for every value when it has none; once children exist, contains,
 * isIncludedBy and isOverlappedWith look only at them. with and addAll build or extend a container
 * through add, which repeats both checks.
 */
package de.dordarix.domain.mask;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.util.Exceptions;

import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

public class ValuesMaskContainer<T extends Comparable<? super T>> implements ValuesMask<T>, Iterable<ValuesMask<T>> {

	/**
	 * Tells what kinds of masks the container of the implementing type holds.
	 */
	public interface Mixin<T extends Comparable<? super T>> {
		ValuesMaskContainer<T> getValuesMaskContainer();

		default boolean hasSingleValues() {
			return getValuesMaskContainer().accept(new KindVisitor<T>(SingleValue.class));
		}

		default boolean hasValuesRanges() {
			return getValuesMaskContainer().accept(new KindVisitor<T>(ValuesRange.class));
		}
	}

	/**
	 * Finds whether any visited mask is of the given kind. The main range counts when the
	 * container has no children, as accept visits it then.
	 */
	private static class KindVisitor<T extends Comparable<? super T>> implements Visitor<T, Boolean> {
		private final Class<?> kind;
		private boolean isFound;

		KindVisitor(final Class<?> kind) {
			this.kind = kind;
		}

		@Override
		public Boolean visit(final ValuesMaskContainer<T> container) {
			// accept calls this last, so the flag already reflects every mask visited before it.
			return this.isFound;
		}

		@Override
		public Boolean visit(final ValuesRange<T> range) {
			return this.isFound |= this.kind == ValuesRange.class;
		}

		@Override
		public Boolean visit(final SingleValue<T> value) {
			return this.isFound |= this.kind == SingleValue.class;
		}
	}

	@Override
	public ValuesMaskContainer<T> with(final Converter<T, T> converter) {
		// The main range and every child are converted and then re-added, so a converter that
		// moves a child outside the new range or onto another child throws.
		final var container = new ValuesMaskContainer<>(this.mainRange.map(it -> it.with(converter)));

		for (final ValuesMask<T> mask : this) {
			container.add(Exceptions.uncheck(() -> mask.with(converter)));
		}

		return container;
	}


	private final Optional<ValuesRange<T>> mainRange;
	private final SortedSet<ValuesMask<T>> children = new TreeSet<>();


	public ValuesMaskContainer() {
		this(Optional.empty());
	}

	public ValuesMaskContainer(final T minimum, final T maximum) {
		this(Optional.of(new ValuesRange<>(minimum, maximum)));
	}

	public ValuesMaskContainer(final ValuesRange<T> mainRange) {
		this(Optional.of(mainRange));
	}

	public ValuesMaskContainer(final Optional<ValuesRange<T>> mainRange) {
		super();

		this.mainRange = Objects.requireNonNull(mainRange);
	}

	public ValuesMaskContainer<T> addAll(final Iterator<? extends ValuesMask<T>> iterator) {
		iterator.forEachRemaining(this::add);
		return this;
	}

	public ValuesMaskContainer<T> add(final ValuesMask<T> mask) {
		// Range inclusion is checked before overlap; for example, with main range [0,10], adding
		// the single value 11 fails here even if no child overlaps it.
		if (this.mainRange.isPresent() && !mask.isIncludedBy(this.mainRange.get())) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.mask.range|%s|%s", mask, this.mainRange));
		}

		final var overlappedMask = this.children.stream().filter(el -> el.isOverlappedWith(mask)).findFirst();
		if (overlappedMask.isPresent()) {
			throw new IllegalArgumentException(String.format("i18n|ex.domain.mask.overlap|%s|%s", mask, overlappedMask.get()));
		}

		this.children.add(mask);
		return this;
	}

	@Override
	public boolean isSingle() {
		// Requires exactly one child that is itself single; a childless container is never single,
		// even when its main range has equal endpoints.
		return this.children.size() == 1 && this.children.first().isSingle();
	}

	@Override
	public T getFrontier() {
		// With neither a main range nor children, there is no lowest value to report.
		if (!this.mainRange.isPresent() && this.children.isEmpty()) {
			throw new UnsupportedOperationException();
		}

		if (this.children.isEmpty()) {
			return this.mainRange.get().getFrontier();
		} else {
			return this.children.first().getFrontier();
		}
	}

	@Override
	public boolean contains(final T value) {
		if (this.children.isEmpty()) {
			// With no children and no range, the container accepts any value.
			return !this.mainRange.isPresent() || this.mainRange.get().contains(value);
		} else {
			return this.children.stream().anyMatch(el -> el.contains(value));
		}
	}

	@Override
	public boolean isIncludedBy(final ValuesMask<T> mask) {
		if (this.children.isEmpty()) {
			// A childless container without a range is unbounded, so no mask includes it.
			return this.mainRange.isPresent() && this.mainRange.get().isIncludedBy(mask);
		} else {
			return this.children.stream().allMatch(el -> el.isIncludedBy(mask));
		}
	}

	@Override
	public boolean isOverlappedWith(final ValuesMask<T> mask) {
		if (this.children.isEmpty()) {
			// The call direction is reversed here: the given mask decides overlap against each
			// part of this container.
			return !this.mainRange.isPresent() || mask.isOverlappedWith(this.mainRange.get());
		} else {
			return this.children.stream().anyMatch(mask::isOverlappedWith);
		}
	}

	@Override
	public <R> R accept(final Visitor<T, R> visitor) {
		// The main range is visited only while there are no children, and the container's own
		// visit comes last and supplies the result.
		if (this.mainRange.isPresent() && this.children.isEmpty()) {
			this.mainRange.get().accept(visitor);
		}
		for (final ValuesMask<T> mask : this.children) {
			mask.accept(visitor);
		}

		return visitor.visit(this);
	}


	@Override
	public Iterator<ValuesMask<T>> iterator() {
		return this.children.iterator();
	}


	@Override
	public int hashCode() {
		return Objects.hash(this.getClass(), this.mainRange, this.children);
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
		final var other = (ValuesMaskContainer<T>)obj;
		return Objects.equals(this.mainRange, other.mainRange) && Objects.equals(this.children, other.children);
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{mainRange=%s}",
			this.getClass().getSimpleName(), System.identityHashCode(this), this.hashCode(),
			this.mainRange
		);
	}


}
