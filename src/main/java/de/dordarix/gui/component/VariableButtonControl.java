/*
 * Shows a button that writes a variable's composite bytes to the device as one asynchronous ISDU
 * parameter write. The outcome appears as a completion text or an error text. The injected Factory
 * is the only way to create an instance: createInstance() builds an anonymous subclass whose
 * ISDU-exception lookup is the caller's function. initialize() binds the labels, the button and
 * the pseudo-classes to the value slot and exception state. onAction() starts the write, and
 * onIsduResponse() records the result.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.reference.ButtonVariableEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.mixin.ValueSlotErrorMixin;
import de.dordarix.gui.util.Activable;
import de.dordarix.gui.util.ChangeIndicator;
import de.dordarix.iolink.comm.IsduException;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.util.Pair;

import javax.inject.Inject;

public abstract class VariableButtonControl extends AbstractComponent implements CommunicationAgent.Mixin, ValueSlotErrorMixin, Activable {

    @Inject
    CommunicationAgent communicationAgent;

    @FXML
    Button writeButton;

    @FXML
    Label completeLabel;

    @FXML
    Label errorLabel;

    /**
     * Must be non-null, and its local slot must be present, because getValueSlot() calls get() on
     * it without a check.
     */
    private final ButtonVariableEntityReference reference;
    private final boolean isDataStorageSupport;

    /**
     * When false, the whole parent node is disabled; the selected property is only exposed through
     * Activable.
     */
    private final BooleanProperty isActiveProperty = new SimpleBooleanProperty();
    private final BooleanProperty isSelectedProperty = new SimpleBooleanProperty();

    /**
     * Private, so only the Factory's anonymous subclass can create instances. The agent is copied
     * from the factory because the graph does not build controls.
     */
    private VariableButtonControl(final Factory factory, final ButtonVariableEntityReference reference, final boolean isDataStorageSupport) {
        super(factory);
        this.communicationAgent = factory.communicationAgent;
        this.reference = Objects.requireNonNull(reference);
        this.isDataStorageSupport = isDataStorageSupport;
    }

    @Override
    public CommunicationAgent getCommunicationAgent() {
        return communicationAgent;
    }

    public boolean isDataStorageSupport() {
        return isDataStorageSupport;
    }

    @Override
    public ValueSlot getValueSlot() {
        return reference.getLocalSlot().get();
    }

    @Override
    public BooleanProperty isActiveProperty() {
        return isActiveProperty;
    }

    @Override
    public BooleanProperty isSelectedProperty() {
        return isSelectedProperty;
    }

    @Override
    protected void initialize(final ResourceBundle resources) {
        parent.disableProperty().bind(isActiveProperty.not());
        // The button's label shows the current value, and the button is disabled while the value
        // cannot be converted.
        writeButton.textProperty().bind(valueProperty());
        writeButton.disableProperty().bind(isConverterExceptionBinding());
        writeButton.pseudoClassStateChanged(PseudoClass.getPseudoClass("wide"), true);
        // The initial error state is applied once, and the listener below tracks later changes.
        writeButton.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"), isIsduException());
        hold(isIsduExceptionBinding()).addListener((observable, oldValue, newValue) -> writeButton.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"), newValue));

        completeLabel.setText("");
        // The completion text shows only when non-empty and is cleared whenever the data channel
        // records another ISDU write.
        completeLabel.visibleProperty().bind(completeLabel.textProperty().isNotEmpty());
        dataChannelLastWriteIsduIndexProperty().addListener(weak((observable, oldValue, newValue) -> completeLabel.setText("")));

        errorLabel.textProperty().bind(createErrorBinding());
        errorLabel.visibleProperty().bind(errorLabel.textProperty().isNotEmpty());

        // The success indicator follows changes to the completion text, using the active property.
        // The two fail indicators follow converter and ISDU exceptions.
        hold(new ChangeIndicator<>(parent, SUCCESS_PSEUDO_CLASS)).bind(completeLabel.textProperty(), isActiveProperty);
        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(converterExceptionProperty());
        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(isduExceptionProperty());
    }

    @SuppressWarnings("unused")
    @FXML
    void onAction(final ActionEvent e) {
        // Old results are cleared before writing, so a previous message does not stay during the
        // new write.
        completeLabel.setText("");
        clearIsduException();
        // Sends the composite bytes to the reference's ISDU index, passing the data-storage flag
        // on; onIsduResponse receives the result.
        writeSingleParameterAsync(reference.getVariableIsduIndex(), getCompositeBytes(), isDataStorageSupport, this::onIsduResponse);
    }

    private void onIsduResponse(final int idx, final IsduException e) {
        // A non-null exception is a failed write: it is stored so the error binding shows it. On
        // success, the reference's own message is used, or the "gui.button.done" resource text
        // when it has none.
        if (Objects.nonNull(e)) {
            completeLabel.setText("");
            setIsduException(e);
        } else {
            clearIsduException();
            if (reference.getCompleteMessage().isPresent()) {
                completeLabel.setText(reference.getCompleteMessage().get());
            } else {
                completeLabel.setText(getString("gui.button.done"));
            }
        }
    }

    public static class Factory extends AbstractFactory {

        @Inject
        CommunicationAgent communicationAgent;

        /**
         * The given function becomes the instance's lookupIsduException(). The assert checks the
         * slot only when assertions are enabled.
         */
        public VariableButtonControl createInstance(final ButtonVariableEntityReference reference, final boolean isDataStorageSupport, final Function<? super IsduException, Pair<String, Optional<String>>> lookupIsduException) {
            assert reference.getLocalSlot().isPresent();
            return new VariableButtonControl(this, reference, isDataStorageSupport) {
                @Override
                public Pair<String, Optional<String>> lookupIsduException(final IsduException e) {
                    return lookupIsduException.apply(e);
                }
            };
        }
    }
}
