/*
 * A JavaFX editor row for one variable's local value: a combo box to pick or type the value, a
 * split write button, and an error label. Factory.createInstance takes the ISDU index and local
 * slot from the reference and forwards the data storage flag. initialize chooses list picking or
 * free-text editing from the datatype, then binds the button's handler and disabled state to the
 * batch, active, value, conversion and running conditions. onWrite starts one asynchronous write,
 * and onIsduResponse clears the entry on success or records the error.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.mixin.IsduLookupMixin;
import de.dordarix.gui.util.Activable;
import de.dordarix.gui.util.ChangeIndicator;
import de.dordarix.gui.util.Selectable;
import de.dordarix.iolink.comm.IsduException;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanExpression;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.SplitMenuButton;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Pair;

import javax.inject.Inject;

/**
 * Abstract so that instances come only from Factory.createInstance, which supplies writeAll,
 * eraseAll and lookupIsduException through an anonymous subclass. Write and write-all act on this
 * control alone, or, in batch mode, on the callbacks given to the factory.
 */
public abstract class VariableLocalControl
  extends AbstractComponent
  implements ValueSlot.Mixin, CommunicationAgent.Mixin, IsduLookupMixin, Activable, Selectable {

  @Inject CommunicationAgent communicationAgent;

  public static class Factory extends AbstractComponent.AbstractFactory {
    @Inject CommunicationAgent communicationAgent;

    public VariableLocalControl createInstance (
      VariableEntityReference reference,
      boolean isBlockParameterSupport,
      boolean isDataStorageSupport,
      Runnable eraseAll,
      Runnable writeAll,
      Function<? super IsduException, Pair<String, Optional<String>>> lookupIsduException)
    {
      // Block writes are the writeAll callback's business, so the flag is not kept here.
      return new VariableLocalControl (this, reference.getVariableIsduIndex (), reference.getLocalSlot ().get (),
        isDataStorageSupport) {
        @Override
        protected void writeAll () {
          writeAll.run ();
        }
        @Override
        protected void eraseAll () {
          eraseAll.run ();
        }
        @Override
        public Pair<String, Optional<String>> lookupIsduException (IsduException ex) {
          return lookupIsduException.apply (ex);
        }
      };
    }
  }

  @FXML ComboBox<String> comboBox;
  @FXML SplitMenuButton writeButton;
  @FXML Label errorLabel;

  protected final int isduIndex;
  protected final ValueSlot valueSlot;
  /**
   * Forwarded unchanged to writeSingleParameterAsync on every single write.
   */
  private final boolean isDataStorageSupport;

  // API
  public final BooleanProperty isSelectedProperty = new SimpleBooleanProperty ();
  private final BooleanProperty isActiveProperty = new SimpleBooleanProperty ();
  /**
   * Set from outside. Together with isAnyConverterExceptionProperty it decides whether the write
   * button acts on this entry or calls writeAll.
   */
  private final BooleanProperty isMoreThanTwoModifiedProperty = new SimpleBooleanProperty ();
  /**
   * Set from outside; while true, the button falls back to a single write even if several entries
   * are modified.
   */
  private final BooleanProperty isAnyConverterExceptionProperty = new SimpleBooleanProperty ();

  // Impl
  private final ReadOnlyBooleanWrapper isRunningWrapper = new ReadOnlyBooleanWrapper ();

  private VariableLocalControl (Factory factory, int isduIndex, ValueSlot valueSlot, boolean isDataStorageSupport) {
    super (factory);
    this.communicationAgent = factory.communicationAgent;
    this.isduIndex = isduIndex;
    this.valueSlot = Objects.requireNonNull (valueSlot);
    this.isDataStorageSupport = isDataStorageSupport;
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
  public BooleanProperty isActiveProperty () {
    return isActiveProperty;
  }

  @Override
  public BooleanProperty isSelectedProperty () {
    return isSelectedProperty;
  }

  public BooleanProperty isMoreThanTwoModifiedProperty () {
    return isMoreThanTwoModifiedProperty;
  }

  public BooleanProperty isAnyConverterExceptionProperty () {
    return isAnyConverterExceptionProperty;
  }

  public boolean isRunning () {
    return isRunningWrapper.get ();
  }

  public ReadOnlyBooleanProperty isRunningProperty () {
    return isRunningWrapper.getReadOnlyProperty ();
  }

  @Override
  protected void initialize (ResourceBundle resources) {
    var error = Bindings.createStringBinding (() -> formatErrorMessage ().orElse (null),
      isSelectedProperty, isduExceptionProperty (), converterExceptionProperty ());

    // Numeric datatypes without value ranges are picked from the list, all others are edited as text.
    if (hasNumericDatatype () && !getNumericDatatype ().get ().hasValuesRanges ()) {
      // Value and selection follow each other. A change to the value moves the selection, and a
      // new selection writes back to the value. A null selection becomes "", so the value is never
      // set to null from here.
      valueProperty ().addListener (weak ((observable, oldValue, newValue) -> comboBox.getSelectionModel ().select (newValue)));
      comboBox.getSelectionModel ().selectedItemProperty ().addListener ((observable, oldValue, newValue)
        -> setValue (Objects.isNull (newValue) ? "" : newValue));
    } else {
      // Free-text mode: the editor text and the value are bound both ways, and the prompt comes
      // from the datatype.
      comboBox.setEditable (true);
      comboBox.setPromptText (i18n (getDatatype ().getPromptText ()));
      comboBox.getEditor ().textProperty ().bindBidirectional (valueProperty ());
      // Sets the error style once from the current state; the listener below keeps it current
      // afterwards.
      comboBox.getEditor ().pseudoClassStateChanged (PseudoClass.getPseudoClass ("validation-error"), isConverterException ());
    }

    // Only numeric datatypes with single values fill the list. For example, a text datatype gets
    // no items, and its popup is hidden by style and closed as soon as it opens, so the arrow
    // shows nothing.
    if (hasNumericDatatype () && getNumericDatatype ().get ().hasSingleValues ())
      comboBox.getItems ().addAll (getNumericDatatype ().get ().formatSingleValues ());
    else {
      comboBox.getStyleClass ().add ("hidden-popup");
      comboBox.setOnShown (event -> comboBox.hide ());
    }

    // Keeps the editor's validation-error pseudo class equal to whether any error is present.
    hold (isAnyErrorsBinding ()).addListener ((observable, oldValue, newValue)
      -> comboBox.getEditor ().pseudoClassStateChanged (PseudoClass.getPseudoClass ("validation-error"), newValue));

    // Batch actions apply when several entries are modified and none fails to convert; the
    // callbacks also handle an inactive pane. Writing this entry alone needs an active pane, an
    // existing value, no conversion error and no pending write.
    final BooleanExpression isBatchExpression = isMoreThanTwoModifiedProperty.and (isAnyConverterExceptionProperty.not ());
    // Worked case: with more than two entries modified and no converter error, the button runs
    // onWriteAll. If either condition fails, it runs onWrite.
    writeButton.onActionProperty ().bind (Bindings.when (isBatchExpression)
      .then ((EventHandler<ActionEvent>) this::onWriteAll).otherwise (this::onWrite));
    // In batch mode only a running write disables the button. Otherwise, an inactive pane, a
    // missing value or a conversion error also disables it; for example, an active pane with a
    // valid value but no value present stays disabled.
    writeButton.disableProperty ().bind (isRunningWrapper.or (isBatchExpression.not ().and (
      isActiveProperty.not ().or (isValueExistBinding ().not ()).or (isConverterExceptionBinding ()))));

    errorLabel.textProperty ().bind (error);
    errorLabel.visibleProperty ().bind (isAnyErrorsBinding ());

    hold (new ChangeIndicator<> (parent, FAIL_PSEUDO_CLASS)).bind (converterExceptionProperty ());
    hold (new ChangeIndicator<> (parent, FAIL_PSEUDO_CLASS)).bind (isduExceptionProperty ());
  }

  @FXML
  void onKeyPressed (KeyEvent e) {
    // Function keys are passed to the parent so shortcuts still work while typing. All three
    // checks run for every key.
    if (e.getCode ().isFunctionKey ())
      parent.fireEvent (e);

    if (e.getCode ().equals (KeyCode.ESCAPE))
      comboBox.getEditor ().selectAll ();

    // fire does nothing while the button is disabled; otherwise it runs whichever handler the
    // batch binding currently selects.
    if (e.getCode ().equals (KeyCode.ENTER))
      writeButton.fire ();
  }

  @FXML
  void onWrite (ActionEvent e) {
    // Set first so the button disables at once; onIsduResponse clears it.
    isRunningWrapper.set (true);
    clearIsduException ();
    // The index passed back to the callback is ignored; only the exception decides the outcome.
    writeSingleParameterAsync (isduIndex, getCompositeBytes (), isDataStorageSupport, (index, ex) -> onIsduResponse (ex));
  }

  @FXML
  void onWriteAll (ActionEvent e) {
    writeAll ();
  }

  @FXML
  void onEraseAll (ActionEvent e) {
    eraseAll ();
  }

  private void onIsduResponse (IsduException ex) {
    isRunningWrapper.set (false);

    // Success empties the value and the selection, so the row is ready for the next entry. On
    // failure the value is kept and the error is shown.
    if (Objects.isNull (ex)) {
      setValue ("");
      comboBox.getSelectionModel ().clearSelection ();
    }  else
      setIsduException (ex);
  }

  /**
   * Supplied by the anonymous subclass in Factory.createInstance, which runs the caller's
   * Runnable.
   */
  protected abstract void writeAll ();

  protected abstract void eraseAll ();

  private Optional<String> formatErrorMessage () {
    // The converter error is shown through i18n. An ISDU error takes precedence over it, and with
    // neither error the Optional is empty, so the label text is null.
    if (!isIsduException ())
      return getConverterException ().map (this::i18n);

    // The selection state is a dependency of the error binding, so toggling selection rebuilds
    // this text.
    return Optional.of (formatIsduException (getIsduException ().get (), isSelectedProperty.get ()));
  }

}
