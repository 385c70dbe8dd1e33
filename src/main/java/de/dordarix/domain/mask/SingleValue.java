/*
 * Represents a mask holding exactly one value. In contains, equals and hashCode, BigDecimal values
 * are matched by numeric value rather than by scale, so 1.0 and 1.00 count as the same point.
 */
package de.dordarix.domain.mask;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.util.Exceptions;

import java.math.BigDecimal;
import java.util.Objects;

public class SingleValue<T extends Comparable<? super T>> implements ValuesMask<T> {

	@Override
	public SingleValue<T> with(final Converter<T, T> converter) {
		return new SingleValue<>(Exceptions.uncheck(() -> converter.convert(this.value)));
	}


	private final T value;


	public SingleValue(final T value) {
		super();

		this.value = Objects.requireNonNull(value);
	}

	@Override
	public boolean isSingle() {
		return true;
	}

	public T getValue() {
		return this.value;
	}

	@Override
	public T getFrontier() {
		return this.value;
	}

	@Override
	public boolean contains(final T value) {
		// Only the argument is type-tested and this.value is then cast, so the mask's own value is
		// expected to be a BigDecimal whenever the argument is.
		if (value instanceof BigDecimal) {
			return ((BigDecimal)this.value).compareTo((BigDecimal)value) == 0;
		} else {
			return Objects.equals(this.value, value);
		}
	}

	@Override
	public boolean isIncludedBy(final ValuesMask<T> mask) {
		// For a single point, being included and overlapping both come down to membership in the
		// other mask.
		return mask.contains(this.value);
	}

	@Override
	public boolean isOverlappedWith(final ValuesMask<T> mask) {
		return mask.contains(this.value);
	}

	@Override
	public <R> R accept(final Visitor<T, R> visitor) {
		return visitor.visit(this);
	}


	@Override
	public int hashCode() {
		// Stripping trailing zeros makes 1.0 and 1.00 hash alike, which matches the
		// compareTo-based equals.
		return Objects.hash(this.getClass(),
			this.value instanceof BigDecimal ? ((BigDecimal)this.value).stripTrailingZeros() : this.value);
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
		final var other = (SingleValue<T>)obj;
		if (this.value instanceof BigDecimal) {
			return ((BigDecimal)this.value).compareTo((BigDecimal)other.value) == 0;
		} else {
			return Objects.equals(this.value, other.value);
		}
	}

	@Override
	public String toString() {
		return String.format("%s!%h@%h{value=%s}",
			this.getClass().getSimpleName(), System.identityHashCode(this), this.hashCode(),
			this.value
		);
	}

}
