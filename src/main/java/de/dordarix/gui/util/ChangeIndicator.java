/*
 * Flashes CSS pseudo-classes on a JavaFX node whenever a watched value changes. createTimeline
 * builds a three-frame Timeline that turns the fire and hold pseudo-classes on and off. An
 * instance owns one such timeline and replays it from the start in its change listener once bind
 * has attached it to an observable. An optional condition, given either as an observable boolean
 * or as equality with a fixed value, gates the replay, and the condition turning false cuts the
 * indication short. Each bind replaces any earlier binding, and unbind detaches the listeners.
 */
package de.dordarix.gui.util;

import java.util.Objects;
import java.util.Optional;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.beans.binding.Bindings;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.beans.value.WeakChangeListener;
import javafx.css.PseudoClass;
import javafx.scene.Node;
import javafx.util.Duration;

public class ChangeIndicator<T> {

    public static final Duration NOW_DELAY = Duration.millis(0.0);

    /**
     * CUTOFF_DELAY ends the fire phase and TOTAL_DELAY ends the hold phase, unless a delay between
     * the two moves the second frame.
     */
    public static final Duration CUTOFF_DELAY = Duration.millis(1000.0);
    public static final Duration TOTAL_DELAY = Duration.millis(3000.0);

    public static final PseudoClass DEFAULT_HOLD_PSEUDO_CLASS = PseudoClass.getPseudoClass("hold");


    public static Timeline createTimeline(Node node, PseudoClass fireClass) {
        return createTimeline(NOW_DELAY, node, fireClass, DEFAULT_HOLD_PSEUDO_CLASS);
    }

    public static Timeline createTimeline(Duration delay, Node node, PseudoClass fireClass) {
        return createTimeline(delay, node, fireClass, DEFAULT_HOLD_PSEUDO_CLASS);
    }

    /**
     * Below CUTOFF_DELAY the first frame waits for delay, otherwise it fires at once; strictly
     * between CUTOFF_DELAY and TOTAL_DELAY the second frame moves to delay, otherwise it stays at
     * CUTOFF_DELAY. So delay 500 gives frames at 500, 1000 and 3000 ms, delay 2000 gives 0, 2000
     * and 3000 ms, and delay 1000 gives 0, 1000 and 3000 ms.
     */
    public static Timeline createTimeline(Duration delay, Node node, PseudoClass fireClass, PseudoClass holdClass) {
        // The first frame sets both fire and hold, the second clears fire while keeping hold, and
        // the last clears both.
        return new Timeline(
                new KeyFrame(
                        CUTOFF_DELAY.compareTo(delay) > 0 ? delay : NOW_DELAY,
                        event -> {
                            node.pseudoClassStateChanged(fireClass, true);
                            node.pseudoClassStateChanged(holdClass, true);
                        }
                ),
                new KeyFrame(
                        CUTOFF_DELAY.compareTo(delay) < 0 && TOTAL_DELAY.compareTo(delay) > 0 ? delay : CUTOFF_DELAY,
                        event -> {
                            node.pseudoClassStateChanged(fireClass, false);
                            node.pseudoClassStateChanged(holdClass, true);
                        }
                ),
                new KeyFrame(
                        TOTAL_DELAY,
                        event -> {
                            node.pseudoClassStateChanged(fireClass, false);
                            node.pseudoClassStateChanged(holdClass, false);
                        }
                )
        );
    }

    private final Timeline timeline;
    /**
     * The strong listener fields keep the method references reachable for as long as the indicator
     * lives, so the weak wrappers built from them stay usable.
     */
    private final ChangeListener<T> listener;
    private final ChangeListener<Boolean> condListener;
    // the same wrappers are added and removed, so unbind really detaches them
    private final ChangeListener<T> weakListener;
    private final ChangeListener<Boolean> weakCondListener;

    private ObservableValue<? extends T> observable = null;
    private ObservableValue<Boolean> condition = null;

    public ChangeIndicator(Node node, PseudoClass fireClass) {
        this(node, fireClass, DEFAULT_HOLD_PSEUDO_CLASS);
    }

    public ChangeIndicator(Node node, PseudoClass fireClass, PseudoClass holdClass) {
        // The delay is always NOW_DELAY, so the fire phase starts at once and the indication ends
        // at TOTAL_DELAY.
        this.timeline = createTimeline(NOW_DELAY, node, fireClass, holdClass);

        this.listener = this::onObservableValueChanged;
        this.condListener = this::onConditionChanged;
        this.weakListener = new WeakChangeListener<>(this.listener);
        this.weakCondListener = new WeakChangeListener<>(this.condListener);
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public boolean isBinded() {
        return Objects.nonNull(observable);
    }

    public Optional<ObservableValue<? extends T>> getObservableValue() {
        return Optional.ofNullable(observable);
    }

    public boolean isActualCondition() {
        // With no condition, every change that passes the value checks counts.
        return Objects.nonNull(condition) ? condition.getValue() : true;
    }

    public Optional<ObservableValue<Boolean>> getCondition() {
        return Optional.ofNullable(condition);
    }

    public synchronized void bind(ObservableValue<? extends T> observable) {
        if (isBinded()) unbind();

        (this.observable = Objects.requireNonNull(observable))
            // weak listener, so the observable does not keep this indicator alive
            .addListener(this.weakListener);

        this.condition = null;
    }

    /**
     * The condition binding depends on observable and is recomputed lazily, so the change listener
     * sees the comparison with the new value. Here condListener is registered directly rather than
     * through its weak wrapper.
     */
    public synchronized void bind(ObservableValue<? extends T> observable, T val) {
        if (isBinded()) unbind();

        (this.observable = Objects.requireNonNull(observable))
                // weak listener, so the observable does not keep this indicator alive
                .addListener(this.weakListener);

        Objects.requireNonNull(val);
        (condition = Bindings.createBooleanBinding(
                () -> Objects.equals(
                            observable.getValue(),
                            val
                        ),
                    observable
                ))
            .addListener(condListener);
    }

    public synchronized void bind(ObservableValue<? extends T> observable, ObservableValue<Boolean> condition) {
        if (isBinded()) unbind();

        (this.observable = Objects.requireNonNull(observable))
                // weak listener, so the observable does not keep this indicator alive
                .addListener(this.weakListener);

        (this.condition = Objects.requireNonNull((condition)))
            .addListener(this.weakCondListener);
    }

    /**
     * Both the strong and the weak condition listener are removed, because the value-based bind
     * registers the former and the observable-based bind the latter.
     */
    public synchronized void unbind() {
        if (!isBinded()) {
            return;
        }

        observable.removeListener(weakListener);
        if (Objects.nonNull(condition)) {
            condition.removeListener(condListener);
            condition.removeListener(weakCondListener);
        }

        observable = null;
        condition = null;
    }

    /**
     * A change replays the timeline only for a non-null value that is not the empty string, under
     * a true condition; any other change moves the timeline to its end.
     */
    private void onObservableValueChanged(ObservableValue<? extends T> observable, T oldValue, T newValue) {
        if (Objects.nonNull(newValue) && !Objects.equals(newValue, "") && isActualCondition()) {
            timeline.playFromStart();
        } else {
            timeline.jumpTo(timeline.getTotalDuration());
        }
    }

    private void onConditionChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        // Only a drop to false acts; a return to true starts nothing until the next value change.
        if (!newValue) {
            timeline.jumpTo(timeline.getTotalDuration());
        }
    }

}
