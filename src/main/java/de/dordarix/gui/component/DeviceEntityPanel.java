/*
 * Presents one IO-Link device description, the file at path together with its parsed DeviceEntity,
 * as a JavaFX panel. An accordion holds sections for identity, variant, connection, events,
 * profiles and user-role settings. Instances come only from Factory.createInstance, which passes
 * its injected collaborators through the private constructor and supplies the onAttachFirmware
 * callback; initialize then wires everything and expects the @FXML fields to be set. Listeners on
 * the data channel properties copy process data, parameter bytes, ISDU exceptions and device
 * events into the entity's value slots, and they queue ISDU reads. Four read-only booleans
 * (active, bootmode active, process-data active and old IQ link) are bound to the channel and gate
 * those listeners and the child panes.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.domain.DeviceEntity.UserRole;
import de.dordarix.domain.FirmwareEntity;
import de.dordarix.domain.ProcessDataEntity;
import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.VariantEntity;
import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.data.RecordItem;
import de.dordarix.domain.format.NumericFormatter;
import de.dordarix.domain.format.OctetsFormatter;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.format.parameters.DeviceParameters;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.alert.ExceptionAlert;
import de.dordarix.gui.alert.WarningAlert;
import de.dordarix.gui.custom.CustomVariant;
import de.dordarix.gui.mixin.IsduLookupMixin;
import de.dordarix.gui.service.IolfwLoadingService;
import de.dordarix.gui.util.Observables;
import de.dordarix.gui.util.SystemUtils;
import de.dordarix.iolink.Event;
import de.dordarix.iolink.Profile;
import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.iolink.comm.IsduException;
import de.dordarix.iolink.comm.IsduIndex;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.animation.PauseTransition;
import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.SetChangeListener;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Accordion;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.util.Duration;
import javafx.util.Pair;
import javafx.util.StringConverter;

import javax.inject.Inject;
import javax.inject.Provider;

public abstract class DeviceEntityPanel extends AlertBasedComponent
    implements DeviceEntity.Mixin, CommunicationAgent.Mixin, IsduLookupMixin {
/*
 ***********************************************************************************************************************
 *  StaticFields
 ***********************************************************************************************************************
 */
  private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");

  /**
   * One shared converter serves the combo box button, the variant list cells and the variant name
   * label.
   */
  private static final StringConverter<VariantEntity> VARIANT_ENTITY_CONV = new VariantEntityConverter();

  /**
   * Renders a variant as its name followed by its id: name Sensor with id 2 gives "Sensor (Id:
   * 2)". Without a name the whole text is "-" and the id is not shown.
   */
  private static class VariantEntityConverter extends StringConverter<VariantEntity> {
    @Override
    public String toString(VariantEntity entity) {
      final String id = String.format(" (Id: %s)", entity.getId());
      return entity.getName().map(it -> it.concat(id)).orElse("-");
    }

    @Override
    public VariantEntity fromString(String str) {
      // Display only: text is never turned back into a variant, so the combo box must stay
      // non-editable.
      throw new UnsupportedOperationException();
    }
  }

/*
 ***********************************************************************************************************************
 *  Injects
 ***********************************************************************************************************************
 */
  @Inject
  CommunicationAgent communicationAgent;

  /**
   * The injected fields are set in the constructor from the Factory; the loading service is taken
   * from this provider on each loadFirmware call rather than held.
   */
  @Inject
  Provider<IolfwLoadingService> iolfwLoadingServiceProvider;

  @Inject
  BlobTransferProfilePane.Factory blobTransferProfilePaneFactory;

  /**
   * Read once in initialize, and only when the firmware update profile applies; the factory
   * obtained is given the optional revision and password variables before it creates the pane.
   */
  @Inject
  Provider<FirmwareUpdateProfilePane.Factory> firmwareUpdateProfilePaneFactoryProvider;

  @Inject
  UserRoleMenuPane.Factory userRoleMenuPaneFactory;

/*
 ***********************************************************************************************************************
 *  Injected
 ***********************************************************************************************************************
 */
  @FXML
  Accordion accordion;

  /**
   * Its row span becomes 3 when the protocol version is legacy and the connection section is
   * hidden.
   */
  @FXML
  Separator separator;

  @FXML
  Hyperlink ioddHyperlink;

  @FXML
  Label ioddCopyright;

  @FXML
  Label ioddVersion;

  @FXML
  Label vendorImagePlaceholder;

  @FXML
  ImageView vendorImageView;

  @FXML
  Hyperlink vendorHyperlink;

  @FXML
  Label vendorId;

  @FXML
  Label vendorDescription;

  @FXML
  VBox identityBox;

  @FXML
  Label deviceId;

  @FXML
  Label deviceFamily;

  @FXML
  Label deviceLabel;

  @FXML
  Label sioLabel;

  @FXML
  Label rateLabel;

  @FXML
  Label minCycleTimeLabel;

  /**
   * Removed from identityBox in initialize unless the serial number link applies.
   */
  @FXML
  HBox serialNumberBox;

  @FXML
  Label serialNumberLabel;

  @FXML
  Hyperlink serialNumberHyperlink;

  @FXML
  Label variantImagePlaceholder;

  @FXML
  ImageView variantImageView;

  /**
   * Kept in step with variantEntityProperty by two listeners, one for each direction.
   */
  @FXML
  ComboBox<VariantEntity> variantComboBox;

  @FXML
  Label variantName;

  @FXML
  Label variantError;

  @FXML
  Label variantDescription;

  @FXML
  StackPane connectionPane;

  @FXML
  Label connectionImagePlaceholder;

  @FXML
  ImageView connectionImageView;

  @FXML
  VBox connectionBox;

  @FXML
  Label connectionDescription;

  @FXML
  TableView<VariantEntity.Wire> connectionWiresView;

  @FXML
  TableColumn<VariantEntity.Wire, Pair<Integer, VariantEntity.Wire.Color>> connectionPinColumn;

  @FXML
  TableColumn<VariantEntity.Wire, Pair<String, Optional<String>>> connectionFunctionColumn;

  @FXML
  TableView<Pair<Instant, Event>> eventsView;

  @FXML
  TableColumn<Pair<Instant, Event>, Instant> eventsTimeColumn;

  @FXML
  TableColumn<Pair<Instant, Event>, Integer> eventsCodeColumn;

  @FXML
  TableColumn<Pair<Instant, Event>, Event.Type> eventsTypeColumn;

  @FXML
  TableColumn<Pair<Instant, Event>, Event.Mode> eventsModeColumn;

  @FXML
  TableColumn<Pair<Instant, Event>, String> eventsNameColumn;

