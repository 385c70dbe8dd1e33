/*
 * Shows a selected firmware package, held as a file path paired with its FirmwareEntity, and runs
 * the update of the connected device. onUpdate reads the binary, marks the pane running, and
 * either unlocks boot mode or, if boot mode is already active, uploads at once; after an unlock,
 * the data channel state listener starts the upload when BOOTMODE_ACTIVATED arrives. A successful
 * upload chains to activation, which ends the run, while failures and unexpected states go through
 * onException. Panes come from Factory.createInstance, whose optional entities decide which nodes
 * stay in the layout.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.FirmwareEntity;
import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.converter.ConverterException;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.mixin.IsduLookupMixin;
import de.dordarix.gui.util.Activable;
import de.dordarix.gui.util.Observables;
import de.dordarix.gui.util.SystemUtils;
import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.iolink.comm.IsduException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.stream.Collectors;

import javafx.animation.PauseTransition;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.ObjectExpression;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableBooleanValue;
import javafx.beans.value.ObservableValue;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.util.Duration;
import javafx.util.Pair;
import javafx.util.StringConverter;

import javax.inject.Inject;

/**
 * The class is abstract so that Factory.createInstance can supply lookupIsduException through an
 * anonymous subclass.
 */
public abstract class FirmwareUpdateProfilePane extends AbstractComponent implements CommunicationAgent.Mixin, IsduLookupMixin, Activable {

    /**
     * One stateless converter instance is shared by all panes; fromString throws, so it serves
     * display only.
     */
    private static final StringConverter<FirmwareEntity.HardwareKey> HARDWARE_KEY_CONV = new HardwareKeyConverter();

    /*
     * FXML components
     */

    @Inject CommunicationAgent communicationAgent;

    /**
     * These fields are filled by the FXML loader from nodes whose fx:id matches the field name,
     * and initialize dereferences every one of them.
     */
    @FXML GridPane firmwarePane;

    @FXML Hyperlink fileHyperlink;
    @FXML Label firmwareCopyright;
    @FXML Label firmwareVersion;
    @FXML Label firmwareRevision;
    @FXML Label firmwareDescription;
    @FXML ListView<Hyperlink> firmwareResources;
    @FXML VBox firmwareDeviceBox;
    @FXML HBox firmwareRevisionBox;
    @FXML Label firmwareRevisionValue;
    @FXML Label firmwareRevisionError;
    @FXML HBox hardwareRevisionBox;
    @FXML Label hardwareRevisionValue;
    @FXML Label hardwareRevisionError;
    @FXML ComboBox<FirmwareEntity.HardwareKey> hardwareIdKeyComboBox;
    @FXML Label hardwareIdKeyValue;
    @FXML Label hardwareIdKeyError;
    
    @FXML HBox firmwareUpdateBox;
    @FXML PasswordField passwordField;
    @FXML Button updateButton;
    @FXML ProgressBar progressBar;

    @FXML Label errorLabel;
    @FXML Label instructionsLabel;
    @FXML HBox promptBox;

    /*
     * Members
     */

    private final VariableEntity hardwareIdKeyEntity;
    /**
     * The revision and password entities stay null when the matching Factory setter was never
     * called; initialize then removes the nodes that would show them.
     */
    private final VariableEntity hardwareRevisionEntity;
    private final VariableEntity firmwareRevisionEntity;
    private final VariableEntity firmwarePasswordEntity;

    private final BooleanProperty isActiveProperty = new SimpleBooleanProperty();
    /**
     * Holds the selected package as its file path and parsed entity; null means nothing is
     * selected, which hides firmwarePane and shows promptBox.
     */
    private final ObjectProperty<Pair<Path, FirmwareEntity>> firmwareUpdateProperty = new SimpleObjectProperty<>();
    /**
     * An empty string means no hardware id key error; any other text keeps the update button
     * disabled.
     */
    private final StringProperty hardwareIdKeyErrorProperty = new SimpleStringProperty("");

    /**
     * True from onUpdate until activation succeeds or onException runs; outside code sees it only
     * through the read-only property.
     */
    private final ReadOnlyBooleanWrapper isRunningWrapper = new ReadOnlyBooleanWrapper();
    /**
     * Keeps the firmware binary across the asynchronous switch into boot mode, so the state
     * listener can upload it later.
     */
    private final ObjectProperty<byte[]> bytesProperty = new SimpleObjectProperty<>();

