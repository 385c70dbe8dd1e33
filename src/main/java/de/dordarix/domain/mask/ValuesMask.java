/*
 * Common contract for sets of values: single values, ranges and containers, told apart through the
 * visitor.
 */
package de.dordarix.domain.mask;

import de.dordarix.domain.converter.Converter;

import java.util.Objects;

public interface ValuesMask<T extends Comparable<? super T>> extends Comparable<ValuesMask<T>> {

	ValuesMask<T> with(Converter<T, T> converter);

	default boolean isMultiple() {
		return !this.isSingle();
	}

	boolean isSingle();

	T getFrontier();

	boolean contains(T value);

	boolean isIncludedBy(ValuesMask<T> mask);

	boolean isOverlappedWith(ValuesMask<T> mask);

	<R> R accept(Visitor<T, R> visitor);

	@Override
	default public int compareTo(final ValuesMask<T> o) {
		Objects.requireNonNull(o);

		if (Objects.equals(this, o)) {
			return 0;
		}

		// A mask that includes the other sorts first, so the range [1,10] comes before the single
		// value 5; masks not related by inclusion fall back to their frontiers.
		if (o.isIncludedBy(this)) {
			return -1;
		} else if (this.isIncludedBy(o)) {
			return 1;
		}

		return this.getFrontier().compareTo(o.getFrontier());
	}


	public interface Visitor<T extends Comparable<? super T>, R> {
		R visit(ValuesMaskContainer<T> container);
		R visit(ValuesRange<T> range);
		R visit(SingleValue<T> value);
	}

}
