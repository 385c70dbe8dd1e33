package de.dordarix.gui.component;

import de.dordarix.domain.datatype.NumericDatatype;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.iolink.comm.IsduException;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.SimpleBooleanProperty;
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
import javafx.util.Pair;

import javax.inject.Inject;

/**
 * Parameter edit control with textual input, optional combo-box, ISDU write button,
 * hint and error labels, and spinning wheel {@link ProgressIndicator} when an ISDU request is
 * asynchronously pending.
 *
 */
public abstract class IsduParameterEditControl extends AbstractComponent {
  @FXML
  TextField inputField;
  @FXML
  ComboBox<String> comboBox;
  @FXML
  Button writeButton;
  @FXML
  ProgressIndicator runningIndicator;
  @FXML
  Label hintLabel;
  @FXML
  Label errorLabel;

  private final Factory factory;
  private final int isduIndex;
  private final ValueSlot valueSlot;

  public static class Factory extends AbstractComponent.AbstractFactory {

    @Inject
    CommunicationAgent communicationAgent;

    /**
     * @param lookupIsduName (functional parameter) From an ISDU exception, looks up and provides
     *   tuple of associated ISDU name pair or empty strings if not found.
     * @param lookupIsduDescription (functional parameter) From an ISDU exception, looks up and
     *   provides tuple of associated ISDU description pair.
     */
    public IsduParameterEditControl createInstance(int isduIndex, ValueSlot valueSlot, //
        Function<? super IsduException,Pair<String,String>> lookupIsduName,
        Function<? super IsduException,Pair<String,Optional<String>>> lookupIsduDescription) {

      // Each control delegates both lookups to the functions given here. They are only called when
      // an ISDU error is formatted.
      return new IsduParameterEditControl(this, isduIndex, valueSlot) {
        @Override
        protected Pair<String,String> lookupIsduName(IsduException ex) {
          return lookupIsduName.apply(ex);
        }

        @Override
        protected Pair<String,Optional<String>> lookupIsduDescription(IsduException ex) {
          return lookupIsduDescription.apply(ex);
        }
      };
    }
  }

  private ReadOnlyBooleanWrapper isRunningWrapper = new ReadOnlyBooleanWrapper();
  private ReadOnlyBooleanWrapper isFocusedWrapper = new ReadOnlyBooleanWrapper();
  public BooleanProperty isSelectedProperty = new SimpleBooleanProperty();

  /**
   * This component is tailored to one selected parameter.
   */
  private IsduParameterEditControl(Factory factory, int isduIndex, ValueSlot valueSlot) {
    super(factory);
    this.factory = Objects.requireNonNull(factory);
    this.isduIndex = isduIndex;
    this.valueSlot = Objects.requireNonNull(valueSlot);
  }

  public boolean isRunning() {
    return isRunningWrapper.get();
  }

  public ReadOnlyBooleanProperty isRunningProperty() {
    return isRunningWrapper.getReadOnlyProperty();
  }

  public boolean isFocused() {
    return isFocusedWrapper.get();
  }

  public ReadOnlyBooleanProperty isFocusedProperty() {
    return isFocusedWrapper.getReadOnlyProperty();
  }

  @Override
  protected void initialize(ResourceBundle resources) {
    // Dynamically enable combo-box with the formatted single values of a numeric datatype
    Optional<String[]> formattedSingleValues = valueSlot.getNumericDatatype()
      .flatMap(NumericDatatype::formatSingleValues);

    inputField.setVisible(!formattedSingleValues.isPresent());
    comboBox.setVisible(formattedSingleValues.isPresent());
    comboBox.getItems().addAll(formattedSingleValues.orElse(new String[0]));

    if (formattedSingleValues.isPresent()) {
      // The combo-box editor replaces the hidden text field, so every binding and listener below
      // applies to the visible editor. This assignment must come before them.
      inputField = comboBox.getEditor();

      // Autocomplete typed text with the first matching combo-box item
      valueSlot.valueProperty.addListener((observable, oldValue, newValue) -> {
        // Only acts while the caret is one position short of the text end. Null or empty values
        // are skipped.
        if (Objects.isNull(newValue) || newValue.isEmpty()
          || inputField.getCaretPosition() != inputField.getText().length() - 1) {
          return;
        }

        // Exact matches are excluded, so text that already equals an item is left as typed.
        comboBox.getItems().stream()
          .filter(it -> it.startsWith(newValue) && !it.equals(newValue))
          .findFirst()
          .ifPresent(match -> Platform.runLater(() -> {
            inputField.setText(match);
            // Selects the appended suffix from its end back to the typed length, so further typing
            // replaces it. For example, "Lo" with item "Low" becomes "Low" with "w" selected.
            inputField.selectRange(match.length(), newValue.length());
          }));
      });
    }

    inputField.textProperty().bindBidirectional(valueSlot.valueProperty);
    // Any edit removes a previous ISDU error, including the clearing after a successful write.
    inputField.textProperty().addListener((observable, oldValue, newValue) -> valueSlot.clearIsduError());

    // Sets the initial state, because the listener below only reacts to later changes.
    inputField.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"),
        valueSlot.isAnyErrors());

