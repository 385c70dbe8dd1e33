/*
 * Builds a JavaFX panel for one device description loaded from a file path. It shows document,
 * vendor and device details, adds a process-data pane and one pane per available user-role menu to
 * an accordion, and lists device events in a sortable table whose rows flash by event type. The
 * panel counts as active only while the injected DataChannel is in IOLINK state and its connection
 * matches the device. While active, constructor listeners copy received process data, ISDU values,
 * ISDU errors and device events into the DeviceEntity, and they queue ISDU reads through the
 * CommunicationAgent. Panels are created through Factory.createInstance; initialize fills the FXML
 * controls, so it relies on them being injected first.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.domain.ProcessDataEntity;
import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.VendorEntity;
import de.dordarix.domain.data.DataItem;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.alert.NotificationAlert;
import de.dordarix.gui.util.Memoizer;
import de.dordarix.iolink.Event;
import de.dordarix.iolink.comm.DataChannel;

import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.transformation.SortedList;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.Orientation;
import javafx.scene.control.Accordion;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Duration;
import javafx.util.Pair;

import javax.inject.Inject;

/**
 * This component represents {@link DeviceEntity} info and editing tree.
 * @see DeviceEntity
 */
public class DeviceEntityPanel extends AlertBasedComponent {
    /**
     * Only the time of day with milliseconds is kept, e.g. 14:03:07.125; the date is dropped.
     */
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");

    /**
     * Passed to ChangeIndicator for event rows and the events pane header, one per Event.Type, so
     * style sheets can colour each type.
     */
    private static final PseudoClass NOTIFICATION_PSEUDO_CLASS = PseudoClass.getPseudoClass("notification");
    private static final PseudoClass WARNING_PSEUDO_CLASS = PseudoClass.getPseudoClass("warning");
    private static final PseudoClass ERROR_PSEUDO_CLASS = PseudoClass.getPseudoClass("error");

    @FXML
    Accordion accordion;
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
    Label deviceImagePlaceholder;
    @FXML
    ImageView deviceImageView;
    @FXML
    Label deviceLabel;
    @FXML
    Label deviceId;
    @FXML
    Label deviceFamily;
    @FXML
    TitledPane eventsPane;
    /**
     * Each row pairs the instant an event was recorded with the event; the columns read the key or
     * parts of the value.
     */
    @FXML
    TableView<Pair<Instant, Event>> eventsView;
    @FXML
    TableColumn<Pair<Instant, Event>, Instant> timeColumn;
    @FXML
    TableColumn<Pair<Instant, Event>, Integer> codeColumn;
    @FXML
    TableColumn<Pair<Instant, Event>, Event.Type> typeColumn;
    @FXML
    TableColumn<Pair<Instant, Event>, Event.Mode> modeColumn;
    @FXML
    TableColumn<Pair<Instant, Event>, String> nameColumn;

    /**
     * Determines whenever component is reflecting data channel processing, that is data channel is in IO-Link state
     * and its connection corresponds to the device.
     */
    public ReadOnlyBooleanProperty isActiveProperty() {
        // The wrapper is exposed read-only, so other code can observe activity but only the
        // binding set in the constructor changes it.
        return isActiveWrapper.getReadOnlyProperty();
    }

    private final Factory factory;
    private final Path path;
    private final DeviceEntity deviceEntity;
    /**
     * These wrap deviceEntity lookups by process-data direction and by ISDU index; the listeners
     * call apply on each channel update.
     */
    private final Memoizer<ProcessDataEntity.Type, ProcessDataEntity[]> processDataEntities;
    private final Memoizer<Integer, VariableEntity[]> variableEntities;
    /**
     * Its value follows isActiveBinding, and its listener reacts to every switch between active
     * and inactive.
     */
    private final ReadOnlyBooleanWrapper isActiveWrapper = new ReadOnlyBooleanWrapper();

