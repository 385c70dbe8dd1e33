/*
 * Shows a menu of process data entries in a three-column tree table. The tree comes from visiting
 * the MenuContainer with VisitorImpl. The name column shows titles, and for conditional containers
 * it adds the condition. The value column shows the remote value with its units or its conversion
 * error, and the control column puts a ProcessDataControl on each leaf that has a local slot.
 * isActiveProperty drives both the " (*)" condition mark and whether those controls are enabled.
 * The nested Factory supplies the ProcessDataControl factory used for each row.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.menu.MenuLeaf;
import de.dordarix.domain.menu.MenuNode;
import de.dordarix.domain.reference.ProcessDataEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.util.ExI18n;
import de.dordarix.gui.util.Observables;

import java.util.Objects;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.StringExpression;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;

import javax.inject.Inject;

public class ProcessDataMenuPane extends AbstractComponent {

    @FXML
    TreeTableView<MenuNode<DeviceEntity.ConditionPayload, ProcessDataEntityReference>> view;

    @FXML
    TreeTableColumn<MenuNode<DeviceEntity.ConditionPayload, ProcessDataEntityReference>, String> nameColumn;

    @FXML
    TreeTableColumn<MenuNode<DeviceEntity.ConditionPayload, ProcessDataEntityReference>, ProcessDataEntityReference> valueColumn;

    @FXML
    TreeTableColumn<MenuNode<DeviceEntity.ConditionPayload, ProcessDataEntityReference>, ProcessDataEntityReference> controlColumn;

    private final Factory factory;
    private final MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> menu;
    /**
     * While this is false, every row control is disabled and no condition shows the " (*)" mark.
     */
    public final BooleanProperty isActiveProperty = new SimpleBooleanProperty();

    private ProcessDataMenuPane(Factory factory, MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> menu) {
        super(factory);
        this.factory = Objects.requireNonNull(factory);
        this.menu = Objects.requireNonNull(menu);
    }

    public MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> getMenu() {
        return menu;
    }

    @Override
    protected String getLocation() {
        return "/de/dordarix/gui/component/ProcessDataMenuPane.fxml";
    }

    @Override
    protected void initialize(ResourceBundle resources) {
        // The loaded root must be a TitledPane; its text is set only when the menu has a title.
        menu.getTitle().ifPresent(((TitledPane)parent)::setText);
        // Hiding the root makes the menu's own entries appear as the top-level rows.
        view.setShowRoot(false);
        view.setRoot(menu.accept(new VisitorImpl<>()));
        view.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        nameColumn.setCellValueFactory(cell -> {
            ObservableValue<String> title = new SimpleStringProperty(cell.getValue().getValue().getTitle().orElse(""));
            if (cell.getValue().getValue() instanceof MenuLeaf) {
                return title;
            }
            // Every node that is not a MenuLeaf is treated as a container here.
            MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> container = (MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference>) cell.getValue().getValue();
            if (!container.hasCondition()) {
                return title;
            }
            DeviceEntity.ConditionPayload payload = container.getConditionPayload().get();
            String variableName = payload.getEntity().getName().orElse("");
            // " (?)" is appended while the condition variable's value slot is not relevant.
            ObservableValue<String> irrelevantMark = Bindings.when(payload.getEntity().getValueSlot().isRelevantProperty()).then("").otherwise(" (?)");
            // " (*)" appears only while the pane is active and the container's condition
            // expression holds.
            ObservableValue<String> activeMask = Bindings.when(isActiveProperty.and(container.getConditionExpression().get())).then(" (*)").otherwise("");
            // For example, title "Speed", variable "mode", payload value 2, relevant and active
            // with the condition met gives "Speed {mode = 2 (*)}".
            StringExpression expression = Bindings.concat(" {", variableName, " = ", payload.getValue(), irrelevantMark, activeMask, "}");
            return Bindings.concat(title, expression);
        });
        // Containers yield null, so their cells get a null item and show no graphic.
        valueColumn.setCellValueFactory(cell -> cell.getValue().getValue() instanceof MenuLeaf ? ((MenuLeaf<DeviceEntity.ConditionPayload, ProcessDataEntityReference>) cell.getValue().getValue()).getEntityProperty() : null);
        valueColumn.setCellFactory(column -> new TreeTableCell<MenuNode<DeviceEntity.ConditionPayload, ProcessDataEntityReference>, ProcessDataEntityReference>() {

            private ChangeIndicator valueChangeIndicator;
            private ChangeIndicator convErrorIndicator;

            @Override
            public void updateItem(ProcessDataEntityReference item, boolean empty) {
                super.updateItem(item, empty);
                // The graphic is cleared first because cells are reused, so empty rows and
                // container rows drop any old content.
                setGraphic(null);
                if (Objects.isNull(item)) {
                    return;
                }
                ValueSlot valueSlot = item.getRemoteSlot();
                // The localized "label.invalid" text is shown while the remote slot has no value.
                ObservableValue<String> value = Bindings.when(valueSlot.isValueExistsBinding()).then(valueSlot.valueProperty).otherwise(resources.getString("label.invalid"));
                ObservableValue<String> convError = Observables.convert(valueSlot.getConverterExceptionProperty(), ex -> ExI18n.localize(ex.getMessage(), resources));
                ObservableValue<String> irrelevantMark = Bindings.when(valueSlot.isRelevantProperty()).then("").otherwise(" (?)");
                // The unit abbreviation gets a leading space, such as " V", and "" is passed as
                // the third argument.
                ObservableValue<String> physicalUnits = Observables.convert(item.physicalUnitsProperty, prop -> " ".concat(prop.getAbbreviate()), "");
                Label valueLabel = new Label();
                // For example, value 12.5 with unit V on an irrelevant slot reads "12.5 V (?)".
                valueLabel.textProperty().bind(Bindings.concat(value, physicalUnits, irrelevantMark));
                valueLabel.visibleProperty().bind(valueSlot.isConverterExceptionBinding().not());
                valueLabel.textProperty();
                Label convErrorLabel = new Label();
                convErrorLabel.getStyleClass().add("error");
                convErrorLabel.textProperty().bind(Bindings.concat(convError, irrelevantMark));
                convErrorLabel.visibleProperty().bind(valueSlot.isConverterExceptionBinding());
                // The StackPane overlays the two labels; their opposite visibility bindings let
                // only one show at a time.
                HBox box = new HBox(2, new StackPane(valueLabel, convErrorLabel));
                box.setFillHeight(true);

                // After the graphic is set, it is marked with SUCCESS_PSEUDO_CLASS when the value
                // changes and with FAIL_PSEUDO_CLASS when the conversion exception changes.
                setGraphic(box);

                (valueChangeIndicator = new ChangeIndicator<>(getGraphic(), SUCCESS_PSEUDO_CLASS))
                        .bind(value);
                (convErrorIndicator = new ChangeIndicator<>(getGraphic(), FAIL_PSEUDO_CLASS))
                        .bind(valueSlot.getConverterExceptionProperty());
            }
        });
        // Reusing the value column's factory gives this column the same entity reference for
        // leaves and null for containers.
        controlColumn.setCellValueFactory(valueColumn.getCellValueFactory());
        controlColumn.setCellFactory(column -> new TreeTableCell<MenuNode<DeviceEntity.ConditionPayload, ProcessDataEntityReference>, ProcessDataEntityReference>() {
            @Override
            public void updateItem(ProcessDataEntityReference item, boolean empty) {
                super.updateItem(item, empty);
                setGraphic(null);
                // Containers and entries without a local slot get no control.
                if (Objects.isNull(item) || !item.getLocalSlot().isPresent()) {
                    return;
                }
                // Each update builds a new control that edits the local slot. Its invalidate flag
                // is true while the remote slot has no value.
                setGraphic(factory.processDataOutControlFactory.createInstance(item.getLocalSlot().get(), item.getRemoteSlot().isValueExistsBinding().not()).load());
                // The control is disabled whenever the pane is not active.
                getGraphic().disableProperty().bind(isActiveProperty.not());
            }
        });
    }

    /**
     * Supplies the injected ProcessDataControl factory that the control column uses for each row.
     */
    public static class Factory extends AlertBasedComponent.AbstractFactory {

        @Inject
        ProcessDataControl.Factory processDataOutControlFactory;

        public ProcessDataMenuPane createInstance(MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> menu) {
            return new ProcessDataMenuPane(this, menu);
        }
    }
}
