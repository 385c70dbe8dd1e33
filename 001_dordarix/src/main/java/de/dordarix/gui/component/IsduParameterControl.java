/*
 * Lets the user type or pick a value for one ISDU parameter and writes it through the
 * CommunicationAgent. initialize derives predefined values from the slot converter's numeric mask
 * formatter. With no predefined values, a plain text field is shown. Otherwise an editable combo
 * box is shown, and its editor replaces inputField and gets prefix autocompletion. The input text
 * is bound both ways to the slot value, and the slot's error state drives two labels and a
 * validation-error pseudo-class. onWrite and onIsduResponse run the asynchronous write, clearing
 * the input on success or storing the error in the slot.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.format.NumericMaskFormatter;
import de.dordarix.domain.mask.ValuesMask;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.util.ExI18n;
import de.dordarix.gui.util.Observables;
import de.dordarix.iolink.comm.IsduException;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.stream.StreamSupport;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import javax.inject.Inject;

/**
 * This component handles a request from user input and
 * triggers an indexed service data unit (ISDU) write operation.
 */
public class IsduParameterControl extends AbstractComponent {

    @FXML TextField inputField;
    @FXML ComboBox<String> comboBox;
    @FXML Button writeButton;
    @FXML ProgressIndicator runningIndicator;
    @FXML Label convErrorLabel;
    @FXML Label isduErrorLabel;

    public static class Factory extends AbstractFactory {

        /**
         * Read by each created control at write time through its stored factory reference.
         */
        @Inject CommunicationAgent communicationAgent;

        public IsduParameterControl createInstance(
                int isduIndex,
                final ValueSlot valueSlot,
                final Function<? super IsduException, String> localize) {
            return new IsduParameterControl(this, isduIndex, valueSlot, localize);
        }
    }

    private final Factory factory;
    private final int isduIndex;
    private final ValueSlot valueSlot;
    private final Function<? super IsduException, String> localize;
    /**
     * Set by onWrite and cleared by onIsduResponse; it disables the write button and shows the
     * indicator.
     */
    private ReadOnlyBooleanWrapper isRunningWrapper = new ReadOnlyBooleanWrapper();

    /**
     * Creates a component for ISDU parameter write with defined index,
     * associated to given value slot.
     * This forecasts predefined items appears from numeric mask conversions.
     * When there is no predefined items, a text field substitute a combo box.
     *
     * @param factory shared instances
     * @param isduIndex index of the ISDU parameter
     * @param valueSlot slot to keep the value
     * @param localize useful to obtain localized message
     */
    private IsduParameterControl(
            Factory factory,
            int isduIndex,
            ValueSlot valueSlot,
            Function<? super IsduException, String> localize) {
        super(factory);
        this.factory = Objects.requireNonNull(factory);
        this.isduIndex = isduIndex;
        this.valueSlot = Objects.requireNonNull(valueSlot);
        this.localize = Objects.requireNonNull(localize);
    }

    public boolean isRunning() {return isRunningWrapper.get();}
    public ReadOnlyBooleanProperty isRunningProperty() {
        return isRunningWrapper.getReadOnlyProperty();
    }