    private DeviceEntityPanel(Factory factory,
                              Path path,
                              DeviceEntity deviceEntity,
                              String... keys) {
        super(factory);

        this.factory = Objects.requireNonNull(factory);
        this.path = Objects.requireNonNull(path);
        this.deviceEntity = Objects.requireNonNull(deviceEntity);

        // Lookups are bound to this deviceEntity through method references.
        processDataEntities = new Memoizer<>(deviceEntity::findProcessDataEntities);
        variableEntities = new Memoizer<>(deviceEntity::findVariableEntities);
        // Each key becomes a NotificationAlert tied to the document path, so two keys give two
        // alerts and no keys give none.
        alerts.addAll(Stream.of(keys)
                .map(msg -> new NotificationAlert(path, msg))
                .collect(Collectors.toList()));

        // On activation, readable ISDU indexes are queued to be read once and dynamic ones to be
        // read periodically. On deactivation, every process-data and variable item is marked
        // irrelevant.
        isActiveWrapper.addListener((observable, oldValue, newValue) -> {
            if (newValue) {
                factory.communicationAgent
                        .addIsduIndexesToReadOnce(deviceEntity.getReadableIsduIndexesProperty())
                        .addIsduIndexesToReadPeriodically(deviceEntity.getDynamicIsduIndexesProperty());
            } else {
                deviceEntity.processDataEntitiesProperty.values().forEach(DataItem.Mixin::irrelevant);
                deviceEntity.variableEntitiesProperty.values().forEach(DataItem.Mixin::irrelevant);
            }
        });

        // The bind comes after the listener, so a channel that is already active at construction
        // changes the value from false to true, fires the listener and starts the ISDU reads.
        isActiveWrapper.bind(isActiveBinding());

        // Every channel listener is wrapped with weak and ignores updates while the panel is
        // inactive.
        factory.dataChannel.processDataOutProperty.addListener(weak((observable, oldValue, newValue) -> {
            if (isActive()) {
                // Every OUT process-data entity receives the same raw bytes of the new value; IN
                // entities are handled by the next listener.
                Stream.of(processDataEntities.apply(ProcessDataEntity.Type.OUT))
                        .forEach(pd -> pd.getValueSlot().setBytes(newValue.getValue()));
            }
        }));

        factory.dataChannel.processDataInProperty.addListener(weak((observable, oldValue, newValue) -> {
            if (isActive()) {
                Stream.of(processDataEntities.apply(ProcessDataEntity.Type.IN))
                        .forEach(pd -> pd.getValueSlot().setBytes(newValue.getValue()));
            }
        }));

        factory.dataChannel.isduLastWriteIndexProperty.addListener(weak((observable, oldValue, newValue) -> {
            if (isActive()) {
                // After a write to an ISDU index, all variables are marked irrelevant and the
                // readable indexes are queued again, but only if that index modifies others or
                // cannot itself be read back.
                int isduIndex = newValue.getValue();
                if (deviceEntity.isModifiesOtherIsduIndex(isduIndex)
                        || !deviceEntity.isReadableIsduIndex(isduIndex)) {
                    deviceEntity.variableEntitiesProperty.values().forEach(DataItem.Mixin::irrelevant);
                    factory.communicationAgent.addIsduIndexesToReadOnce(deviceEntity.getReadableIsduIndexesProperty());
                }
            }
        }));

        factory.dataChannel.isduParameterProperty.addListener(weak((observable, oldValue, newValue) -> {
            if (isActive()) {
                // The pair's key is the ISDU index and its value the bytes; every variable found
                // for that index receives them.
                Stream.of(variableEntities.apply(newValue.getValue().getKey()))
                        .forEach(variable -> variable.getValueSlot()
                                .setBytes(newValue.getValue().getValue()));
            }
        }));

        factory.dataChannel.isduErrorProperty.addListener(weak((observable, oldValue, newValue) -> {
            if (isActive()) {
                // This uses the same index lookup as the parameter listener, but the variables get
                // the error value instead of bytes.
                Stream.of(variableEntities.apply(newValue.getValue().getKey()))
                        .forEach(variable -> variable.getValueSlot()
                                .setIsduError(newValue.getValue().getValue()));
            }
        }));

        factory.dataChannel.eventProperty.addListener(weak((observable, oldValue, newValue) -> {
            // Events from any other source are dropped, so only device events reach the event
            // table.
            if (isActive() && newValue.getValue().getSource().equals(Event.Source.DEVICE)) {
                deviceEntity.addEvent(newValue);
                // This event code makes all variables stale and triggers reading them again
                if (newValue.getValue().getCode() == 65425) {
                    deviceEntity.variableEntitiesProperty.values().forEach(DataItem.Mixin::irrelevant);
                    factory.communicationAgent.addIsduIndexesToReadOnce(deviceEntity.getReadableIsduIndexesProperty());
                }
            }
        }));
    }

    public boolean isActive() {
        // Both conditions must hold: the channel is in IOLINK state and its current connection
        // corresponds to this device.
        return factory.dataChannel.stateProperty.get().equals(DataChannel.State.IOLINK)
                && deviceEntity.isCorrespondTo(factory.dataChannel.connectionInfoProperty.get());
    }

