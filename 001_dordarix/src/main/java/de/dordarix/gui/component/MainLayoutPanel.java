/*
 * Builds the main window content: a tab pane of loaded IODD device panels, fixed settings and
 * about tabs, connect and disconnect controls, and alert flags tied to the communication state.
 * After Dagger fills the injected fields and the FXML controls are bound, initialize wires
 * everything to the CommunicationAgent's data channel state and the settings property. IODD files,
 * whether opened, dropped or stored in settings, all go through loadIodd, which runs a loading
 * service and on success puts a panel into deviceEntityPanels. Changes to that map drive
 * onChanged, which adds or removes tabs and recomputes whether any IODD is active. A second map
 * listener writes the map's paths back into the settings.
 */
package de.dordarix.gui.component;

import de.dordarix.format.mixin.ResourcesMixin;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.alert.AlertPayload;
import de.dordarix.gui.alert.ExceptionAlert;
import de.dordarix.gui.alert.NotificationAlert;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.gui.service.CheckForUpdateService;
import de.dordarix.gui.service.IoddLoadingService;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Supplier;

import javafx.animation.Animation;
import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.binding.BooleanExpression;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.ToggleButton;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.DragEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.util.Duration;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import static de.dordarix.iolink.comm.DataChannel.State.CONNECTED;
import static de.dordarix.iolink.comm.DataChannel.State.DISCONNECTED;
import static de.dordarix.iolink.comm.DataChannel.State.IOLINK;
import static javafx.beans.binding.Bindings.createBooleanBinding;
import static javafx.beans.binding.Bindings.when;

/**
 * Main layout including menu bar and tab pane.
 */
public class MainLayoutPanel extends AlertBasedComponent implements ResourcesMixin, Thread.UncaughtExceptionHandler, MapChangeListener<Path, DeviceEntityPanel>, EventHandler<DragEvent> {

    /**
     * Package-private so the injection adapter in this package can assign them.
     */
    @Inject @Named("app.version") String currentVersion;
    @Inject CheckForUpdateService updateService;
    @Inject Provider<IoddLoadingService> loadingServiceProvider;
    @Inject Provider<AboutPanel> aboutPanelProvider;
    @Inject Provider<SettingsPanel> settingsPanelProvider;
    @Inject DeviceEntityPanel.Factory deviceEntityPanelFactory;
    @Inject CommunicationAgent communicationAgent;

    @FXML MenuItem connectItem;
    @FXML MenuItem disconnectItem;
    @FXML MenuItem checkForUpdateItem;
    @FXML ToggleButton toggleButton;
    @FXML ProgressIndicator runningIndicator;
    @FXML TabPane mainTabPane;
    @FXML HBox promptBox;

    /**
     * One entry per loaded IODD file, keyed by its path; a tab exists for each entry, and putting
     * or removing entries is what creates or closes those tabs.
     */
    private final ObservableMap<Path, DeviceEntityPanel> deviceEntityPanels = FXCollections.observableHashMap();
    /**
     * Rebound on every map change, because its binding lists the isActive properties of the panels
     * present at that moment.
     */
    private final BooleanProperty isSomeIoddActiveProperty = new SimpleBooleanProperty();
    /**
     * Toggled by the timeline below and combined with each panel's active state to make active
     * tabs flash.
     */
    private final BooleanProperty isFlashOnIndicator = new SimpleBooleanProperty();


    public MainLayoutPanel() {
        // With a 3000 ms cycle, the flag turns true at 2700 ms and false at 3000 ms, so it is on
        // for 300 ms out of every three seconds.
        final Timeline flash = new Timeline(
                new KeyFrame(Duration.millis(2700), new KeyValue(isFlashOnIndicator, true, Interpolator.DISCRETE)),
                new KeyFrame(Duration.millis(3000), new KeyValue(isFlashOnIndicator, false, Interpolator.DISCRETE))
        );
        flash.setCycleCount(Animation.INDEFINITE);
        flash.play();
        // Registered in the constructor, so the tab handling is in place before initialize adds
        // the settings listener.
        deviceEntityPanels.addListener(this);
    }


