/*
 * Shows a menu of device variables in a titled pane as a three-column tree table: a name (with
 * condition text for conditional containers), the current remote value with its error labels, and
 * an edit control. Instances come only from Factory.createInstance, which hands the pane its
 * injected communication agent and control factories. initialize builds the tree from the menu and
 * installs the cell factories. isActiveProperty gates behaviour: while it is false, selecting rows
 * requests no reads, controls are disabled and the " (*)" condition mark stays hidden. ISDU error
 * codes are turned into text through isduErrorsNamesProperty.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.DeviceEntity.ConditionPayload;
import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.menu.MenuLeaf;
import de.dordarix.domain.menu.MenuNode;
import de.dordarix.domain.reference.ButtonEntityReference;
import de.dordarix.domain.reference.EntityReferenceVisitor;
import de.dordarix.domain.reference.PhysicalUnits;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.util.ExI18n;
import de.dordarix.iolink.comm.IsduException;

import java.util.Collections;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.StringExpression;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.MapProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleMapProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableBooleanValue;
import javafx.beans.value.ObservableStringValue;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.util.Pair;

import javax.inject.Inject;

import static de.dordarix.gui.util.Observables.convert;
import static java.util.Objects.isNull;
import static java.util.Objects.requireNonNull;
import static javafx.beans.binding.Bindings.concat;

/**
 * The type argument is the FXML root pane, whose title initialize sets from the menu.
 */
public class UserRoleMenuPane extends AbstractComponent<TitledPane> {
    /**
     * Injected from the FXML layout named by getLocation; each tree row holds one MenuNode, either
     * a container or a leaf.
     */
    @FXML
    TreeTableView<MenuNode<ConditionPayload, VariableEntityReference>> view;

    @FXML
    TreeTableColumn<MenuNode<ConditionPayload, VariableEntityReference>, String> nameColumn;

    @FXML
    TreeTableColumn<MenuNode<ConditionPayload, VariableEntityReference>, VariableEntityReference> valueColumn;

    @FXML
    TreeTableColumn<MenuNode<ConditionPayload, VariableEntityReference>, VariableEntityReference> controlColumn;

    private final Factory factory;
    private final MenuContainer<ConditionPayload, VariableEntityReference> menu;

    /**
     * Starts false, so the pane stays passive until a caller sets it.
     */
    public final BooleanProperty isActiveProperty = new SimpleBooleanProperty();
    /**
     * Maps an ISDU error code to a pair; localize reads only the pair's second element as the
     * error name.
     */
    public final MapProperty<Integer, Pair<String, String>> isduErrorsNamesProperty = new SimpleMapProperty();
    public final MapProperty<Integer, Pair<String, String>> isduErrorsDescriptionsProperty = new SimpleMapProperty();
    public final MapProperty<Integer, Pair<String, String>> eventsNamesProperty = new SimpleMapProperty();
    public final MapProperty<Integer, Pair<String, String>> eventsDescriptionsProperty = new SimpleMapProperty();

    private UserRoleMenuPane(Factory factory,
        MenuContainer<ConditionPayload, VariableEntityReference> menu) {
        super(factory);
        this.factory = requireNonNull(factory);
        this.menu = requireNonNull(menu);
    }

    public MenuContainer<ConditionPayload, VariableEntityReference> getMenu() {
        return menu;
    }

    @Override
    protected String getLocation() {
        return "/de/dordarix/gui/component/UserRoleMenuPane.fxml";
    }