    public BooleanBinding isActiveBinding() {
        // The binding is invalidated by changes to stateProperty and then re-evaluates isActive.
        return Bindings.createBooleanBinding(this::isActive, factory.dataChannel.stateProperty);
    }

    public Path getPath() {
        return path;
    }

    public DeviceEntity getDeviceEntity() {
        return deviceEntity;
    }

    @Override
    protected String getLocation() {
        // Classpath resource of the FXML whose controls fill the @FXML fields above.
        return "/de/dordarix/gui/component/DeviceEntityPanel.fxml";
    }

    @Override
    protected void initialize(ResourceBundle resources) {
        // Populate panel with data
        ioddHyperlink.setText(path.toString());
        ioddCopyright.setText(deviceEntity.getDocumentInfo().getCopyright());
        // Version and release date are joined as "version / ISO date".
        ioddVersion.setText(String.format("%s / %s",
                deviceEntity.getDocumentInfo().getVersion(),
                deviceEntity.getDocumentInfo().getReleaseDate().format(DateTimeFormatter.ISO_DATE)));
        VendorEntity vendorEntity = deviceEntity.getVendorEntity();
        // Logo and symbol paths are resolved against the folder of the description file; the true
        // argument makes the Image load in the background.
        vendorEntity.getLogoPath()
                .ifPresent(logo -> vendorImageView.setImage(new Image(path.getParent()
                        .resolve(logo).toUri().toString(), true)));
        // Placeholder and image view exclude each other: the placeholder is visible only when
        // there is no logo path.
        vendorImagePlaceholder.setVisible(!vendorEntity.getLogoPath().isPresent());
        vendorImageView.setVisible(vendorEntity.getLogoPath().isPresent());
        vendorEntity.getName().ifPresent(vendorHyperlink::setText);
        vendorId.setText(String.format("(Id: %d)", vendorEntity.getId()));
        deviceEntity.getSymbolPath()
                .ifPresent(symbol -> deviceImageView.setImage(new Image(path.getParent()
                        .resolve(symbol).toUri().toString(), true)));
        deviceImagePlaceholder.setVisible(!deviceEntity.getSymbolPath().isPresent());
        deviceImageView.setVisible(deviceEntity.getSymbolPath().isPresent());
        deviceEntity.getName().ifPresent(deviceLabel::setText);
        deviceId.setText(String.format("(Id: %d)", deviceEntity.getId()));
        deviceEntity.getFamily().ifPresent(deviceFamily::setText);
        // Process data
        ProcessDataMenuPane processDataMenuPane = factory.processDataMenuPaneFactory
                .createInstance(deviceEntity.getProcessDataMenu());
        processDataMenuPane.isActiveProperty.bind(isActiveWrapper);
        // Inserting at size() - 1 keeps the accordion's last FXML pane at the end. This requires
        // the accordion to hold at least one pane, otherwise the index is -1.
        accordion.getPanes().add(accordion.getPanes().size() - 1, (TitledPane) processDataMenuPane.load());
        // Process user roles menus
        for (DeviceEntity.UserRole userRole : DeviceEntity.UserRole.values()) {
            deviceEntity.getUserRoleMenu(userRole).ifPresent(menu -> {
                UserRoleMenuPane userRoleMenuPane = factory.userRoleMenuPaneFactory.createInstance(menu);
                userRoleMenuPane.isActiveProperty.bind(isActiveWrapper);
                userRoleMenuPane.isduErrorsNamesProperty.bind(deviceEntity.isduErrorsNamesProperty);
                userRoleMenuPane.isduErrorsDescriptionsProperty.bind(deviceEntity.isduErrorsDescriptionsProperty);
                userRoleMenuPane.eventsNamesProperty.bind(deviceEntity.eventsNamesProperty);
                userRoleMenuPane.eventsDescriptionsProperty.bind(deviceEntity.eventsDescriptionsProperty);
                accordion.getPanes().add(accordion.getPanes().size() - 1, (TitledPane) userRoleMenuPane.load());
            });
        }
        // Events
        SortedList<Pair<Instant, Event>> items = deviceEntity.eventsProperty.sorted();
        items.comparatorProperty().bind(eventsView.comparatorProperty());
        eventsView.setItems(items);
        eventsView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        eventsView.setRowFactory(view -> new TableRow<Pair<Instant, Event>>() {
            private Optional<Timeline> timeline = Optional.empty();

            @Override
            protected void updateItem(Pair<Instant, Event> item, boolean empty) {
                super.updateItem(item, empty);
                // Rows are reused, so any animation left from the previous item is jumped to its
                // end before the new item is styled.
                timeline.ifPresent(tl -> tl.jumpTo(tl.getTotalDuration()));
                if (Objects.isNull(item)) return;
                // Delay is the event's age; e.g. an event recorded 300 ms ago gives 300 ms, and
                // playFrom(delay) starts the animation at that point rather than at zero.
                Duration delay = Duration.millis(Instant.now().toEpochMilli() - item.getKey().toEpochMilli());
                // Events older than ChangeIndicator.TOTAL_DELAY get no new animation.
                if (ChangeIndicator.TOTAL_DELAY.compareTo(delay) < 0) return;
                if (Objects.equals(Event.Type.NOTIFICATION, item.getValue().getType())) {
                    timeline = Optional.of(ChangeIndicator
                            .createTimeline(delay, this, DeviceEntityPanel.NOTIFICATION_PSEUDO_CLASS));
                }
                if (Objects.equals(Event.Type.WARNING, item.getValue().getType())) {
                    timeline = Optional.of(ChangeIndicator
                            .createTimeline(delay, this, DeviceEntityPanel.WARNING_PSEUDO_CLASS));
                }
                if (Objects.equals(Event.Type.ERROR, item.getValue().getType())) {
                    timeline = Optional.of(ChangeIndicator
                            .createTimeline(delay, this, DeviceEntityPanel.ERROR_PSEUDO_CLASS));
                }
                timeline.ifPresent(tl -> tl.playFrom(delay));
            }
        });
        // Each cell value is wrapped in a new property that the table only reads.
        timeColumn.setCellValueFactory(cell -> new SimpleObjectProperty<>(cell.getValue().getKey()));
        timeColumn.setCellFactory(column -> new TableCell<Pair<Instant, Event>, Instant>() {
            @Override
            public void updateItem(Instant item, boolean empty) {
                super.updateItem(item, empty);
                setText(null);
                if (Objects.isNull(item)) return;
                // The instant is shown in the system default zone using the formatter above.
                setText(DATE_TIME_FORMATTER.format(LocalDateTime.ofInstant(item, ZoneId.systemDefault())));
            }
        });
        // Enum columns sort by constant name, not declaration order, so ERROR comes before
        // NOTIFICATION, which comes before WARNING.
        typeColumn.setComparator(Comparator.comparing(Enum::name));
        typeColumn.setCellValueFactory(cell -> new SimpleObjectProperty<>(cell.getValue().getValue().getType()));
        typeColumn.setCellFactory(column -> new TableCell<Pair<Instant, Event>, Event.Type>() {
            @Override
            public void updateItem(Event.Type item, boolean empty) {
                super.updateItem(item, empty);
                setText(null);
                if (Objects.isNull(item)) return;
                setText(resources.getString(getKey(item)));
            }
        });
        modeColumn.setComparator(Comparator.comparing(Enum::name));
        modeColumn.setCellValueFactory(cell -> new SimpleObjectProperty<>(cell.getValue().getValue().getMode()));
        modeColumn.setCellFactory(column -> new TableCell<Pair<Instant, Event>, Event.Mode>() {
            @Override
            public void updateItem(Event.Mode item, boolean empty) {
                super.updateItem(item, empty);
                setText(null);
                if (Objects.isNull(item)) return;
                setText(resources.getString(getKey(item)));
            }
        });
        codeColumn.setCellValueFactory(cell -> new SimpleObjectProperty<>(cell.getValue().getValue().getCode()));
        codeColumn.setCellFactory(column -> new TableCell<Pair<Instant, Event>, Integer>() {
            @Override
            public void updateItem(Integer item, boolean empty) {
                super.updateItem(item, empty);
                setText(null);
                if (Objects.isNull(item)) return;
                // Codes print as at least four upper-case hex digits plus h, e.g. 255 becomes
                // 00FFh.
                setText(String.format("%04Xh", item));
            }
        });
        // This column has no cell factory, so the default cell shows the localized event name.
        nameColumn.setCellValueFactory(cell -> new SimpleStringProperty(localize(cell.getValue().getValue(), resources)));
        // This is deferred to a later FX pulse and shrinks each of the four columns by 7.5 % of
        // the table width, e.g. by 60 px on an 800 px table.
        Platform.runLater(() -> Stream.of(timeColumn, typeColumn, modeColumn, codeColumn)
                .forEach(cmn -> eventsView.resizeColumn(cmn, -0.075 * eventsView.getWidth())));
        // This is also deferred so the scroll bar can be looked up. When the vertical bar appears
        // the table scrolls to the last row, and when it disappears it scrolls to the first.
        Platform.runLater(() -> eventsView.lookupAll(".scroll-bar")
                .stream()
                .filter(br -> Objects.equals(Orientation.VERTICAL, ((ScrollBar) br).getOrientation()))
                .findFirst()
                .ifPresent(br -> br.visibleProperty()
                        .addListener((observable, oldValue, newValue) ->
                                eventsView.scrollTo(newValue ? Integer.MAX_VALUE : 0))));
        // While the pane is collapsed and an event exists, the title adds the last event's type,
        // mode, hex code and name. It is recomputed when the pane expands or collapses and when
        // the event list changes.
        eventsPane.textProperty().bind(Bindings.createStringBinding(() -> {
            if (!eventsPane.isExpanded() && deviceEntity.getLastEvent().isPresent()) {
                Event event = deviceEntity.getLastEvent().get().getValue();
                return String.format("%s - [%s] [%s] [%04Xh] %s",
                        resources.getString("pane.events.title"),
                        resources.getString(getKey(event.getType())),
                        resources.getString(getKey(event.getMode())),
                        event.getCode(),
                        localize(event, resources));
            }
            return resources.getString("pane.events.title");
        }, eventsPane.expandedProperty(), deviceEntity.eventsProperty));
        // There is one indicator per event type. Each is bound to the last-event binding and to a
        // condition that the last event has its type and the pane is collapsed.
        hold(new ChangeIndicator<>(eventsPane, DeviceEntityPanel.NOTIFICATION_PSEUDO_CLASS))
                .bind(deviceEntity.getLastEventBinding(),
                        deviceEntity.isLastEventNotificationBinding()
                                .and(eventsPane.expandedProperty().not()));
        hold(new ChangeIndicator<>(eventsPane, WARNING_PSEUDO_CLASS))
                .bind(deviceEntity.getLastEventBinding(),
                        deviceEntity.isLastEventWarningBinding()
                                .and(eventsPane.expandedProperty().not()));
        hold(new ChangeIndicator<>(eventsPane, ERROR_PSEUDO_CLASS))
                .bind(deviceEntity.getLastEventBinding(),
                        deviceEntity.isLastEventErrorBinding()
                                .and(eventsPane.expandedProperty().not()));
    }

