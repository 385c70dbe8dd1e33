/*
 * Base for GUI components that show a stack of alert panels, with an observable set of
 * AlertPayload entries as the single source of truth. The component listens to its own set, adding
 * a panel to alertsBox for each added payload and dropping it for each removed one. Nested
 * listeners turn property changes into set edits: a boolean flag raises a notification when false,
 * a throwable property raises an exception alert, and a service's running flag shows a progress
 * alert while running and an exception alert on failure.
 */
package de.dordarix.gui.component;

import de.dordarix.gui.alert.AlertPayload;
import de.dordarix.gui.alert.ExceptionAlert;
import de.dordarix.gui.alert.NotificationAlert;
import de.dordarix.gui.alert.ProcessAlert;
import de.dordarix.gui.service.AbstractService;

import java.util.Objects;
import java.util.function.Supplier;

import javafx.animation.PauseTransition;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.collections.SetChangeListener;
import javafx.concurrent.Worker;
import javafx.fxml.FXML;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

import javax.inject.Inject;

/**
 * A component that can hold {@link AlertPanel} instances.
 *
 */
abstract class AlertBasedComponent extends AbstractComponent implements SetChangeListener<AlertPayload> {
	protected static abstract class AbstractFactory extends AbstractComponent.AbstractFactory {
		@Inject
		AlertPanel.Factory alertPanelFactory;
	}
	
	
	protected class FlagPropertyListener implements ChangeListener<Boolean> {
		private final Supplier<String> supplier;
		
		protected FlagPropertyListener(String message) {
			this(() -> message);
		}
		
		protected FlagPropertyListener(Supplier<String> supplier) {
			this.supplier = Objects.requireNonNull(supplier);
		}
		
		@Override
		public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
			// Every change first removes the payloads that AlertPayload.byKey selects for this
			// listener. Only a false value then adds a fresh notification built with this listener
			// as its key, so a true value just clears.
			alerts.removeIf(AlertPayload.byKey(this));
			
			if (!newValue) {
				alerts.add(new NotificationAlert(this, supplier.get()));
			}
		}
	}
	
	protected class ExceptionPropertyListener implements ChangeListener<Throwable> {
		@Override
		public void changed(ObservableValue<? extends Throwable> observable, Throwable oldValue, Throwable newValue) {
			// A non-null throwable adds an exception alert without clearing earlier ones. A null
			// value removes the EXCEPTION_ALERT payloads matched for this listener.
			if (Objects.nonNull(newValue)) {
				alerts.add(new ExceptionAlert(this, newValue));
			} else {
				alerts.removeIf(AlertPayload.byKeyAndType(this, AlertPayload.Type.EXCEPTION_ALERT));
			}
		}
	}
	
	protected class RunningPropertyListener<T> implements ChangeListener<Boolean> {
		private final AbstractService<T> service;
		
		protected final BooleanProperty isInBackgroundProperty;
		
		protected RunningPropertyListener(AbstractService<T> service) {
			this(service, false);
		}
		
		protected RunningPropertyListener(AbstractService<T> service, boolean isInBackground) {
			this.service = Objects.requireNonNull(service);
			this.isInBackgroundProperty = new SimpleBooleanProperty(isInBackground);
		}
		
		public Object getAlertsBindingKey() {
			return service.getAlertsBindingKey();
		}
		
		public AbstractService<T> getService() {
			return service;
		}
		
		public boolean isInBackground() {
			return isInBackgroundProperty.get();
		}
		
		/**
		 * Runs when the service starts: it clears the alerts matched for the service key,
		 * including an earlier exception. It then shows a progress alert whose action cancels the
		 * service, unless the listener is in background mode.
		 */
		protected void beforeStart() {
			alerts.removeIf(AlertPayload.byKey(service.getAlertsBindingKey()));
			
			if (!isInBackground()) {
				alerts.add(new ProcessAlert(service.getAlertsBindingKey(), service.getTitle(), service::cancel));
			}
		}
		
		protected void afterFinish() {
			// Removes only the progress alert, so an exception alert added by onError stays
			// visible.
			alerts.removeIf(AlertPayload.byKeyAndType(service.getAlertsBindingKey(), AlertPayload.Type.PROCESS_ALERT));
		}
		
		protected void onError(Throwable throwable) {
			alerts.add(new ExceptionAlert(service.getAlertsBindingKey(), throwable));
		}
		
		protected void onSuccess(T obj) {
			
		}
		
		@Override
		public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
			// A true flag means the service started. On false, the service state decides: FAILED
			// and SUCCEEDED clear the progress alert and run their hook, while any other state,
			// such as CANCELLED, only clears it.
			if (newValue) {
				beforeStart();
			} else if (Objects.equals(service.getState(), Worker.State.FAILED)) {
				afterFinish();
				onError(service.getException());
			} else if (Objects.equals(service.getState(), Worker.State.SUCCEEDED)) {
				afterFinish();
				onSuccess(service.getValue());
			} else {
				afterFinish();
			}
		}
	}

	@Inject
	AlertPanel.Factory alertPanelFactory;
	
	@FXML
	VBox alertsBox;
	
	protected final ObservableSet<AlertPayload> alerts = FXCollections.observableSet();
	
	
	/**
	 * The component registers as a listener of its own alert set, so panels follow the set from
	 * construction on.
	 */
	protected AlertBasedComponent() {
		this.alerts.addListener(this);
	}
	
	protected AlertBasedComponent(AbstractFactory factory) {
		super(factory);
		this.alerts.addListener(this);
		
		this.alertPanelFactory = factory.alertPanelFactory;
	}
	
	@Override
	public void onChanged(Change<? extends AlertPayload> change) {
		if (Objects.nonNull(change.getElementAdded())) {
			AlertPayload payload = change.getElementAdded();
			
			// The panel's close action removes the payload from the set, which in turn triggers
			// the removal branch below.
			payload.setOnRemove(() -> alerts.remove(payload));
			
			/* The panel is added after a short pause, and only if the payload
			 * has not been removed in the meantime.
			 */
			PauseTransition pt = new PauseTransition(Duration.millis(300));
			pt.setOnFinished(e -> {
				if (!alerts.contains(payload))
					return;
				
				// Index 0 puts the newest alert at the top of the box.
				alertsBox.getChildren().add(0, alertPanelFactory.createInstance(payload).load());
			});
			pt.play();
		}
		
		if (Objects.nonNull(change.getElementRemoved())) {
			AlertPayload payload = change.getElementRemoved();
			// Each child is expected to carry its AlertPanel as user data and is matched by
			// payload equality. If a payload is removed within the 300 ms pause, no panel exists
			// yet and nothing is removed.
			alertsBox.getChildren().removeIf(p -> ((AlertPanel) p.getUserData()).getPayload().equals(payload));
		}
	}
}
