/*
 * Provides an edit row for one ValueSlot, with a text field or an editable combo box, a set button
 * with an invalidate menu item, and hint and error labels. initialize picks the input widget from
 * the slot's datatype and binds its text both ways to the slot value. It also ties button state
 * and label visibility to the slot's converter-error and value-present bindings. Key presses and
 * the set action send the slot's bytes through the CommunicationAgent mixin and then clear the
 * input. Instances are made only through Factory.createInstance.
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

public class ProcessDataEditControl extends AbstractComponent implements CommunicationAgent.Mixin {
    @Inject CommunicationAgent communicationAgent;
    @FXML TextField inputField;
    @FXML ComboBox<String> comboBox;
    @FXML SplitMenuButton setButton;
    @FXML MenuItem invalidateButton;
    @FXML Label hintLabel;
    @FXML Label errorLabel;

    private final ValueSlot valueSlot;
    /**
     * Whenever this expression is true, invalidating is blocked, and setting is blocked too if the
     * slot is empty or its text does not convert.
     */
    private final BooleanExpression invalidateExpression;

    /**
     * Read-only to callers through isFocusedProperty and bound only in initialize, so it reads
     * false until then.
     */
    private ReadOnlyBooleanWrapper isFocusedWrapper = new ReadOnlyBooleanWrapper();
    /**
     * The owner writes this property; it is one of the conditions for showing the hint label.
     */
    public BooleanProperty isSelectedProperty = new SimpleBooleanProperty();

    private ProcessDataEditControl(Factory factory, ValueSlot valueSlot, BooleanExpression invalidateExpression) {
        super(factory);
        // The constructor is private and only Factory.createInstance calls it, so the agent is
        // taken from the injected factory rather than injected here.
        this.communicationAgent = factory.communicationAgent;
        this.valueSlot = Objects.requireNonNull(valueSlot);
        this.invalidateExpression = Objects.requireNonNull(invalidateExpression);
    }

    @Override public CommunicationAgent getCommunicationAgent() {
        return communicationAgent;
    }

    public boolean isFocused() {
        return isFocusedWrapper.get();
    }

    public ReadOnlyBooleanProperty isFocusedProperty() {
        return isFocusedWrapper.getReadOnlyProperty();
    }

    @Override protected void initialize(ResourceBundle resources) {
        Optional<String[]> formattedSingleValues = valueSlot.getNumericDatatype().flatMap(NumericDatatype::formatSingleValues);

        // If the datatype lists single values, the combo box is shown; otherwise the plain text
        // field is shown and the list stays empty.
        inputField.setVisible(!formattedSingleValues.isPresent());
        comboBox.setVisible(formattedSingleValues.isPresent());
        comboBox.getItems().addAll(formattedSingleValues.orElse(new String[0]));
        if (formattedSingleValues.isPresent()) {
            // From here on, every binding below, the focus tracking and select-all on Escape act
            // on the combo box's editor. The original text field is left hidden.
            inputField = comboBox.getEditor();
            // auto-complete the typed text with the first matching combo box item
            valueSlot.valueProperty.addListener((observable, oldValue, newValue) -> {
                // Completion runs only for a non-empty value when the caret sits one before the
                // end. For text "ab" the caret must be at 1.
                if (Objects.isNull(newValue) || newValue.isEmpty() || (inputField.getCaretPosition() != (inputField.getText().length() - 1))) {
                    return;
                }

                comboBox.getItems().stream()
                        .filter(item -> item.startsWith(newValue) && !item.equals(newValue))
                        .findFirst()
                        .ifPresent(match ->
                                Platform.runLater(() -> {
                                    inputField.setText(match);
                                    // For typed "ab" and match "abc", the text becomes "abc" and
                                    // characters 3 down to 2 are selected. So only the added "c"
                                    // is highlighted, and further typing replaces it. The change
                                    // is deferred with runLater so it is not made while the
                                    // current value change is still being passed along.
                                    inputField.selectRange(match.length(), newValue.length());
                                }));
            });
        }
        inputField.textProperty().bindBidirectional(valueSlot.valueProperty);
        // Sets the initial error style, because the listener below reacts only to later changes.
        inputField.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"), valueSlot.isConverterException());
        hold(valueSlot.isConverterExceptionBinding()).addListener((observable, oldValue, newValue) ->
                inputField.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"), newValue));

        // The set button is disabled only when invalidateExpression is true and the slot is empty
        // or fails to convert. While the expression is false, the button stays enabled.
        setButton.disableProperty().bind(invalidateExpression.and(valueSlot.isValueExistsBinding().not().or(valueSlot.isConverterExceptionBinding())));
        invalidateButton.disableProperty().bind(invalidateExpression);

        hintLabel.setText(localize(valueSlot.getDatatype().getMetaDescription()));
        // The hint shows only while the row is selected, the input converts and the localized
        // description is non-empty.
        hintLabel.visibleProperty().bind(
                isSelectedProperty.and(
                        valueSlot.isConverterExceptionBinding().not())
                        .and(hintLabel.textProperty().isNotEmpty()));

        errorLabel.textProperty().bind(localizeEx(valueSlot.getConverterExceptionProperty()));
        errorLabel.visibleProperty().bind(valueSlot.isConverterExceptionBinding());

        // The row counts as focused while either the input or the set button has focus.
        isFocusedWrapper.bind(inputField.focusedProperty().or(setButton.focusedProperty()));

        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(valueSlot.getConverterExceptionProperty());
    }

    @FXML void onKeyPressed(KeyEvent e) {
        // Function keys are passed up to the parent. The three checks are separate, so one key
        // could match more than one.
        if (e.getCode().isFunctionKey()) {
            parent.fireEvent(e);
        }
        if (e.getCode().equals(KeyCode.ESCAPE)) {
            inputField.selectAll();
        }
        if (e.getCode().equals(KeyCode.ENTER)) {
            // SplitMenuButton.fire does nothing while the button is disabled, so Enter obeys the
            // same rule as a click.
            setButton.fire();
        }
    }

    @FXML void onSet(ActionEvent e) {
        // A value that does not convert is sent as an empty byte array instead of its composite
        // bytes.
        setProcessDataAsync(valueSlot.isConverterException() ? new byte[0] : valueSlot.getCompositeBytes());
        // Clearing the slot also clears the input text through the two-way binding, leaving the
        // row empty for the next entry.
        valueSlot.setValue("");
        comboBox.getSelectionModel().clearSelection();
    }

    @FXML void onInvalidate(ActionEvent e) {
        setProcessDataAsync();
    }

/**
 * A factory for {@link ProcessDataEditControl}
 */
public static class Factory extends AbstractFactory {
    @Inject CommunicationAgent communicationAgent;

    /**
     * The factory must already be injected, because its agent is copied into each new control.
     */
    public ProcessDataEditControl createInstance(ValueSlot valueSlot, BooleanExpression invalidateExpression) {
        return new ProcessDataEditControl(this, valueSlot, invalidateExpression);
        }
    }
}
