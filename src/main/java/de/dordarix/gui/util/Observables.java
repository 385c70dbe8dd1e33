/*
 * Builds derived JavaFX bindings from one or two observable values. convert applies a function and
 * either substitutes a default for null inputs or hands the inputs over as Optionals, while
 * whenNull and whenEmpty are shorthands that supply defaults. selectable produces a label that
 * changes with a boolean selection.
 */
package de.dordarix.gui.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.ObjectExpression;
import javafx.beans.binding.StringExpression;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.util.Pair;

//CS:OFF AnonInnerLengthCheck
@SuppressWarnings({ "squid:UndocumentedApi", "squid:S1214", "squid:S1700" })
public interface Observables {
    
    public static <T> ObjectExpression<T> whenNull(ObservableValue<T> val, T def) {
        return convert(val, Function.identity(), def);
    }
    
    // Both a null and an empty string yield def.
    public static ObjectExpression<String> whenEmpty(ObservableValue<String> val, String def) {
        return convert(val, str -> str.isEmpty() ? def : str, def);
    }

    public static StringExpression selectable(ObservableValue<Boolean> isSelected, Pair<String, Optional<String>> pair, String marker, String separator) {
        return selectable(isSelected, pair, it -> it.concat(marker), (it1, it2) -> it1.concat(separator).concat(it2));
    }

    public static StringExpression selectable(ObservableValue<Boolean> isSelected, Pair<String, Optional<String>> pair, BiFunction<String, String, String> join) {
        return selectable(isSelected, pair, Function.identity(), join);
    }

    // Without a non-blank second part, the label is the constant key and ignores isSelected.
    // Otherwise, with marker * and separator " - ", the pair (Speed, rpm) reads Speed* while
    // unselected and Speed - rpm while selected.
    public static StringExpression selectable(
            ObservableValue<Boolean> isSelected, 
            Pair<String, Optional<String>> pair,  
            Function<String, String> mark, 
            BiFunction<String, String, String> join
        ) {

        if (!pair.getValue().isPresent() || pair.getValue().get().trim().isEmpty()) {
            return new SimpleStringProperty(pair.getKey());
        }

        return Bindings.createStringBinding(
                () -> !isSelected.getValue() ? 
                        mark.apply(pair.getKey()) : 
                        join.apply(pair.getKey(), pair.getValue().get()),
                isSelected
        );
    }
    
    // def is returned whenever the input is null, so fn never receives null; the binding
    // recomputes when val changes.
    public static <T, R> ObjectExpression<R> convert(
            ObservableValue<T> val, 
            Function<? super T, ? extends R> fn, 
            R def
        ) {

        return Bindings.createObjectBinding(
                () -> Objects.nonNull(val.getValue()) ? fn.apply(val.getValue()) : def, 
                val
        );
    }
    
    // fn receives an Optional and handles the null case itself.
    public static <T, R> ObjectExpression<R> convert(ObservableValue<T> val, Function<Optional<T>, R> fn) {
        return Bindings.createObjectBinding(
                () -> fn.apply(Optional.ofNullable(val.getValue())), 
                val
        );
    }

    // fn runs only when both inputs are non-null; otherwise def is returned, and a change in
    // either input recomputes the binding.
    public static <T, U, R> ObjectExpression<R> convert(
            ObservableValue<T> val1, 
            ObservableValue<U> val2, 
            BiFunction<? super T, ? super U, ? extends R> fn, 
            R def
        ) {

        return Bindings.createObjectBinding(
                () -> Objects.nonNull(val1.getValue()) && Objects.nonNull(val2.getValue()) ? fn.apply(
                        val1.getValue(), 
                        val2.getValue()
                ) : def,
                val1,
                val2
        );
    }

    // fn receives both inputs as Optionals, leaving null handling to it.
    public static <T, U, R> ObjectExpression<R> convert(
            ObservableValue<T> val1, 
            ObservableValue<U> val2, 
            BiFunction<Optional<T>, Optional<U>, R> fn
        ) {

        return Bindings.createObjectBinding(
                () -> fn.apply(Optional.ofNullable(val1.getValue()), Optional.ofNullable(val2.getValue())),
                val1,
                val2
        );
    }

}