/*
 ***********************************************************************************************************************
 *  Fields
 ***********************************************************************************************************************
 */
  private final Path path;

  /**
   * Required non-null; being final, it fixes the one device entity this panel shows.
   */
  private final DeviceEntity deviceEntity;

  /**
   * The variant on display. It is set by combo box selection and by onIdentityIrrelevantChanged
   * when the device's product id matches a variant, and it stays null when there are no variants.
   */
  private final ObjectProperty<VariantEntity> variantEntityProperty = new SimpleObjectProperty<>();

  /**
   * Empty means no usable serial number; otherwise it holds an 11 character value that drives the
   * support link.
   */
  private final StringProperty serialNumberProperty = new SimpleStringProperty("");

  /**
   * A non-empty text is an identification error: it shows variantError and hides the variant name
   * and description.
   */
  private final StringProperty variantErrorProperty = new SimpleStringProperty("");

  /**
   * Bound in initialize to isActive; only the read-only view leaves this class, so outside code
   * cannot set the state.
   */
  private final ReadOnlyBooleanWrapper isActiveWrapper = new ReadOnlyBooleanWrapper();

  private final ReadOnlyBooleanWrapper isBmActiveWrapper = new ReadOnlyBooleanWrapper();

  private final ReadOnlyBooleanWrapper isPdActiveWrapper = new ReadOnlyBooleanWrapper();

  private final ReadOnlyBooleanWrapper isOldIqLinkWrapper = new ReadOnlyBooleanWrapper();

  /**
   * Pair of firmware file and parsed firmware. It stays null until handleFirmware accepts a
   * firmware, and each accepted load replaces the pair.
   */
  private final ReadOnlyObjectWrapper<Pair<Path, FirmwareEntity>> firmwareUpdateWrapper =
      new ReadOnlyObjectWrapper<>();

  /**
   * Insertion ordered, so blob transfer comes before firmware update when the panes are added to
   * the accordion.
   */
  private final Map<Profile, TitledPane> profilesPanes = new LinkedHashMap<>();

  /**
   * Holds a pane only for roles that have menus, in UserRole declaration order;
   * onSelectedUserRolesChanged looks panes up here.
   */
  private final Map<UserRole, TitledPane> userRoleMenuPanes = new LinkedHashMap<>();

/*
 ***********************************************************************************************************************
 *  CTors
 ***********************************************************************************************************************
 */
  /**
   * @param path of the IO-Device Description.
   * @param entity of the {@link DeviceEntity Device Entity}.
   */
  private DeviceEntityPanel(Factory factory, Path path, DeviceEntity entity,
      String... warnings) {
    // super(factory) must come first; the collaborators are then copied from the Factory because
    // the panel is built with new, not by the injector.
    super(factory);
    this.communicationAgent = factory.communicationAgent;
    this.iolfwLoadingServiceProvider = factory.iolfwLoadingServiceProvider;
    this.blobTransferProfilePaneFactory = factory.blobTransferProfilePaneFactory;
    this.firmwareUpdateProfilePaneFactoryProvider = factory.firmwareUpdateProfilePaneFactoryProvider;
    this.userRoleMenuPaneFactory = factory.userRoleMenuPaneFactory;
    // A null path or entity fails here with NullPointerException, before any alert is added.
    this.path = Objects.requireNonNull(path);
    this.deviceEntity = Objects.requireNonNull(entity);
    // Each warning becomes one WarningAlert keyed by the description file; with no warnings, no
    // alert is added.
    for (String msg : warnings) {
      addAlert(new WarningAlert(path, msg));
    }
  }

/*
 ***********************************************************************************************************************
 *  DeviceEntity.Mixin
 ***********************************************************************************************************************
 */
  @Override
  public CommunicationAgent getCommunicationAgent() {
    return communicationAgent;
  }

  public Path getPath() {
    return path;
  }

  @Override
  public DeviceEntity getDeviceEntity() {
    return deviceEntity;
  }

  /**
   * True only when the channel is OPERATED and reports device info that corresponds to this
   * description; a different device on the channel leaves the panel inactive.
   */
  public boolean isActive() {
    return (
        Objects.equals(getDataChannelState(), DataChannel.State.OPERATED)
            && getDataChannelDeviceInfo().isPresent()
            && isDeviceCorrespondTo(getDataChannelDeviceInfo().get()));
  }

  public ReadOnlyBooleanProperty isActiveProperty() {
    return isActiveWrapper.getReadOnlyProperty();
  }

  /**
   * Bootmode counts only while a firmware is loaded. The channel must be BOOTMODE_ACTIVATED, and
   * its device info must match the firmware entity, not the description.
   */
  public boolean isBmActive() {
    if (!getFirmwareUpdateEntity().isPresent()) {
      return false;
    }
    final FirmwareEntity entity = getFirmwareUpdateEntity().get();
    //
    //  Device ID und Device Info sollen [noch] im Bootmode gelten
    //
    return (
        Objects.equals(getDataChannelState(), DataChannel.State.BOOTMODE_ACTIVATED)
            && getDataChannelDeviceInfo().isPresent()
            && entity.isCorrespondTo(getDataChannelDeviceInfo().get()));
  }

  public ReadOnlyBooleanProperty isBmActiveProperty() {
    return isBmActiveWrapper.getReadOnlyProperty();
  }

  /**
   * Process data is active when the panel is active and the device info reports no check fault.
   */
  public boolean isPdActive() {
    return isActive()
        && (
            getDataChannelDeviceInfo().isPresent()
                && getDataChannelDeviceInfo().get().isNotCheckFault());
  }

  public ReadOnlyBooleanProperty isPdActiveProperty() {
    return isPdActiveWrapper.getReadOnlyProperty();
  }

  /**
   * True when connection info is present and flags an old IQ link; this flag disables the profile
   * panes.
   */
  public boolean isOldIqLink() {
    return (
        getDataChannelConnectionInfo().isPresent()
            && getDataChannelConnectionInfo().get().isOldIqLink());
  }

  public ReadOnlyBooleanProperty isOldIqLinkProperty() {
    return isOldIqLinkWrapper.getReadOnlyProperty();
  }

  /**
   * This and the entity accessor below stay empty until handleFirmware has stored a firmware.
   */
  public Optional<Path> getFirmwareUpdatePath() {
    return Optional.ofNullable(firmwareUpdateWrapper.get()).map(Pair::getKey);
  }

  public Optional<FirmwareEntity> getFirmwareUpdateEntity() {
    return Optional.ofNullable(firmwareUpdateWrapper.get()).map(Pair::getValue);
  }

  public ReadOnlyObjectProperty<Pair<Path, FirmwareEntity>> firmwareUpdateProperty() {
    return firmwareUpdateWrapper.getReadOnlyProperty();
  }

