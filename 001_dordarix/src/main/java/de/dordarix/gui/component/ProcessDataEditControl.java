/*
 * JavaFX control for editing one `ValueSlot` and sending its bytes through the factory's
 * `CommunicationAgent`. `initialize` shows a free text field, or an editable combo box when the
 * slot's numeric datatype offers a fixed list of values. It then binds the text, validation
 * styling, hint and error labels and button states to the slot's properties. The FXML handlers
 * send the value with `onSet`, send the no-argument request with `onInvalidate`, and route key
 * presses. Instances come only from the nested `Factory`, which carries the injected agent.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.datatype.NumericDatatype;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.binding.BooleanExpression;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitMenuButton;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import javax.inject.Inject;

public class ProcessDataEditControl extends AbstractComponent {
	
	@FXML TextField inputField;
	@FXML ComboBox<String> comboBox;
	@FXML SplitMenuButton setButton;
	@FXML MenuItem invalidateButton;
	@FXML Label hintLabel;
	@FXML Label errorLabel;
	
	// construction
	
	private final Factory factory;
	private final ValueSlot valueSlot;
	/**
	 * While this expression is true the invalidate button is disabled, and the set button is
	 * disabled too whenever the slot has no value or fails to convert.
	 */
	private final BooleanExpression invalidateExpression;
	private ReadOnlyBooleanWrapper isFocusedWrapper = new ReadOnlyBooleanWrapper();

	/**
	 * Together with the converter state and a non-empty hint text, this decides whether the hint
	 * label is shown.
	 */
	public BooleanProperty isSelectedProperty = new SimpleBooleanProperty();
	
	private ProcessDataEditControl(Factory factory, ValueSlot valueSlot, BooleanExpression invalidateExpression) {
		super(factory);
		this.factory = Objects.requireNonNull(factory);
		this.valueSlot = Objects.requireNonNull(valueSlot);
		this.invalidateExpression = Objects.requireNonNull(invalidateExpression);		
	}
	
	public boolean isFocused() { return isFocusedWrapper.get(); }
	public ReadOnlyBooleanProperty isFocusedProperty() { return isFocusedWrapper.getReadOnlyProperty(); }

	@Override
	protected void initialize(ResourceBundle resources) {

		// Present only when the slot has a numeric datatype that can format its single values,
		// which switches the control into combo-box mode.
		Optional<String[]> formattedSingleValues = valueSlot.getNumericDatatype().flatMap(NumericDatatype::formatSingleValues);
		
		inputField.setVisible(!formattedSingleValues.isPresent());
		comboBox.setVisible(formattedSingleValues.isPresent());
		comboBox.getItems().addAll(formattedSingleValues.orElse(new String[] {}));
		
		if (formattedSingleValues.isPresent()) {
			
			// Points `inputField` at the combo editor, so all later bindings and handlers work on
			// the visible field instead of the hidden one.
			inputField = comboBox.getEditor();
			
			// autocomplete the typed text with the first matching single value
			valueSlot.valueProperty.addListener((observable, oldValue, newValue) -> {
				// Completion runs only when the caret sits one before the end of the text, so
				// edits in the middle of the text are left alone.
				if (!Objects.isNull(newValue) && !newValue.isEmpty() &&
						inputField.getCaretPosition() == inputField.getText().length() - 1) {
					comboBox.getItems().stream()
						.filter(it -> it.startsWith(newValue) && !it.equals(newValue))
						.findFirst()
						.ifPresent(str -> Platform.runLater(() -> {
							inputField.setText(str);
							inputField.selectRange(str.length(), newValue.length());
						}));
				}
			});
		}
		
		inputField.textProperty().bindBidirectional(valueSlot.valueProperty);
		
		// Sets the initial error style, because the listener below reacts only to later changes.
		inputField.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"),
			valueSlot.isConverterException());
		
		hold(valueSlot.isConverterExceptionBinding()).addListener((observable, oldValue, newValue) ->
			inputField.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"), newValue));
		
		setButton.disableProperty().bind(
			invalidateExpression.and(
			valueSlot.isValueExistsBinding().not()
			.or(valueSlot.isConverterExceptionBinding())));
		
		invalidateButton.disableProperty().bind(invalidateExpression);
		
		hintLabel.setText(localize(valueSlot.getDatatype().getMetaDescription()));
		hintLabel.visibleProperty().bind(isSelectedProperty
			.and(valueSlot.isConverterExceptionBinding().not())
			.and(hintLabel.textProperty().isNotEmpty()));
		
		errorLabel.textProperty().bind(localizeEx(valueSlot.getConverterExceptionProperty()));
		errorLabel.visibleProperty().bind(valueSlot.isConverterExceptionBinding());
		
		// Counts as focused when either the text field, which may be the combo editor, or the set
		// button has focus.
		isFocusedWrapper.bind(inputField.focusedProperty().or(setButton.focusedProperty()));
		
		hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(valueSlot.getConverterExceptionProperty());
	}
	
	// liasons
	
	@FXML
	void onKeyPressed(KeyEvent e) {
		// Function keys are passed to the parent, Escape selects the text for overwriting, and
		// Enter triggers `onSet` through the set button.
		if (e.getCode().isFunctionKey()) parent.fireEvent(e);
		if (e.getCode().equals(KeyCode.ESCAPE)) inputField.selectAll();
		if (e.getCode().equals(KeyCode.ENTER)) setButton.fire();
	}
	
	@FXML
	void onSet(ActionEvent e) {
		// An unconvertible value is sent as an empty byte array instead of the composite bytes,
		// and in both cases the input is cleared afterwards.
		factory.communicationAgent.setProcessDataAsync(valueSlot.isConverterException() ? new byte[0] : valueSlot.getCompositeBytes());
		valueSlot.setValue("");
		comboBox.getSelectionModel().clearSelection();
	}
	
	@FXML
	void onInvalidate(ActionEvent e) {
		factory.communicationAgent.setProcessDataAsync();
	}
	
	// internal classes
	
	public static class Factory extends AbstractComponent.AbstractFactory {
		
		// construction
		
		@Inject CommunicationAgent communicationAgent;
		
		/**
		 * The only way to build the control; it passes this factory so the control can reach the
		 * injected agent.
		 */
		public ProcessDataEditControl createInstance(ValueSlot valueSlot, BooleanExpression invalidateExpression) {
			return new ProcessDataEditControl(this, valueSlot, invalidateExpression);
		}
	}
}
