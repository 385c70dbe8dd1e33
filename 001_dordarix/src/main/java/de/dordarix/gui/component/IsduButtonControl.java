/*
 * Shows a button whose label is a value slot's text; pressing it writes the slot's composite bytes
 * to one ISDU index through the CommunicationAgent. initialize binds the button's text and
 * disabled state, a running indicator and three labels to the slot and to an internal running
 * flag. onWrite raises the flag and starts the asynchronous write. onIsduResponse lowers the flag
 * and either shows the configured completion text or stores the error in the slot, where the bound
 * error label picks it up. Instances are built only through Factory.createInstance, which hands
 * over the injected agent.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.util.ExI18n;
import de.dordarix.gui.util.Observables;
import de.dordarix.iolink.comm.IsduException;

import java.util.Objects;
import java.util.ResourceBundle;
import java.util.function.Function;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Pair;

import javax.inject.Inject;

public class IsduButtonControl extends AbstractComponent {

    @FXML Button writeButton;
    @FXML ProgressIndicator runningIndicator;
    @FXML Label completeLabel;
    @FXML Label convErrorLabel;
    @FXML Label isduErrorLabel;

    /**
     * Each control created here keeps this factory and reads its injected agent at write time, so
     * the agent must be injected before the first write.
     */
    public static class Factory extends AbstractFactory {

        @Inject CommunicationAgent communicationAgent;

        public IsduButtonControl createInstance(
                int isduIndex,
                final ValueSlot valueSlot,
                final Function<? super IsduException, String> localize) {
            return new IsduButtonControl(this, isduIndex, valueSlot, localize);
        }
    }

    private final Factory factory;
    private final int isduIndex;
    private final ValueSlot valueSlot;
    private final Function<? super IsduException, String> localize;

    /**
     * True from onWrite until onIsduResponse; while set, the button is disabled and the indicator
     * is visible.
     */
    private ReadOnlyBooleanWrapper isRunningWrapper = new ReadOnlyBooleanWrapper();
    public ObjectProperty<Pair<String, String>> actionDescriptionProperty
               = new SimpleObjectProperty<>();
    /**
     * Only the Pair's value is displayed after a successful write; if this property is null,
     * success leaves the completion label empty.
     */
    public ObjectProperty<Pair<String, String>> completeMessageProperty
               = new SimpleObjectProperty<>();


    /**
     * Creates a component to execute an ISDU write of the slot value.
     *
     * @param factory shared instances
     * @param isduIndex index of the ISDU parameter
     * @param valueSlot slot to keep the value
     * @param localize useful to obtain localized message
     */
    private IsduButtonControl(
            Factory factory,
            int isduIndex,
            ValueSlot valueSlot,
            Function<? super IsduException, String> localize) {
        super(factory);
        // The factory is stored as well as passed to super because onWrite reaches the agent
        // through it.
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
        return "/de/dordarix/gui/component/IsduButtonControl.fxml";
    }

    @Override
    protected void initialize(ResourceBundle resources) {
        // Button displays the slot value
        writeButton.textProperty().bind(valueSlot.valueProperty);

        // Write button disabled while value has any conversion exceptions
        // or an operation is running
        writeButton.disableProperty().bind(
                valueSlot.isConverterExceptionBinding().or(isRunningWrapper));

        // Run indicator represents operation state
        runningIndicator.visibleProperty().bind(isRunningWrapper);

        // Completion message label
        completeLabel.setText("");
        // The label hides itself whenever its text is empty, so clearing the text in onWrite also
        // hides an earlier success message.
        completeLabel.visibleProperty().bind(
                completeLabel.textProperty().isNotEmpty());
        hold(new ChangeIndicator<>(parent, SUCCESS_PSEUDO_CLASS)).bind(
                completeLabel.textProperty());

        // Conversion exception label
        convErrorLabel.textProperty().bind(Observables.convert(
                valueSlot.getConverterExceptionProperty(),
                ex -> ExI18n.localize(ex.getMessage(), resources)));
        // The conversion error is hidden while an ISDU error exists, so the two error labels are
        // never visible at the same time.
        convErrorLabel.visibleProperty().bind(
                valueSlot.isConverterExceptionBinding().and(
                valueSlot.isIsduErrorExpression().not()));
        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(
                valueSlot.getConverterExceptionProperty());

        // ISDU error label
        isduErrorLabel.textProperty().bind(Observables.convert(
                valueSlot.getIsduErrorProperty(),
                localize::apply));
        isduErrorLabel.visibleProperty().bind(
                valueSlot.isIsduErrorExpression());
        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(
                valueSlot.getIsduErrorProperty());
    }

    @FXML
    void onKeyPressed(KeyEvent e) {
        // Function keys are re-fired on the parent node so that handlers there receive them; the
        // ENTER check below is independent of this one.
        if (e.getCode().isFunctionKey()) {
            parent.fireEvent(e);
        }
        if (e.getCode().equals(KeyCode.ENTER)) {
            // Button.fire does nothing while the button is disabled, so Enter cannot start a
            // second write during a running one or while the value fails conversion.
            writeButton.fire();
        }
    }

    @FXML
    void onWrite(ActionEvent e) {
        // Raising the flag first disables the button before the request leaves. Clearing the old
        // message and ISDU error ensures that only the outcome of this write is shown.
        isRunningWrapper.set(true);
        completeLabel.setText("");
        valueSlot.clearIsduError();
        factory.communicationAgent.writeIsduParameterAsync(
                isduIndex,
                valueSlot.getCompositeBytes(),
                this::onIsduResponse);
    }

    private void onIsduResponse(IsduException ex) {
        isRunningWrapper.set(false);
        // A null exception means success; if no completion message is configured, success changes
        // nothing beyond clearing the running flag.
        if (Objects.isNull(ex) && Objects.nonNull(completeMessageProperty.get())) {
            // succeeded: display complete message
            completeLabel.setText(completeMessageProperty.get().getValue());
        } else if (Objects.nonNull(ex)) {
            // error
            valueSlot.setIsduError(ex);
        }
    }
}
