/*
 * Builds a JavaFX pane that reads a blob from a device channel into an in-memory byte buffer,
 * writes that buffer to another channel, and loads or saves it as a file. Channel choices come
 * from the single values of the id datatype's mask: negative ids become read channels and positive
 * ids become write channels. Two running flags and two exception properties are the shared state.
 * initialize binds button labels, handlers, disabled and visible states, progress and error text
 * to them, so the action methods and response callbacks only have to set these properties.
 * Instances come from Factory.createInstance, which supplies the ISDU exception lookup.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.datatype.NumericDatatype;
import de.dordarix.domain.mask.SingleValue;
import de.dordarix.domain.mask.ValuesMask;
import de.dordarix.domain.mask.ValuesMaskContainer;
import de.dordarix.domain.mask.ValuesRange;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.mixin.IsduLookupMixin;
import de.dordarix.gui.util.Activable;
import de.dordarix.gui.util.Observables;
import de.dordarix.iolink.comm.IsduException;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.function.Predicate;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextArea;
import javafx.util.Pair;
import javafx.util.StringConverter;

import javax.inject.Inject;

public abstract class BlobTransferProfilePane extends AbstractComponent
    implements
      CommunicationAgent.Mixin,
      IsduLookupMixin,
      Activable {

  // ---------------------------------------------------------------------------
  // STATIC:

  private static final StringConverter<TransferChannel> TRANSFER_CHANNEL_CONV =
      new TransferChannelStringConverter();

  /**
   * Renders the buffer for the text area as a hex dump of at most MAX_OCTETS_TO_SHOW bytes.
   */
  private static final StringConverter<byte[]> BUFFER_CONTENT_CONV =
      new BufferContentStringConverter();

  /**
   * Renders only the buffer's byte count, and a null buffer counts as 0.
   */
  private static final StringConverter<byte[]> BUFFER_LENGTH_CONV =
      new BufferLengthStringConverter();

  // ---------------------------------------------------------------------------

  @Inject
  CommunicationAgent communicationAgent;

  // ---------------------------------------------------------------------------

  @FXML
  ComboBox<TransferChannel> readChannelsComboBox;

  @FXML
  ComboBox<TransferChannel> writeChannelsComboBox;

  @FXML
  Button readButton;

  @FXML
  Button writeButton;

  @FXML
  ProgressBar readProgressBar;

  @FXML
  ProgressBar writeProgressBar;

  @FXML
  Label readErrorLabel;

  @FXML
  Label writeErrorLabel;

  @FXML
  TextArea bufferTextArea;

  @FXML
  Label bufferLengthLabel;

  @FXML
  Button clearBufferButton;

  @FXML
  Button loadBufferButton;

  @FXML
  Button saveBufferButton;

  // ---------------------------------------------------------------------------

  private final NumericDatatype idDatatype;
  /**
   * While false, both transfer buttons are disabled and incoming read bytes are ignored. Any
   * change in either direction clears the running flags.
   */
  private final BooleanProperty isActiveProperty = new SimpleBooleanProperty();
  /**
   * Null means no buffer, which disables the write button and leaves the text area empty. It is
   * set by read results, file loads and clear.
   */
  private final ObjectProperty<byte[]> bufferProperty = new SimpleObjectProperty<>();

  /**
   * True from onReadAction until onReadResponse, cancel or an activation change. It drives the
   * read button's label and handler and disables the read combobox.
   */
  private final ReadOnlyBooleanWrapper isReadRunningWrapper = new ReadOnlyBooleanWrapper();
  private final ReadOnlyBooleanWrapper isWriteRunningWrapper = new ReadOnlyBooleanWrapper();
  /**
   * Holds the last read failure; null hides the error label and the validation-error pseudo-class.
   * It is cleared when a read starts or the read channel selection changes.
   */
  private final ObjectProperty<Exception> readExceptionProperty = new SimpleObjectProperty<>();
  private final ObjectProperty<Exception> writeExceptionProperty = new SimpleObjectProperty<>();

  // ---------------------------------------------------------------------------

  private BlobTransferProfilePane(Factory factory, NumericDatatype idDatatype) {
    super(factory);
    // The pane is built with new in Factory.createInstance, so the agent is copied from the
    // factory's injected field for getCommunicationAgent.
    this.communicationAgent = factory.communicationAgent;
    // A null datatype fails here, before initialize needs its mask container.
    this.idDatatype = Objects.requireNonNull(idDatatype);
  }

  // ---------------------------------------------------------------------------

  @Override
  public CommunicationAgent getCommunicationAgent() {
    return communicationAgent;
  }

  @Override
  public BooleanProperty isActiveProperty() {
    return isActiveProperty;
  }

  public boolean isRunning() {
    return isReadRunningWrapper.get() || isWriteRunningWrapper.get();
  }

  /**
   * Observable form of isRunning; each call builds a new binding over the two read-only flags.
   */
  public BooleanBinding isRunningBinding() {
    return isReadRunningWrapper
        .getReadOnlyProperty()
        .or(isWriteRunningWrapper.getReadOnlyProperty());
  }

  @Override
  protected void initialize(ResourceBundle resources) {
    // Register change listener:
    dataChannelBlobReadBytesProperty().addListener(weak((observable, oldValue, newValue) -> {
      // Read bytes are adopted only while the pane is active, so results published while it is
      // inactive leave the buffer unchanged.
      if (isActiveProperty().get()) {
        bufferProperty.set(newValue.getValue());
      }
    }));

    // Register change listener:
    isActiveProperty.addListener((observable, oldValue, newValue) -> {
      // An activation change in either direction clears both running flags, which restores the
      // Read and Write labels and handlers. No cancel request is sent to the transfer here.
      reset();
    });

    // Populating readChannelsComboBox:
    readChannelsComboBox.setConverter(TRANSFER_CHANNEL_CONV);
    readChannelsComboBox.getItems().setAll(
        idDatatype
            .getValuesMaskContainer()
            .accept(new TransferChannelVisitor(id -> {
              // Read channels are the negative ids and write channels the positive ids, so an id
              // of zero lands in neither list.
              return id.signum() == -1;
            })));

    // Populating writeChannelsComboBox:
    writeChannelsComboBox.setConverter(TRANSFER_CHANNEL_CONV);
    writeChannelsComboBox.getItems().setAll(
        idDatatype
            .getValuesMaskContainer()
            .accept(new TransferChannelVisitor(id -> {
              return id.signum() == 1;
            })));

    // Initializing readChannelsComboBox:
    readChannelsComboBox.getSelectionModel().selectedItemProperty()
        .addListener((observable, oldValue, newValue) -> {
          // Picking another channel drops the previous error, which hides its label and the
          // pseudo-class.
          readExceptionProperty.set(null);
        });

    // Initializing writeChannelsComboBox:
    writeChannelsComboBox.getSelectionModel().selectedItemProperty()
        .addListener((observable, oldValue, newValue) -> {
          writeExceptionProperty.set(null);
        });

    // READ - Disable combobox when read is running or no items contained:
    readChannelsComboBox.disableProperty().bind(
        isReadRunningWrapper.or(Bindings.isEmpty(readChannelsComboBox.getItems())));

    // WRITE - Disable combobox when write is running or no items contained:
    writeChannelsComboBox.disableProperty().bind(
        isWriteRunningWrapper.or(Bindings.isEmpty(writeChannelsComboBox.getItems())));

    // Bind pseudo-class for readChannelsComboBox:
    hold(readExceptionProperty.isNotNull()).addListener((observable, oldValue, newValue) -> {
      // The combobox carries the validation-error pseudo-class exactly while a read exception is
      // stored.
      readChannelsComboBox.pseudoClassStateChanged(
          PseudoClass.getPseudoClass("validation-error"), newValue);
    });

    // Bind pseudo-class for writeChannelsComboBox:
    hold(writeExceptionProperty.isNotNull()).addListener((observable, oldValue, newValue) -> {
      writeChannelsComboBox.pseudoClassStateChanged(
          PseudoClass.getPseudoClass("validation-error"), newValue);
    });

    // READ - Switch label when read is running:
    readButton.textProperty().bind(
        Bindings
            .when(isReadRunningWrapper)
            .then(getString("gui.button.cancel"))
            .otherwise(getString("gui.button.read")));

    // WRITE - Switch label when write is running:
    writeButton.textProperty().bind(
        Bindings
            .when(isWriteRunningWrapper)
            .then(getString("gui.button.cancel"))
            .otherwise(getString("gui.button.write")));

    // READ - Switch onAction event when read is running:
    readButton.onActionProperty().bind(
        Bindings
            .when(isReadRunningWrapper)
            .then((EventHandler<ActionEvent>) event -> {
              // While a transfer runs, the same button issues the cancel; otherwise it starts the
              // transfer. Label and handler follow the same flag, so they always match.
              onCancelAction(event);
            })
            .otherwise((EventHandler<ActionEvent>) event -> {
              onReadAction(event);
            }));

    // WRITE - Switch onAction event when write is running:
    writeButton.onActionProperty().bind(
        Bindings
            .when(isWriteRunningWrapper)
            .then((EventHandler<ActionEvent>) event -> {
              onCancelAction(event);
            })
            .otherwise((EventHandler<ActionEvent>) event -> {
              // Neither button is disabled by its own running flag, so it stays clickable as
              // Cancel. Each is disabled while the other direction runs, while the pane is
              // inactive and while no channel is selected; Write also needs a non-null buffer.
              onWriteAction(event);
            }));

    // READ - Disable button when (not active) or write is running or no
    // channel selected:
    readButton.disableProperty().bind(
        isActiveProperty().not()
            .or(
                isWriteRunningWrapper
                    .or(readChannelsComboBox.getSelectionModel().selectedItemProperty().isNull())));

    // WRITE - Disable button when (not active) or read is running or no
    // channel selected or no buffer:
    writeButton.disableProperty().bind(
        isActiveProperty().not()
            .or(
                isReadRunningWrapper
                    .or(bufferProperty.isNull())
                    .or(writeChannelsComboBox.getSelectionModel().selectedItemProperty().isNull())));

    // Progress bars:
    readProgressBar.progressProperty().bind(dataChannelBlobReadWriteProgressProperty());
    // Both bars follow the one shared progress property. Visibility shows only the bar of the
    // running direction, and only once progress exceeds 0.
    writeProgressBar.progressProperty().bind(dataChannelBlobReadWriteProgressProperty());
    readProgressBar.visibleProperty().bind(
        isReadRunningWrapper.and(readProgressBar.progressProperty().greaterThan(0)));
    writeProgressBar.visibleProperty().bind(
        isWriteRunningWrapper.and(writeProgressBar.progressProperty().greaterThan(0)));

    // Error labels:
    readErrorLabel.textProperty().bind(
        Observables.convert(readExceptionProperty, this::formatSelectedGenericException, ""));
    writeErrorLabel.textProperty().bind(
        Observables.convert(writeExceptionProperty, this::formatSelectedGenericException, ""));
    // Each error label is visible only while its formatted exception text is non-empty.
    readErrorLabel.visibleProperty().bind(readErrorLabel.textProperty().isNotEmpty());
    writeErrorLabel.visibleProperty().bind(writeErrorLabel.textProperty().isNotEmpty());

    // Binding of input/output buffer (View / Model):
    bufferTextArea.textProperty().bind(
        Observables.convert(bufferProperty, bytes -> i18n(BUFFER_CONTENT_CONV.toString(bytes)), ""));
    // Both a null buffer and an empty array show 0.
    bufferLengthLabel.textProperty().bind(
        Observables.convert(bufferProperty, BUFFER_LENGTH_CONV::toString, "0"));
    // Clear and Save need shown text, while Load needs an empty text area, so a buffer must be
    // cleared before another file is loaded. The converter renders an empty array as an empty
    // string, so an empty buffer counts as none here.
    clearBufferButton.disableProperty().bind(bufferTextArea.textProperty().isEmpty());
    loadBufferButton.disableProperty().bind(bufferTextArea.textProperty().isNotEmpty());
    saveBufferButton.disableProperty().bind(bufferTextArea.textProperty().isEmpty());
  }

  // ---------------------------------------------------------------------------

  @FXML
  void onCancelAction(ActionEvent e) {
    // Each button is disabled while the other direction runs, so at most one transfer is active
    // and clearing both flags covers it.
    isReadRunningWrapper.set(false);
    isWriteRunningWrapper.set(false);
    cancelBlobTransfer();
  }

  @FXML
  void onReadAction(ActionEvent e) {
    // Setting the flag first turns the button into Cancel and locks the combobox before the async
    // call starts. getSelectedItem is non-null here because the button is disabled without a
    // selection.
    isReadRunningWrapper.set(true);
    readExceptionProperty.set(null);
    readBlobAsync(readChannelsComboBox.getSelectionModel().getSelectedItem().getId(),
        this::onReadResponse);
  }

  @FXML
  void onWriteAction(ActionEvent e) {
    isWriteRunningWrapper.set(true);
    writeExceptionProperty.set(null);
    // Passes the current array itself; the button binding ensures the array is non-null and a
    // write channel is selected.
    writeBlobAsync(writeChannelsComboBox.getSelectionModel().getSelectedItem().getId(),
        bufferProperty.get(), this::onWriteResponse);
  }

  @FXML
  void onClearBuffer(ActionEvent e) {
    bufferProperty.set(null);
  }

  @FXML
  void onLoadBuffer(ActionEvent e) {
    Optional<Path> path = chooseFileToOpen();
    // An empty Optional means no file was chosen, and the buffer stays as it is.
    if (!path.isPresent()) {
      return;
    }
    // The whole file is read into memory and becomes the new buffer.
    bufferProperty.set(Exceptions.uncheck(() -> Files.readAllBytes(path.get())));
  }

  @FXML
  void onSaveBuffer(ActionEvent e) {
    Optional<Path> path = chooseFileToSave();
    if (!path.isPresent()) {
      return;
    }
    // Files.write with no options creates the file, or truncates an existing one before writing.
    Exceptions.uncheck(() -> Files.write(path.get(), bufferProperty.get()));
  }

  // ---------------------------------------------------------------------------

  private void reset() {
    isReadRunningWrapper.set(false);
    isWriteRunningWrapper.set(false);
  }

  private void onReadResponse(Exception e) {
    isReadRunningWrapper.set(false);
    // A null exception means success, and clearing the selection disables Read until a channel is
    // picked again. The bytes themselves arrive through the listener in initialize, not here.
    if (Objects.isNull(e)) {
      readChannelsComboBox.getSelectionModel().clearSelection();
    } else {
      readExceptionProperty.set(e);
    }
  }

  private void onWriteResponse(Exception e) {
    isWriteRunningWrapper.set(false);
    // As for reads, success clears the selection and disables Write until a channel is picked
    // again.
    if (Objects.isNull(e)) {
      writeChannelsComboBox.getSelectionModel().clearSelection();
    } else {
      writeExceptionProperty.set(e);
    }
  }

  // ---------------------------------------------------------------------------

  private class TransferChannelVisitor
      implements
        ValuesMask.Visitor<BigDecimal, Collection<TransferChannel>> {

    // -------------------------------------------------------------------------

    private final Predicate<BigDecimal> predicate;
    /**
     * Shared by all visits of one visitor, so every accepted single value adds to the same list. A
     * fresh visitor is made for each combobox.
     */
    private final List<TransferChannel> items = new ArrayList<>();

    // -------------------------------------------------------------------------

    TransferChannelVisitor(Predicate<BigDecimal> predicate) {
      this.predicate = Objects.requireNonNull(predicate);
    }

    // -------------------------------------------------------------------------

    @Override
    public Collection<TransferChannel> visit(ValuesMaskContainer<BigDecimal> maskContainer) {
      // Containers and ranges add nothing, so only SingleValue entries become channels and a range
      // of ids yields no items.
      return items;
    }

    @Override
    public Collection<TransferChannel> visit(ValuesRange<BigDecimal> valuesRange) {
      return items;
    }

    @Override
    public Collection<TransferChannel> visit(SingleValue<BigDecimal> singleValue) {
      // A value failing the predicate adds nothing and yields an empty list, while the shared list
      // keeps earlier channels.
      if (!predicate.test(singleValue.getValue())) {
        return Collections.emptyList();
      }
      // intValue drops any fraction of the id, and the display name comes from the datatype's mask
      // formatter.
      items.add(new TransferChannel(
          singleValue.getValue().intValue(),
          Exceptions.uncheck(() -> idDatatype.getMaskFormatter().convert(singleValue.getValue()))));
      return items;
    }

  }

  // ---------------------------------------------------------------------------

  private static class BufferLengthStringConverter
      extends
        StringConverter<byte[]> {

    @Override
    public String toString(byte[] bytes) {
      return Integer.toString(Objects.isNull(bytes) ? 0 : bytes.length);
    }

    @Override
    public byte[] fromString(String str) {
      throw new UnsupportedOperationException();
    }

  }

  // ---------------------------------------------------------------------------

  private static class BufferContentStringConverter
      extends
        StringConverter<byte[]> {

    // -------------------------------------------------------------------------

    static final int MAX_OCTETS_TO_SHOW = 1024;

    // -------------------------------------------------------------------------

    @Override
    public String toString(byte[] bytes) {
      if (Objects.isNull(bytes)) {
        return "";
      }
      StringBuilder buffer = new StringBuilder();
      // Each shown byte becomes two uppercase hex digits, for example byte -1 becomes FF.
      for (int i = 0; i < bytes.length && i < MAX_OCTETS_TO_SHOW; ++i) {
        buffer.append(String.format("%02X", bytes[i]));
        // No separator follows the final byte. After byte 16 of a row comes a line break, after
        // byte 8 three spaces, and otherwise one space. For example, 10 bytes give 00 to 07 with
        // single spaces, then three spaces, then 08 09.
        if (i + 1 != bytes.length) {
          if (i % 16 == 15) { // End of row:
            buffer.append(System.getProperty("line.separator"));
          } else // Within a row:
          if (i % 8 == 7) { // End of block within the row:
            buffer.append("   ");
          } else {
            buffer.append(" ");
          }
        }
      }
      // Over 1024 bytes, the dump of the first 1024 bytes and the number of bytes left are packed
      // into an i18n-prefixed string, which the text area binding passes through i18n. For
      // example, 1500 bytes leave 476, and no row padding is added in this case.
      if (bytes.length > MAX_OCTETS_TO_SHOW) {
        return String.format("i18n|gui.pane.blob.buffer.cutter|%s|%d",
            buffer.toString(), bytes.length - MAX_OCTETS_TO_SHOW);
      }
      // Pads a partial last row to the full row width of 49 characters: 3 per missing octet, plus
      // 2 when the three-space block gap was never written. For 5 bytes this is 14 + 11*3 + 2 =
      // 49, and for 10 bytes it is 31 + 6*3 = 49.
      if (bytes.length % 16 != 0) {
        // Fill with spaces:
        buffer.append(String.join("", Collections.nCopies(16 - (bytes.length % 16), "   ")));
        // Add block gap if the last row has at most 8 octets:
        if (bytes.length % 16 <= 8) {
          buffer.append("  ");
        }
      }
      return buffer.toString();
    }

    @Override
    public byte[] fromString(String str) {
      throw new UnsupportedOperationException();
    }

  }

  // ---------------------------------------------------------------------------

  private static class TransferChannelStringConverter
      extends
        StringConverter<TransferChannel> {

    @Override
    public String toString(TransferChannel channel) {
      return Objects.isNull(channel) ? "" : channel.getName();
    }

    @Override
    public TransferChannel fromString(String str) {
      throw new UnsupportedOperationException();
    }

  }

  // ---------------------------------------------------------------------------

  private static class TransferChannel {

    // -------------------------------------------------------------------------

    private final int id;
    private final String name;

    // -------------------------------------------------------------------------

    TransferChannel(int id, String name) {
      this.id = id;
      this.name = Objects.requireNonNull(name);
    }

    // -------------------------------------------------------------------------

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    // -------------------------------------------------------------------------

    @Override
    public int hashCode() {
      // Matches equals: only the class and id count, and name is ignored.
      return Objects.hash(getClass(), id);
    }

    @Override
    public boolean equals(Object obj) {
      if (Objects.isNull(obj)) {
        return false;
      }
      if (!Objects.equals(getClass(), obj.getClass())) {
        return false;
      }
      TransferChannel other = (TransferChannel) obj;
      // Two channels with the same id but different names are equal.
      return id == other.id;
    }

    @Override
    public String toString() {
      // Shows the simple class name, the identity hash and hashCode in hex, and the id.
      return String.format("%s!%h@%h{id=%d}",
          getClass().getSimpleName(), System.identityHashCode(this), hashCode(), id);
    }

  }

  // ---------------------------------------------------------------------------

  public static class Factory
      extends
        AbstractComponent.AbstractFactory {

    // -------------------------------------------------------------------------

    @Inject
    CommunicationAgent communicationAgent;

    // -------------------------------------------------------------------------

    public BlobTransferProfilePane createInstance(
        NumericDatatype idDatatype,
        Function<? super IsduException, Pair<String, Optional<String>>> lookupIsduException) {
      // The pane class is abstract over lookupIsduException, so an anonymous subclass binds the
      // supplied function. Each call yields a new pane that shares this factory's agent.
      return new BlobTransferProfilePane(this, idDatatype) {

        // -----------------------------------------------------------------------

        @Override
        public Pair<String, Optional<String>> lookupIsduException(IsduException e) {
          return lookupIsduException.apply(e);
        }

      };
    }

  }

}
