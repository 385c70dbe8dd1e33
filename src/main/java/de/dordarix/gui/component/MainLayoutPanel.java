/*
 * Builds the main window: it wires the menu bar, the connect toggle, the data-storage controls and
 * the tab pane to the communication channel's state and to several background services. IODD files
 * arrive from the file chooser, drag and drop, the last-opened list in the settings, or the finder
 * and local-directory searches. Each one goes through its own IoddLoadingService, whose result is
 * put into deviceEntityPanels under the file's path. A map listener then turns every put,
 * replacement or removal into a tab change and a settings update. Most enablement is declarative
 * bindings built once in initialize, which reads the injected fields and FXML nodes. Channel state
 * changes raise firmware-outdated alerts and start an IODD search when no panel is active.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.format.OctetsFormatter;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.format.parameters.DeviceParameters;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.alert.ExceptionAlert;
import de.dordarix.gui.alert.NotificationAlert;
import de.dordarix.gui.alert.WarningAlert;
import de.dordarix.gui.custom.CustomVariant;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.gui.service.CheckForUpdateService;
import de.dordarix.gui.service.IoddFinderService;
import de.dordarix.gui.service.IoddLoadingService;
import de.dordarix.gui.service.IoddLocalsService;
import de.dordarix.gui.util.ExI18n;
import de.dordarix.gui.util.Observables;
import de.dordarix.gui.util.SystemUtils;
import de.dordarix.iolink.Profile;
import de.dordarix.iolink.comm.DataChannel;
import de.dordarix.iolink.comm.IsduIndex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanExpression;
import javafx.beans.binding.ObjectExpression;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableBooleanValue;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.collections.SetChangeListener;
import javafx.collections.transformation.FilteredList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.DragEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.util.Duration;
import javafx.util.Pair;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stream.StreamSource;

/**
 * Main layout panel
 *
 */