    @Override
    protected String getLocation() {
        return "/de/dordarix/gui/component/IsduParameterControl.fxml";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initialize(ResourceBundle resources) {
        Optional<NumericMaskFormatter> formatter = valueSlot.getConverter().getNumericMaskFormatter();
        // Only mask entries whose key is a single value contribute. Their frontiers are sorted as
        // numbers before being formatted, so frontiers 10, 2 and 1 yield items "1", "2", "10", not
        // string order. Keys are cast to ValuesMask, so a key of another type would throw here.
        String[] predefinedItems = !formatter.isPresent() ? new String[0] : StreamSupport.stream(formatter.get().spliterator(), false)
                .filter(pr -> ((ValuesMask) pr.getKey()).isSingle())
                .map(pr -> (BigDecimal) ((ValuesMask) pr.getKey()).getFrontier())
                .sorted()
                .map(val -> Exceptions.uncheck(() -> formatter.get().convert(val)))
                .toArray(String[]::new);

        // initially configure components correspondly
        inputField.setVisible(predefinedItems.length == 0);
        // Exactly one of the two inputs is visible, chosen by whether any predefined items exist.
        comboBox.setVisible(predefinedItems.length != 0);

        // fullfill items with predefined items
        comboBox.getItems().addAll(predefinedItems);

        // autocompletion for bidirectional bindings
        if (predefinedItems.length != 0) {
            // From here on, every binding, listener and key handler acts on the combo box's
            // editor; the FXML text field stays hidden and unbound.
            inputField = comboBox.getEditor();
            // Completion only runs when the caret is one short of the end of the text. Example
            // with items "1", "10", "100": typing "1" matches "10" first, because equal items are
            // skipped.
            valueSlot.valueProperty.addListener((observable, oldValue, newValue) -> {
                // new value isn't null? and is user edition?
                if (!Objects.isNull(newValue) && !newValue.isEmpty() &&
                        inputField.getCaretPosition() == inputField.getText().length() - 1) {
                    // try to complete the string with the first item which suits it
                    comboBox.getItems().stream()
                            .filter(it -> it.startsWith(newValue) && !it.equals(newValue))
                            .findFirst()
                            .ifPresent(str -> Platform.runLater(() -> {
                                    // Deferred with runLater because this listener is handling a
                                    // change of the same text, so the replacement happens only
                                    // after the current change has finished.
                                    inputField.setText(str);
                                    // selectRange takes anchor then caret, so in the example the
                                    // added "0" is selected and the caret sits after "1", and
                                    // further typing overwrites the suggestion.
                                    inputField.selectRange(str.length(), newValue.length());
                            }));
                }
            });
        }
        // bind text property with value slot
        inputField.textProperty().bindBidirectional(valueSlot.valueProperty);
        // The handler is installed in code so that it reaches whichever node inputField now refers
        // to, including the combo box editor.
        inputField.setOnKeyPressed(event -> onKeyPressed((KeyEvent) event));
        // Any text change, including autocompletion and the reset after a successful write, drops
        // a stale ISDU error.
        inputField.textProperty().addListener((observable, oldValue, newValue) -> {
            valueSlot.clearIsduError();
        });
        // The pseudo-class is set once here because the listeners below react only to later
        // changes.
        inputField.pseudoClassStateChanged(
                PseudoClass.getPseudoClass("validation-error"),
                valueSlot.isAnyErrors());

        hold(valueSlot.isAnyErrorsBinding()).addListener(
                (observable, oldValue, newValue) -> {
                    inputField.pseudoClassStateChanged(
                            PseudoClass.getPseudoClass("validation-error"),
                            newValue);
                });
        // The combo box gets the same error marker so the visible control is highlighted when
        // predefined items are shown.
        hold(valueSlot.isAnyErrorsBinding()).addListener(
                (observable, oldValue, newValue) -> {
                    comboBox.pseudoClassStateChanged(
                            PseudoClass.getPseudoClass("validation-error"),
                            newValue);
                });

        // write button disabled while an operation is running, the input is empty
        // or value has any conversion exceptions
        writeButton.disableProperty().bind(isRunningWrapper
                .or(inputField.textProperty().isEmpty())
                .or(valueSlot.isConverterExceptionBinding()));

        // Run indicator represents operation state
        runningIndicator.visibleProperty().bind(isRunningWrapper);

        // Conversion exception label
        convErrorLabel.textProperty().bind(Observables.convert(
                valueSlot.getConverterExceptionProperty(),
                ex -> ExI18n.localize(ex.getMessage(), resources)));
        // The conversion label is hidden while an ISDU error is shown, so at most one error label
        // is visible.
        convErrorLabel.visibleProperty().bind(
                valueSlot.isConverterExceptionBinding().and(
                        valueSlot.isIsduErrorExpression().not()));
        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(
                valueSlot.getConverterExceptionProperty());

        // ISDU error label
        isduErrorLabel.textProperty().bind(Observables.convert(
                valueSlot.getIsduErrorProperty(),
                localize::apply));
        // The ISDU error text comes from the localize function given at construction.
        isduErrorLabel.visibleProperty().bind(
                valueSlot.isIsduErrorExpression());
        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(
                valueSlot.getIsduErrorProperty());
    }

    @FXML
    void onKeyPressed(KeyEvent e) {
        // function keys are passed to parent
        if (e.getCode().isFunctionKey()) {
            parent.fireEvent(e);
        }
        // Escape selects the whole input so the next keystroke replaces it.
        if (e.getCode().equals(KeyCode.ESCAPE)) {
            inputField.selectAll();
        }
        if (e.getCode().equals(KeyCode.ENTER)) {
            // Does nothing while the button is disabled, so Enter on empty input, invalid input or
            // during a running write starts no request.
            writeButton.fire();
        }
    }

    @FXML
    void onWrite(ActionEvent e) {
        // Raising the flag first disables the button, and clearing the old ISDU error leaves only
        // the result of this write visible.
        isRunningWrapper.set(true);
        valueSlot.clearIsduError();
        factory.communicationAgent.writeIsduParameterAsync(
                isduIndex,
                valueSlot.getCompositeBytes(),
                this::onIsduResponse);
    }

    private void onIsduResponse(IsduException ex) {
        isRunningWrapper.set(false);
        // A null exception means success. Setting the slot to "" empties the input through the
        // bidirectional binding, which in turn disables the write button until new text is
        // entered.
        if (Objects.isNull(ex)) {
            // succeeded: clear the input
            valueSlot.setValue("");
            // Clearing the selection keeps the combo box from still showing the item that was just
            // written.
            comboBox.getSelectionModel().clearSelection();
        } else {
            // error
            valueSlot.setIsduError(ex);
        }
    }
}
