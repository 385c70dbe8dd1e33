package de.dordarix.gui.component;

import java.util.Objects;
import java.util.Optional;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.beans.value.WeakChangeListener;
import javafx.css.PseudoClass;
import javafx.scene.Node;
import javafx.util.Duration;

/**
 * indicates the change of an observed value. In this case, the {@code ChangeIndicator} triggers a
 * {@link Timeline} for setting a fire and a hold pseudo class on the {@link Node}. The {@link Timeline} has a setting
 * for a lifetime.
 * 
 * @param <T> type of change value
 */

public class ChangeIndicator<T> {

	/**
	 * Key points of the timeline: fire starts at 0 ms, fire is cleared at 1000 ms, and hold is
	 * cleared at 3000 ms.
	 */
	public static final Duration NOW_DELAY = Duration.millis(0);

	public static final Duration CUTOFF_DELAY = Duration.millis(1000);

	public static final Duration TOTAL_DELAY = Duration.millis(3000);

	public static final PseudoClass DEFAULT_HOLD_PSEUDO_CLASS = PseudoClass.getPseudoClass("hold");

	public static Timeline createTimeline(final Node node, final PseudoClass fireClass) {
		return createTimeline(NOW_DELAY, node, fireClass, DEFAULT_HOLD_PSEUDO_CLASS);
	}

	public static Timeline createTimeline(final Duration delay, final Node node,
			final PseudoClass fireClass) {
		return createTimeline(delay, node, fireClass, DEFAULT_HOLD_PSEUDO_CLASS);
	}

	public static Timeline createTimeline(final Duration delay, final Node node, final PseudoClass fireClass,
			final PseudoClass holdClass) {
		// Fire and hold are set at the delay only when the delay is under 1000 ms, otherwise at 0.
		// The second frame uses the delay only when it lies between 1000 and 3000 ms. Delay 500
		// gives set at 500 and fire off at 1000. Delay 2000 gives set at 0 and fire off at 2000.
		return new Timeline(new KeyFrame(CUTOFF_DELAY.compareTo(delay) > 0 ? delay : NOW_DELAY, event -> {
			node.pseudoClassStateChanged(fireClass, true);
			node.pseudoClassStateChanged(holdClass, true);
		}),
				new KeyFrame(CUTOFF_DELAY.compareTo(delay) < 0 && TOTAL_DELAY.compareTo(delay) > 0 ? delay : CUTOFF_DELAY,
						event -> {
							// The fire class ends while the hold class stays on.
							node.pseudoClassStateChanged(fireClass, false);
							node.pseudoClassStateChanged(holdClass, true);
						}),
				new KeyFrame(TOTAL_DELAY, event -> {
					// Both classes are cleared at 3000 ms. This is also the state reached by
					// jumping to the end.
					node.pseudoClassStateChanged(fireClass, false);
					node.pseudoClassStateChanged(holdClass, false);
				}));
	}

	private final Timeline timeline;

	private final ChangeListener<T> listener;

	private final ChangeListener<Boolean> condListener;

	private final WeakChangeListener<T> weakListener;

	private final WeakChangeListener<Boolean> weakCondListener;

	private Optional<ObservableValue<T>> observable = Optional.empty();

	private Optional<BooleanBinding> condition = Optional.empty();

	/**
	 * creates an unbound indicator that changes the pseudo classes of the node represented by {@code node}
	 * 
	 * @param node      to-be-styled node
	 * @param fireClass pseudo class set while firing
	 */

	public ChangeIndicator(final Node node, final PseudoClass fireClass) {
		this(node, fireClass, DEFAULT_HOLD_PSEUDO_CLASS);
	}

	public ChangeIndicator(final Node node, final PseudoClass fireClass, final PseudoClass holdClass) {
		// The instance timeline always starts without delay.
		timeline = createTimeline(NOW_DELAY, node, fireClass, holdClass);
		// The listeners are kept in fields because they are registered only through weak wrappers.
		// These fields keep them alive as long as this indicator lives.
		listener = this::valueChanged;
		condListener = this::conditionChanged;
		weakListener = new WeakChangeListener<>(listener);
		weakCondListener = new WeakChangeListener<>(condListener);
	}

	/**
	 * getter for the timeline the Indicator uses
	 * 
	 * @return timeline
	 */
	public Timeline getTimeline() {
		return timeline;
	}

	/**
	 * determines, if the indicator is in a bound state
	 * 
	 * @return true, if an observable is bound
	 */
	public boolean isBound() {
		return observable.isPresent();
	}

	/**
	 * binds indicator to an {@link ObservableValue} in order to trigger the {@link Timeline} at change (a previous
	 * binding is released first)
	 * 
	 * @param observable value to track
	 */
	public synchronized void bind(final ObservableValue<T> observable) {
		// An earlier binding is released first so the old observable no longer triggers the
		// timeline.
		if (isBound()) {
			unbind();
		}
		this.observable = Optional.of(observable);
		// The weak wrapper keeps the observable from holding this indicator alive.
		this.observable.get().addListener(weakListener);
		this.condition = Optional.empty();
	}

	/**
	 * binds indicator to an {@link ObservableValue} in order to trigger the {@link Timeline} at change with an
	 * additional condition (a previous binding is released first)
	 * 
	 * @param observable value to track
	 * @param condition  lambda with additional condition
	 */
	public synchronized void bind(final ObservableValue<T> observable,
			final BooleanBinding condition) {
		if (isBound()) {
			unbind();
		}
		this.observable = Optional.of(observable);
		this.observable.get().addListener(weakListener);
		this.condition = Optional.of(condition);
		this.condition.get().addListener(weakCondListener);
	}

	/**
	 * unbinds indicator from observable (optional with condition)
	 */
	public synchronized void unbind() {
		if (isBound()) {
			observable.get().removeListener(weakListener);
			condition.ifPresent(cond -> cond.removeListener(weakCondListener));
			observable = Optional.empty();
			condition = Optional.empty();
		}
	}

	/**
	 * returns the current status of the condition or {@code true} if no condition is bound
	 * 
	 * @return {@code true} if no condition is bound or the underlying condition is true
	 */
	public boolean isCondition() {
		if (!condition.isPresent()) {
			return true;
		}
		// Invalidating forces the binding to recompute instead of returning a cached value.
		this.condition.get().invalidate();
		return condition.get().getValue();
	}

	/**
	 * returns the optional current condition
	 * 
	 * @return condition
	 */
	public Optional<BooleanBinding> getCondition() {
		return condition;
	}

	private void valueChanged(final ObservableValue<? extends T> observable, final T oldValue, final T newValue) {
		// A null or empty-string value does not fire. It ends any running indication by jumping to
		// the end, which clears both classes.
		if (Objects.nonNull(newValue) && !Objects.equals(newValue, "") && isCondition()) {
			timeline.playFromStart();
		} else {
			timeline.jumpTo(timeline.getTotalDuration());
		}
	}

	private void conditionChanged(final ObservableValue<? extends Boolean> observable, final Boolean oldValue,
			final Boolean newValue) {
		// A condition that turns false ends the indication at once. Turning true does not start
		// one.
		if (!newValue) {
			timeline.jumpTo(timeline.getTotalDuration());
		}
	}
}