public class MainLayoutPanel extends AlertBasedComponent
        implements CommunicationAgent.Mixin, Thread.UncaughtExceptionHandler, EventHandler<DragEvent> {
    /**
     * Style classes that flash on a device tab; getTabStyleClass chooses among them from the
     * device status bytes.
     */
    private static final String TAB_ERROR_STYLE_CLASS = "error";
    private static final String TAB_WARNING_STYLE_CLASS = "warning";
    private static final String TAB_PROPER_STYLE_CLASS = "proper";
    /**
     * Finds the first run of eight digits in a firmware file name; onStateChanged reads it as a
     * hexadecimal version, so "01020304" becomes 0x01020304 and is shown as V1.2.3.4.
     */
    private static final Pattern FIRMWARE_PATH_PATTERN = Pattern.compile("\\d{8}");
    /**
     * Group 1 is the lazy prefix before the first "-" that is followed by eight digits and
     * "-IODD", and group 2 is the text between "IODD" and ".xml". For example,
     * "Vendor-Sensor-11112222-IODD1.1.xml" gives "Vendor-Sensor" and "1.1".
     */
    private static final Pattern IODD_FILENAME_PATTERN = Pattern.compile("^(.*?)-\\d{8}-IODD(.*?)\\.xml$");

    /**
     * File opened by onShowErrors through SystemUtils.showDocument.
     */
    @Inject @Named("path.errors") Path errorsPath;

    @Inject @Named("app.version") String currentVersion;
    /**
     * Bundled firmware files, one per master kind; onStateChanged picks one by the connection's
     * identity, and an empty Optional skips the outdated check for that kind.
     */
    @Inject @Named("app.firmware.iqinterface") Optional<Path> iqInterfaceFirmwarePath;
    @Inject @Named("app.firmware.iqlink1") Optional<Path> iqLink1FirmwarePath;
    @Inject @Named("app.firmware.iqlink2") Optional<Path> iqLink2FirmwarePath;
    @Inject @Named("app.driver") Path driverPath;
    /**
     * Caps how many distinct last-opened IODDs initialize reloads at startup.
     */
    @Inject @Named("app.limit") int ioddOpenLimit;

    @Inject CommunicationAgent communicationAgent;

    @Inject CheckForUpdateService checkForUpdateService;
    @Inject IoddFinderService ioddFinderService;
    @Inject IoddLocalsService ioddLocalsService;

    /**
     * A fresh service is requested from the provider on every loadIodd call, and each call
     * attaches its own listener and success handler.
     */
    @Inject Provider<IoddLoadingService> ioddLoadingServiceProvider;

    @Inject Provider<AboutPanel> aboutPanelProvider;
    @Inject Provider<SettingsPanel> settingsPanelProvider;

    /**
     * Creates the panel that loadIodd puts into deviceEntityPanels once parsing succeeds.
     */
    @Inject DeviceEntityPanel.Factory deviceEntityPanelFactory;

    @FXML Menu profilesItem;
    @FXML MenuItem exitItem, connectItem, disconnectItem, dsItem, dsDisableItem, dsSyncItem, dsRestoreItem, dsSeparatorItem;
    @FXML Menu tabItem;
    @FXML MenuItem reloadItem, reopenItem;
    @FXML Menu firmwareMenu;
    @FXML SeparatorMenuItem firmwareSeparatorItem;
    @FXML Menu eventsMenu;
    @FXML MenuItem clearEventsItem;
    @FXML SeparatorMenuItem eventsSeparatorItem;
    @FXML MenuItem moveLeftItem, moveRightItem, sortItem, closeOthersItem;
    @FXML MenuItem datasheetItem2;
    @FXML Menu ftdiMenu;
    @FXML MenuItem showErrorsItem, checkForUpdateItem;
    @FXML ToggleButton toggleButton;
    @FXML ToggleGroup dsToggleGroup;
    @FXML Separator dsSeparator;
    @FXML HBox dsBox;
    @FXML ToggleButton dsDisableButton;
    @FXML ToggleButton dsSyncButton;
    @FXML ToggleButton dsRestoreButton;
    @FXML Pane firmwareUpdatePane;
    @FXML ProgressBar firmwareUpdateProgress;
    @FXML HBox promptBox;
    @FXML TabPane tabPane;

    /**
     * Keyed by the IODD file path. Putting a second panel under an existing key replaces the
     * first, and onDeviceEntitiesChanged then swaps the tab in place instead of appending one.
     */
    private final ObservableMap<Path, DeviceEntityPanel> deviceEntityPanels = FXCollections.observableHashMap();
    /**
     * The backing list uses each panel's isActiveProperty as an extractor, so a panel becoming
     * active or inactive re-runs the filter. onDeviceEntitiesChanged refills the source from the
     * map on every change.
     */
    private final FilteredList<DeviceEntityPanel> activeDeviceEntityPanels = FXCollections.<DeviceEntityPanel>observableArrayList(panel -> new Observable[] {panel.isActiveProperty()}).filtered(DeviceEntityPanel::isActive);

    /**
     * True while no panel passes the active filter; it feeds the reload binding and the "no IODD"
     * flag.
     */
    private final BooleanProperty isNotActiveDeviceProperty = new SimpleBooleanProperty();
    /**
     * Shared blink clock for tab styling; the constructor's timeline drives it, and each device
     * tab ANDs it with its own active state.
     */
    private final BooleanProperty isFlashIndicator = new SimpleBooleanProperty();

    public MainLayoutPanel() {
        // With discrete keyframes the flag turns true at 300 ms and false at 3000 ms, and the
        // cycle repeats forever, so it is on for about 2.7 s and off for 0.3 s of every 3 s.
        Timeline flashTimeline = new Timeline(
                new KeyFrame(Duration.millis(300), new KeyValue(isFlashIndicator, true, Interpolator.DISCRETE)),
                new KeyFrame(Duration.millis(3000), new KeyValue(isFlashIndicator, false, Interpolator.DISCRETE))
        );
        flashTimeline.setCycleCount(Timeline.INDEFINITE);
        flashTimeline.play();
    }

    @Override
    public CommunicationAgent getCommunicationAgent() {
        return communicationAgent;
    }

    @Override
    protected void initialize(ResourceBundle resources) {
        // Both drag phases are handled by handle(DragEvent) on this instance.
        parent.setOnDragOver(this);
        parent.setOnDragDropped(this);

        /* Binding expressions */
        BooleanExpression isBusyExpression = isCommunicationBusyBinding();
        // An IODD search counts as running while either the online finder or the local-directory
        // search runs.
        BooleanExpression isIoddSearchExpression = ioddFinderService.runningProperty().or(ioddLocalsService.runningProperty());
        BooleanExpression isDisconnectExpression = dataChannelStateProperty().isEqualTo(DataChannel.State.DISCONNECTED);
        BooleanExpression isNotDisconnectExpression = dataChannelStateProperty().isNotEqualTo(DataChannel.State.DISCONNECTED);
        BooleanExpression isOperatedExpression = dataChannelStateProperty().isEqualTo(DataChannel.State.OPERATED);
        // Reads the "checkFault" property of the current device info and counts only while the
        // channel is OPERATED.
        BooleanExpression isCheckFaultExpression = isOperatedExpression.and(Bindings.selectBoolean(dataChannelDeviceInfoProperty(), "checkFault"));
        BooleanExpression isLegacyIoLinkExpression = isOperatedExpression.and(Bindings.selectBoolean(dataChannelDeviceInfoProperty(), "legacyVersion"));
        // True when a device is operated, no search is running and no panel is active; it raises
        // the flag that asks for a matching IODD.
        BooleanExpression isNotActiveDeviceInOperatedModeExpression = isOperatedExpression.and(isIoddSearchExpression.not()).and(isNotActiveDeviceProperty);
        // Sync and restore both need an operated device that does not use the legacy protocol.
        BooleanExpression isNotOperatedOrLegacyProtocolExpression = isOperatedExpression.not().or(isLegacyIoLinkExpression);

        /* Add listeners */
        isNotActiveDeviceProperty.bind(Bindings.isEmpty(activeDeviceEntityPanels));
        deviceEntityPanels.addListener(this::onDeviceEntitiesChanged);

        // The update listener starts in background mode when automatic checks are enabled,
        // matching the restart(true) call further down.
        checkForUpdateService.runningProperty().addListener(new CheckForUpdateServiceListener(checkForUpdateService, isSettingsCheckUpdates()));
        ioddFinderService.runningProperty().addListener(new IoddFinderListener(ioddFinderService));
        ioddLocalsService.runningProperty().addListener(new IoddLocalsListener(ioddLocalsService));

        communicationExceptionProperty().addListener(weak(new ExceptionPropertyListener()));
        getFirmwareUpdateService().runningProperty().addListener(weak(new FirmwareUpdateListener(getFirmwareUpdateService())));

        isSettingsUseIoddFinderProperty().addListener(this.<Boolean>weak(this::onIsUseIoddFinderChanged));
        settingsIoddDirectoriesProperty().addListener(this.<Path>weakSet(this::onIoddDirectoriesChanged));

        dataChannelStateProperty().addListener(this.<DataChannel.State>weak(this::onStateChanged));
        dataChannelDsStateProperty().addListener(this.<DataChannel.DsState>weak(this::onDsStateChanged));

        /* Set flag listeners */
        hold(dataChannelStateProperty().isEqualTo(DataChannel.State.CONNECTED)).addListener(new FlagPropertyListener(Duration.millis(500), "i18n|gui.flag.iolink", false));
        // Each held expression raises a FlagPropertyListener keyed by an "i18n|..." text; the
        // CONNECTED and DS_SWITCHED flags also pass 500 ms and 5000 ms durations.
        hold(dataChannelStateProperty().isEqualTo(DataChannel.State.DS_SWITCHED)).addListener(new FlagPropertyListener(Duration.millis(5000), "i18n|gui.flag.iolink", false));
        hold(dataChannelStateProperty().isEqualTo(DataChannel.State.BOOTMODE_ACTIVATED)).addListener(new FlagPropertyListener("i18n|gui.flag.bootmode", false));

        hold(isCheckFaultExpression).addListener(new FlagPropertyListener("i18n|gui.flag.chkfault", true));
        hold(isLegacyIoLinkExpression).addListener(new FlagPropertyListener("i18n|gui.flag.legacy", false));
        // The message is built by a supplier each time the listener asks for it, formatting vendor
        // and device id as decimals. It calls get() on the device info, so it relies on the info
        // being present while the flag holds.
        hold(isNotActiveDeviceInOperatedModeExpression).addListener(new FlagPropertyListener(() -> {
            return String.format("i18n|gui.flag.iodd|%d|%d", getDataChannelDeviceInfo().get().getVendorId(),
                    getDataChannelDeviceInfo().get().getDeviceId());
        }, false));

        /* Binding properties */
        exitItem.disableProperty().bind(isBusyExpression);

        // A manual update check can't start while one is running.
        checkForUpdateItem.disableProperty().bind(checkForUpdateService.runningProperty());

        // Connect is enabled only when idle and disconnected, and disconnect only when idle and
        // connected.
        connectItem.disableProperty().bind(isBusyExpression.or(isNotDisconnectExpression));
        disconnectItem.disableProperty().bind(isBusyExpression.or(isDisconnectExpression));

        profilesItem.disableProperty().bind(isBusyExpression.or(isDisconnectExpression));
        // Data-storage entries are hidden when disconnected or when the connection reports
        // oldIqLink.
        dsItem.visibleProperty().bind(isNotDisconnectExpression.and(Bindings.selectBoolean(dataChannelConnectionInfoProperty(), "oldIqLink").not()));

        // "Disable" is unavailable while busy, disconnected, in DS_SWITCHED, or when storage is
        // already DISABLE.
        dsDisableItem.disableProperty().bind(isBusyExpression.or(isDisconnectExpression)
                .or(dataChannelStateProperty().isEqualTo(DataChannel.State.DS_SWITCHED))
                .or(dataChannelDsStateProperty().isEqualTo(DataChannel.DsState.DISABLE)));
        // "Sync" also needs the state not to be UP_DOWN already.
        dsSyncItem.disableProperty().bind(isBusyExpression.or(isNotOperatedOrLegacyProtocolExpression).or(dataChannelDsStateProperty().isEqualTo(DataChannel.DsState.UP_DOWN)));
        // "Restore" is unavailable when storage is DISABLE or UP_ONLY.
        dsRestoreItem.disableProperty().bind(isBusyExpression.or(isNotOperatedOrLegacyProtocolExpression)
                .or(dataChannelDsStateProperty().isEqualTo(DataChannel.DsState.DISABLE))
                .or(dataChannelDsStateProperty().isEqualTo(DataChannel.DsState.UP_ONLY)));
        dsSeparatorItem.visibleProperty().bind(dsItem.visibleProperty());

        // The menu reads "<tab label>: <tab title>" for a selected tab and falls back to the bare
        // label when nothing is selected.
        tabItem.textProperty().bind(Observables.convert(tabPane.getSelectionModel().selectedItemProperty(), it -> getString("gui.menu.tab").concat(": ").concat(it.getText()), getString("gui.menu.tab")));
        tabItem.disableProperty().bind(tabPane.getSelectionModel().selectedItemProperty().isNull());
        // Reload needs a selected device tab whose panel is active. The binding recomputes when
        // the selection or isNotActiveDeviceProperty changes.
        reloadItem.disableProperty().bind(Bindings.createBooleanBinding(this::isActiveTabSelected, tabPane.getSelectionModel().selectedItemProperty(), isNotActiveDeviceProperty).not());
        // Only device tabs carry user data (the path), so fixed tabs such as settings or about
        // leave reopen disabled.
        reopenItem.disableProperty().bind(Bindings.createBooleanBinding(this::isDeviceTabSelected, tabPane.getSelectionModel().selectedItemProperty()).not());

        // Reads the panel from the selected tab content's user data and shows the firmware menu
        // only if that device supports the firmware-update profile.
        firmwareMenu.visibleProperty().bind(Observables.convert(tabPane.getSelectionModel().selectedItemProperty(), it -> isDeviceTabSelected() && ((DeviceEntityPanel) it.getContent().getUserData()).isDeviceSupportFirmwareUpdateProfile(), false));
        firmwareSeparatorItem.visibleProperty().bind(firmwareMenu.visibleProperty());

        // Yields the selected panel's events-empty property, or null for fixed tabs or no
        // selection.
        ObjectExpression<ObservableBooleanValue> deviceEmptyEventsExpression = Observables.convert(tabPane.getSelectionModel().selectedItemProperty(), (Function<Tab, ObservableBooleanValue>) it -> isDeviceTabSelected() ? ((DeviceEntityPanel) it.getContent().getUserData()).deviceLastEventsProperty().emptyProperty() : null, null);
        eventsMenu.visibleProperty().bind(Observables.convert(tabPane.getSelectionModel().selectedItemProperty(), it -> isDeviceTabSelected(), false));
        // On each selection change the clear-events item is rebound to the new panel's empty flag.
        // For null it is bound to a new false property, while the events menu itself is hidden.
        hold(deviceEmptyEventsExpression).addListener((o, ov, nv) -> clearEventsItem.disableProperty().bind(Objects.nonNull(nv) ? nv : new SimpleBooleanProperty()));
        eventsSeparatorItem.visibleProperty().bind(eventsMenu.visibleProperty());

        // Move-left is disabled on the first tab and move-right on the last.
        moveLeftItem.disableProperty().bind(Bindings.valueAt(tabPane.getTabs(), 0).isEqualTo(tabPane.getSelectionModel().selectedItemProperty()));
        moveRightItem.disableProperty().bind(Bindings.valueAt(tabPane.getTabs(), Bindings.size(tabPane.getTabs()).subtract(1)).isEqualTo(tabPane.getSelectionModel().selectedItemProperty()));
        // Sorting and closing others need at least two tabs.
        sortItem.disableProperty().bind(Bindings.size(tabPane.getTabs()).lessThan(2));
        closeOthersItem.disableProperty().bind(Bindings.size(tabPane.getTabs()).lessThan(2));

        // Starts in step with the current connection; afterwards only the listener below sets the
        // selection.
        toggleButton.setSelected(isNotDisconnectExpression.get());
        toggleButton.disableProperty().bind(isBusyExpression);
        hold(isNotDisconnectExpression).addListener((o, ov, nv) -> toggleButton.setSelected(nv));
        toggleButton.graphicProperty().bind(Bindings.when(isDisconnectExpression).then(getIconLabel("\uf127")).otherwise(getIconLabel("\uf0c1")));
        toggleButton.textProperty().bind(Bindings.when(isDisconnectExpression).then(getString("gui.button.connect")).otherwise(Bindings.selectString(Observables.convert(dataChannelConnectionInfoProperty(), this::formatConnectionInfo, ""))));
        toggleButton.tooltipProperty().bind(Bindings.when(isDisconnectExpression).then(new Tooltip(getString("gui.button.connect.tooltip"))).otherwise(new Tooltip(getString("gui.button.disconnect.tooltip"))));
        // One button serves both roles; its action switches between onConnect and onDisconnect
        // with the connection state.
        toggleButton.onActionProperty().bind(Bindings.when(isDisconnectExpression).then((EventHandler<ActionEvent>) this::onConnect).otherwise(this::onDisconnect));

        // Same visibility rule as the data-storage menu item.
        dsBox.visibleProperty().bind(isNotDisconnectExpression.and(Bindings.selectBoolean(dataChannelConnectionInfoProperty(), "oldIqLink").not()));
        dsSeparator.visibleProperty().bind(dsBox.visibleProperty());

        // The disable button stays usable in DS_SWITCHED only when storage is already DISABLE.
        dsDisableButton.disableProperty().bind(isBusyExpression.or(isDisconnectExpression)
                .or(dataChannelStateProperty().isEqualTo(DataChannel.State.DS_SWITCHED).and(dataChannelDsStateProperty().isNotEqualTo(DataChannel.DsState.DISABLE))));
        dsSyncButton.disableProperty().bind(isBusyExpression.or(isNotOperatedOrLegacyProtocolExpression));
        // Restore shares sync's rules and is also disabled while storage is DISABLE.
        dsRestoreButton.disableProperty().bind(dsSyncButton.disableProperty().or(dataChannelDsStateProperty().isEqualTo(DataChannel.DsState.DISABLE)));
        // Selects the toggle for the current state once, because the property listener fires only
        // on later changes.
        onDsStateChanged(dataChannelDsStateProperty(), DataChannel.DsState.DISABLE, getDataChannelDsState());
        // Registered after the initial selection, so that selection doesn't reach
        // onDsToggleGroupChanged and trigger a switch.
        dsToggleGroup.selectedToggleProperty().addListener(this::onDsToggleGroupChanged);

        firmwareUpdatePane.visibleProperty().bind(getFirmwareUpdateService().runningProperty());
        firmwareUpdateProgress.progressProperty().bind(getFirmwareUpdateService().progressProperty());

        // The prompt shows only while no tab is open.
        promptBox.visibleProperty().bind(Bindings.isEmpty(tabPane.getTabs()));

        /* Check for updates automatically if enabled */
        if (isSettingsCheckUpdates()) {
            checkForUpdateService.restart(true);
        }

        /* Load unique last opened devices */
        settingsLastOpenedIoddsProperty().stream().collect(Collectors.groupingBy(Path::getFileName)).values().stream().map(coll -> coll.get(0)).limit(ioddOpenLimit).forEach(path -> loadIodd(path, true));
        // The list is cleared right after the loads are started; each panel that is put into the
        // map later re-adds its path through onDeviceEntitiesChanged.
        getSettings().clearLastOpenedIodds();
    }

    @Override
    protected void customize(CustomVariant variant) {
        // CDSUTOOL hides the second datasheet, the FTDI menu and the errors item, while SENSOIO
        // hides only the second datasheet.
        if (Objects.equals(variant, CustomVariant.CDSUTOOL)) {
            datasheetItem2.setVisible(false);
            ftdiMenu.setVisible(false);
            showErrorsItem.setVisible(false);
        }
        else if (Objects.equals(variant, CustomVariant.SENSOIO)) {
            datasheetItem2.setVisible(false);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Only exceptions that are not fully localized go to stderr; the alert is always posted
        // through runLater, because this handler can run on any thread.
        if (ExI18n.isNotFullyLocalized(e)) {
            Exceptions.flushToStream(System.err, e);
        }
        Platform.runLater(() -> addAlert(new ExceptionAlert("uncaught.exception", e), true));
    }

    @Override
    public void handle(DragEvent event) {
        // A drag over the window offers LINK only when it carries files, and the event is consumed
        // either way.
        if (event.getEventType().equals(DragEvent.DRAG_OVER)) {
            if (event.getDragboard().hasFiles()) {
                event.acceptTransferModes(TransferMode.LINK);
            }
            event.consume();
        }
        else if (event.getEventType().equals(DragEvent.DRAG_DROPPED)) {
            /* IODDs */
            event.getDragboard().getFiles().stream()
                    .filter(file -> file.getName().matches(".*IODD(\\d+.)+xml"))
                    .forEach(file -> loadIodd(file.toPath()));

            /* Firmware */
            if (getSelectedDevicePanel().isPresent() && getSelectedDevicePanel().get().isDeviceSupportFirmwareUpdateProfile()) {
                // Dropped names matching "…IODD<digits and separator>…xml" all load. Firmware is
                // taken only if the selected device supports the firmware profile, and then only
                // the first matching .iolfw file loads.
                event.getDragboard().getFiles().stream()
                        .filter(file -> file.getName().matches(".*IOLFW(\\d+.)+iolfw"))
                        .findFirst()
                        .ifPresent(file -> getSelectedDevicePanel().get().loadFirmware(file.toPath()));
            }

            /* Finish */
            event.consume();
        }
    }

    @FXML
    void onOpen(ActionEvent e) {
        FileChooser fileChooser = new FileChooser();
        getSettingsLastOpenedDirectory()
                .filter(Files::exists)
                .ifPresent(path -> fileChooser.setInitialDirectory(path.toFile()));

        // openIODD starts loading every chosen file and returns the parent folder of the first
        // file, or null on cancel.
        Path path = openIODD(fileChooser);
        if (Objects.isNull(path)) {
            return;
        }

        // The folder is remembered only after a real selection, and it becomes the next chooser's
        // starting directory.
        getSettings().setLastOpenedDirectory(path);
    }

    @FXML
    void onLoadProfile(ActionEvent e) {
        // Precondition: a device tab is selected, since get() on an empty Optional throws.
        DeviceEntityPanel panel = getSelectedDevicePanel().get();

        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle(getString("gui.parameterset.open.title"));
        fileChooser.getExtensionFilters().add(new ExtensionFilter(getString("gui.parameterset.extension").concat(" (*.xml)"),
                "*.xml"));
        // Starts the chooser in the folder holding the device's IODD.
        fileChooser.setInitialDirectory(panel.getPath().getParent().toFile());

        File file = fileChooser.showOpenDialog(parent.getScene().getWindow());
        if (Objects.isNull(file)) {
            return;
        }

        try {
            Unmarshaller unmarshaller = JAXBContext.newInstance(DeviceParameters.class).createUnmarshaller();
            /* Parameter sets need neither DTDs nor external entities */
            XMLInputFactory inputFactory = XMLInputFactory.newFactory();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            DeviceParameters profile;
            // The stream is closed right after unmarshalling; the file URI is passed as the system
            // id of the source.
            try (InputStream in = Files.newInputStream(file.toPath())) {
                profile = (DeviceParameters) unmarshaller.unmarshal(inputFactory.createXMLStreamReader(new StreamSource(in, file.toURI().toString())));
            }

            // A parameter set that doesn't match the device entity is dropped without a message; a
            // matching one loads with the SPECIALIST role.
            if (profile.match(panel.getDeviceEntity())) {
                panel.loadProfile(DeviceEntity.UserRole.SPECIALIST, profile);
            }
        }
        catch (JAXBException | XMLStreamException | IOException ex) {
            // Checked failures are rethrown unchecked with only the message; the original cause is
            // not attached.
            throw new RuntimeException(ex.getMessage());
        }
    }

    @FXML
    void onSaveProfile(ActionEvent e) {
        DeviceEntityPanel panel = getSelectedDevicePanel().get();
        // Requires device info from a connected device; its ids, not the IODD's, are written into
        // the saved set.
        DataChannel.DeviceInfo info = getDataChannelDeviceInfo().get();

        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle(getString("gui.parameterset.save.title"));
        fileChooser.getExtensionFilters().add(new ExtensionFilter(getString("gui.parameterset.extension").concat(" (*.xml)"),
                "*.xml"));
        fileChooser.setInitialDirectory(panel.getPath().getParent().toFile());

        // If the IODD file name doesn't fit the pattern, the save is abandoned before the dialog
        // opens.
        Matcher m = IODD_FILENAME_PATTERN.matcher(panel.getPath().getFileName().toString());
        if (!m.find()) {
            return;
        }
        // The suggested name joins the prefix, a yyyyMMdd'T'HHmmss timestamp and the IODD suffix:
        // "Vendor-Sensor-11112222-IODD1.1.xml" becomes
        // "Vendor-Sensor-<timestamp>-IODD1.1-PSET1.0".
        fileChooser.setInitialFileName(String.format("%s-%s-IODD%s-PSET1.0", m.group(1), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss")), m.group(2)));

        File file = fileChooser.showSaveDialog(parent.getScene().getWindow());
        if (Objects.isNull(file)) {
            return;
        }

        try {
            Marshaller marshaller = JAXBContext.newInstance(DeviceParameters.class).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            DeviceParameters profile = new DeviceParameters(info.getDeviceId(), info.getVendorId());
            OctetsFormatter formatter = new OctetsFormatter();
            // Only read-writable variables are saved, each under its id as an octet string from
            // OctetsFormatter.
            panel.getDeviceVariableEntities(VariableEntity.Attributes.READWRITEABLE)
                    .forEach(var -> profile.add(var.getId(), formatter.convert(var.getBytes())));

            marshaller.marshal(profile, file);
        }
        catch (JAXBException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    @FXML
    void onSettings(ActionEvent e) {
        // The i18n key doubles as the tab id, so a second call just reselects the open settings
        // tab.
        openFixedTab("gui.settings.title", () -> settingsPanelProvider.get().load());
    }

    @FXML
    void onExit(ActionEvent e) {
        Platform.exit();
    }

    @FXML
    void onDocumentation(ActionEvent e) {
        hostServices.showDocument(getString("urls.manual"));
    }

    @FXML
    void onDatasheet1(ActionEvent e) {
        // CDSUTOOL opens a local datasheet URI, and every other variant opens a URL from the
        // bundle.
        if (isCustomVariant(CustomVariant.CDSUTOOL)) {
            hostServices.showDocument(getLocalUri("gui.menu.help.datasheet.path1"));
        }
        else {
            hostServices.showDocument(getString("urls.datasheet.item1"));
        }
    }

    @FXML
    void onDatasheet2(ActionEvent e) {
        hostServices.showDocument(getString("urls.datasheet.item2"));
    }

    @FXML
    void onFtdiGuides(ActionEvent e) {
        hostServices.showDocument(getString("urls.ftdi.guides"));
    }

    @FXML
    void onFtdiDriver(ActionEvent e) {
        hostServices.showDocument(driverPath.toUri().toString());
    }

    @FXML
    void onShowErrors(ActionEvent e) {
        SystemUtils.showDocument(errorsPath.toString(), hostServices::showDocument);
    }

    @FXML
    void onCheckForUpdate(ActionEvent e) {
        // CDSUTOOL never queries online. It shows an alert reading instruction.0, home link,
        // instruction.2, support link and instruction.4.
        if (isCustomVariant(CustomVariant.CDSUTOOL)) {
            Hyperlink homeHyperlink = new Hyperlink(getString("gui.update.instruction.1"));
            homeHyperlink.setOnAction(event -> hostServices.showDocument(getString("urls.home")));
            homeHyperlink.setTooltip(new Tooltip(getString("urls.home")));
            homeHyperlink.setFocusTraversable(false);

            Hyperlink supportHyperlink = new Hyperlink(getString("gui.update.instruction.3"));
            supportHyperlink.setOnAction(event -> hostServices.showDocument(getString("urls.support")));
            supportHyperlink.setTooltip(new Tooltip(getString("urls.support")));
            supportHyperlink.setFocusTraversable(false);

            NotificationAlert alert = new NotificationAlert("gui.update.instruction", getString("gui.update.instruction.0"));
            Label label2 = new Label(getString("gui.update.instruction.2"));
            Label label3 = new Label(getString("gui.update.instruction.4"));
            alert.setCustom((pane, res) -> pane.getChildren().addAll(homeHyperlink, label2, supportHyperlink, label3));
            addAlert(alert, true);
        }
        else {
            // A manual check runs in the foreground, because the listener resets its background
            // flag after each run.
            checkForUpdateService.restart();
        }
    }

    @FXML
    void onAbout(ActionEvent e) {
        openFixedTab("gui.about.title", () -> aboutPanelProvider.get().load());
    }

    @FXML
    void onConnect(ActionEvent e) {
        // A click has already flipped the toggle, so it is set back; the selection then follows
        // only the connection-state listener.
        toggleButton.setSelected(false);
        connectAsync();
    }

    @FXML
    void onDisconnect(ActionEvent e) {
        toggleButton.setSelected(true);
        disconnectAsync();
    }

    @FXML
    void onDsDisable(ActionEvent e) {
        // Each data-storage action does nothing when the storage is already in the target state.
        if (Objects.equals(getDataChannelDsState(), DataChannel.DsState.DISABLE)) {
            return;
        }
        switchDsStateAsync(DataChannel.DsState.DISABLE);
    }

    @FXML
    void onDsSync(ActionEvent e) {
        if (Objects.equals(getDataChannelDsState(), DataChannel.DsState.UP_DOWN)) {
            return;
        }
        switchDsStateAsync(DataChannel.DsState.UP_DOWN);
    }

    @FXML
    void onDsRestore(ActionEvent e) {
        if (Objects.equals(getDataChannelDsState(), DataChannel.DsState.DOWN_ONLY)) {
            return;
        }
        switchDsStateAsync(DataChannel.DsState.DOWN_ONLY);
    }

    @FXML
    void onReload(ActionEvent e) {
        // Refresh is left to the panel and does nothing when a fixed tab is selected.
        getSelectedDevicePanel().ifPresent(DeviceEntityPanel::refresh);
    }

    @FXML
    void onReopen(ActionEvent e) {
        // Reloading from the same path puts a new panel under the same key, so the tab is replaced
        // at its position.
        getSelectedDevicePath().ifPresent(this::loadIodd);
    }

    @FXML
    void onAttachFirmware(ActionEvent e) {
        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle(getString("gui.firmware.open.title"));
        fileChooser.getExtensionFilters().add(new ExtensionFilter(getString("gui.firmware.extension").concat(" (*.iolfw)"),
                "*.iolfw"));
        // The chooser starts in the selected device's IODD folder; with no device tab the default
        // directory is used and the file is ignored.
        getSelectedDevicePanel().ifPresent(panel -> fileChooser.setInitialDirectory(panel.getPath().getParent().toFile()));

        File file = fileChooser.showOpenDialog(parent.getScene().getWindow());
        if (Objects.isNull(file)) {
            return;
        }
        getSelectedDevicePanel().ifPresent(it -> it.loadFirmware(file.toPath()));
    }

    @FXML
    void onClearEvents(ActionEvent e) {
        getSelectedDevicePanel().ifPresent(panel -> panel.deviceLastEventsProperty().clear());
    }

    @FXML
    void onMoveLeft(ActionEvent e) {
        if (!getSelectedTab().isPresent()) {
            return;
        }
        // Removing and reinserting the tab changes the selection, so the tab is selected again.
        // For [A,B,C] with B selected, this gives [B,A,C].
        int idx = tabPane.getTabs().indexOf(getSelectedTab().get());
        if (idx == 0) {
            return;
        }
        Tab tab = getSelectedTab().get();
        tabPane.getTabs().add(idx - 1, tabPane.getTabs().remove(idx));
        tabPane.getSelectionModel().select(tab);
    }

    @FXML
    void onMoveRight(ActionEvent e) {
        if (!getSelectedTab().isPresent()) {
            return;
        }
        int idx = tabPane.getTabs().indexOf(getSelectedTab().get());
        if (idx == tabPane.getTabs().size() - 1) {
            return;
        }
        Tab tab = getSelectedTab().get();
        // For [A,B,C] with B selected, removing gives [A,C] and inserting at index 2 gives
        // [A,C,B].
        tabPane.getTabs().add(idx + 1, tabPane.getTabs().remove(idx));
        tabPane.getSelectionModel().select(tab);
    }

    @FXML
    void onSort(ActionEvent e) {
        if (!getSelectedTab().isPresent()) {
            return;
        }
        // Sorts by title, ignoring case, and keeps the selected tab selected after the list is
        // rebuilt.
        List<Tab> sorted = tabPane.getTabs().stream()
                .sorted(Comparator.comparing(o -> o.getText().toLowerCase()))
                .collect(Collectors.toList());
        Tab tab = getSelectedTab().get();
        tabPane.getTabs().clear();
        tabPane.getTabs().addAll(sorted);
        tabPane.getSelectionModel().select(tab);
    }

    @FXML
    void onClose(ActionEvent e) {
        if (!getSelectedTab().isPresent()) {
            return;
        }
        Tab tab = getSelectedTab().get();
        // The close handler is run by hand. For device tabs it removes the map entry, whose
        // listener already drops the tab, so the following remove finds nothing.
        if (Objects.nonNull(tab.getOnClosed())) {
            tab.getOnClosed().handle(e);
        }
        tabPane.getTabs().remove(tab);
    }

    @FXML
    void onCloseOthers(ActionEvent e) {
        if (!getSelectedTab().isPresent()) {
            return;
        }
        // Iterates a copy because tabs are removed from the live list inside the loop.
        for (Tab tab : new ArrayList<>(tabPane.getTabs())) {
            if (Objects.equals(tab, getSelectedTab().get())) {
                continue;
            }
            if (Objects.nonNull(tab.getOnClosed())) {
                tab.getOnClosed().handle(e);
            }
            tabPane.getTabs().remove(tab);
        }
    }

    private void onStateChanged(ObservableValue<? extends DataChannel.State> o, DataChannel.State ov, DataChannel.State nv) {
        /* Disconnected */
        if (Objects.equals(nv, DataChannel.State.DISCONNECTED)) {
            // Any firmware-outdated alert is withdrawn as soon as the channel disconnects.
            removeAlertsByKey("gui.firmware.update");
        }

        /* Check if firmware update required */
        if (Objects.equals(ov, DataChannel.State.DISCONNECTED) && Objects.equals(nv, DataChannel.State.CONNECTED) && getDataChannelConnectionInfo().isPresent()) {
            // The firmware check runs only on the DISCONNECTED to CONNECTED step, and only when
            // connection info is present.
            DataChannel.ConnectionInfo info = getDataChannelConnectionInfo().get();
            // IQINTERFACE masters use the interface firmware; other masters use the link1 file
            // when oldIqLink is set and the link2 file otherwise.
            Optional<Path> path = Objects.equals(info.getIdentity(), DataChannel.MasterIdentity.IQINTERFACE) ? iqInterfaceFirmwarePath : info.isOldIqLink() ? iqLink1FirmwarePath : iqLink2FirmwarePath;

            if (!path.isPresent()) {
                return;
            }

            Matcher m = FIRMWARE_PATH_PATTERN.matcher(path.get().getFileName().toString());
            if (!m.find()) {
                return;
            }

            // The eight digits are read as hex, so "01020304" gives 16909060; the alert appears
            // only when the connected master reports a smaller version.
            long version = Long.parseLong(m.group(0), 16);
            if (info.getVersion() >= version) {
                return;
            }

            Hyperlink hyperlink = new Hyperlink(i18n(String.format("i18n|gui.firmware.update|%s", formatVersion(version))));
            hyperlink.setOnAction(event -> updateFirmwareAsync(path.get()));
            hyperlink.setTooltip(new Tooltip(path.get().toString()));
            hyperlink.setFocusTraversable(false);
            // The update link is unusable while communication is busy, and clicking it starts the
            // update with the bundled file.
            hyperlink.disableProperty().bind(isCommunicationBusyBinding());

            // The "gui.firmware.update" key lets the disconnect branch above remove this alert.
            NotificationAlert alert = new NotificationAlert("gui.firmware.update", String.format("i18n|gui.firmware.outdated|%s", i18n(info.getIdentity().getName())));
            alert.setCustom((pane, res) -> pane.getChildren().addAll(new Label(":"), hyperlink));
            addAlert(alert);
        }

        /* Search an IODD suitable for the device */
        ioddFinderService.cancel();
        // Every state change that reaches this point cancels both searches; a new search starts
        // only when the device is OPERATED and no panel is active.
        ioddLocalsService.cancel();

        if (Objects.equals(nv, DataChannel.State.OPERATED) && !isSomeActive()) {
            // The settings choose between the online finder and the local-directory search.
            if (isSettingsUseIoddFinder()) {
                getDataChannelDeviceInfo().ifPresent(ioddFinderService::restart);
            }
            else {
                getDataChannelDeviceInfo().ifPresent(ioddLocalsService::restart);
            }
        }
    }

    private void onDsStateChanged(ObservableValue<? extends DataChannel.DsState> o, DataChannel.DsState ov, DataChannel.DsState nv) {
        if (Objects.isNull(nv)) {
            return;
        }
        // Each of the three handled states selects its button; any other state clears the
        // selection.
        switch (nv) {
            case DISABLE:
                dsToggleGroup.selectToggle(dsDisableButton);
                break;
            case UP_DOWN:
                dsToggleGroup.selectToggle(dsSyncButton);
                break;
            case DOWN_ONLY:
                dsToggleGroup.selectToggle(dsRestoreButton);
                break;
            default:
                dsToggleGroup.selectToggle(null);
        }
    }

    private void onDsToggleGroupChanged(ObservableValue<? extends Toggle> o, Toggle ov, Toggle nv) {
        if (Objects.isNull(nv)) {
            // A null selection, whether from clicking the selected button again or from the
            // default branch above, is undone by reselecting the old toggle.
            ov.setSelected(true);
            return;
        }
        // Each button's user data holds its DsState. When the selection came from onDsStateChanged
        // the states already match, so no switch is sent.
        if (Objects.equals(getDataChannelDsState(), nv.getUserData())) {
            return;
        }
        switchDsStateAsync((DataChannel.DsState) nv.getUserData());
    }

    private void onIsUseIoddFinderChanged(ObservableValue<? extends Boolean> o, Boolean ov, Boolean nv) {
        // Only turning the finder on triggers a search; turning it off leaves any running search
        // alone.
        if (!nv) {
            return;
        }
        if (Objects.equals(getDataChannelState(), DataChannel.State.OPERATED) && !isSomeActive()) {
            getDataChannelDeviceInfo().ifPresent(ioddFinderService::restart);
        }
    }

    private void onIoddDirectoriesChanged(SetChangeListener.Change<? extends Path> change) {
        // Any change to the directory set reruns the local search, but only while a device is
        // operated and no panel is active.
        if (Objects.equals(getDataChannelState(), DataChannel.State.OPERATED) && !isSomeActive()) {
            getDataChannelDeviceInfo().ifPresent(ioddLocalsService::restart);
        }
    }

    private void onDeviceEntitiesChanged(MapChangeListener.Change<? extends Path, ? extends DeviceEntityPanel> change) {
        Path path = change.getKey();
        ((ObservableList<DeviceEntityPanel>) activeDeviceEntityPanels.getSource()).setAll(deviceEntityPanels.values());

        // A pure removal drops the tab and the last-opened entry; a replacement, which reports
        // both removal and addition, keeps both.
        if (change.wasRemoved() && !change.wasAdded()) {
            tabPane.getTabs().removeIf(t -> path.equals(t.getUserData()));
            getSettings().removeLastOpenedIodd(path);
        }

        if (!change.wasRemoved() && change.wasAdded()) {
            getSettings().addLastOpenedIodd(path);
        }

        if (change.wasAdded()) {
            DeviceEntityPanel panel = change.getValueAdded();
            // The title is "<device> (<vendor>)", with "-" for a missing name.
            Tab tab = new Tab(String.format("%s (%s)", panel.getDeviceName().orElse("-"), panel.getVendorName().orElse("-")));
            // The IO-Link icon shows while the panel is active or its BmActive property is true.
            tab.graphicProperty().bind(Bindings.when(panel.isActiveProperty().or(panel.isBmActiveProperty())).then((Node) new ImageView(new Image(getUrl("images/iolink.png"), true))).otherwise(((Node) null)));
            // The flash adds the chosen style while on and removes all three styles while off, so
            // the tab blinks.
            BiConsumer<String, Boolean> tabStyleClassConsumer = (style, active) -> {
                if (active) {
                    tab.getStyleClass().add(style);
                } else {
                    tab.getStyleClass().removeAll(TAB_ERROR_STYLE_CLASS, TAB_WARNING_STYLE_CLASS, TAB_PROPER_STYLE_CLASS);
                }
            };
            // The default is proper. It is bound to the device status bytes only when the panel
            // supports the diagnosis profile and has a device status variable, with warning as the
            // conversion fallback.
            ObjectProperty<String> tabStyleClass = new SimpleObjectProperty<>(TAB_PROPER_STYLE_CLASS);

            Optional<VariableEntity> deviceStatusVariableEntity = panel.getAnyDeviceVariableEntity(IsduIndex.DEVICE_STATUS.getValue());

            if (panel.isDeviceSupportProfile(Profile.DIAGNOSIS_FUNCTION_CLASS) && deviceStatusVariableEntity.isPresent()) {
                tabStyleClass.bind(Observables.convert(deviceStatusVariableEntity.get().bytesProperty(), this::getTabStyleClass, TAB_WARNING_STYLE_CLASS));
            }

            // Active tabs blink in the status-derived style; BmActive tabs always blink in the
            // proper style.
            panel.hold(panel.isActiveProperty().and(isFlashIndicator)).addListener((o, ov, nv) -> tabStyleClassConsumer.accept(tabStyleClass.get(), nv));
            panel.hold(panel.isBmActiveProperty().and(isFlashIndicator)).addListener((o, ov, nv) -> tabStyleClassConsumer.accept(TAB_PROPER_STYLE_CLASS, nv));

            // Closing the tab removes the map entry, which in turn removes the last-opened record.
            tab.setOnClosed(event -> deviceEntityPanels.remove(path));
            // The context menu mirrors the tab menu, and opening it first selects this tab so the
            // mirrored actions target it.
            tab.setContextMenu(new ContextMenu(tabItem.getItems().stream().map(this::cloneMenuItem).toArray(MenuItem[]::new)));
            tab.getContextMenu().setOnShowing(event -> tabPane.getSelectionModel().select(tab));
            tab.setContent(panel.load());
            // Device tab ids are their titles, while fixed tabs use i18n keys as ids in
            // openFixedTab.
            tab.setId(tab.getText());
            // The path in user data marks this as a device tab and links it back to its map key.
            tab.setUserData(path);

            ObservableList<Tab> tabs = tabPane.getTabs();
            if (change.wasRemoved()) {
                // A replacement goes into the old tab's position so the tab order stays the same.
                int index = tabs.stream().filter(t -> path.equals(t.getUserData())).findFirst().map(tabs::indexOf).orElseGet(tabs::size);
                tabs.set(index, tab);
            }
            else {
                tabs.add(tab);
            }

            tabPane.getSelectionModel().select(tab);

            // When the panel becomes active or BmActive, its tab is brought to the front if it is
            // still open.
            panel.hold(panel.isActiveProperty().or(panel.isBmActiveProperty())).addListener((o, ov, nv) -> {
                if (nv && tabPane.getTabs().contains(tab)) {
                    tabPane.getSelectionModel().select(tab);
                }
            });
        }
    }

    /**
     * Returns whether some DeviceEntityPanel is active
     */
    private boolean isSomeActive() {
        return activeDeviceEntityPanels.size() != 0;
    }

    /**
     * Returns whether the active DeviceEntityPanel tab is selected
     */
    private boolean isActiveTabSelected() {
        return getSelectedDevicePanel().map(DeviceEntityPanel::isActive).orElse(false);
    }

    /**
     * Returns whether the DeviceEntityPanel tab is selected
     */
    private boolean isDeviceTabSelected() {
        // Fixed tabs have no user data, so only device tabs count.
        return getSelectedTab().map(Tab::getUserData).isPresent();
    }

    /**
     * Returns the DeviceEntityPanel of the selected tab
     */
    private Optional<DeviceEntityPanel> getSelectedDevicePanel() {
        // A path with no map entry yields an empty Optional, because map() treats a null lookup
        // result as absent.
        return getSelectedDevicePath().map(deviceEntityPanels::get);
    }

    /**
     * Returns selected DeviceEntityPanel tab path
     */
    private Optional<Path> getSelectedDevicePath() {
        return getSelectedTab().map(t -> (Path) t.getUserData());
    }

    /**
     * Returns selected tab
     */
    private Optional<Tab> getSelectedTab() {
        return Optional.ofNullable(tabPane.getSelectionModel().getSelectedItem());
    }

    /**
     * Returns style class for device status data
     */
    private String getTabStyleClass(byte[] bytes) {
        // A single byte 0 gives proper and a single byte 4 gives error; anything else, including
        // other lengths, gives warning.
        if (Arrays.equals(bytes, new byte[] {0})) {
            return TAB_PROPER_STYLE_CLASS;
        }
        if (Arrays.equals(bytes, new byte[] {4})) {
            return TAB_ERROR_STYLE_CLASS;
        }
        return TAB_WARNING_STYLE_CLASS;
    }

    /**
     * Opens a fixed tab
     */
    private void openFixedTab(String key, Supplier<? extends Node> supplier) {
        // Fixed tabs are found by their id, which equals the i18n key.
        List<Tab> list = tabPane.getTabs().filtered(tab -> Objects.equals(tab.getId(), key));

        if (!list.isEmpty()) {
            tabPane.getSelectionModel().select(list.get(0));
            return;
        }

        Tab tab = new Tab(getString(key));
        tab.setContextMenu(new ContextMenu(tabItem.getItems().stream().map(this::cloneMenuItem).toArray(MenuItem[]::new)));
        tab.getContextMenu().setOnShowing(event -> tabPane.getSelectionModel().select(tab));
        // The supplier runs only when the tab is first created, so the panel loads once.
        tab.setContent(supplier.get());
        tab.setId(key);

        tabPane.getTabs().add(tab);
        tabPane.getSelectionModel().select(tab);
    }

    /**
     * Opens a IODD file chooser
     */
    private Path openIODD(FileChooser fileChooser) {
        fileChooser.setTitle(getString("gui.iodd.open.title"));
        fileChooser.getExtensionFilters().add(new ExtensionFilter(getString("gui.iodd.extension.v11").concat(" (*.xml)"),
                "*IODD1.1.xml"));
        fileChooser.getExtensionFilters().add(new ExtensionFilter(getString("gui.iodd.extension.v101").concat(" (*.xml)"),
                "*IODD1.0.1.xml"));
        fileChooser.getExtensionFilters().add(new ExtensionFilter(getString("gui.iodd.extension.all").concat(" (*.xml)"),
                "*IODD1.1.xml", "*IODD1.0.1.xml"));
        // The combined filter, added last, is preselected so both IODD versions are visible.
        fileChooser.setSelectedExtensionFilter(fileChooser.getExtensionFilters().get(fileChooser.getExtensionFilters().size() - 1));

        // Returns null on cancel, which the caller treats as "nothing chosen".
        List<File> files = fileChooser.showOpenMultipleDialog(parent.getScene().getWindow());
        if (Objects.isNull(files)) {
            return null;
        }

        files.forEach(file -> loadIodd(file.toPath()));
        return files.get(0).getParentFile().toPath();
    }

    private void loadIodd(Path path) {
        // Loads started directly by the user are not error-tolerant.
        loadIodd(path, false);
    }

    /**
     * Parses an IODD file and loads the DeviceEntityPanel
     */
    private void loadIodd(Path path, boolean isErrorTolerant) {
        IoddLoadingService service = ioddLoadingServiceProvider.get();
        // The listener's last flag passes isErrorTolerant on, and startup reloads pass true.
        service.runningProperty().addListener(new RunningPropertyListener<Pair<DeviceEntity, String[]>>(service, false, isErrorTolerant));

        service.setOnSucceeded(event -> {
            // The pair from the service gives the device entity and the string array for the
            // factory. put() under an existing path replaces that panel, and the map listener
            // swaps its tab.
            DeviceEntityPanel panel = deviceEntityPanels.put(path, deviceEntityPanelFactory.createInstance(path, this::onAttachFirmware, service.getValue().getKey(), service.getValue().getValue()));
        });

        service.restart(path);
    }

    /**
     * Formats the connection info string
     */
    private String formatConnectionInfo(DataChannel.ConnectionInfo info) {
        return String.format("%s - %s (Firmware %s)", i18n(info.getIdentity().getName()), info.getSerial(), formatVersion(info.getVersion()));
    }

    /**
     * Formats the firmware version
     */
    private String formatVersion(long version) {
        // Math.toIntExact throws ArithmeticException for versions outside the int range; each of
        // the four big-endian bytes is printed as a signed decimal.
        ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        buffer.putInt(Math.toIntExact(version));
        byte[] bytes = buffer.array();
        return String.format("V%d.%d.%d.%d", bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    /**
     * Creates a clone of {@link MenuItem}
     */
    private MenuItem cloneMenuItem(MenuItem other) {
        // Builds new items instead of reusing the originals, with the icon remade from the label
        // text. Disable, visible and action stay bound to the original, so copies follow its
        // state.
        MenuItem menu;
        if (other instanceof SeparatorMenuItem) {
            menu = new SeparatorMenuItem();
        }
        else if (other instanceof Menu) {
            menu = new Menu(other.getText(), Objects.nonNull(other.getGraphic()) ? getIconLabel(((Label) other.getGraphic()).getText()) : null, ((Menu) other).getItems().stream().map(this::cloneMenuItem).toArray(MenuItem[]::new));
        }
        else {
            menu = new MenuItem(other.getText(), Objects.nonNull(other.getGraphic()) ? getIconLabel(((Label) other.getGraphic()).getText()) : null);
        }
        menu.disableProperty().bind(other.disableProperty());
        menu.visibleProperty().bind(other.visibleProperty());
        menu.onActionProperty().bind(other.onActionProperty());
        return menu;
    }

    /**
     * A local search that found nothing loads nothing.
     */
    private class IoddLocalsListener extends RunningPropertyListener<Optional<Path>> {
        IoddLocalsListener(AbstractService<Optional<Path>> service) {
            super(service);
        }

        @Override
        protected void onSuccess(Optional<Path> path) {
            if (!path.isPresent()) {
                return;
            }
            loadIodd(path.get());
        }
    }

    /**
     * Starting the online finder cancels any local search. If the finder finds nothing, it falls
     * back to a local search for the same device info.
     */
    private class IoddFinderListener extends RunningPropertyListener<Optional<Path>> {
        IoddFinderListener(AbstractService<Optional<Path>> service) {
            super(service);
        }

        @Override
        protected void onStart() {
            ioddLocalsService.cancel();
        }

        @Override
        protected void onSuccess(Optional<Path> path) {
            if (!path.isPresent()) {
                ioddLocalsService.restart(((IoddFinderService) getService()).getDeviceInfo().get());
                return;
            }
            loadIodd(path.get());
        }
    }

    /**
     * Passes true and false to the base listener, raises a warning alert when the update starts
     * and a success alert when it ends, both under the listener's alerts key.
     */
    private class FirmwareUpdateListener extends RunningPropertyListener<Void> {
        FirmwareUpdateListener(AbstractService<Void> service) {
            super(service, true, false);
        }

        @Override
        protected void onStart() {
            addAlert(new WarningAlert(getAlertsBindingKey(), "i18n|gui.firmware.warning"));
        }

        @Override
        protected void onSuccess(Void val) {
            addAlert(new NotificationAlert(getAlertsBindingKey(), "i18n|gui.firmware.success"));
        }
    }

    private class CheckForUpdateServiceListener extends RunningPropertyListener<String> {
        CheckForUpdateServiceListener(AbstractService<String> service, boolean isInBackground) {
            super(service, isInBackground, false);
        }

        @Override
        protected void onError(Throwable throwable) {
            // After a failure, later checks run in the foreground.
            super.onError(throwable);
            isInBackgroundProperty().set(false);
        }

        @Override
        protected void onSuccess(String val) {
            super.onSuccess(val);

            // Any returned version text that differs from the current one counts as new; the
            // strings are compared for equality, not by order.
            if (!Objects.equals(currentVersion, val)) {
                Hyperlink hyperlink = new Hyperlink(getString("gui.update.visit"));
                hyperlink.setOnAction(event -> hostServices.showDocument(getString("urls.downloads")));
                hyperlink.setTooltip(new Tooltip(getString("urls.downloads")));
                hyperlink.setFocusTraversable(false);

                NotificationAlert alert = new NotificationAlert(getAlertsBindingKey(), String.format("i18n|gui.update.new|%s", val));
                alert.setCustom((pane, res) -> pane.getChildren().addAll(new Label(":"), hyperlink));
                addAlert(alert);
            }
            else if (!isInBackground()) {
                // The "up to date" note appears only for foreground checks, so the automatic
                // startup check stays silent.
                addAlert(new NotificationAlert(getAlertsBindingKey(), "i18n|gui.update.latest"));
            }

            // Only the first automatic check is treated as a background one.
            isInBackgroundProperty().set(false);
        }
    }
}