/*
 ***********************************************************************************************************************
 *  Initialize
 ***********************************************************************************************************************
 */
  @Override
  protected void initialize(ResourceBundle resources) {
    //
    //  Listeners für Ereignisse von {@code dataChannel}.
    //
    dataChannelProcessDataOutProperty()
        .addListener(weak((observable, oldValue, newValue) -> {
          // Outgoing process data bytes go to every OUT process data entity, but only while the
          // panel is active; updates that arrive while inactive are dropped.
          if (isActiveProperty().get()) {
            getDeviceProcessDataEntities(ProcessDataEntity.Type.OUT)
                .forEach(pd -> pd.getValueSlot().setBytes(newValue.getValue()));
          }
        }));
    dataChannelProcessDataInProperty()
        .addListener(weak((observable, oldValue, newValue) -> {
          // Same for incoming bytes and the IN entities.
          if (isActiveProperty().get()) {
            getDeviceProcessDataEntities(ProcessDataEntity.Type.IN)
                .forEach(pd -> pd.getValueSlot().setBytes(newValue.getValue()));
          }
        }));
    dataChannelLastWriteIsduIndexProperty()
        .addListener(weak((observable, oldValue, newValue) -> {
          if (isActiveProperty().get()) {
            // The index of the last ISDU write decides how much must be re-read; an index with no
            // variable in this description is ignored.
            final int isduIndex = newValue.getValue();
            final Optional<VariableEntity> opt = getAnyDeviceVariableEntity(isduIndex);
            if (!opt.isPresent()) {
              return;
            }
            final VariableEntity entity = opt.get();
            // A write to a variable that affects others, or to one that cannot be read back,
            // invalidates all readable variables and queues all of them for one read.
            if (entity.hasAttributes(VariableEntity.Attributes.MODIFIES_OTHER)
                || !entity.hasAttributes(VariableEntity.Attributes.READABLE)) {
              getDeviceVariableEntities(VariableEntity.Attributes.READABLE)
                  .forEach(VariableEntity::irrelevant);
              addIndexesToReadOnce(getDeviceIsduIndexes(VariableEntity.Attributes.READABLE));
            } else if (!Objects.equals(getDataChannelDsState(), DataChannel.DsState.DISABLE)
                || entity.hasAttributes(VariableEntity.Attributes.READABLE)) {
              // Reaching this branch means the variable is readable, so the condition holds. Only
              // that index is re-read, deferred by 3000 ms and skipped if the panel is no longer
              // active by then.
              final PauseTransition pt = new PauseTransition(Duration.millis(3000));
              pt.setOnFinished(event -> {
                if (isActiveProperty().get()) {
                  addIndexesToReadOnce(isduIndex);
                }
              });
              pt.play();
            }
          }
        }));
    dataChannelLastReadWriteParameterProperty()
        .addListener(weak((observable, oldValue, newValue) -> {
          // Parameter results also apply in bootmode, so firmware-related variables update during
          // an update; the key is the ISDU index and the value the bytes.
          if (isActiveProperty().get() || isBmActiveProperty().get()) {
            getDeviceVariableEntities(newValue.getValue().getKey())
                .forEach(variable -> variable.getValueSlot().setBytes(newValue.getValue().getValue()));
          }
        }));
    dataChannelLastReadIsduExceptionProperty()
        .addListener(weak((observable, oldValue, newValue) -> {
          if (isActiveProperty().get() || isBmActiveProperty().get()) {
            // The exception is stored on every variable with that index. One re-read is then
            // queued after 3000 ms, but only if the panel is active at that point; bootmode alone
            // is not enough.
            getDeviceVariableEntities(newValue.getValue().getKey())
                .forEach(variable -> variable.getValueSlot().setIsduException(newValue.getValue().getValue()));
            final PauseTransition pt = new PauseTransition(Duration.millis(3000));
            pt.setOnFinished(event -> {
              if (isActiveProperty().get()) {
                addIndexesToReadOnce(newValue.getValue().getKey());
              }
            });
            pt.play();
          }
        }));
    dataChannelEventProperty()
        .addListener(weak((observable, oldValue, newValue) -> {
          // Only events that come from the device and are device-specific are kept, and only while
          // the panel is active.
          if (isActiveProperty().get()
              && newValue.getValue().getSource().equals(Event.Source.DEVICE)
              && newValue.getValue().isDeviceSpecific()) {
            getDeviceEntity().addLastEvent(newValue);
          }
        }));
    //
    //  Listeners for product id and serial number variables.
    //
    getAnyDeviceVariableEntity(IsduIndex.PRODUCT_ID.getValue()).ifPresent(e -> e.isIrrelevantProperty()
        .addListener((observable, oldValue, newValue) -> onIdentityIrrelevantChanged(observable, oldValue, newValue)));
    // Both identity listeners are registered only when their variable exists, which lets the
    // handlers call get() on the lookup without checking.
    getAnyDeviceVariableEntity(IsduIndex.SERIAL_NUMBER.getValue()).ifPresent(e -> e.isIrrelevantProperty()
        .addListener((observable, oldValue, newValue) -> onSerialNumberRelevantChanged(observable, oldValue, newValue)));
    //
    //  Listeners für Eigenschaften von {@link DeviceEntityPanel}.
    //
    variantEntityProperty.addListener((observable, oldValue, newValue)
        -> onVariantEntityPropertyChanged(observable, oldValue, newValue));
    // On activation, product id and serial number are queued before the bulk read of all readable
    // indexes, and dynamic indexes are polled periodically. On deactivation, readable values are
    // marked irrelevant.
    isActiveWrapper.addListener((observable, oldValue, newValue) -> {
      if (newValue) {
        getAnyDeviceVariableEntity(IsduIndex.PRODUCT_ID.getValue())
            .map(VariableEntity::getIsduIndex).ifPresent(this::addIndexesToReadOnce);
        getAnyDeviceVariableEntity(IsduIndex.SERIAL_NUMBER.getValue())
            .map(VariableEntity::getIsduIndex).ifPresent(this::addIndexesToReadOnce);
        addIndexesToReadOnce(getDeviceIsduIndexes(VariableEntity.Attributes.READABLE));
        addIndexesToReadPeriodically(getDeviceIsduIndexes(VariableEntity.Attributes.DYNAMIC));
      } else {
        getDeviceVariableEntities(VariableEntity.Attributes.READABLE).forEach(VariableEntity::irrelevant);
      }
    });
    // Bootmode needs only the firmware key and the two revisions; leaving bootmode also marks
    // readable values irrelevant.
    isBmActiveWrapper.addListener((observable, oldValue, newValue) -> {
      if (newValue) {
        getAnyDeviceVariableEntity(IsduIndex.FWUPD_HWID_KEY.getValue())
            .map(VariableEntity::getIsduIndex).ifPresent(this::addIndexesToReadOnce);
        getAnyDeviceVariableEntity(IsduIndex.FIRMWARE_REVISION.getValue())
            .map(VariableEntity::getIsduIndex).ifPresent(this::addIndexesToReadOnce);
        getAnyDeviceVariableEntity(IsduIndex.HARDWARE_REVISION.getValue())
            .map(VariableEntity::getIsduIndex).ifPresent(this::addIndexesToReadOnce);
      } else {
        getDeviceVariableEntities(VariableEntity.Attributes.READABLE).forEach(VariableEntity::irrelevant);
      }
    });
    // Leaving the process data state clears both directions, so stale values are not shown.
    isPdActiveWrapper.addListener((observable, oldValue, newValue) -> {
      if (!newValue) {
        getDeviceProcessDataEntities(ProcessDataEntity.Type.IN).forEach(ProcessDataEntity::clear);
        getDeviceProcessDataEntities(ProcessDataEntity.Type.OUT).forEach(ProcessDataEntity::clear);
      }
    });
    // The listeners above are registered before these bindings, so if the channel is already
    // operated, the first evaluation flips the wrapper to true and triggers the initial reads.
    // isActive and isPdActive are recomputed only on a channel state change; isBmActive is also
    // recomputed when the firmware changes.
    isActiveWrapper.bind(Bindings.createBooleanBinding(
        this::isActive, dataChannelStateProperty()
    ));
    isBmActiveWrapper.bind(Bindings.createBooleanBinding(
        this::isBmActive, dataChannelStateProperty(), firmwareUpdateProperty()
    ));
    isPdActiveWrapper.bind(Bindings.createBooleanBinding(
        this::isPdActive, dataChannelStateProperty()
    ));
    // Only changes to the connection info recompute the old IQ link flag.
    isOldIqLinkWrapper.bind(Bindings.createBooleanBinding(
        this::isOldIqLink, dataChannelConnectionInfoProperty()
    ));
    //
    //  Context "Overview".
    //
    ioddHyperlink.setText(path.getFileName().toString());
    // The link shows the file name, and its tooltip shows the full path.
    ioddHyperlink.setTooltip(new Tooltip(path.toString()));

    ioddCopyright.setText(getDeviceCopyright());
    // Version and release date appear as "version / date", with the date in ISO form.
    ioddVersion.setText(String.format("%s / %s",
        getDeviceVersion(), getDeviceReleaseDate().format(DateTimeFormatter.ISO_DATE)
    ));
    /*
      Identity.
     */
    vendorImageView.setImage(getVendorLogoPath().flatMap(this::createImage).orElse(null));
    // Placeholder and image swap visibility purely on whether an image was loaded.
    vendorImagePlaceholder.visibleProperty().bind(vendorImageView.imageProperty().isNull());
    vendorImageView.visibleProperty().bind(vendorImageView.imageProperty().isNotNull());

    // A missing vendor name shows "-"; the tooltip is added only when a URL exists.
    vendorHyperlink.setText(getVendorName().orElse("-"));
    getVendorUrl().ifPresent(url -> vendorHyperlink.setTooltip(new Tooltip(url)));

    vendorId.setText(String.format("(Id: %d)", getVendorId()));
    getVendorDescription().ifPresent(desc -> vendorDescription.setText(desc));

    deviceId.setText(String.format("(Id: %d)", getDeviceId()));
    deviceFamily.setText(getDeviceFamily().orElse("-"));
    deviceLabel.setText(getDeviceName().orElse("-"));
    sioLabel.setText(getString(isDeviceSupportSioMode() ? "gui.text.supported.1" : "gui.text.supported.0"));
    rateLabel.setText(getDeviceBaudrate().map(Enum::toString).orElse("-"));
    final BigDecimal minCycleTime = BigDecimal.valueOf(getDeviceMinCycleTime())
        .divide(BigDecimal.valueOf(1000), MathContext.DECIMAL64);
    // The stored minimum cycle time is 1000 times the millisecond value, so 2300 becomes 2.3
    // before formatting, and " ms" is appended.
    minCycleTimeLabel.setText(Exceptions.uncheck(() -> NumericFormatter.getDecimalFormatter(1).format(minCycleTime).concat(" ms")));
    // The serial number link is offered only for the CDSUTOOL custom variant, one specific vendor
    // id, and a device that has a serial number variable; otherwise the whole box is removed.
    // Label and link then swap visibility on whether serialNumberProperty is empty.
    if (isCustomVariant(CustomVariant.CDSUTOOL)
        && Objects.equals(getVendorId(), 0x14D)
        && getAnyDeviceVariableEntity(IsduIndex.SERIAL_NUMBER.getValue()).isPresent()) {
      serialNumberLabel.visibleProperty().bind(serialNumberProperty.isEmpty());
      serialNumberHyperlink.textProperty().bind(serialNumberProperty);
      serialNumberHyperlink.tooltipProperty().bind(Observables.convert(serialNumberProperty, this::getSupportPortalTooltip, new Tooltip()));
      serialNumberHyperlink.visibleProperty().bind(serialNumberProperty.isNotEmpty());
    } else {
      identityBox.getChildren().remove(serialNumberBox);
    }
    /*
      Context "Variants".
     */
    variantImagePlaceholder.visibleProperty().bind(variantImageView.imageProperty().isNull());
    variantImageView.visibleProperty().bind(variantImageView.imageProperty().isNotNull());
    //
    //  Combobox.
    //
    deviceEntity.forEach(e -> variantComboBox.getItems().add(e));
    // The two listeners form a loop that ends because each side fires only when its value actually
    // changes.
    variantEntityProperty.addListener(
        (observable, oldValue, newValue) -> variantComboBox.getSelectionModel().select(newValue));
    variantComboBox.getSelectionModel().selectedItemProperty().addListener(
        (observable, oldValue, newValue) -> variantEntityProperty.set(newValue));
    // Selecting after the listeners are attached pushes the first variant into
    // variantEntityProperty and fills the details. With no variants nothing is selected, and the
    // property stays null.
    variantComboBox.getSelectionModel().selectFirst();
    variantComboBox.setConverter(VARIANT_ENTITY_CONV);
    variantComboBox.setCellFactory(this::createVariantEntityCell);
    // With at most one variant the combo box is hidden. Without a product id variable, the user
    // picks the variant by hand. Otherwise the combo box shows only while the product id is
    // irrelevant, and the name shows once the product id has been read and no error is set.
    if (variantComboBox.getItems().size() <= 1) {
      variantComboBox.setVisible(false);
      variantName.visibleProperty().bind(variantErrorProperty.isEmpty());
    } else if (!getAnyDeviceVariableEntity(IsduIndex.PRODUCT_ID.getValue()).isPresent()) {
      variantComboBox.setVisible(true);
      variantName.setVisible(false);
    } else {
      final VariableEntity entity = getAnyDeviceVariableEntity(IsduIndex.PRODUCT_ID.getValue()).get();
      variantComboBox.visibleProperty().bind(entity.isIrrelevantProperty());
      variantName.visibleProperty().bind(entity.isIrrelevantProperty().not().and(variantErrorProperty.isEmpty()));
    }
    //
    //  Details.
    //
    variantError.textProperty().bind(variantErrorProperty);
    variantError.visibleProperty().bind(variantErrorProperty.isNotEmpty());
    variantDescription.visibleProperty().bind(variantErrorProperty.isEmpty());
    // Legacy protocol versions hide the connection section: the wire table shrinks to zero size,
    // its pane and box are hidden and moved to row 2, and the separator spans 3 rows.
    if (deviceEntity.getProtocolVersion().isLegacy()) {
      GridPane.setRowSpan(separator, 3);
      GridPane.setRowIndex(connectionPane, 2);
      GridPane.setRowIndex(connectionBox, 2);
      connectionWiresView.setMaxWidth(0);
      connectionWiresView.setMaxHeight(0);
      connectionPane.setVisible(false);
      connectionBox.setVisible(false);
    } else {
      connectionImagePlaceholder.visibleProperty().bind(connectionImageView.imageProperty().isNull());
      connectionImageView.visibleProperty().bind(connectionImageView.imageProperty().isNotNull());
    }

    // Losing focus clears the selection, which collapses the description that the function cells
    // show for the selected row.
    connectionWiresView.focusedProperty().addListener((observable, oldValue, newValue) -> {
      if (newValue) { return; }
      connectionWiresView.getSelectionModel().clearSelection();
    });
    connectionPinColumn.setReorderable(false);
    connectionPinColumn.setCellValueFactory(this::createConnectionPinValue);
    connectionPinColumn.setCellFactory(this::createConnectionPinCell);
    connectionFunctionColumn.setReorderable(false);
    connectionFunctionColumn.setCellValueFactory(this::createConnectionPinFunctionValue);
    connectionFunctionColumn.setCellFactory(this::createConnectionFunctionCell);

    // The status flags need the diagnosis profile and a device status variable. Each flag listens
    // for an exact single byte of 1, 2 or 3, so any other length or value raises none of them.
    if (isDeviceSupportProfile(Profile.DIAGNOSIS_FUNCTION_CLASS)
        && getAnyDeviceVariableEntity(IsduIndex.DEVICE_STATUS.getValue()).isPresent()) {
      final VariableEntity entity = getAnyDeviceVariableEntity(IsduIndex.DEVICE_STATUS.getValue()).get();
      hold(Observables.convert(entity.bytesProperty(), bytes -> Arrays.equals(bytes, new byte[]{1}), false))
          .addListener(new FlagPropertyListener(Duration.millis(1500), "i18n|gui.flag.status.1", true));
      hold(Observables.convert(entity.bytesProperty(), bytes -> Arrays.equals(bytes, new byte[]{2}), false))
          .addListener(new FlagPropertyListener(Duration.millis(1500), "i18n|gui.flag.status.2", true));
      hold(Observables.convert(entity.bytesProperty(), bytes -> Arrays.equals(bytes, new byte[]{3}), false))
          .addListener(new FlagPropertyListener(Duration.millis(1500), "i18n|gui.flag.status.3", true));
    }
    /*
      Context "Profiles".
     */
    if (isDeviceSupportBlobTransferProfile()
        && getAnyDeviceVariableEntity(IsduIndex.BLOB_ID.getValue()).map(VariableEntity::hasNumericDatatype).orElse(false)) {
      final VariableEntity entity = getAnyDeviceVariableEntity(IsduIndex.BLOB_ID.getValue()).get();
      final BlobTransferProfilePane blobTransferProfilePane =
          blobTransferProfilePaneFactory.createInstance(entity.getNumericDatatype().get(), this::lookupIsduException);
      // The pane is active only while the panel is active and the link is not an old IQ link.
      blobTransferProfilePane.isActiveProperty().bind(isActiveProperty().and(isOldIqLinkProperty().not()));
      final TitledPane pane = (TitledPane) blobTransferProfilePane.load();
      // The original title is captured once and gets a not-supported suffix while the old IQ link
      // flag is set.
      pane.textProperty().bind(Bindings.concat(pane.getText(), Bindings.when(isOldIqLinkProperty()).then(" - ".concat(getString("gui.text.supported.0"))).otherwise("")));
      profilesPanes.put(Profile.BLOB_TRANSFER, pane);
    }
    if (isDeviceSupportFirmwareUpdateProfile()
        && getAnyDeviceVariableEntity(IsduIndex.FWUPD_HWID_KEY.getValue()).isPresent()) {
      final VariableEntity entity = getAnyDeviceVariableEntity(IsduIndex.FWUPD_HWID_KEY.getValue()).get();
      // The optional revision and password variables are handed to the factory before
      // createInstance, so the pane receives them.
      final FirmwareUpdateProfilePane.Factory factory = firmwareUpdateProfilePaneFactoryProvider.get();
      getAnyDeviceVariableEntity(IsduIndex.HARDWARE_REVISION.getValue()).ifPresent(factory::hardwareRevisionEntity);
      getAnyDeviceVariableEntity(IsduIndex.FIRMWARE_REVISION.getValue()).ifPresent(factory::firmwareRevisionEntity);
      getAnyDeviceVariableEntity(IsduIndex.FWUPD_PASSWORD.getValue()).ifPresent(factory::firmwarePasswordEntity);
      final FirmwareUpdateProfilePane firmwareUpdateProfilePane = factory.createInstance(entity, this::lookupIsduException);
      firmwareUpdateProfilePane.isActiveProperty().bind(isActiveProperty().and(isOldIqLinkProperty().not()));
      // Follows the firmware that handleFirmware stores.
      firmwareUpdateProfilePane.firmwareUpdateProperty().bind(firmwareUpdateProperty());
      firmwareUpdateProfilePane.isRunningProperty()
          .addListener(new FlagPropertyListener("i18n|gui.firmware.warning", true));
      //
      //  Firmware Update Menu-Items.
      //
      final MenuItem reloadMenuItem =
          new MenuItem(getString("gui.menu.tab.reload"), getIconLabel("\uF01E"));
      // Reload is disabled until a firmware has been loaded once; attach goes to the callback
      // given to Factory.createInstance.
      reloadMenuItem.setOnAction(this::reloadFirmware);
      reloadMenuItem.disableProperty().bind(firmwareUpdateProperty().isNull());

      final MenuItem attachMenuItem =
          new MenuItem(getString("gui.menu.tab.attach_firmware"), getIconLabel("\uF0C6"));
      attachMenuItem.setOnAction(this::onAttachFirmware);

      final TitledPane pane = (TitledPane) firmwareUpdateProfilePane.load();
      pane.textProperty().bind(Bindings.concat(pane.getText(), Bindings.when(isOldIqLinkProperty()).then(" - ".concat(getString("gui.text.supported.0"))).otherwise("")));
      pane.setContextMenu(new ContextMenu(reloadMenuItem, new SeparatorMenuItem(), attachMenuItem));
      // Unlike the blob transfer pane, this one is also disabled as a whole on an old IQ link.
      pane.disableProperty().bind(isOldIqLinkProperty());
      profilesPanes.put(Profile.FIRMWARE_UPDATE, pane);
    }
    /*
      Context "Settings".
      Creates available User Role Menu's.
     */
    for (final UserRole role : UserRole.values()) {
      // A role gets a pane only when both the process data menu and that role's menu exist.
      if (getDeviceProcessDataMenu().isPresent()
          && getDeviceUserRoleMenu(role).isPresent()) {
        final UserRoleMenuPane userRoleMenuPane =
            userRoleMenuPaneFactory.createInstance(isDeviceSupportBlockParameter(), isDeviceSupportDataStorage(),
                getDeviceProcessDataMenu().get(), getDeviceUserRoleMenu(role).get(), this::lookupIsduException);
        userRoleMenuPane.isActiveProperty().bind(isActiveProperty());
        userRoleMenuPane.isPdActiveProperty().bind(isPdActiveProperty());
        userRoleMenuPanes.put(role, (TitledPane) userRoleMenuPane.load());
      }
    }
    /*
      Context: Creates remaining user interface.
     */
    for (final TitledPane titledPane : profilesPanes.values()) {
      // Inserting at size() - 1 keeps the accordion's last pane at the end, so [A, B] becomes [A,
      // blob, firmware, B]. The accordion must already hold at least one pane; otherwise the index
      // is -1 and add throws.
      accordion.getPanes().add(accordion.getPanes().size() - 1, titledPane);
    }
    // Only the roles currently selected in the settings are shown; later changes go through
    // onSelectedUserRolesChanged.
    Arrays.stream(getSettingsSelectedUserRoles())
        .filter(userRoleMenuPanes::containsKey).map(userRoleMenuPanes::get)
        .forEach(pane -> accordion.getPanes().add(accordion.getPanes().size() - 1, pane));
    settingsSelectedUserRolesProperty().addListener(this.<UserRole>weakSet(this::onSelectedUserRolesChanged));
    //
    //  Events.
    //
    final SortedList<Pair<Instant, Event>> items = deviceLastEventsProperty().sorted();
    // Binding the comparator makes header clicks sort the events view without reordering the
    // device's own list.
    items.comparatorProperty().bind(eventsView.comparatorProperty());

    eventsView.setItems(items);
    eventsView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    final MenuItem clearMenuItem = new MenuItem(getString("gui.menu.tab.clear"), getIconLabel("\uF014"));
    // Clearing empties the device's event list itself; the item is disabled while that list is
    // empty.
    clearMenuItem.setOnAction(event -> deviceLastEventsProperty().clear());
    clearMenuItem.disableProperty().bind(deviceLastEventsProperty().emptyProperty());
    eventsView.setContextMenu(new ContextMenu(clearMenuItem));

    eventsTimeColumn.setCellValueFactory(features -> new SimpleObjectProperty<>(features.getValue().getKey()));
    eventsTimeColumn.setCellFactory(param -> new TableCell<Pair<Instant, Event>, Instant>() {
      @Override
      public void updateItem(Instant item, boolean empty) {
        super.updateItem(item, empty);
        // Text is reset before the null check, so reused cells never keep an old value.
        setText(null);
        if (Objects.isNull(item)) {
          return;
        }
        setText(DATE_TIME_FORMATTER.format(LocalDateTime.ofInstant(item, ZoneId.systemDefault())));
      }
    });
    // Type and mode columns sort by constant name, not by the localized text shown.
    eventsTypeColumn.setComparator(Comparator.comparing(Enum::name));
    eventsTypeColumn.setCellValueFactory(features -> new SimpleObjectProperty<>(features.getValue().getValue().getType()));
    eventsTypeColumn.setCellFactory(param -> new TableCell<Pair<Instant, Event>, Event.Type>() {
      @Override
      public void updateItem(Event.Type item, boolean empty) {
        super.updateItem(item, empty);
        setText(null);
        if (Objects.isNull(item)) {
          return;
        }
        setText(getString(getKey(item)));
      }
    });
    eventsModeColumn.setComparator(Comparator.comparing(Enum::name));
    eventsModeColumn.setCellValueFactory(features -> new SimpleObjectProperty<>(features.getValue().getValue().getMode()));
    eventsModeColumn.setCellFactory(param -> new TableCell<Pair<Instant, Event>, Event.Mode>() {
      @Override
      public void updateItem(Event.Mode item, boolean empty) {
        super.updateItem(item, empty);
        setText(null);
        if (Objects.isNull(item)) {
          return;
        }
        setText(getString(getKey(item)));
      }
    });
    eventsCodeColumn.setCellValueFactory(features -> new SimpleObjectProperty<>(features.getValue().getValue().getCode()));
    eventsCodeColumn.setCellFactory(param -> new TableCell<Pair<Instant, Event>, Integer>() {
      @Override
      public void updateItem(Integer item, boolean empty) {
        super.updateItem(item, empty);
        setText(null);
        if (Objects.isNull(item)) {
          return;
        }
        // Codes appear as four uppercase hex digits with an h suffix; for example, 6144 shows as
        // 1800h.
        setText(String.format("%04Xh", item));
      }
    });
    // Unknown codes fall back to a generic localized name; see localize.
    eventsNameColumn.setCellValueFactory(features -> new SimpleStringProperty(localize(features.getValue().getValue())));
    //
    //  Tweak.
    //
    Platform.runLater(() -> connectionPinColumn.setMinWidth(60));
    Platform.runLater(() -> connectionWiresView.resizeColumn(connectionPinColumn, -1d/3 * connectionWiresView.getWidth()));
    Platform.runLater(() -> connectionPinColumn.setMinWidth(10));
    // Each of the four narrow event columns shrinks by 7.5 % of the table width, which is 60 on a
    // table 800 wide.
    Platform.runLater(() -> Stream.of(eventsTimeColumn, eventsTypeColumn, eventsModeColumn, eventsCodeColumn)
            .forEach(column -> eventsView.resizeColumn(column, -0.075 * eventsView.getWidth())));
  }

