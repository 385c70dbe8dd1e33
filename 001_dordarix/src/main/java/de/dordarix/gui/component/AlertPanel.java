/*
 * Renders one AlertPayload as a panel loaded from an FXML file, created only through
 * Factory.createInstance because the constructor is private. initialize styles the panel and picks
 * an icon and message by payload type, and animate fades it in. The remove button calls the
 * payload's onRemove hook, which AlertBasedComponent sets to drop the payload from its set, and
 * that set change removes this panel again.
 */
package de.dordarix.gui.component;

import de.dordarix.gui.alert.AlertPayload;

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

/**
 * A visual component that is able to display a {@link AlertPayload}.
 *
 */
public class AlertPanel extends AbstractComponent {
	public static class Factory extends AbstractFactory {
		@Inject
		public Factory() {
			
		}

		public AlertPanel createInstance(AlertPayload payload) {
			return new AlertPanel(this, payload);
		}
	}
	
	@FXML
	Label exceptionIcon;
	@FXML
	Label notificationIcon;
	@FXML
	ProgressIndicator serviceIndicator;
	
	@FXML
	HBox payloadBox;
	@FXML
	Label messageLabel;
	@FXML
	Button retryButton;
	
	/**
	 * Never null. AlertBasedComponent finds this panel for removal by comparing this payload with
	 * equals.
	 */
	private final AlertPayload payload;
	
	
	private AlertPanel(Factory factory, AlertPayload payload) {
		super(factory);
		this.payload = Objects.requireNonNull(payload);
	}
	
	@Override
	protected String getLocation() {
		return "/de/dordarix/gui/component/AlertPanel.fxml";
	}

	@Override
	protected void initialize(ResourceBundle resources) {
		// Exception alerts get the error pseudo-class and notification alerts the notification
		// one. Process alerts compute notification but pass false, so no pseudo-class is switched
		// on for them.
		String pseudoClass = Objects.equals(payload.getType(), AlertPayload.Type.EXCEPTION_ALERT) ? "error" : "notification";
		parent.pseudoClassStateChanged(PseudoClass.getPseudoClass(pseudoClass), !payload.getType().equals(AlertPayload.Type.PROCESS_ALERT));
		
		exceptionIcon.setVisible(payload.getType().equals(AlertPayload.Type.EXCEPTION_ALERT));
		notificationIcon.setVisible(payload.getType().equals(AlertPayload.Type.NOTIFICATION_ALERT));
		serviceIndicator.setVisible(payload.getType().equals(AlertPayload.Type.PROCESS_ALERT));
		
		messageLabel.setText(payload.getLocalizedMessage(resources));
		
		payload.customize(payloadBox, resources);
	}

	@Override
	protected void animate() {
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
