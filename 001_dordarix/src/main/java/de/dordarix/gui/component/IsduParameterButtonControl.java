package de.dordarix.gui.component;

import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.iolink.comm.IsduException;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Pair;

import javax.inject.Inject;

/**
 * Shows a write button labelled with the parameter value and a completion message after a
 * successful write. Shows also a spinning wheel {@link ProgressIndicator} when an ISDU request is
 * asynchronously pending.
 *
 */
public abstract class IsduParameterButtonControl extends AbstractComponent {
  @FXML
  Button writeButton;
  @FXML
  ProgressIndicator runningIndicator;
  @FXML
  Label completeLabel;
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
    public IsduParameterButtonControl createInstance(int isduIndex, ValueSlot valueSlot, //
        Function<? super IsduException,Pair<String,String>> lookupIsduName,
        Function<? super IsduException,Pair<String,Optional<String>>> lookupIsduDescription) {

      // Each control delegates both lookups to the functions given here. They are only called when
      // an ISDU error is formatted.
      return new IsduParameterButtonControl(this, isduIndex, valueSlot) {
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

  /**
   * True from onWrite until onIsduResponse. It disables the button and shows the spinner.
   */
  private ReadOnlyBooleanWrapper isRunningWrapper = new ReadOnlyBooleanWrapper();
  private ReadOnlyBooleanWrapper isFocusedWrapper = new ReadOnlyBooleanWrapper();
  public BooleanProperty isSelectedProperty = new SimpleBooleanProperty();
  public ObjectProperty<Pair<String,String>> completeMessageProperty =
      new SimpleObjectProperty<Pair<String,String>>();

  /** Integrated component: Write ISDU button. */
  private IsduParameterButtonControl(Factory factory, int isduIndex, ValueSlot valueSlot) {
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
    writeButton.textProperty().bind(valueSlot.valueProperty);
    // Disabled while the value cannot be converted or a write is pending, so a second request
    // cannot start before the response arrives.
    writeButton.disableProperty().bind(valueSlot.isConverterExceptionBinding().or(isRunningWrapper));
    runningIndicator.visibleProperty().bind(isRunningWrapper);

    // The label stays hidden until a completion message is set, because its visibility tracks
    // non-empty text.
    completeLabel.setText("");
    completeLabel.visibleProperty().bind(completeLabel.textProperty().isNotEmpty());

    errorLabel.textProperty().bind(localize(valueSlot.createErrorMessageBinding(this::formatIsduException)));
    errorLabel.visibleProperty().bind(valueSlot.isAnyErrorsBinding());

    isFocusedWrapper.bind(writeButton.focusedProperty());

    // Highlights the parent on each change of the completion text. onWrite resets the text to
    // empty, so a repeated identical message still counts as a change.
    hold(new ChangeIndicator<>(parent, SUCCESS_PSEUDO_CLASS)).bind(completeLabel.textProperty());

    hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(valueSlot.getConverterExceptionProperty());
    hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(valueSlot.getIsduErrorProperty());
  }

  /**
   * Forwards the key event to the overall parent window, if applicable Function key.
   * Fires the write button when Enter is pressed.
   */
  @FXML
  void onKeyPressed(KeyEvent e) {
    // Both checks run independently. Function keys are passed on to the parent and are not
    // consumed here.
    if (e.getCode().isFunctionKey()) {
      parent.fireEvent(e);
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
    // Running is set first so the button disables before the request leaves. Clearing the label
    // and the error hides the results of the previous write.
    isRunningWrapper.set(true);
    completeLabel.setText("");
    valueSlot.clearIsduError();
    factory.communicationAgent.writeIsduParameterAsync(isduIndex, valueSlot.getCompositeBytes(),
        this::onIsduResponse);
  }

  /** Shows the completion message on success, otherwise stores the ISDU error. */
  private void onIsduResponse(IsduException ex) {
    isRunningWrapper.set(false);
    // A success with no completion message set leaves the label empty and hidden.
    if (Objects.isNull(ex) && Objects.nonNull(completeMessageProperty.get())) {
      completeLabel.setText(completeMessageProperty.get().getValue());
    } else if (Objects.nonNull(ex)) {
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
    // Shows the second entry of the name pair and the code in uppercase hex. For example, error
    // code 255 gives "<name> (<isdu.code text>: FFh)".
    String message = String.format("%s (%s: %Xh)", //
        lookupIsduName(ex).getValue(), getResources().getString("isdu.code"), ex.getErrorCode());

    Optional<String> description = lookupIsduDescription(ex).getValue();
    if (description.isPresent()) {
      // The description goes on its own line, indented by two spaces.
      return message.concat("\n  ").concat(description.get());
    }
    
    return message;
  }
}
