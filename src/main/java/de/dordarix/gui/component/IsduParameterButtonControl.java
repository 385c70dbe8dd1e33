/*
 * A JavaFX control with one button that writes the slot's composite bytes to a single ISDU index
 * and reports how the write went. Factory.createInstance builds each instance as an anonymous
 * subclass that sends exception lookup to the function passed in. The constructor copies the
 * factory's injected communication agent into the control. initialize binds the FXML nodes to the
 * value, error and running state. onAction starts the asynchronous write, and its callback
 * onIsduResponse clears the running flag and shows either the completion text or the error.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.mixin.IsduLookupMixin;
import de.dordarix.gui.util.ChangeIndicator;
import de.dordarix.gui.util.Selectable;
import de.dordarix.iolink.comm.IsduException;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;

import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.util.Pair;

import javax.inject.Inject;

public abstract class IsduParameterButtonControl
  extends AbstractComponent
  implements ValueSlot.Mixin, CommunicationAgent.Mixin, IsduLookupMixin, Selectable {

  @Inject CommunicationAgent communicationAgent;

  public static class Factory extends AbstractComponent.AbstractFactory {
    @Inject CommunicationAgent communicationAgent;

    public IsduParameterButtonControl createInstance (
      int isduIndex,
      ValueSlot valueSlot,
      Function<? super IsduException, Pair<String, Optional<String>>> lookupIsduException)
    {
      // The constructor is private, so this anonymous subclass is the only way to get an instance
      // of the abstract class.
      return new IsduParameterButtonControl (this, isduIndex, valueSlot) {
        @Override
        public Pair<String, Optional<String>> lookupIsduException (IsduException ex) {
          return lookupIsduException.apply (ex);
        }
      };
    }
  }

  @FXML Button writeButton;
  @FXML Label completeLabel;
  @FXML Label errorLabel;

  protected final int isduIndex;
  protected final ValueSlot valueSlot;

  // API
  public final BooleanProperty isSelectedProperty = new SimpleBooleanProperty ();
  /**
   * After a successful write only the pair's value is shown. If the property is null at that
   * moment, no completion text appears.
   */
  public ObjectProperty<Pair<String, String>> completeMessageProperty = new SimpleObjectProperty<> ();

  // Impl
  private final ReadOnlyBooleanWrapper isRunningWrapper = new ReadOnlyBooleanWrapper ();

  /**
   * valueSlot must not be null; requireNonNull throws NullPointerException otherwise. isduIndex is
   * stored as given.
   */
  private IsduParameterButtonControl (Factory factory, int isduIndex, ValueSlot valueSlot) {
    super (factory);
    this.communicationAgent = factory.communicationAgent;
    this.isduIndex = isduIndex;
    this.valueSlot = Objects.requireNonNull (valueSlot);
  }

  @Override
  public ValueSlot getValueSlot () {
    return valueSlot;
  }

  @Override
  public CommunicationAgent getCommunicationAgent () {
    return communicationAgent;
  }

  @Override
  public Property<Boolean> isSelectedProperty () {
    return isSelectedProperty;
  }

  public boolean isRunning () {
    return isRunningWrapper.get ();
  }

  public ReadOnlyBooleanProperty isRunningProperty () {
    return isRunningWrapper.getReadOnlyProperty ();
  }

  @Override
  protected void initialize (ResourceBundle resources) {
    // The message is recomputed when the selection, the ISDU exception or the converter exception
    // changes. A null result leaves the label without text.
    var error = Bindings.createStringBinding (() -> formatErrorMessage ().orElse (null),
      isSelectedProperty, getIsduExceptionProperty (), getConverterExceptionProperty ());

    writeButton.textProperty ().bind (getValueProperty ());
    // The button is disabled while the value fails to convert or while a write is pending, so a
    // second write cannot start before the first one answers.
    writeButton.disableProperty ().bind (isConverterExceptionBinding ().or (isRunningWrapper));

    completeLabel.setText ("");
    // The label is visible only while it has text; setting the text to "" hides it.
    completeLabel.visibleProperty ().bind (completeLabel.textProperty ().isNotEmpty ());

    errorLabel.textProperty ().bind (error);
    errorLabel.visibleProperty ().bind (isAnyErrorsBinding ());

    // Success marking on the parent follows the completion text; failure marking follows both
    // exception properties.
    hold (new ChangeIndicator<> (parent, SUCCESS_PSEUDO_CLASS)).bind (completeLabel.textProperty ());
    hold (new ChangeIndicator<> (parent, FAIL_PSEUDO_CLASS)).bind (getConverterExceptionProperty ());
    hold (new ChangeIndicator<> (parent, FAIL_PSEUDO_CLASS)).bind (getIsduExceptionProperty ());
  }

  @FXML
  void onAction (ActionEvent e) {
    // The flag is set before the call so the button disables at once; onIsduResponse resets it.
    // The old completion text and ISDU error are cleared so that only this write's outcome is
    // shown.
    isRunningWrapper.set (true);
    completeLabel.setText ("");
    clearIsduException ();
    writeSingleIsduParameterAsync (isduIndex, getCompositeBytes (), this::onIsduResponse);
  }

  private void onIsduResponse (IsduException ex) {
    isRunningWrapper.set (false);

    // A null ex means success. With no completion message set, a successful write changes nothing
    // visible apart from re-enabling the button.
    if (Objects.isNull (ex) && Objects.nonNull (completeMessageProperty.get ()))
      completeLabel.setText (completeMessageProperty.get ().getValue ());
    else if (Objects.nonNull (ex))
      setIsduException (ex);
  }

  private Optional<String> formatErrorMessage () {
    // An ISDU error takes precedence over a converter error. With neither, the empty Optional
    // turns into null text through the binding.
    if (!isIsduException ())
      return getConverterException ().map (this::localize);

    // The selection state is a dependency of the error binding, so this text is rebuilt when
    // selection toggles.
    return Optional.of (formatIsduException (getIsduException ().get (), isSelectedProperty.get ()));
  }

}