    /**
     * @return true if any IODD entity is active
     */
    public boolean isSomeIoddActive() {
        // Returns false when no IODD is loaded, since anyMatch on an empty stream is false.
        return deviceEntityPanels.values().stream().anyMatch(DeviceEntityPanel::isActive);
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        // Can be called from any thread, so the alert list is changed on the FX thread; removing
        // by key first keeps at most one consistency alert shown.
        Platform.runLater(() -> {
            alerts.removeIf(AlertPayload.byKey("ex.gui.consistency"));
            alerts.add(new ExceptionAlert("ex.gui.consistency", new Exception("i18n|ex.gui.consistency", e)));
        });
    }


    @Override
    protected String getLocation() {
        return "/de/dordarix/gui/component/MainLayoutPanel.fxml";
    }


    @Override
    protected void initialize(ResourceBundle resources) {
        // activate D&D on main panel (iodd importing)
        parent.setOnDragOver(this);
        parent.setOnDragDropped(this);
        // setup and activate alerts reporting:
        // communication exceptions
        communicationAgent.getExceptionProperty().addListener(weak(new ExceptionPropertyListener()));
        // IO-Link missing
        hold(communicationAgent.getDataChannel().stateProperty.isEqualTo(CONNECTED).not()).addListener(new FlagPropertyListener("i18n|flag.iolink"));
        // no active IODD for the connected IO-Link device
        hold(isSomeIoddActiveProperty.or(communicationAgent.getDataChannel().stateProperty.isNotEqualTo(IOLINK))).addListener(new FlagPropertyListener(() -> String.format("i18n|flag.iodd|%d|%d",
                communicationAgent.getDataChannel().connectionInfoProperty.get().getVendorId(), communicationAgent.getDataChannel().connectionInfoProperty.get().getDeviceId())));
        // disable version check menu item if check is running
        checkForUpdateItem.disableProperty().bind(updateService.runningProperty());
        // disable communication controls while communication is running
        final BooleanBinding isServicesRunning = communicationAgent.getConnectService().runningProperty().or(communicationAgent.getDisconnectService().runningProperty());
        // Connect is enabled only when no connect or disconnect service runs and the state is
        // DISCONNECTED; disconnect is enabled in the opposite state.
        connectItem.disableProperty().bind(isServicesRunning.or(communicationAgent.getDataChannel().stateProperty.isNotEqualTo(DISCONNECTED)));
        disconnectItem.disableProperty().bind(isServicesRunning.or(communicationAgent.getDataChannel().stateProperty.isEqualTo(DISCONNECTED)));
        toggleButton.disableProperty().bind(isServicesRunning);
        runningIndicator.visibleProperty().bind(isServicesRunning);
        // adapt state of toggle button to match communication state
        final BooleanBinding isDisconnectProperty = communicationAgent.getDataChannel().stateProperty.isEqualTo(DISCONNECTED);
        // The selection is set once here because the listener below reacts only to later changes.
        toggleButton.setSelected(!isDisconnectProperty.get());
        isDisconnectProperty.addListener((observable, oldValue, newValue) -> toggleButton.setSelected(!(Boolean) newValue));
        toggleButton.textProperty().bind(when(isDisconnectProperty).then(getString("button.connect")).otherwise(getString("button.disconnect")));
        // The same button connects while disconnected and disconnects otherwise, swapping its text
        // and handler with the state.
        toggleButton.onActionProperty().bind(when(isDisconnectProperty).then((EventHandler<ActionEvent>) this::onConnect).otherwise(this::onDisconnect));
        // show prompt label when there is no tab
        promptBox.visibleProperty().bind(Bindings.isEmpty(mainTabPane.getTabs()));
        // bind IODD entity paths to settings property
        deviceEntityPanels.addListener((MapChangeListener<Path, DeviceEntityPanel>) change -> settingsProperty.set(change.wasAdded() ?
                settingsProperty.get().withExtraIoddPath(change.getKey()) : settingsProperty.get().withoutExtraIoddPath(change.getKey())));
        // run update service on startup
        updateService.runningProperty().addListener(weak(new UpdateServiceListener(updateService, settingsProperty.get().isCheckUpdates())));
        if (settingsProperty.get().isCheckUpdates()) {
            updateService.restart();
        }
        // take IODD paths from settings only once and drop all 'extra' iodd paths from the settings
        settingsProperty.get().ioddPathsProperty.forEach(this::loadIodd);
        settingsProperty.set(settingsProperty.get().withoutAnyIoddPaths());
    }


