/*
 * Serves as the base for GUI components that keep a set of alert payloads and mirror it into
 * alertsBox. Each add to or removal from the observable set reaches onAlertsChanged. An added
 * payload starts a pause timer, and when the timer ends an AlertPanel is inserted at the top if
 * the payload is still present; a removed payload stops its timer and loses its panel. The inner
 * listeners turn a service's running state, boolean flags and exception values into alerts keyed
 * by the service or listener, so a later event clears or replaces the earlier alert.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.util.Exceptions;
import de.dordarix.gui.alert.AlertPayload;
import de.dordarix.gui.alert.ExceptionAlert;
import de.dordarix.gui.alert.NotificationAlert;
import de.dordarix.gui.alert.ProcessAlert;
import de.dordarix.gui.alert.WarningAlert;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.gui.util.ExI18n;
import de.dordarix.gui.util.SystemUtils;

import java.nio.file.Path;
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
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

import javax.inject.Inject;
import javax.inject.Named;

abstract class AlertBasedComponent extends AbstractComponent {
  
  /**
   * This path is the target of the link shown on unlocalized exception alerts.
   */
  @Inject @Named("path.errors") Path errorsPath;
  @Inject AlertPanel.Factory alertPanelFactory;
  
  @FXML VBox alertsBox;
  
  /**
   * Set semantics apply: adding a payload equal to one already present changes nothing and fires
   * no change, so no second timer or panel is created.
   */
  private final ObservableSet<AlertPayload> alerts =
    FXCollections.observableSet(new AlertPayload[0]);
  
  /**
   * Both constructors register the listener, so every mutation of alerts, whichever method makes
   * it, reaches onAlertsChanged.
   */
  protected AlertBasedComponent() {
    alerts.addListener(this::onAlertsChanged);
  }
  
  protected AlertBasedComponent(AbstractFactory factory) {
    super(factory);
    
    alerts.addListener(this::onAlertsChanged);
  
    // Takes the values injected into the factory, so a component built from it has them without
    // its own member injection.
    errorsPath = factory.errorsPath;
    alertPanelFactory = factory.alertPanelFactory;
  }
  
  protected AlertBasedComponent addAlert(AlertPayload payload) {
    return addAlert(payload, false);
  }
  
  protected AlertBasedComponent addAlert(AlertPayload payload,
                                         boolean isRemovePreviousByKey) {
    // Removing by key before adding makes the new payload replace earlier ones with the same key.
    // With the flag set, a null payload fails at getKey before the null check is reached.
    if (isRemovePreviousByKey) { removeAlertsByKey(payload.getKey()); }
    alerts.add(Objects.requireNonNull(payload));
  
    return this;
  }
  
  protected AlertBasedComponent removeAlert(AlertPayload payload) {
    alerts.remove(payload);
    return this;
  }
  
  protected AlertBasedComponent removeAlertsByKey(Object key) {
    alerts.removeIf(AlertPayload.byKey(key));
    return this;
  }
  
  /**
   * Each set change carries a single element, either removed or added, and the two branches handle
   * them.
   */
  private void onAlertsChanged(SetChangeListener.Change<? extends AlertPayload> change) {
    if (change.wasRemoved()) {
      // Stopping the timer stored as user data at add time keeps a removed payload's panel from
      // appearing later; the cast relies on the add branch having stored it.
      AlertPayload payload = change.getElementRemoved();
      ((PauseTransition)payload.getUserData().get()).stop();
      // Panels are matched by payload equality through the AlertPanel held as each node's user
      // data, so every child of alertsBox must carry one.
      alertsBox.getChildren().removeIf(node -> ((AlertPanel) node.getUserData()).getPayload().equals(payload));
    }
    
    if (change.wasAdded()) {
      AlertPayload payload = change.getElementAdded();
      // The panel's remove button calls payload.onRemove, which takes the payload out of the set,
      // and that removal in turn drops the panel.
      payload.setOnRemove(() -> alerts.remove(payload));
      
      // Only exception alerts whose message is not localized get an extra ": link" that opens the
      // errors path through the host services.
      if (payload instanceof ExceptionAlert && !ExI18n.isLocalized(((ExceptionAlert) payload).getMessage())) {
        Hyperlink hyperlink = new Hyperlink(getString("gui.unknown.show"));
        hyperlink.setOnAction(event -> SystemUtils.showDocument(errorsPath.toString(), hostServices::showDocument));
        hyperlink.setTooltip(new Tooltip(errorsPath.toString()));
        hyperlink.setFocusTraversable(false);
        payload.setCustom((pane, res) -> pane.getChildren().addAll(new Label(":"), hyperlink));
      }
      
      // the panel is shown only after the payload's pause, if the alert is still present by then
      PauseTransition pt = new PauseTransition(payload.getPause());
      // The contains check covers a payload removed during the pause, and the stream check avoids
      // a second panel for the same payload. Index 0 puts the newest alert on top.
      pt.setOnFinished(event -> {
        if (alerts.contains(payload) &&
          !alertsBox.getChildren().stream()
              .anyMatch(node -> ((AlertPanel)node.getUserData()).getPayload().equals(payload))) {
          
          alertsBox.getChildren().add(0, alertPanelFactory.createInstance(payload).load());
        }
      });
      
      // The timer is kept on the payload so the removal branch can stop it.
      payload.setUserData(pt);
      pt.play();
    }
  }
  
  /**
   * Listens to a service's running flag. On true it clears old alerts with the service's key and
   * shows a ProcessAlert unless the listener runs in the background; on false it clears them and
   * dispatches on the final worker state.
   */
  protected class RunningPropertyListener<U> implements ChangeListener<Boolean> {
    
    private final AbstractService<U> service;
    private final BooleanProperty isInBackgroundProperty;
    private final BooleanProperty isErrorTolerantProperty;
    
    /**
     * Defaults to showing the process alert and reporting errors.
     */
    RunningPropertyListener(AbstractService<U> service) {
      this(service, false, false);
    }
    
    RunningPropertyListener(AbstractService<U> service,
                            boolean isInBackground, boolean isErrorTolerant) {
      this.service = Objects.requireNonNull(service);
      isInBackgroundProperty = new SimpleBooleanProperty(isInBackground);
      isErrorTolerantProperty = new SimpleBooleanProperty(isErrorTolerant);
    }
    
    public Object getAlertsBindingKey() {
      return service.getAlertsBindingKey();
    }
    
    public AbstractService<U> getService() {
      return service;
    }
    
    public boolean isInBackground() {
      return isInBackgroundProperty.get();
    }
    
    public BooleanProperty isInBackgroundProperty() {
      return isInBackgroundProperty;
    }
    
    public boolean isErrorTolerant() {
      return isErrorTolerantProperty.get();
    }
    
    public BooleanProperty isErrorTolerantProperty() {
      return isErrorTolerantProperty;
    }
    
    /**
     * Clearing first drops, for example, the exception alert left by the previous run. The process
     * alert's cancel action calls service.cancel.
     */
    private void beforeStart() {
      alerts.removeIf(AlertPayload.byKey(getAlertsBindingKey()));
      if (!isInBackground()) {
        alerts.add(new ProcessAlert(getAlertsBindingKey(), service.getTitle(),
            service::cancel));
      }
    }
    
    private void afterFinish() {
      alerts.removeIf(AlertPayload.byKey(getAlertsBindingKey()));
    }
    
    /**
     * An error-tolerant listener adds no alert. A throwable that is not fully localized is printed
     * to System.err as well as shown.
     */
    protected void onError(Throwable throwable) {
      if (isErrorTolerant()) { return; }
      if (ExI18n.isNotFullyLocalized(throwable)) { Exceptions.flushToStream(System.err, throwable); }
      alerts.add(new ExceptionAlert(getAlertsBindingKey(), throwable));
    }
    
    /**
     * This hook does nothing here; subclasses override it, and it runs after the process alert has
     * been added.
     */
    protected void onStart() {}
    
    protected void onSuccess(U obj) {}
    
    @Override
    public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
      // For example, a run ending FAILED goes true then false: the false call removes the
      // ProcessAlert, then onError adds an ExceptionAlert under the same key. A cancelled run
      // reaches the last branch and only clears.
      if (newValue) {
        beforeStart();
        onStart();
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
  
  /**
   * Shows a warning or notification alert, keyed by this listener, while the observed flag is
   * true. The pause and message suppliers are read anew each time the flag turns true.
   */
  protected class FlagPropertyListener implements ChangeListener<Boolean> {
    
    private final Supplier<Duration> pauseSupplier;
    private final Supplier<String> messageSupplier;
    private final boolean isWarningAlert;
    
    /**
     * Uses AlertPayload.DEFAULT_PAUSE and a fixed message.
     */
    FlagPropertyListener(String message, boolean isWarningAlert) {
      this(() -> AlertPayload.DEFAULT_PAUSE, () -> message, isWarningAlert);
    }
    
    FlagPropertyListener(Duration pause, String message, boolean isWarningAlert) {
      this(() -> pause, () -> message, isWarningAlert);
    }
    
    FlagPropertyListener(Supplier<String> messageSupplier, boolean isWarningAlert) {
      this(() -> AlertPayload.DEFAULT_PAUSE, messageSupplier, isWarningAlert);
    }
    
    FlagPropertyListener(Supplier<Duration> pauseSupplier,
                         Supplier<String> messageSupplier, boolean isWarningAlert) {
      this.pauseSupplier = Objects.requireNonNull(pauseSupplier);
      this.messageSupplier = Objects.requireNonNull(messageSupplier);
      this.isWarningAlert = isWarningAlert;
    }
  
    @Override
    public void changed(ObservableValue<? extends Boolean> observable, Boolean previous, Boolean current) {
      // Clearing first keeps at most one alert per listener, and a change to false only removes
      // it.
      alerts.removeIf(AlertPayload.byKey(this));
      if (current) {
        alerts.add(isWarningAlert ?
            new WarningAlert(this, pauseSupplier.get(), messageSupplier.get()) :
            new NotificationAlert(this, pauseSupplier.get(), messageSupplier.get()));
      }
    }
  
  }
  
  /**
   * Shows an ExceptionAlert keyed by this listener for a non-null value and removes this
   * listener's alerts when the value becomes null. A value that is not fully localized is also
   * printed to System.err.
   */
  protected class ExceptionPropertyListener implements ChangeListener<Throwable> {
    
    @Override
    public void changed(ObservableValue<? extends Throwable> observable, Throwable oldValue, Throwable newValue) {
      if (Objects.nonNull(newValue) && ExI18n.isNotFullyLocalized(newValue)) {
        Exceptions.flushToStream(System.err, newValue);
      }
      
      if (Objects.nonNull(newValue)) { alerts.add(new ExceptionAlert(this, newValue)); }
      else { alerts.removeIf(AlertPayload.byKey(this)); }
    }
    
  }
  
  /**
   * Holds the same two injected values for subclasses' factories; the factory-taking constructor
   * copies them into each component.
   */
  protected static abstract class AbstractFactory extends AbstractComponent.AbstractFactory {
  
    @Inject @Named("path.errors") Path errorsPath;
    @Inject AlertPanel.Factory alertPanelFactory;
    
  }
}