    hold(valueSlot.isAnyErrorsBinding()).addListener((observable, oldValue, newValue) ->
      inputField.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"), newValue));

    // Disabled while a write is pending, the text is empty, or the text cannot be converted.
    writeButton.disableProperty().bind(isRunningWrapper
      .or(inputField.textProperty().isEmpty())
      .or(valueSlot.isConverterExceptionBinding()));
    runningIndicator.visibleProperty().bind(isRunningWrapper);

    hintLabel.setText(localize(valueSlot.getDatatype().getMetaDescription()));
    // The hint shows only for the selected control, when there is no error and the datatype gives
    // a non-empty description.
    hintLabel.visibleProperty()
      .bind(isSelectedProperty
        .and(valueSlot.isAnyErrorsBinding().not())
        .and(hintLabel.textProperty().isNotEmpty()));

    errorLabel.textProperty().bind(localize(valueSlot.createErrorMessageBinding(this::formatIsduException)));
    errorLabel.visibleProperty().bind(valueSlot.isAnyErrorsBinding());

    // Counts as focused while either the input or the write button has focus.
    isFocusedWrapper.bind(inputField.focusedProperty().or(writeButton.focusedProperty()));

    hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(valueSlot.getConverterExceptionProperty());
    hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(valueSlot.getIsduErrorProperty());
  }

  /**
   * Forwards the key event to the overall parent window, if applicable Function key.
   * Selects the input field content when Escape is pressed.
   * Fires the write button when Enter is pressed.
   */
  @FXML
  void onKeyPressed(KeyEvent e) {
    // The checks are independent. Function keys are forwarded to the parent and are not consumed.
    if (e.getCode().isFunctionKey()) {
      parent.fireEvent(e);
    }
    if (e.getCode().equals(KeyCode.ESCAPE)) {
      inputField.selectAll();
    }
    if (e.getCode().equals(KeyCode.ENTER)) {
      writeButton.fire();
    }
  }

  /**
   * Starts an asynchronous ISDU write transaction with the displayed parameter.
   * The result will call {@link #onIsduResponse(IsduException)}.
   */
  @FXML
  void onWrite(ActionEvent e) {
    isRunningWrapper.set(true);
    valueSlot.clearIsduError();
    factory.communicationAgent.writeIsduParameterAsync(isduIndex, valueSlot.getCompositeBytes(),
        this::onIsduResponse);
  }

  /** Clears the input on success, otherwise stores the ISDU error. */
  private void onIsduResponse(IsduException ex) {
    isRunningWrapper.set(false);
    // Success empties the value, which also disables the button until new input arrives.
    if (Objects.isNull(ex)) {
      valueSlot.setValue("");
      comboBox.getSelectionModel().clearSelection();
    } else {
      valueSlot.setIsduError(ex);
    }
  }

  /**
   * From an ISDU exception, looks up and provides tuple of associated ISDU name pair or empty
   * strings if not found.
   */
  protected abstract Pair<String,String> lookupIsduName(IsduException ex);

  /**
   * From an ISDU exception, looks up and provides tuple of associated ISDU description pair.
   */
  protected abstract Pair<String,Optional<String>> lookupIsduDescription(IsduException ex);

  /** Formats ISDU exception with located ISDU name, error code and description if present. */
  private String formatIsduException(IsduException ex) {
    // Shows the second entry of the name pair and the code in uppercase hex. A present description
    // follows on an indented line.
    String message = String.format("%s (%s: %Xh)", //
        lookupIsduName(ex).getValue(), getResources().getString("isdu.code"), ex.getErrorCode());

    Optional<String> description = lookupIsduDescription(ex).getValue();
    if (description.isPresent()) {
      return message.concat("\n  ").concat(description.get());
    }

    return message;
  }
}