    @Override
    public void onChanged(Change<? extends Path, ? extends DeviceEntityPanel> change) {
        // rebind [is some iodd active] property
        isSomeIoddActiveProperty.bind(createBooleanBinding(this::isSomeIoddActive, deviceEntityPanels.values().stream().map(DeviceEntityPanel::isActiveProperty).toArray(BooleanExpression[]::new)));
        // update tab pane content
        final Path path = change.getKey();
        if (change.wasAdded()) {
            final DeviceEntityPanel panel = change.getValueAdded();
            // add tab for added iodd entity
            final Tab tab = new Tab(path.getFileName().toString());
            tab.graphicProperty().bind(when(panel.isActiveProperty()).then(new ImageView(new Image(getUrl("images/iolink.png"), true))).otherwise((ImageView) null));
            // An active tab is highlighted only during the 300 ms on-phase of the flash timeline.
            tab.styleProperty().bind(when(panel.isActiveProperty().and(isFlashOnIndicator)).then("-fx-background-color:-custom-indication-success;").otherwise(""));
            // Closing the tab removes the map entry, which in turn removes the path from the
            // settings.
            tab.setOnClosed(e -> deviceEntityPanels.remove(path));
            // The panel is loaded only here, when it gets a tab.
            tab.setContent(change.getValueAdded().load());
            tab.setUserData(path);
            mainTabPane.getTabs().add(tab);
            mainTabPane.getSelectionModel().select(tab);
            // bring active IO-Link entity to foreground
            panel.isActiveProperty().addListener((observable, oldValue, newValue) -> {
                if (newValue) {
                    mainTabPane.getSelectionModel().select(tab);
                }
            });
        }
        if (change.wasRemoved()) {
            // Matches on the stored path rather than the tab title, since different files may
            // share a file name.
            mainTabPane.getTabs().removeIf(t -> path.equals(t.getUserData()));
        }
    }


    @Override
    public void handle(DragEvent event) {
        // LINK is accepted only when files are dragged; the event is consumed either way.
        if (event.getEventType().equals(DragEvent.DRAG_OVER)) {
            if (event.getDragboard().hasFiles()) {
                event.acceptTransferModes(TransferMode.LINK);
            }
            event.consume();
        } else if (event.getEventType().equals(DragEvent.DRAG_DROPPED)) {
            // Only files whose name ends in IODD1.1.xml are loaded; any other dropped file is
            // ignored without an alert.
            event.getDragboard().getFiles().stream()
                    .filter(file -> file.getName().endsWith("IODD1.1.xml"))
                    .forEach(file -> loadIodd(file.toPath()));
            event.consume();
        }
    }

    //// Action event handlers ////

    @FXML void onOpen(ActionEvent e) {
        final FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle(getString("open.title"));
        fileChooser.getExtensionFilters().add(new ExtensionFilter(getString("open.extension") + " (*.xml)", "*IODD1.1.xml"));
        // The dialog returns null when cancelled, which the Optional turns into no action.
        Optional.ofNullable(fileChooser.showOpenMultipleDialog(parent.getScene().getWindow())).ifPresent(files -> files.forEach(file -> loadIodd(file.toPath())));
    }

    @FXML void onSettings(ActionEvent e) {
        // Settings and about tabs are identified by their resource key, so choosing the menu item
        // again selects the existing tab.
        openFixedTab("settings.title", () -> settingsPanelProvider.get().load());
    }

    @FXML void onExit(ActionEvent e) {
        Platform.exit();
    }

    @FXML void onDocumentation(ActionEvent e) throws URISyntaxException, IOException {
        hostServices.showDocument(getString("urls.manual"));
    }