/*
 ***********************************************************************************************************************
 *  Creators
 ***********************************************************************************************************************
 */
  private ObservableValue<Pair<Integer, VariantEntity.Wire.Color>> createConnectionPinValue(
      TableColumn.CellDataFeatures<VariantEntity.Wire, Pair<Integer, VariantEntity.Wire.Color>> features) {
    // A fresh property is built per call, so the cell does not follow later changes to the wire.
    return new SimpleObjectProperty<>(new Pair<>(
        features.getValue().getNumber(),
        features.getValue().getColor()
    ));
  }

  private ObservableValue<Pair<String, Optional<String>>> createConnectionPinFunctionValue(
      TableColumn.CellDataFeatures<VariantEntity.Wire, Pair<String, Optional<String>>> features) {
    // A function without a resource key makes getKey throw IllegalStateException.
    final String title = getString(getKey(features.getValue().getFunction()));
    final Optional<String> description = features.getValue().getDescription();
    return new SimpleObjectProperty<>(new Pair<>(title, description));
  }

  private ListCell<VariantEntity> createVariantEntityCell(ListView<VariantEntity> listView) {
    return new ListCell<VariantEntity>() {
      @Override
      protected void updateItem(VariantEntity item, boolean empty) {
        super.updateItem(item, empty);
        setText(null);
        setGraphic(null);
        if (Objects.isNull(item)) {
          return;
        }
        //
        //  Indent the description lines below the variant name.
        //
        final Optional<String> desc = item.getDescription()
            .map(it -> it.replaceAll("\r?\n", "\n  ")).map("\n  "::concat);
        // For example, a description "a\nb" yields "\n  a\n  b" after the name, and CRLF breaks
        // are handled the same way.
        setText(VARIANT_ENTITY_CONV.toString(item).concat(desc.orElse("")));

        final Optional<Path> logoPath = item.getLogoPath();

        // A logo that cannot be found falls back to an icon label, but an absolute logo path that
        // cannot be read makes createImage throw instead.
        setGraphic(logoPath.flatMap((Path logo) -> createImage(logo))
            .map(ImageView::new).map(Node.class::cast)
            .orElse(getIconLabel("\uF1C5"))
        );
      }
    };
  }

  private TableCell<VariantEntity.Wire, Pair<Integer, VariantEntity.Wire.Color>> createConnectionPinCell(
      TableColumn<VariantEntity.Wire, Pair<Integer, VariantEntity.Wire.Color>> column) {
    return new TableCell<VariantEntity.Wire, Pair<Integer, VariantEntity.Wire.Color>>() {
      @Override
      protected void updateItem(Pair<Integer, VariantEntity.Wire.Color> item, boolean empty) {
        super.updateItem(item, empty);

        // Graphic and text are reset first, so reused or empty cells show nothing.
        setGraphic(null);
        setText("");
        if (Objects.isNull(item)) {
          return;
        }
        setText(Integer.toString(item.getKey()));
        setTooltip(new Tooltip(i18n(item.getValue().getMessage())));

        final Circle circle = new Circle(8);
        circle.setEffect(new DropShadow());
        // The wire color value must be a string that Color.web accepts; otherwise it throws
        // IllegalArgumentException.
        circle.setFill(Color.web(item.getValue().getValue()));
        setGraphic(circle);
      }
    };
  }

  private TableCell<VariantEntity.Wire, Pair<String, Optional<String>>> createConnectionFunctionCell(
      TableColumn<VariantEntity.Wire, Pair<String, Optional<String>>> column) {
    return new TableCell<VariantEntity.Wire, Pair<String, Optional<String>>>() {
      @Override
      protected void updateItem(Pair<String, Optional<String>> item, boolean empty) {
        super.updateItem(item, empty);
        if (Objects.isNull(item)) {
          // The text must be unbound before setText, because setting a bound property throws.
          textProperty().unbind();
          setText(null);
          return;
        }
        //
        //  Without a row there is no selection to follow.
        //
        if (Objects.isNull(getTableRow())) {
          setText(item.getKey());
          return;
        }
        // While bound, the text follows the row's selection state, which the focus listener in
        // initialize clears.
        textProperty().bind(Observables.selectable(getTableRow().selectedProperty(), item, " »", "\n  "));
      }
    };
  }

