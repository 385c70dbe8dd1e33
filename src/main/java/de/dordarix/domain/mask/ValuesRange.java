/*
 * Represents the closed interval between two comparable values, stored in ascending order. Overlap
 * and inclusion are judged through endpoint membership, and BigDecimal endpoints are compared by
 * numeric value in equals and hashCode.
 */
package de.dordarix.domain.mask;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.util.Exceptions;

import java.math.BigDecimal;
import java.util.Objects;

public class ValuesRange<T extends Comparable<? super T>> implements ValuesMask<T> {

	@Override
	public ValuesRange<T> with(final Converter<T, T> converter) {
		// The constructor reorders the endpoints, so a converter that reverses order, such as
		// negation, still yields from below to.
		return new ValuesRange<>(Exceptions.uncheck(() -> converter.convert(this.from)), Exceptions.uncheck(() -> converter.convert(this.to)));
	}


	private final T from, to;


	public ValuesRange(final T from, final T to) {
		super();

		// Arguments may come in either order: new ValuesRange(10, 1) stores from 1 and to 10.
		// Equal endpoints give a one-value range that still reports isSingle false.
		this.from = from.compareTo(to) < 0? from : to;
		this.to = from.compareTo(to) < 0? to : from;
	}

	@Override
	public boolean isSingle() {
		return false;
	}

	public T getFrom() {
		return this.from;
	}

	public T getTo() {
		return this.to;
	}

	@Override
	public T getFrontier() {
		return this.from;
	}

	@Override
	public boolean contains(final T value) {
		return value.compareTo(this.from) >= 0 && value.compareTo(this.to) <= 0;
	}

	@Override
	public boolean isIncludedBy(final ValuesMask<T> mask) {
		return mask.contains(this.from) && mask.contains(this.to);
	}

	@Override
	public boolean isOverlappedWith(final ValuesMask<T> mask) {
		// True when the other mask lies inside this range or holds either endpoint. For [1,10],
		// the single value 5 overlaps through the first test, while [0,20] overlaps because it
		// contains 1.
		return mask.isIncludedBy(this) || mask.contains(this.from) || mask.contains(this.to);
	}

	@Override
	public <R> R accept(final Visitor<T, R> visitor) {
		return visitor.visit(this);
	}

	@Override
	public int hashCode() {
		if (this.from instanceof BigDecimal) {
			return Objects.hash(this.getClass(), ((BigDecimal)this.from).stripTrailingZeros(), ((BigDecimal)this.to).stripTrailingZeros());
		}
		return Objects.hash(this.getClass(), this.from, this.to);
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
		final var other = (ValuesRange<T>)obj;
		if (this.from instanceof BigDecimal) {
			return ((BigDecimal)this.from).compareTo((BigDecimal)other.from) == 0 && ((BigDecimal)this.to).compareTo((BigDecimal)other.to) == 0;
		} else {
			return Objects.equals(this.from, other.from) && Objects.equals(this.to, other.to);
		}
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{from=%s,to=%s}",
			this.getClass().getSimpleName(), System.identityHashCode(this), this.hashCode(),
			this.from, this.to
		);
	}

}