    /**
     * The last error shown in errorLabel; setting it to null empties the label, which also hides
     * it.
     */
    private final ObjectProperty<Exception> exceptionProperty = new SimpleObjectProperty<>();

    /**
     * The entities are copied from the factory at construction, so later setter calls on the
     * factory do not change panes that already exist.
     */
    private FirmwareUpdateProfilePane(Factory factory, VariableEntity hardwareIdEntity) {
        super(factory);
        this.communicationAgent = factory.communicationAgent;

        // The hardware id key entity is required; a null value throws a NullPointerException here.
        this.hardwareIdKeyEntity = Objects.requireNonNull(hardwareIdEntity);

        this.hardwareRevisionEntity = factory.hardwareRevisionEntity;
        this.firmwareRevisionEntity = factory.firmwareRevisionEntity;
        this.firmwarePasswordEntity = factory.firmwarePasswordEntity;
    }

    @Override
    public CommunicationAgent getCommunicationAgent() {
        return this.communicationAgent;
    }

    @Override
    public BooleanProperty isActiveProperty() {
        return this.isActiveProperty;
    }

    /*
     * Methods
     */
    
    public Optional<Path> getFirmwareUpdatePath() {
        // Empty when no package is selected.
        return Optional.ofNullable(firmwareUpdateProperty.get()).map(Pair::getKey);
    }

    public Optional<FirmwareEntity> getFirmwareUpdateEntity() {
        return Optional.ofNullable(firmwareUpdateProperty.get()).map(Pair::getValue);
    }

    public ObjectProperty<Pair<Path, FirmwareEntity>> firmwareUpdateProperty() {
        return this.firmwareUpdateProperty;
    }

    public boolean isRunning() {
        return this.isRunningWrapper.get();
    }

    public ReadOnlyBooleanProperty isRunningProperty() {
        return this.isRunningWrapper.getReadOnlyProperty();
    }

