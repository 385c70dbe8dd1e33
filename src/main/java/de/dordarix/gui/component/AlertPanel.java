/*
 * Displays one alert payload as a panel. The factory builds one panel per payload, and initialize
 * sets the icon, style pseudo-class, message and remove button from the payload's type and
 * settings. animate fades the panel in. The remove button only calls the payload's onRemove hook,
 * which the owning component uses to remove the payload and so the panel.
 */
package de.dordarix.gui.component;

import de.dordarix.gui.alert.AlertPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javafx.animation.FadeTransition;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.HBox;
import javafx.util.Duration;

import javax.inject.Inject;

public class AlertPanel extends AbstractComponent {
  
  public static class Factory extends AbstractComponent.AbstractFactory {
    @Inject
    public Factory() {}
    
    public AlertPanel createInstance(AlertPayload payload) {
      return new AlertPanel(this, payload);
    }
  }
  
  /**
   * Maps alert types to CSS pseudo-class names. PROCESS_ALERT has no entry, which is why
   * initialize skips the style step for it.
   */
  private static final Map<AlertPayload.Type, String> STYLE_CONV = new HashMap<>();
  
  static {
    STYLE_CONV.put(AlertPayload.Type.EXCEPTION_ALERT, "error");
    STYLE_CONV.put(AlertPayload.Type.WARNING_ALERT, "warning");
    STYLE_CONV.put(AlertPayload.Type.NOTIFICATION_ALERT, "notification");
  }
  
  @FXML Label exceptionIcon;
  @FXML Label warningIcon;
  @FXML Label notificationIcon;
  @FXML ProgressIndicator serviceIndicator;
  @FXML HBox payloadBox;
  @FXML Label messageLabel;
  @FXML Button removeButton;
  
  private final AlertPayload payload;
  
  private AlertPanel(Factory factory, AlertPayload payload) {
    super(factory);
    this.payload = Objects.requireNonNull(payload);
  }
  
  @Override
  protected void initialize(ResourceBundle resources) {
    if (!payload.getType().equals(AlertPayload.Type.PROCESS_ALERT)) {
      parent.pseudoClassStateChanged(PseudoClass.getPseudoClass(STYLE_CONV.get(payload.getType())), true);
    }
    // Only the indicator that matches the payload type is made visible.
    exceptionIcon.setVisible(payload.getType().equals(AlertPayload.Type.EXCEPTION_ALERT));
    warningIcon.setVisible(payload.getType().equals(AlertPayload.Type.WARNING_ALERT));
    notificationIcon.setVisible(payload.getType().equals(AlertPayload.Type.NOTIFICATION_ALERT));
    serviceIndicator.setVisible(payload.getType().equals(AlertPayload.Type.PROCESS_ALERT));
    removeButton.setVisible(!payload.isHideRemoveButton());
    messageLabel.setText(payload.getLocalizedMessage(resources));
    // Passes payloadBox to the payload's customize hook so it can add extra nodes next to the
    // message.
    payload.customize(payloadBox, resources);
  }
  
  @Override
  protected void animate() {
    // Fades the panel from 10% to full opacity over 750 ms.
    FadeTransition ft = new FadeTransition(Duration.millis(750), parent);
    ft.setFromValue(0.1);
    ft.setToValue(1.0);
    ft.play();
  }
  
  public AlertPayload getPayload() {
    return payload;
  }
  
  @FXML
  void onRemove(ActionEvent e) {
    payload.onRemove();
  }
}
