/*
 * Static helpers that build JavaFX object bindings from one or two observable values. Each applies
 * a function and falls back to a default while any source value is null. Each binding lists its
 * sources as dependencies, so it recomputes when they change.
 */
package de.dordarix.gui.util;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.value.ObservableValue;

/**
 * Allgemeine Überprüfungen für Observables.
 *
 */
public interface Observables {

	static <T> ObservableValue<T> whenNull(ObservableValue<T> val, T def) {
		return convert(val, Function.identity(), def);
	}

	static ObservableValue<String> whenEmpty(ObservableValue<String> val, String def) {
		// Null reaches def through convert, and an empty string is mapped to def here too, so both
		// show the same fallback.
		return convert(val, text -> text.isEmpty() ? def : text, def);
	}

	static <T, R> ObservableValue<R> convert(ObservableValue<T> val, Function<T, R> fn) {
		// With no default, a null source gives a null binding value.
		return convert(val, fn, null);
	}

	static <T, R> ObservableValue<R> convert(ObservableValue<T> val, Function<T, R> fn, R def) {
		return Bindings.createObjectBinding(() -> Objects.nonNull(val.getValue()) ? fn.apply(val.getValue()) : def,
				new Observable[] { val });
	}

	static <T, U, R> ObservableValue<R> convert(ObservableValue<T> val1, ObservableValue<U> val2,
			BiFunction<T, U, R> fn) {
		return convert(val1, val2, fn, null);
	}

	static <T, U, R> ObservableValue<R> convert(ObservableValue<T> val1, ObservableValue<U> val2,
			BiFunction<T, U, R> fn, R def) {
		// fn only runs when both values are non-null; if either is null the binding holds def.
		return Bindings.createObjectBinding(
				() -> Objects.nonNull(val1.getValue()) && Objects.nonNull(val2.getValue())
						? fn.apply(val1.getValue(), val2.getValue())
						: def,
				new Observable[] { val1, val2 });
	}

}
