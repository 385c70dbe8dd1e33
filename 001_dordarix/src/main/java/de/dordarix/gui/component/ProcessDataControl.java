/*
 * Edits and sends one process data value. The input is either a text field or, when the slot's
 * converter has a numeric mask formatter, an editable combo box of predefined values. That input
 * is bound both ways to the ValueSlot's text and is styled and labelled when conversion fails. Set
 * sends the slot's bytes through the injected CommunicationAgent and clears the input; Invalidate
 * calls setProcessDataAsync with no arguments. The constructor is private, so instances come from
 * Factory.createInstance, and initialize expects the @FXML fields to be filled already.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.format.NumericMaskFormatter;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.util.ExI18n;
import de.dordarix.gui.util.Observables;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.stream.StreamSupport;

import javafx.application.Platform;
import javafx.beans.binding.BooleanExpression;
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

public class ProcessDataControl extends AbstractComponent {

    @FXML
    TextField inputField;

    @FXML
    ComboBox<String> comboBox;

    @FXML
    SplitMenuButton setButton;

    @FXML
    MenuItem invalidateButton;

    @FXML
    Label convErrorLabel;

    private final Factory factory;

    private final ValueSlot valueSlot;
    /**
     * When true, this disables Invalidate outright; it disables Set only if the input is also
     * missing or fails to convert.
     */
    private final BooleanExpression invalidateExpression;

    private ProcessDataControl(Factory factory, ValueSlot valueSlot, BooleanExpression invalidateExpression) {
        super(factory);
        this.factory = Objects.requireNonNull(factory);
        this.valueSlot = Objects.requireNonNull(valueSlot);
        this.invalidateExpression = Objects.requireNonNull(invalidateExpression);
    }

    @Override
    protected String getLocation() {
        return "/de/dordarix/gui/component/ProcessDataControl.fxml";
    }

    @Override
    protected void initialize(ResourceBundle resources) {

        Optional<NumericMaskFormatter> formatter = valueSlot.getConverter().getNumericMaskFormatter();
        // Keeps the formatter entries with single keys, casts their frontiers to BigDecimal, sorts
        // them numerically and formats each one. For example, frontiers 2 and 1 become the
        // formatted 1 and then the formatted 2. Without a formatter the array is empty, and the
        // plain text field is shown instead.
        String[] predefinedItems = !formatter.isPresent() ? new String[0] : StreamSupport.stream(formatter.get().spliterator(), false)
                .filter(pr -> pr.getKey().isSingle())
                .map(pr -> (BigDecimal) pr.getKey().getFrontier())
                .sorted()
                .map(val -> Exceptions.uncheck(() -> formatter.get().convert(val))).toArray(String[]::new);
        inputField.setVisible(predefinedItems.length == 0);
        comboBox.setVisible(predefinedItems.length != 0);
        comboBox.getItems().addAll(predefinedItems);
        if (predefinedItems.length != 0) {
            // inputField now points at the combo's editor, so the binding, error styling and key
            // handling below act on the visible control.
            inputField = comboBox.getEditor();
            // completes the typed text with the first matching predefined item
            valueSlot.valueProperty.addListener((observable, oldValue, newValue) -> {
                // Nothing is completed for null or empty text, or unless the caret sits exactly
                // one character before the end of the text.
                if (Objects.isNull(newValue) || newValue.isEmpty() || inputField.getCaretPosition() != inputField.getText().length() - 1) {
                    return;
                }
                // Takes the first item in list order that extends the typed text. With items "10"
                // and "100", typing "1" gives "10".
                comboBox.getItems().stream()
                        .filter(it -> it.startsWith(newValue) && !it.equals(newValue))
                        .findFirst()
                        .ifPresent(str -> Platform.runLater(() -> {
                            inputField.setText(str);
                            // Runs through runLater so the text is replaced after the current
                            // change notification. The range runs from the end back to the typed
                            // length, so for "1" to "10" only the added "0" is selected.
                            inputField.selectRange(str.length(), newValue.length());
                        }));
            });
        }
        // Because the binding is two-way, clearing the slot in onSet also clears the field.
        inputField.textProperty().bindBidirectional(valueSlot.valueProperty);
        // The initial error state is set here because the listener below reacts only to later
        // changes.
        inputField.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"), valueSlot.isConverterException());
        hold(valueSlot.isConverterExceptionBinding()).addListener((observable, oldValue, newValue) ->
                inputField.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"), newValue));
        setButton.disableProperty().bind(invalidateExpression.and(valueSlot.isValueExistsBinding().not().or(valueSlot.isConverterExceptionBinding())));
        invalidateButton.disableProperty().bind(invalidateExpression);
        convErrorLabel.textProperty().bind(Observables.convert(valueSlot.getConverterExceptionProperty(), ex -> ExI18n.localize(ex.getMessage(), resources)));
        convErrorLabel.visibleProperty().bind(valueSlot.isConverterExceptionBinding());
        // Marks the parent node with FAIL_PSEUDO_CLASS as the converter exception property
        // changes.
        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(valueSlot.getConverterExceptionProperty());
    }

    @FXML
    void onKeyPressed(KeyEvent e) {
        // Function keys are passed on to the parent node. ESCAPE selects all the text, and ENTER
        // fires Set, which does nothing while Set is disabled.
        if (e.getCode().isFunctionKey()) {
            parent.fireEvent(e);
        }
        if (e.getCode().equals(KeyCode.ESCAPE)) {
            inputField.selectAll();
        }
        if (e.getCode().equals(KeyCode.ENTER)) {
            setButton.fire();
        }
    }

    @FXML
    void onSet(ActionEvent e) {
        // An empty byte array is sent when conversion failed. Otherwise the slot's composite bytes
        // are sent, and the value and the combo selection are then reset.
        factory.communicationAgent.setProcessDataAsync(valueSlot.isConverterException() ? new byte[0] : valueSlot.getCompositeBytes());
        valueSlot.setValue("");
        comboBox.getSelectionModel().clearSelection();
    }

    @FXML
    void onInvalidate(ActionEvent e) {
        factory.communicationAgent.setProcessDataAsync();
    }

    /**
     * Holds the injected agent that every control it creates uses through its factory reference.
     */
    public static class Factory extends AbstractComponent.AbstractFactory {

        @Inject
        CommunicationAgent communicationAgent;

        public ProcessDataControl createInstance(ValueSlot valueSlot, BooleanExpression invalidateExpression) {
            return new ProcessDataControl(this, valueSlot, invalidateExpression);
        }
    }
}