    @FXML
    void onIoddClick(ActionEvent e) {
        // Opens the description file path through the host services.
        hostServices.showDocument(path.toString());
    }

    @FXML
    void onVendorClick(ActionEvent e) {
        // Nothing happens when the vendor has no URL.
        deviceEntity.getVendorEntity().getUrl().ifPresent(hostServices::showDocument);
    }

    private String localize(Event event, ResourceBundle resource) {
        // When the code has no entry, this falls back to the localized unknown text; the name is
        // the value of the pair.
        return deviceEntity.eventsNamesProperty.getOrDefault(event.getCode(),
                new Pair<>("", resource.getString("pane.events.unknown")))
                .getValue();
    }

    private String getKey(Event.Type type) {
        switch (type) {
            case NOTIFICATION:
                return "pane.events.type.notification";
            case WARNING:
                return "pane.events.type.warning";
            case ERROR:
                return "pane.events.type.error";
            default:
                // Reached only for a type constant not listed above.
                throw new IllegalStateException();
        }
    }

    private String getKey(Event.Mode mode) {
        switch (mode) {
            case SINGLESHOT:
                return "pane.events.mode.single";
            case DISAPPEARS:
                return "pane.events.mode.disappear";
            case APPEARS:
                return "pane.events.mode.appear";
            default:
                // Reached only for a mode constant not listed above.
                throw new IllegalStateException();
        }
    }

    /**
     * Holds the dependencies each panel reads through its factory field, filled by field
     * injection; one factory can create many panels.
     */
    public static class Factory extends AbstractFactory {
        @Inject
        DataChannel dataChannel;
        @Inject
        CommunicationAgent communicationAgent;
        @Inject
        ProcessDataMenuPane.Factory processDataMenuPaneFactory;
        @Inject
        UserRoleMenuPane.Factory userRoleMenuPaneFactory;

        /**
         * Each key becomes a notification alert on the new panel.
         */
        public DeviceEntityPanel createInstance(Path path, DeviceEntity deviceEntity, String... keys) {
            return new DeviceEntityPanel(this, path, deviceEntity, keys);
        }
    }
}