    /**
     * Listeners are registered first, then every FXML node is bound or removed according to the
     * entities the factory supplied.
     */
    @Override
    protected void initialize(ResourceBundle resources) {
        /*
         * Setup updater related functionality
         */

        dataChannelStateProperty().addListener(weak((observable, oldValue, newValue) -> {
            // State changes are ignored unless an update is in progress.
            if (!isRunning()) {
                return;
            }

            if (Objects.equals(newValue, DataChannel.State.CONNECTED)) {
                /*
                 * 'CONNECTED' is only transient in a firmware update (reboot)
                 */

                PauseTransition pt = new PauseTransition(Duration.millis(1000));
                // If the pane is still running and the channel is still CONNECTED after the 1000
                // ms pause, the update counts as aborted.
                pt.setOnFinished(event -> {
                    if (isRunning() && Objects.equals(getDataChannelState(), DataChannel.State.CONNECTED)) {
                        onException(new Exception("i18n|gui.firmware.abort"));
                        return;
                    }
                });
                pt.play();
                return;

            } else if (!Objects.equals(newValue, DataChannel.State.BOOTMODE_ACTIVATED)) {
                // While running, any state other than CONNECTED or BOOTMODE_ACTIVATED aborts the
                // update.
                onException(new Exception("i18n|gui.firmware.abort"));
                return;
            }

            // Reaching BOOTMODE_ACTIVATED is what starts the upload after an unlock, since
            // onUnlockBootmodeResponse does nothing on success.
            uploadDeviceFirmwareAsync(bytesProperty.get(), this::onUploadDeviceFirmwareResponse);
        }));

        firmwareUpdateProperty.addListener((observable, oldValue, newValue) -> onFirmwareUpdatePropertyChanged(observable, oldValue, newValue));
        hardwareIdKeyEntity.isIrrelevantProperty().addListener((observable, oldValue, newValue) -> onIdentityIrrelevantChanged(observable, oldValue, newValue));

        /*
         * Bind and activate the FXML nodes
         */

        firmwarePane.visibleProperty().bind(firmwareUpdateProperty().isNotNull());

        fileHyperlink.textProperty().bind(Observables.convert(firmwareUpdateProperty, pr -> pr.getKey().getFileName().toString(), "-"));
        fileHyperlink.tooltipProperty().bind(Observables.convert(firmwareUpdateProperty, pr -> new Tooltip(pr.getKey().toString()), new Tooltip("-")));
        firmwareCopyright.textProperty().bind(Observables.convert(firmwareUpdateProperty, pr -> pr.getValue().getCopyright(), "-"));
        // Shows the version and the release date as an ISO date, joined by " / ".
        firmwareVersion.textProperty().bind(Observables.convert(firmwareUpdateProperty, pr -> String.format("%s / %s", pr.getValue().getVersion(), pr.getValue().getReleaseDate().format(DateTimeFormatter.ISO_DATE)), "-"));
        firmwareRevision.textProperty().bind(Observables.convert(firmwareUpdateProperty, pr -> pr.getValue().getRevision(), "-"));

        firmwareDescription.textProperty().bind(Observables.convert(firmwareUpdateProperty, pr -> pr.getValue().getDescription().orElse(getString("gui.pane.fwupdate.description")), "-"));
        // The description label is hidden whenever its text is empty.
        firmwareDescription.visibleProperty().bind(firmwareDescription.textProperty().isNotEmpty());

        // When the entity exists, its value label and error label show in turn, depending on
        // whether it has errors, and both carry the "(?) " prefix while the value is irrelevant;
        // when it is absent, the whole row is removed.
        if (Objects.nonNull(this.firmwareRevisionEntity)) {
            firmwareRevisionValue.textProperty().bind(Bindings.concat(createIrrelevantMaskBinding(firmwareRevisionEntity),
                                                                      createValueBinding(firmwareRevisionEntity)));
            firmwareRevisionValue.visibleProperty().bind(firmwareRevisionEntity.isAnyErrorsBinding().not());

            firmwareRevisionError.textProperty().bind(Bindings.concat(createIrrelevantMaskBinding(firmwareRevisionEntity),
                                                                      createErrorBinding(firmwareRevisionEntity)));
            firmwareRevisionError.visibleProperty().bind(firmwareRevisionEntity.isAnyErrorsBinding());
        } else {
            this.firmwareDeviceBox.getChildren().remove(firmwareRevisionBox);
        }

        if (Objects.nonNull(this.hardwareRevisionEntity)) {
            hardwareRevisionValue.textProperty().bind(Bindings.concat(createIrrelevantMaskBinding(hardwareRevisionEntity),
                                                                      createValueBinding(hardwareRevisionEntity)));
            hardwareRevisionValue.visibleProperty().bind(hardwareRevisionEntity.isAnyErrorsBinding().not());

            hardwareRevisionError.textProperty().bind(Bindings.concat(createIrrelevantMaskBinding(hardwareRevisionEntity),
                                                                      createErrorBinding(hardwareRevisionEntity)));
            hardwareRevisionError.visibleProperty().bind(hardwareRevisionEntity.isAnyErrorsBinding());
        } else {
            this.firmwareDeviceBox.getChildren().remove(hardwareRevisionBox);
        }

        if (Objects.nonNull(this.firmwarePasswordEntity)) {
            // This is false while no package is selected, so in that case only the active and
            // running states can disable the field.
            ObjectExpression<Boolean> isPasswordNotRequiredExpression = Observables.convert(firmwareUpdateProperty, pr -> !pr.getValue().isPasswordRequired(), false);

            passwordField.textProperty().bindBidirectional(this.firmwarePasswordEntity.valueProperty());
            // The field is disabled if the package needs no password, the pane is inactive, or an
            // update is running.
            passwordField.disableProperty().bind(isPasswordNotRequiredExpression.isEqualTo(true).or(isActiveProperty().not()).or(isRunningProperty()));

            firmwarePasswordEntity.converterExceptionProperty().addListener(weak((observable, oldValue, newValue) -> {
                passwordField.pseudoClassStateChanged(PseudoClass.getPseudoClass("validation-error"), Objects.nonNull(newValue));

                if (Objects.isNull(newValue)) {
                    this.exceptionProperty.set(null);
                } else {
                    // Before the message is shown, each occurrence of the typed password is
                    // replaced by as many U+25CF circles as it has characters; "abc" becomes three
                    // circles, built from three NUL characters that are then replaced.
                    this.exceptionProperty.set(new ConverterException(newValue.getMessage().replace(firmwarePasswordEntity.getValue(), new String(new char[firmwarePasswordEntity.getValue().length()]).replace('\0', '\u25CF'))));
                    instructionsLabel.setVisible(false);
                }
            }));
        } else {
            // Without a password entity the field is removed, and the update button checks a
            // constant false property in its place.
            firmwareUpdateBox.getChildren().remove(passwordField);
        }

        hardwareIdKeyComboBox.setConverter(HARDWARE_KEY_CONV);
        // The combo box shows only while the device's key value is irrelevant; otherwise exactly
        // one of the value label and the error label is visible, depending on whether the error
        // text is empty.
        hardwareIdKeyComboBox.visibleProperty().bind(hardwareIdKeyEntity.isIrrelevantProperty());
        hardwareIdKeyValue.textProperty().bind(Observables.convert(hardwareIdKeyComboBox.valueProperty(), HARDWARE_KEY_CONV::toString, "-"));
        hardwareIdKeyValue.visibleProperty().bind(hardwareIdKeyEntity.isIrrelevantProperty().not().and(hardwareIdKeyErrorProperty.isEmpty()));
        hardwareIdKeyError.textProperty().bind(hardwareIdKeyErrorProperty);
        hardwareIdKeyError.visibleProperty().bind(hardwareIdKeyEntity.isIrrelevantProperty().not().and(hardwareIdKeyErrorProperty.isNotEmpty()));

        // The update controls hide as soon as the progress bar appears, which happens once upload
        // progress rises above 0.
        firmwareUpdateBox.visibleProperty().bind(progressBar.visibleProperty().not());
        ObservableBooleanValue value = Objects.nonNull(firmwarePasswordEntity) ? firmwarePasswordEntity.isConverterExceptionBinding() : new SimpleBooleanProperty();
        // The button is disabled while the key is irrelevant, while a key error is shown, while
        // the password has a converter error, or while an update runs.
        updateButton.disableProperty().bind(hardwareIdKeyEntity.isIrrelevantProperty()
                                            .or(hardwareIdKeyErrorProperty.isNotEmpty())
                                            .or(value)
                                            .or(isRunningProperty()));
        progressBar.progressProperty().bind(dataChannelFirmwareUploadProgressProperty());
        progressBar.visibleProperty().bind(progressBar.progressProperty().greaterThan(0));

        errorLabel.textProperty().bind(Observables.convert(this.exceptionProperty, this::formatSelectedGenericException, ""));
        errorLabel.visibleProperty().bind(errorLabel.textProperty().isNotEmpty());

        // Shows the package's instructions, or the success text if it has none; the label stays
        // hidden until activation succeeds.
        instructionsLabel.textProperty().bind(Observables.convert(firmwareUpdateProperty, pr -> pr.getValue().getInstructions().orElse(getString("gui.pane.fwupdate.success")), "-"));
        instructionsLabel.setVisible(false);

        promptBox.visibleProperty().bind(firmwarePane.visibleProperty().not());
    }