/*
 ***********************************************************************************************************************
 *  Methods
 ***********************************************************************************************************************
 */
  /**
   * Refresh method to perform readings.
   */
  public void refresh() {
    // Does nothing while inactive; otherwise it invalidates and re-reads all readable variables,
    // as a write that modifies other variables does.
    if (!isActiveProperty().get()) {
      return;
    }
    getDeviceVariableEntities(VariableEntity.Attributes.READABLE).forEach(VariableEntity::irrelevant);
    addIndexesToReadOnce(getDeviceIsduIndexes(VariableEntity.Attributes.READABLE));
  }

  /**
   * Updates the Serial Number from the {@link DeviceEntity} shown with a link to the support portal.
   *
   * @param observable value off the current VariableEntity
   * @param oldValue state before change the selected VariableEntity
   * @param newValue after whom the serial number is to be collected
   */
  public void onSerialNumberRelevantChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
    // Becoming irrelevant leaves the last serial number shown; only a freshly read value is
    // checked.
    if (newValue) {
      return;
    }
    // get() holds when called from the listener registered in initialize, which exists only if the
    // variable does; any other caller on a device without that variable gets
    // NoSuchElementException.
    final VariableEntity entity = getAnyDeviceVariableEntity(IsduIndex.SERIAL_NUMBER.getValue()).get();
    // A read error, or a value of any length other than 11, shows the not-supported text and
    // empties the property, which hides the link.
    if (entity.getAnyException().isPresent()) {
      serialNumberLabel.setText(getString("gui.text.supported.0"));
      serialNumberProperty.set("");
      return;
    }
    if (!(entity.getValue().length() == 11)) {  //Serial Numbers are 11 Chars
      serialNumberLabel.setText(getString("gui.text.supported.0"));
      serialNumberProperty.set("");
      return;
    }
    serialNumberProperty.set(entity.getValue());
  }

  /**
   * Checks the Product Code variable and selects the matching variant in the {@link DeviceEntity}
   * or shows an error message when no matching variant is found.
   *
   * @param observable value off the current {@link VariantEntity}
   * @param oldValue state before change the {@link VariantEntity}
   * @param newValue after whom the ProductCode is to be checked
   */
  public void onIdentityIrrelevantChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
    if (newValue) {
      // An irrelevant product id clears any error and keeps the current variant.
      variantErrorProperty.set("");
      return;
    }
    final VariableEntity entity = getAnyDeviceVariableEntity(IsduIndex.PRODUCT_ID.getValue()).get();
    if (entity.getAnyException().isPresent()) {
      final Exception e = entity.getAnyException().get();
      // A read error is shown as text in place of the variant details.
      variantErrorProperty.set(formatSelectedGenericException(e));
      return;
    }
    final Optional<VariantEntity> variableEntity = getDeviceVariantEntity(entity.getValue());
    if (!variableEntity.isPresent()) {
      // No variant matches the read value; the message key and the value travel to i18n in one
      // pipe-separated string.
      variantErrorProperty.setValue(i18n(String.format("i18n|gui.unknown.variant|%s", entity.getValue())));
      return;
    }
    // Setting the property also selects the variant in the combo box through the listener pair in
    // initialize.
    variantEntityProperty.set(variableEntity.get());
    variantErrorProperty.set("");
  }

  public void onVariantEntityPropertyChanged(ObservableValue<? extends VariantEntity> observable, VariantEntity oldValue, VariantEntity newValue) {
    // A null variant, as with no variants at all, blanks image, name and description.
    if (Objects.isNull(newValue)) {
      variantImageView.setImage(null);
      variantName.setText("");
      variantDescription.setText("");
      return;
    }

    variantImageView.setImage(newValue.getSymbolPath().flatMap(this::createImage).orElse(null));
    variantName.setText(VARIANT_ENTITY_CONV.toString(newValue));
    variantDescription.setText(newValue.getDescription().orElse("-"));

    // A variant without a connection clears the connection image, description and wires.
    if (!newValue.getConnection().isPresent()) {
      connectionImageView.setImage(null);
      connectionDescription.setText("");
      connectionWiresView.setItems(FXCollections.emptyObservableList());
      return;
    }

    final VariantEntity.Connection connection = newValue.getConnection().get();

    connectionImageView.setImage(connection.getSymbolPath().flatMap(this::createImage).orElse(null));

    connectionDescription.setText(connection.getDescription().orElse("-"));
    // Cable connections label the column as wires; all other types label it as pins.
    connectionPinColumn.setText(getString(Objects.equals(connection.getType(), VariantEntity.Connection.Type.CABLE)
        ? "gui.column.wire"
        : "gui.column.pin")
    );
    final ObservableList<VariantEntity.Wire> wires = FXCollections.observableArrayList();
    connection.forEach(wires::add);
    connectionWiresView.setItems(wires);
    // refresh makes existing cells redraw with the new wires; clearing the selection is deferred
    // so it runs after the table has taken the items.
    connectionWiresView.refresh();
    Platform.runLater(() -> connectionWiresView.getSelectionModel().clearSelection());
  }

  public void onSelectedUserRolesChanged(SetChangeListener.Change<? extends UserRole> change) {
    // A set change carries a single element, so the early returns never skip a second part; roles
    // without a pane are ignored.
    if (change.wasRemoved()) {
      final TitledPane pane = userRoleMenuPanes.get(change.getElementRemoved());
      if (Objects.isNull(pane)) {
        return;
      }
      // If the removed pane is expanded, the first pane is expanded before the removal.
      if (Objects.equals(accordion.getExpandedPane(), pane)) {
        accordion.setExpandedPane(accordion.getPanes().get(0));
      }
      accordion.getPanes().remove(pane);
    }
    if (change.wasAdded()) {
      final TitledPane pane = userRoleMenuPanes.get(change.getElementAdded());
      if (Objects.isNull(pane)) {
        return;
      }
      // Re-added panes go before the last pane, as the initial ones do, but after any panes
      // already there, so the order can differ from the initial one.
      accordion.getPanes().add(accordion.getPanes().size() - 1, pane);
    }
  }

  @FXML
  void onIoddClick(ActionEvent e) {
    // Opens the description file through SystemUtils, with hostServices as the opener.
    SystemUtils.showDocument(path.toString(), hostServices::showDocument);
  }

  @FXML
  void onVendorClick(ActionEvent e) {
    // Does nothing when the vendor has no URL.
    getVendorEntity().getUrl().ifPresent(hostServices::showDocument);
  }

  @FXML
  void onSerialNumberClick(ActionEvent e) {
    // The link is visible only while the property is non-empty, so a click carries a serial
    // number.
    if (Objects.isNull(serialNumberProperty.get())) {
      return;
    }
    hostServices.showDocument(getSupportPortalUrl(serialNumberProperty.get()));
  }

  /**
   * Loads a {@link DeviceParameters profile} into {@link VariableEntity variable entries}
   * of the given {@link UserRole user role}.
   *
   * @param role whose variables are filled.
   * @param profile contains values for relevant variables.
   */
  public void loadProfile(UserRole role, DeviceParameters profile) {
    //
    //  filter variables having any local slot value to set
    //
    final Collection<VariableEntityReference> refs = collectDeviceVariableEntityReferences(role,
        VariableEntityReference.Visitor.from(VariableEntityReference::isLocalSlotEmpty, false));
    //
    //  retrieve the whole variable, collecting referenced subindex
    //
    final Map<VariableEntity, List<VariableEntityReference>> groups = refs.stream()
        .collect(Collectors.groupingBy(VariableEntity.Mixin::getVariableRoot));
    // References are grouped by their root variable, so each root's profile value is decoded once;
    // one formatter serves the whole loop.
    final OctetsFormatter formatter = new OctetsFormatter();
    try {
      // For each root that has a profile value under its id, the octets are decoded and compared
      // with the device bytes; equal data leaves every slot untouched.
      for (VariableEntity entity : groups.keySet()) {
        //
        //  Check for existing / relevant values
        //
        if (profile.getValue(entity.getId()).isPresent()) {
          //
          //  Check for whole data item
          //
          final byte[] data = formatter.reconvert(profile.getValue(entity.getId()).get());
          if (!Arrays.equals(data, entity.getBytes())) {
            //
            //  Copy octets
            //
            final RecordItem remote = (RecordItem) entity.getDataItem();
            // The record is copied before the profile bytes go in, so the device-side item keeps
            // its bytes for the comparison below; a root that is not a RecordItem fails with
            // ClassCastException.
            final RecordItem item = remote.takeCopy();
            item.setBytes(data);
            //
            //  Compare subindex octets
            //
            for (VariableEntityReference ref : groups.get(entity)) {
              // Each reference must have a local slot; only subindexes whose bytes differ between
              // device and profile are written to it.
              final ValueSlot slot = ref.getLocalSlot().get();
              if (Arrays.equals(remote.getSubitem(slot.getSubindex()).get().getBytes(),
                  item.getSubitem(slot.getSubindex()).get().getBytes())) {
                continue;
              }
              slot.setBytes(item.getSubitem(slot.getSubindex()).get().getBytes());
            }
          }
        }
      }
    } catch (ConverterException e) {
      // A decoding failure stops the loop with an i18n-keyed RuntimeException, and slots already
      // written for earlier roots keep their new bytes.
      throw new RuntimeException("i18n|gui.parameterset.profile", e);
    }
  }

  /**
   * Implemented by the anonymous subclass in Factory.createInstance, which forwards the event to
   * the caller's consumer.
   */
  public abstract void onAttachFirmware(ActionEvent event);

  public void reloadFirmware(ActionEvent e) {
    // Repeats the last accepted load; nothing happens before a firmware has been accepted.
    getFirmwareUpdatePath().ifPresent(this::loadFirmware);
  }

  public void loadFirmware(Path path) {
    final IolfwLoadingService service = iolfwLoadingServiceProvider.get();
    // The listener and the success handler are set before restart, so the run is observed from its
    // start; the result pair carries the firmware entity as key and the warnings as value.
    service.runningProperty().addListener(new RunningPropertyListener<>(service));
    service.setOnSucceeded(event -> handleFirmware(path, service.getValue().getKey(), service.getValue().getValue()));
    service.restart(path);
  }

  private void handleFirmware(Path path, FirmwareEntity entity, String... warnings) {
    // Alerts from the previous attempt share this key and are removed first, so only the latest
    // outcome is shown.
    removeAlertsByKey("gui.firmware.handle");
    // A firmware from another vendor is rejected with both vendor ids in the message, and nothing
    // is stored.
    if (!Objects.equals(getVendorEntity(), entity.getVendorEntity())) {
      addAlert(new ExceptionAlert("gui.firmware.handle",
          new RuntimeException(
              String.format("i18n|gui.firmware.vendor|%d|%d", entity.getVendorId(), getVendorId()))));
      return;
    }
    // Password-protected firmware also needs the device's password variable.
    if (entity.isPasswordRequired()
        && !getAnyDeviceVariableEntity(IsduIndex.FWUPD_PASSWORD.getValue()).isPresent()) {
      addAlert(new ExceptionAlert("gui.firmware.handle", new RuntimeException("i18n|gui.firmware.password")));
      return;
    }

    // Storing the pair enables reload, feeds the firmware pane and can switch isBmActive; the
    // firmware pane is then expanded if it exists.
    firmwareUpdateWrapper.set(new Pair<>(path, entity));
    if (profilesPanes.containsKey(Profile.FIRMWARE_UPDATE)) {
      accordion.setExpandedPane(profilesPanes.get(Profile.FIRMWARE_UPDATE));
    }
    for (String msg : warnings) {
      addAlert(new WarningAlert("gui.firmware.handle", msg));
    }
  }

  private Optional<Image> createImage(Path path) {
    // Absolute paths are read directly, and an I/O error becomes a RuntimeException rather than an
    // empty result.
    if (path.isAbsolute()) {
      try (final InputStream stream = new BufferedInputStream(Files.newInputStream(path))) {
        return Optional.of(new Image(stream));
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }
    // Relative paths resolve against the description's folder, so logo.png next to dir/dev.xml
    // becomes dir/logo.png; a missing file yields empty.
    final Path fullPath = this.path.getParent().resolve(path);
    if (!Files.exists(fullPath)) {
      return Optional.empty();
    }
    return Optional.of(new Image(fullPath.toUri().toString()));
  }

  /**
   * Maps a {@link IsduException} to {@link Pair name and any description}
   * as to be reported by user interface.
   */
  @Override
  public Pair<String, Optional<String>> lookupIsduException(IsduException e) {
    // The name falls back to the generic unknown text when the device table lacks the error code,
    // and the description is then empty.
    return new Pair<>(lookupIsduExceptionName(e), lookupIsduExceptionDescription(e));
  }

/*
 ***********************************************************************************************************************
 *  Helpers
 ***********************************************************************************************************************
 */
  private String lookupIsduExceptionName(IsduException e) {
    return getDeviceIsduError(e.getErrorCode())
        .map(Pair::getKey).orElse(getResources().getString("gui.isdu.unknown"));
  }

  private Optional<String> lookupIsduExceptionDescription(IsduException e) {
    return getDeviceIsduError(e.getErrorCode()).flatMap(Pair::getValue);
  }

  private String localize(Event event) {
    // Event names come from the device's own event table, looked up by code; otherwise a generic
    // unknown text is used.
    return getDeviceEvent(event.getCode())
        .map(Pair::getKey).orElse(getResources().getString("gui.pane.events.unknown"));
  }

  private Tooltip getSupportPortalTooltip(String productKey) {
    return new Tooltip(getSupportPortalUrl(productKey));
  }

  private String getSupportPortalUrl(String productKey) {
    // Appends the key to a fixed support portal base address; the tooltip shows the same address.
    return String.format("https://pk.vendor.example/%s", productKey);
  }

  @SuppressWarnings("PMD.ExhaustiveSwitchHasDefault")
  private String getKey(VariantEntity.Wire.Function function) {
    // Maps each supported wire function to a resource key; any other constant throws
    // IllegalStateException during cell value creation.
    switch (function) {
      case NC: return "gui.pane.identity.function.nc";
      case L_PLUS: return "gui.pane.identity.function.lplus";
      case L_MINUS: return "gui.pane.identity.function.lminus";
      case P24: return "gui.pane.identity.function.p24";
      case N24: return "gui.pane.identity.function.n24";
      case OTHER: return "gui.pane.identity.function.other";
      case C_Q: return "gui.pane.identity.function.cq";
      default: throw new IllegalStateException("Unknown / unsupported IO-Link connection function");
    }
  }

  @SuppressWarnings("PMD.ExhaustiveSwitchHasDefault")
  private String getKey(Event.Type type) {
    // Same pattern for event types and event modes: an unmapped constant throws while a cell is
    // updated.
    switch (type) {
      case NOTIFICATION: return "gui.pane.events.type.notification";
      case WARNING: return "gui.pane.events.type.warning";
      case ERROR: return "gui.pane.events.type.error";
      default: throw new IllegalStateException("Unknown / unsupported IO-Link event type");
    }
  }

  @SuppressWarnings("PMD.ExhaustiveSwitchHasDefault")
  private String getKey(Event.Mode mode) {
    switch (mode) {
      case SINGLESHOT: return "gui.pane.events.mode.single";
      case DISAPPEARS: return "gui.pane.events.mode.disappear";
      case APPEARS: return "gui.pane.events.mode.appear";
      default: throw new IllegalStateException("Unknown / unsupported IO-Link event mode");
    }
  }

/*
 ***********************************************************************************************************************
 *  Factory
 ***********************************************************************************************************************
 */
  public static class Factory extends AbstractFactory {
    /**
     * These fields are injected by the Factory's own adapter and copied into every panel by the
     * private constructor.
     */
    @SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
    @Inject
    CommunicationAgent communicationAgent;

    @SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
    @Inject
    Provider<IolfwLoadingService> iolfwLoadingServiceProvider;

    @SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
    @Inject
    BlobTransferProfilePane.Factory blobTransferProfilePaneFactory;

    @SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
    @Inject
    Provider<FirmwareUpdateProfilePane.Factory> firmwareUpdateProfilePaneFactoryProvider;

    @SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
    @Inject
    UserRoleMenuPane.Factory userRoleMenuPaneFactory;

    public DeviceEntityPanel createInstance(Path path, Consumer<ActionEvent> onAttachFirmware, DeviceEntity entity,
        String... warnings) {
      // Each call creates an anonymous subclass whose onAttachFirmware forwards to the given
      // consumer; initialize is not run here.
      return new DeviceEntityPanel(this, path, entity, warnings) {
        @Override
        public void onAttachFirmware(ActionEvent event) {
          onAttachFirmware.accept(event);
        }
      };
    }
  }
}