    @SuppressWarnings("unchecked") // TreeTableCell generic classes
    @Override
    protected void initialize(ResourceBundle resources) {
        // With no menu title, the pane keeps whatever text the layout gave it.
        menu.getTitle().ifPresent(parent::setText);

        // Hiding the root shows the menu's top-level children as the first rows.
        view.setShowRoot(false);
        view.setRoot(menu.accept(new VisitorImpl<>()));

        view.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Each change reports only newly selected items; null items and containers are skipped,
        // and each selected leaf sends its own one-element read request. Selecting two leaves and
        // one container at once therefore queues two reads, and only while the pane is active.
        view.getSelectionModel().getSelectedItems().addListener((ListChangeListener.Change<? extends TreeItem<MenuNode<ConditionPayload, VariableEntityReference>>> c) -> {
            if (!isActiveProperty.getValue()) {
                return;
            }
            while (c.next()) {
                for (TreeItem<MenuNode<ConditionPayload, VariableEntityReference>> item : c.getAddedSubList()) {
                    if (isNull(item) || item.getValue() instanceof MenuContainer) {
                        continue;
                    }
                    MenuLeaf<ConditionPayload, VariableEntityReference> leaf
                        = (MenuLeaf<ConditionPayload, VariableEntityReference>) item.getValue();
                    leaf.getEntity().irrelevant();
                    factory.communicationAgent.addIsduIndexesToReadOnce(Collections.singletonList(leaf.getEntity()
                        .getIsduIndex()));
                }
            }
        });

        // Leaves and containers without a condition get a fixed title; a conditioned container
        // gets a live binding. For title "Setup", variable "Mode" and value "2", while the
        // variable is relevant, the pane is active and the condition holds, this yields "Setup
        // {Mode = 2 (*)}"; if the variable is not relevant and the pane is inactive, it yields
        // "Setup {Mode = 2 (?)}".
        nameColumn.setCellValueFactory(cell -> {
            ObservableStringValue title
                = new SimpleStringProperty(cell.getValue().getValue().getTitle().orElse(""));
            boolean isLeaf = cell.getValue().getValue() instanceof MenuLeaf;
            if (isLeaf) {
                return title;
            }
            MenuContainer<ConditionPayload, VariableEntityReference> container
                = (MenuContainer<ConditionPayload, VariableEntityReference>) cell.getValue().getValue();
            if (!container.hasCondition()) {
                return title;
            }
            // The unchecked get relies on hasCondition meaning that both the payload and the
            // condition expression are present.
            ConditionPayload payload = container.getConditionPayload().get();
            String variableName = payload.getEntity().getName().orElse("");
            ObservableValue<String> irrelevantMark = Bindings
                .when(payload.getEntity().getValueSlot().isRelevantProperty())
                .then("")
                .otherwise(" (?)");
            ObservableValue<String> activeMask = Bindings
                .when(isActiveProperty.and((ObservableBooleanValue) container.getConditionExpression().get()))
                .then(" (*)")
                .otherwise("");
            StringExpression expression = concat(" {",
                variableName,
                " = ",
                payload.getValue(),
                irrelevantMark,
                activeMask,
                "}");
            return concat(title, expression);
        });

        // Containers return null, so their value and control cells receive a null item and draw
        // nothing.
        valueColumn.setCellValueFactory(cell -> {
            MenuNode<ConditionPayload, VariableEntityReference> node = cell.getValue().getValue();
            boolean isLeaf = node instanceof MenuLeaf;
            if (!isLeaf) {
                return null;
            }
            return ((MenuLeaf<ConditionPayload, VariableEntityReference>) node).getEntityProperty();
        });

        // Adjusting value column
        valueColumn.setCellFactory(column -> new TreeTableCell<MenuNode<ConditionPayload, VariableEntityReference>, VariableEntityReference>() {
            private ChangeIndicator valueChangeIndicator;
            private ChangeIndicator convErrorIndicator;
            private ChangeIndicator isduErrorIndicator;

            @Override
            public void updateItem(VariableEntityReference item, boolean empty) {
                super.updateItem(item, empty);
                // Clearing first stops a reused cell from keeping an old row's graphic when the
                // new item is empty or unreadable.
                setGraphic(null);
                if (isNull(item) || !item.getAccessRights().isReadable()) {
                    return;
                }
                Optional<Label> iconLabel = getIconCode(item.getVariableEntity())
                    .map(code -> {
                        Label label = new Label(code);
                        label.getStyleClass().add("awesome-small");
                        return label;
                    });
                ValueSlot valueSlot = item.getRemoteSlot();
                // Until the slot holds a value, the label shows the localized "label.undefined"
                // text.
                ObservableValue value = Bindings
                    .when(valueSlot.isValueExistsBinding())
                    .then(valueSlot.valueProperty)
                    .otherwise(resources.getString("label.undefined"));
                ObservableValue convError
                    = convert(valueSlot.getConverterExceptionProperty(),
                        (Converter.Exception ex) -> ExI18n.localize(ex.getMessage(), resources));
                ObservableValue isduError
                    = convert(valueSlot.getIsduErrorProperty(), (IsduException ex) -> localize(ex, resources));
                // The same " (?)" suffix is appended to the value label and to both error labels.
                ObservableValue irrelevantMark
                    = Bindings
                        .when(valueSlot.isRelevantProperty())
                        .then("")
                        .otherwise(" (?)");
                // Units get a leading space and fall back to an empty string; a value "12" with
                // units abbreviated "mA" shows "12 mA".
                ObservableValue physicalUnits = convert(item.physicalUnitsProperty,
                    (PhysicalUnits prop) -> " ".concat(prop.getAbbreviate()),
                    "");

                Label valueLabel = new Label();
                valueLabel.textProperty().bind(concat(value, physicalUnits, irrelevantMark));
                // The three labels overlap in one StackPane: the value shows only without errors,
                // and an ISDU error takes priority over a conversion error.
                valueLabel.visibleProperty().bind(valueSlot.isAnyErrorsBinding().not());
                Label convErrorLabel = new Label();
                convErrorLabel.getStyleClass().add("error");
                convErrorLabel.textProperty().bind(concat(convError, irrelevantMark));
                convErrorLabel.visibleProperty().bind(valueSlot.isConverterExceptionBinding()
                    .and(valueSlot.isIsduErrorExpression().not()));
                Label isduErrorLabel = new Label();
                isduErrorLabel.getStyleClass().add("error");
                isduErrorLabel.textProperty().bind(concat(isduError, irrelevantMark));
                isduErrorLabel.visibleProperty().bind(valueSlot.isIsduErrorExpression());

                HBox box = new HBox(2, new StackPane(valueLabel, convErrorLabel, isduErrorLabel));
                // Inserting at index 0 puts the optional icon left of the value stack.
                iconLabel.ifPresent(lb -> box.getChildren().add(0, lb));
                box.setFillHeight(true);
                setGraphic(box);
                // The indicators take the cell's current graphic, so they are created after
                // setGraphic; value changes apply the success pseudo-class and error changes the
                // fail pseudo-class.
                valueChangeIndicator = new ChangeIndicator<>(getGraphic(), SUCCESS_PSEUDO_CLASS);
                valueChangeIndicator.bind(value);
                convErrorIndicator = new ChangeIndicator<>(getGraphic(), FAIL_PSEUDO_CLASS);
                convErrorIndicator.bind(valueSlot.getConverterExceptionProperty());
                isduErrorIndicator = new ChangeIndicator<>(getGraphic(), FAIL_PSEUDO_CLASS);
                isduErrorIndicator.bind(valueSlot.getIsduErrorProperty());
            }
        });

        // Setting up control column
        controlColumn.setCellValueFactory(valueColumn.getCellValueFactory());
        controlColumn.setCellFactory(column -> new TreeTableCell<MenuNode<ConditionPayload, VariableEntityReference>, VariableEntityReference>() {
            @Override
            public void updateItem(VariableEntityReference item, boolean empty) {
                super.updateItem(item, empty);
                setGraphic(null);
                // References without a local slot get no control.
                if (isNull(item) || !item.getLocalSlot().isPresent()) {
                    return;
                }
                ValueSlot valueSlot = item.getLocalSlot().get();
                // The reference's kind decides the control: a parameter control for plain
                // variables, a button control for buttons, both built from the ISDU index, the
                // local slot and this pane's error localizer.
                AbstractComponent control = item.accept(new EntityReferenceVisitor<AbstractComponent>() {
                    @Override
                    public AbstractComponent visit(VariableEntityReference reference) {
                        return factory.isduParameterControlFactory.createInstance(item.getIsduIndex(), valueSlot, ex -> localize(ex, resources));
                    }

                    @Override
                    public AbstractComponent visit(ButtonEntityReference reference) {
                        IsduButtonControl control = factory.isduButtonControlFactory.createInstance(item.getIsduIndex(), valueSlot, ex -> localize(ex, resources));
                        // The button control's texts follow the reference's action description and
                        // completion message.
                        control.actionDescriptionProperty.bind(reference.actionDescriptionProperty);
                        control.completeMessageProperty.bind(reference.completeMessageProperty);
                        return control;
                    }
                });
                // The loaded control is disabled whenever the pane is inactive.
                setGraphic(control.load());
                getGraphic().disableProperty().bind(isActiveProperty.not());
                setAlignment(Pos.CENTER_LEFT);
            }
        });
    }