    /*
     * Event-handlers
     */

    @FXML
    void onPathClick(ActionEvent e) {
        getFirmwareUpdatePath()
            .ifPresent(path -> SystemUtils.showDocument(path.toString(), hostServices::showDocument));
    }

    @FXML
    void onUpdate(ActionEvent e) throws IOException {
        // Nothing happens unless a package with a binary path is selected.
        if (!getFirmwareUpdateEntity().isPresent() || !getFirmwareUpdateEntity().get().getBinaryPath().isPresent()) {
            return;
        }

        // The whole binary is read before the running flag is set, so an IOException leaves the
        // pane idle.
        byte[] bytes = Files.readAllBytes(getFirmwareUpdateEntity().get().getBinaryPath().get());

        // The flag must be set before the async calls, because the state listener acts only while
        // the pane is running.
        isRunningWrapper.set(true);

        bytesProperty.set(bytes);
        exceptionProperty.set(null);
        instructionsLabel.setVisible(false);

        // Outside boot mode the device is unlocked first, with an empty password array when there
        // is no password entity, and the state listener then triggers the upload.
        if (!Objects.equals(getDataChannelState(), DataChannel.State.BOOTMODE_ACTIVATED)) {
            byte[] pwBytes = Objects.nonNull(firmwarePasswordEntity) ? firmwarePasswordEntity.getBytes() : new byte[0];
            unlockDeviceBootmodeAsync(pwBytes, this::onUnlockBootmodeResponse);
        } else {
            uploadDeviceFirmwareAsync(bytesProperty.get(), this::onUploadDeviceFirmwareResponse);
        }
    }

