/*
 * JavaFX control for editing the local value of one process-data entry and sending it through the
 * CommunicationAgent. Factory.createInstance is the only way to construct it: it subclasses the
 * abstract control anonymously and routes eraseAll and setAll to caller-supplied Runnables for
 * batch actions. initialize wires the FXML fields to the value slot and to three batch-state
 * flags. These flags decide whether the set button and the erase item act on this entry alone or
 * on all entries, and the set button becomes an unset action when the remote side already holds a
 * value.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.datatype.NumericDatatype;
import de.dordarix.domain.reference.ProcessDataEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.util.Activable;
import de.dordarix.gui.util.ChangeIndicator;
import de.dordarix.gui.util.Observables;
import de.dordarix.gui.util.Selectable;

import java.util.Objects;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanExpression;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitMenuButton;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import javax.inject.Inject;

public abstract class ProcessDataLocalControl extends AbstractComponent implements
    ValueSlot.Mixin,
        CommunicationAgent.Mixin,
        Activable,
        Selectable {

    @Inject
    CommunicationAgent communicationAgent;

    @FXML
    ComboBox<String> comboBox;

    @FXML
    SplitMenuButton setButton;

    @FXML
    MenuItem eraseItem;

    @FXML
    Label errorLabel;

    /**
     * Provides both slots: the local one is edited here, and the remote one only decides whether
     * the set button acts as unset.
     */
    private final ProcessDataEntityReference reference;

    private final BooleanProperty isActiveProperty = new SimpleBooleanProperty();
    private final BooleanProperty isSelectedProperty = new SimpleBooleanProperty();

    /**
     * These three flags are never written by this class; callers set them from the state of all
     * entries to switch the buttons between single and batch actions.
     */
    private final BooleanProperty isAnyNotModifiedProperty = new SimpleBooleanProperty();
    private final BooleanProperty isMoreThanTwoModifiedProperty = new SimpleBooleanProperty();
    private final BooleanProperty isAnyConverterExceptionProperty = new SimpleBooleanProperty();

    private ProcessDataLocalControl(Factory factory, ProcessDataEntityReference reference) {
        super(factory);

        // Instances are built with new, not by the injector, so the agent is copied from the
        // already injected factory.
        this.communicationAgent = factory.communicationAgent;
        this.reference = Objects.requireNonNull(reference);
    }

    @Override
    public CommunicationAgent getCommunicationAgent() {
        return communicationAgent;
    }

    @Override
    public ValueSlot getValueSlot() {
        // Unwraps the local slot without checking; createInstance asserts it exists, but that
        // check runs only with assertions enabled.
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

    public boolean isAnyNotModified() {
        return isAnyNotModifiedProperty.get();
    }

    public BooleanProperty isAnyNotModifiedProperty() {
        return isAnyNotModifiedProperty;
    }

    public boolean isMoreThanTwoModified() {
        return isMoreThanTwoModifiedProperty.get();
    }

    public BooleanProperty isMoreThanTwoModifiedProperty() {
        return isMoreThanTwoModifiedProperty;
    }

    public boolean isAnyConverterException() {
        return isAnyConverterExceptionProperty.get();
    }

    public BooleanProperty isAnyConverterExceptionProperty() {
        return isAnyConverterExceptionProperty;
    }

    @Override
    protected void initialize(ResourceBundle resources) {

        // The whole control is disabled while it is not active.
        parent.disableProperty().bind(isActiveProperty().not());

        valueProperty().addListener(weak((observable, oldValue, newValue) -> comboBox.getSelectionModel().select(newValue)));

        // A numeric type without value ranges is chosen only from a list, so the selection drives
        // the value, and a cleared selection (null) becomes the empty string. Every other type
        // gets a free-text editor bound both ways to the value.
        if (hasNumericDatatype() && !getNumericDatatype().get().hasValuesRanges()) {
            comboBox.getSelectionModel()
                    .selectedItemProperty()
                    .addListener((observable,
                                  oldValue,
                                  newValue) -> setValue(Objects.isNull(newValue) ? "" : newValue));
        } else {
            comboBox.setEditable(true);
            comboBox.setPromptText(i18n(getDatatype().getPromptText()));
            comboBox.getEditor().textProperty().bindBidirectional(valueProperty());
            // Sets the error style once for the current state, because the listener below only
            // reacts to later changes.
            comboBox.getEditor().pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"),
                    isConverterException());

            hold(isConverterExceptionBinding()).addListener((observable,
                                                                oldValue,
                                                                newValue) -> comboBox.getEditor()
                                                                        .pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"),
                                                                                newValue));
        }
        // List items exist only for numeric types with single values; otherwise the popup is
        // suppressed by a style class and by hiding it as soon as it shows.
        if (hasNumericDatatype() && getNumericDatatype().get().hasSingleValues()) {
            comboBox.getItems().addAll(getNumericDatatype().get().formatSingleValues());
        } else {
            comboBox.getStyleClass().add("hidden-popup");
            comboBox.setOnShown(event -> comboBox.hide());
        }

        // True when the remote slot already holds a value and at least one entry is unmodified;
        // the set button then offers unset.
        final BooleanExpression isInvalidateExpression = reference.getRemoteSlot()
                .isValueExistBinding()
                .and(isAnyNotModifiedProperty());
        // Batch actions apply when several entries are modified and none fails to convert
        final BooleanExpression isBatchExpression = isMoreThanTwoModifiedProperty().and(isAnyConverterExceptionProperty().not());

        setButton.onActionProperty().bind(Bindings.when(isBatchExpression).then((EventHandler<ActionEvent>) this::onSetAll)
                .otherwise(this::onSet));

        setButton.textProperty().bind(Bindings.when(isBatchExpression).then(getString("gui.button.setall"))
                .otherwise(Bindings.when(isInvalidateExpression)
                        .then(getString("gui.button.unset"))
                        .otherwise(getString("gui.button.set"))));
        // The set button is enabled in unset mode, or when a local value exists and converts
        // without error. Example: empty local value with no remote value gives disabled; remote
        // value plus an unmodified entry gives enabled, even with a conversion error.
        setButton.disableProperty().bind(isInvalidateExpression.not()
                .and(isValueExistBinding().not()
                        .or(isConverterExceptionBinding())));

        eraseItem.onActionProperty()
                .bind(Bindings.when(isBatchExpression).then((EventHandler<ActionEvent>) this::onEraseAll).otherwise(this::onErase));
        eraseItem.textProperty().bind(Bindings.when(isBatchExpression).then(getString("gui.button.eraseall"))
                .otherwise(getString("gui.button.erase")));
        // Erasing needs a local value in single and batch mode alike.
        eraseItem.disableProperty().bind(isValueExistBinding().not());

        errorLabel.textProperty()
                .bind(Observables.convert(converterExceptionProperty(),
                        this::i18n,
                        ""));
        // The error label is visible only while the converted message text is non-empty.
        errorLabel.visibleProperty().bind(errorLabel.textProperty().isNotEmpty());

        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(converterExceptionProperty());
    }

    protected abstract void eraseAll();

    protected abstract void setAll();

    @FXML
    void onErase(ActionEvent e) {
        clear();
    }

    @FXML
    void onEraseAll(ActionEvent e) {
        eraseAll();
    }

    @FXML
    void onKeyPressed(KeyEvent e) {
        if (e.getCode().isFunctionKey()) {
            // Function keys are passed up to the parent so shortcuts handled above this control
            // still work while the editor has focus.
            parent.fireEvent(e);
        }
        if ((e.getCode().equals(KeyCode.ESCAPE))) {
            comboBox.getEditor().selectAll();
        }
        if ((e.getCode().equals(KeyCode.ENTER))) {
            // Enter goes through the button, so it runs whichever handler the batch binding has
            // currently selected.
            setButton.fire();
        }
    }

    @FXML
    void onSet(ActionEvent e) {
        // With no local value, the button can only be enabled in unset mode, so the no-argument
        // call runs.
        if (isValueNotExist()) {
            setProcessDataAsync();
        } else {
            // An empty byte array is sent when conversion fails; this branch is reached only in
            // unset mode, because otherwise the button is disabled on a conversion error. Example:
            // a value "12" that converts sends its composite bytes, then the editor is cleared to
            // "".
            setProcessDataAsync(isConverterException() ? new byte[0] : getCompositeBytes());
            setValue("");
        }
    }

    @FXML
    void onSetAll(ActionEvent e) {
        setAll();
    }

    public static class Factory extends AbstractFactory {

        @Inject
        CommunicationAgent communicationAgent;

        public ProcessDataLocalControl createInstance(ProcessDataEntityReference reference,
                                                      Runnable eraseAll,
                                                      Runnable setAll) {
            // Guards the unchecked unwrap in getValueSlot; it is evaluated only when the JVM runs
            // with assertions enabled.
            assert reference.isLocalSlotExist();
            return new ProcessDataLocalControl(this, reference) {
                @Override
                protected void eraseAll() {
                    eraseAll.run();
                }

                @Override
                protected void setAll() {
                    setAll.run();
                }
            };
        }
    }
}