    @FXML void onCheckForUpdate(ActionEvent e) {
        updateService.restart();
    }

    @FXML void onAbout(ActionEvent e) {
        openFixedTab("about.title", () -> aboutPanelProvider.get().load());
    }

    @FXML void onConnect(ActionEvent e) {
        // A click has already flipped the button, so the selection is set back here; the state
        // listener sets it to match once the channel state really changes.
        toggleButton.setSelected(false);
        communicationAgent.connectAsync();
    }

    @FXML void onDisconnect(ActionEvent e) {
        toggleButton.setSelected(true);
        communicationAgent.disconnectAsync();
    }

    //// Helper methods ////

    /**
     * Open tabs with content of given panel (delivered by supplier) - or select this existing fixed tab.
     *
     * @param key id of tab
     * @param supplier supplier for content node
     */
    private void openFixedTab(String key, Supplier<? extends Node> supplier) {
        // The first tab whose id equals the key is reused; the supplier is called only when no
        // such tab exists.
        final List<Tab> list = mainTabPane.getTabs().filtered(tab -> Objects.equals(tab.getId(), key));
        if (!list.isEmpty()) {
            mainTabPane.getSelectionModel().select(list.get(0));
            return;
        }
        final Tab tab = new Tab(getString(key));
        tab.setContent(supplier.get());
        tab.setId(key);
        mainTabPane.getTabs().add(tab);
        mainTabPane.getSelectionModel().select(tab);
    }

    /**
     * Start IODD entity importing service.
     *
     * @param path IODD path
     */
    private void loadIodd(Path path) {
        // Removing first closes any tab for the same file, so loading a file again replaces its
        // panel instead of keeping both.
        deviceEntityPanels.remove(path);
        // Each call gets its own service from the provider, so several files can load at once
        // without sharing state.
        final IoddLoadingService service = loadingServiceProvider.get();
        service.runningProperty().addListener(new RunningPropertyListener<>(service));
        // Keys reported by the service while it loads are collected here and passed to the factory
        // as an array once the load succeeds.
        final List<String> keys = new ArrayList<>();
        service.setOnSucceeded(e -> deviceEntityPanels.put(path, deviceEntityPanelFactory.createInstance(path, service.getValue(), keys.stream().toArray(String[]::new))));
        service.restart(path, keys::add);
    }


    /**
     * Reports the update check result: at startup it stays silent when the version is current,
     * while a check started from the menu also confirms that no update exists.
     */
    private class UpdateServiceListener extends RunningPropertyListener<String> {
        protected UpdateServiceListener(AbstractService<String> service, boolean isOnStartup) {
            super(service, isOnStartup);
        }
        @Override
        protected void onError(Throwable throwable) {
            super.onError(throwable);
            // Clears the background flag so that later manual checks count as foreground runs.
            isInBackgroundProperty.set(false);
        }
        @Override
        protected void onSuccess(String val) {
            super.onSuccess(val);
            // Versions are compared by plain string equality, so any result that differs from
            // currentVersion is announced as a new version.
            if (!Objects.equals(currentVersion, val)) {
                final NotificationAlert alert = new NotificationAlert(getAlertsBindingKey(), String.format("i18n|update.new|%s", val));
                // The alert gets extra content: a colon label and a link to the download page,
                // both built from the alert's resource bundle.
                alert.setCustom((pane, res) -> pane.getChildren().addAll(new Label(":"), new Link(res.getString("update.visit"), res.getString("urls.downloads"))));
                alerts.add(alert);
            } else if (!isInBackground()) {
                alerts.add(new NotificationAlert(getService().getAlertsBindingKey(), "i18n|update.latest"));
            }
            // After the first result every later run counts as a foreground check.
            isInBackgroundProperty.set(false);
        }
    }


    /**
     * A hyperlink that cannot take keyboard focus and opens its URL through hostServices when
     * clicked.
     */
    private class Link extends Hyperlink {
        private Link(String text, String url) {
            super(text);
            setFocusTraversable(false);
            onActionProperty().setValue(event -> hostServices.showDocument(url));
        }
    }
}