    /*
     * Update handler
     */

    private void onFirmwareUpdatePropertyChanged(ObservableValue<? extends Pair<Path, FirmwareEntity>> observable, Pair<Path, FirmwareEntity> oldValue, Pair<Path, FirmwareEntity> newValue) {
        // Clearing the selection leaves the previous resources and keys in place.
        if (Objects.isNull(newValue)) {
            return;
        }

        firmwareResources.itemsProperty().get().clear();
        firmwareResources.itemsProperty().get().addAll(
            newValue.getValue().getResources().stream()
                .map(pr -> {
                    // For example, a resource with id "1" and path /docs/manual.pdf is shown as
                    // "manual.pdf (id: 1)".
                    Hyperlink hyperlink = new Hyperlink(String.format("%s (id: %s)", pr.getValue().getFileName().toString(), pr.getKey()));
                    hyperlink.setOnAction(event -> hostServices.showDocument(pr.getValue().toString()));
                    hyperlink.setTooltip(new Tooltip(pr.getValue().toString()));
                    hyperlink.setFocusTraversable(false);

                    return hyperlink;
                })
                .collect(Collectors.toList()));

        if (Objects.nonNull(firmwarePasswordEntity)) {
            // A password typed for an earlier package is cleared.
            firmwarePasswordEntity.clear();
        }

        hardwareIdKeyComboBox.getItems().clear();
        hardwareIdKeyComboBox.getSelectionModel().clearSelection();
        // A read error of the hardware id stays; only the key error of an earlier firmware goes.
        this.hardwareIdKeyErrorProperty.set(hardwareIdKeyEntity.getAnyException()
            .map(this::formatSelectedGenericException).orElse(""));

        // The combo box lists every hardware key the entity yields through forEach.
        newValue.getValue().forEach(e -> hardwareIdKeyComboBox.getItems().add(e));

        if (!newValue.getValue().hasMatchHardwareKey(this.hardwareIdKeyEntity.getValue())) {
            // If the package has no key for the device's value, the error text includes that value
            // and nothing is selected.
            this.hardwareIdKeyErrorProperty.setValue(i18n(String.format("i18n|gui.unknown.hwidkey|%s", this.hardwareIdKeyEntity.getValue())));
            return;
        }

        // Otherwise the matching key is selected, and hardwareIdKeyValue shows it through the
        // converter.
        newValue.getValue().findHardwareKey(hardwareIdKeyEntity.getValue())
            .ifPresent(key -> hardwareIdKeyComboBox.getSelectionModel().select(key));
    }

    /**
     * Recomputes the key error when the device value becomes relevant again: a read exception
     * comes first, then the match against the selected package.
     */
    private void onIdentityIrrelevantChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        // Only the change to false is handled; the combo box covers the irrelevant case.
        if (newValue) {
            return;
        }

        hardwareIdKeyErrorProperty.set("");

        if (hardwareIdKeyEntity.getAnyException().isPresent()) {
            Exception e = hardwareIdKeyEntity.getAnyException().get();
            hardwareIdKeyErrorProperty.set(formatSelectedGenericException(e));
            return;
        }

        if (!getFirmwareUpdateEntity().isPresent()) {
            return;
        }

        FirmwareEntity entity = getFirmwareUpdateEntity().get();

        if (!entity.hasMatchHardwareKey(hardwareIdKeyEntity.getValue())) {
            hardwareIdKeyErrorProperty.setValue(i18n(String.format("i18n|gui.unknown.hwidkey|%s", this.hardwareIdKeyEntity.getValue())));
            return;
        }

