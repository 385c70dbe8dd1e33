/*
 * Flashes CSS pseudo-classes on a node when a watched value changes. A three-step Timeline sets a
 * fire and a hold class, drops the fire class, and then drops the hold class. bind attaches weak
 * listeners to the value and to an optional condition, first unbinding any earlier ones. A
 * non-empty new value replays the timeline if the condition holds; otherwise, or when the
 * condition turns false, the timeline jumps to its end, clearing both classes.
 */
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

public class ChangeIndicator<T> {
	
	public static final Duration NOW_DELAY = Duration.millis(0);
	public static final Duration CUTOFF_DELAY = Duration.millis(1000);
	public static final Duration TOTAL_DELAY = Duration.millis(3000);
	public static final PseudoClass DEFAULT_HOLD_PSEUDO_CLASS = PseudoClass.getPseudoClass("hold");
	
	public static Timeline createTimeline(Node node, PseudoClass fireClass) {
		return createTimeline(NOW_DELAY, node, fireClass, DEFAULT_HOLD_PSEUDO_CLASS);
	}
	
	public static Timeline createTimeline(Duration delay, Node node, PseudoClass fireClass) {
		return createTimeline(delay, node, fireClass, DEFAULT_HOLD_PSEUDO_CLASS);
	}
	
	/**
	 * A delay of 500 ms fires at 500 ms and drops the fire class at 1000 ms. A delay of 2000 ms
	 * fires at 0 and drops the fire class at 2000 ms. A delay of 1000 or 3000 ms fires at 0 and
	 * drops it at 1000 ms. In every case both classes clear at 3000 ms.
	 */
	public static Timeline createTimeline(Duration delay, Node node, PseudoClass fireClass, PseudoClass holdClass) {
		return new Timeline(
				new KeyFrame(CUTOFF_DELAY.compareTo(delay) > 0 ? delay : NOW_DELAY, e -> {
					node.pseudoClassStateChanged(fireClass, true);
					node.pseudoClassStateChanged(holdClass, true);
				}),
				new KeyFrame(CUTOFF_DELAY.compareTo(delay) < 0 && TOTAL_DELAY.compareTo(delay) > 0 ? delay : CUTOFF_DELAY, e -> {
					node.pseudoClassStateChanged(fireClass, false);
					node.pseudoClassStateChanged(holdClass, true);
				}),
				new KeyFrame(TOTAL_DELAY, e -> {
					node.pseudoClassStateChanged(fireClass, false);
					node.pseudoClassStateChanged(holdClass, false);
				})
				);
	}
	
	private final Timeline timeline;
	/**
	 * The fields hold strong references because the weak wrappers alone would let the listeners be
	 * garbage-collected while still bound.
	 */
	private final ChangeListener<T> listener;
	private final ChangeListener<Boolean> condListener;
	// Weak wrappers are kept so that they can be removed again on unbind
	private final WeakChangeListener<T> weakListener;
	private final WeakChangeListener<Boolean> weakCondListener;
	private Optional<ObservableValue<T>> observable;
	private Optional<BooleanBinding> condition;
	
	public ChangeIndicator(Node node, PseudoClass fireClass) {
		this(node, fireClass, DEFAULT_HOLD_PSEUDO_CLASS);
	}
	
	public ChangeIndicator(Node node, PseudoClass fireClass, PseudoClass holdClass) {
		this.observable = Optional.empty();
		this.condition = Optional.empty();
		
		// Instances always use the zero delay: the fire class shows for the first second and the
		// hold class for three.
		this.timeline = createTimeline(NOW_DELAY, node, fireClass, holdClass);
		this.listener = this::valueChanged;
		this.condListener = this::conditionChanged;
		this.weakListener = new WeakChangeListener<>(listener);
		this.weakCondListener = new WeakChangeListener<>(condListener);
	}
	
	public Timeline getTimeline() {
		return timeline;
	}
	
	public boolean isBound() {
		return observable.isPresent();
	}
	
	public synchronized void bind(ObservableValue<T> observable) {
		if (isBound())
			unbind();
		
		this.observable = Optional.of(observable);
		this.observable.get().addListener(weakListener);
		this.condition = Optional.empty();
	}
	
	public synchronized void bind(ObservableValue<T> observable, BooleanBinding condition) {
		if (isBound())
			unbind();
		
		this.observable = Optional.of(observable);
		this.observable.get().addListener(weakListener);
		this.condition = Optional.of(condition);
		this.condition.get().addListener(weakCondListener);
	}
	
	public synchronized void unbind() {
		if (isBound()) {
			observable.get().removeListener(weakListener);
			condition.ifPresent(cond -> cond.removeListener(weakCondListener));
			
			this.observable = Optional.empty();
			this.condition = Optional.empty();
		}
	}
	
	public boolean isCondition() {
		if (!condition.isPresent())
			return true;
		
		// Invalidating forces the binding to recompute instead of returning a cached value.
		condition.get().invalidate();
		return condition.get().getValue();
	}
	
	public Optional<BooleanBinding> getCondition() {
		return condition;
	}
	
	private void valueChanged(ObservableValue<? extends T> observable, T oldValue, T newValue) {
		// Null, and the empty string for string values, count as no value and clear the indication
		// at once.
		if (Objects.nonNull(newValue) && !Objects.equals(newValue, "") && isCondition())
			timeline.playFromStart();
		else
			timeline.jumpTo(timeline.getTotalDuration());
	}
	
	private void conditionChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
		// A switch to true does not replay the timeline; only the next value change does.
		if (!newValue)
			timeline.jumpTo(timeline.getTotalDuration());
	}
}