    /**
     * A dynamic entity gets the first icon even if it also modifies other variables; an entity
     * with neither flag gets no icon.
     */
    private Optional<String> getIconCode(VariableEntity entity) {
        if (entity.isDynamic()) {
            return Optional.of("\uF021");
        } else if (entity.isModifiesOtherVariables()) {
            return Optional.of("\uF09E");
        }
        return Optional.empty();
    }

    /**
     * An unknown code falls back to a pair whose second element is the "isdu.unknown" text. The
     * code prints as uppercase hexadecimal with no padding, so code 32785 gives "name (label:
     * 8011h)", where label is the "isdu.code" text.
     */
    private String localize(IsduException ex, ResourceBundle resources) {
        Pair<String, String> labels
            = isduErrorsNamesProperty.getOrDefault(ex.getErrorCode(),
                new Pair<>("", resources.getString("isdu.unknown")));
        return String.format("%s (%s: %Xh)",
            labels.getValue(),
            resources.getString("isdu.code"),
            ex.getErrorCode());
    }

    /**
     * Holds the injected agent and control factories; createInstance passes the factory itself to
     * each pane, which reaches these dependencies through it.
     */
    public static class Factory extends AbstractFactory {
        @Inject
        CommunicationAgent communicationAgent;

        @Inject
        IsduParameterControl.Factory isduParameterControlFactory;

        @Inject
        IsduButtonControl.Factory isduButtonControlFactory;

        public UserRoleMenuPane createInstance(MenuContainer<ConditionPayload, VariableEntityReference> menu) {
            return new UserRoleMenuPane(this, menu);
        }
    }
}