        hardwareIdKeyComboBox.getSelectionModel().select(entity.findHardwareKey(hardwareIdKeyEntity.getValue()).get());
    }

    /**
     * Success is deliberately silent, because the upload starts from the state listener once
     * BOOTMODE_ACTIVATED arrives.
     */
    private void onUnlockBootmodeResponse(Exception e) {
        if (Objects.isNull(e)) {
            return;
        }

        onException(e);
    }

    private void onUploadDeviceFirmwareResponse(Exception e) {
        if (Objects.nonNull(e)) {
            onException(e);
            return;
        }

        // A successful upload is followed by activation of the new firmware.
        activateDeviceFirmwareAsync(this::onActivateDeviceFirmwareResponse);
    }

    private void onActivateDeviceFirmwareResponse(Exception e) {
        if (Objects.nonNull(e)) {
            onException(e);
            return;
        }

        // This is the only place where a run ends without an error.
        isRunningWrapper.set(false);
        instructionsLabel.setVisible(true);
    }

    private void onException(Exception e) {
        // Boot mode is exited only if the agent is still in BM_ACTIVATED; the flag is then reset
        // and the error is shown.
        if (isInCommunicationState(CommunicationAgent.State.BM_ACTIVATED)) {
            exitDeviceBootmodeAsync();
        }

        isRunningWrapper.set(false);
        instructionsLabel.setVisible(false);
        exceptionProperty.set(e);
    }

    /*
     * Utility
     */
    
    private ObservableValue<String> createIrrelevantMaskBinding(VariableEntity entity) {
        // Adds a "(?) " prefix while the entity's value is irrelevant, and nothing otherwise.
        return Bindings.when(entity.isIrrelevantProperty()).then("(?) ").otherwise("");
    }

    private ObservableValue<String> createValueBinding(VariableEntity entity) {
        // An empty entity shows the localized undefined text instead of its value.
        return Bindings.when(entity.isEmptyBinding()).then(getString("gui.label.undefined")).otherwise(entity.valueProperty());
    }

    private ObservableValue<String> createErrorBinding(VariableEntity entity) {
        // Gives an empty string when the entity has no exception, which keeps the error label
        // blank.
        return Observables.convert(entity.createAnyExceptionBinding(), this::formatSelectedGenericException, "");
    }

    private static class HardwareKeyConverter extends StringConverter<FirmwareEntity.HardwareKey> {
        @Override
        public String toString(FirmwareEntity.HardwareKey key) {
            // A key named "Sensor" with id "7" shows as "Sensor (Id: 7)"; a missing part shows as
            // "-".
            return String.format("%s (Id: %s)", key.getProductName().orElse("-"), key.getProductId().orElse("-"));
        }

        @Override
        public FirmwareEntity.HardwareKey fromString(String str) {
            throw new UnsupportedOperationException();
        }
    }

    /*
     * Factory
     */

    public static class Factory extends AbstractComponent.AbstractFactory {

        /**
         * Injected into the factory and handed to every pane it creates.
         */
        @Inject CommunicationAgent communicationAgent;

        private VariableEntity hardwareRevisionEntity;
        private VariableEntity firmwareRevisionEntity;
        private VariableEntity firmwarePasswordEntity;

        public Factory hardwareRevisionEntity(VariableEntity entity) {
            // Each setter rejects null and returns the factory, so the calls can be chained.
            this.hardwareRevisionEntity = Objects.requireNonNull(entity);
            return this;
        }

        public Factory firmwareRevisionEntity(VariableEntity entity) {
            this.firmwareRevisionEntity = Objects.requireNonNull(entity);
            return this;
        }

        public Factory firmwarePasswordEntity(VariableEntity entity) {
            this.firmwarePasswordEntity = Objects.requireNonNull(entity);
            return this;
        }

        public FirmwareUpdateProfilePane createInstance(VariableEntity hardwareIdKeyEntity, Function<? super IsduException, Pair<String, Optional<String>>> lookupIsduException) {
            // Each pane is an anonymous subclass that turns ISDU exceptions into messages through
            // the function passed in here.
            return new FirmwareUpdateProfilePane(this, hardwareIdKeyEntity) {
                @Override
                public Pair<String, Optional<String>> lookupIsduException(IsduException e) {
                    return lookupIsduException.apply(e);
                }
            };
        }
    }
}
