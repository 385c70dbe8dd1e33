/*
 * Shows one menu of ISDU parameters as a tree table inside a TitledPane, with name, value and
 * control columns. initialize builds the tree from the menu, installs a cell value factory and a
 * cell factory for each column, and wires selection so that selecting a leaf row asks the
 * CommunicationAgent for a single read of its ISDU index while isActiveProperty is true. Value and
 * control cells get their controls from factories injected into Factory. Cells share one selection
 * property per row through isRowSelected, and ISDU errors are resolved to texts through the two
 * error maps.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.DeviceEntity.ConditionPayload;
import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.menu.MenuLeaf;
import de.dordarix.domain.menu.MenuNode;
import de.dordarix.domain.reference.ButtonEntityReference;
import de.dordarix.domain.reference.EntityReferenceVisitor;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.util.Memoizer;
import de.dordarix.iolink.comm.IsduException;

import java.util.Collections;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.MapProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleMapProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableBooleanValue;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.fxml.FXML;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableRow;
import javafx.scene.control.TreeTableView;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import javax.inject.Inject;

public class IsduParametersMenuPane extends AbstractComponent {
    @FXML
    TreeTableView<MenuNode<ConditionPayload, VariableEntityReference>> view;
    @FXML
    TreeTableColumn<MenuNode<ConditionPayload, VariableEntityReference>, Pair<String, Optional<VariableEntityReference>>> nameColumn;
    @FXML
    TreeTableColumn<MenuNode<ConditionPayload, VariableEntityReference>, VariableEntityReference> valueColumn;

    @FXML
    TreeTableColumn<MenuNode<ConditionPayload, VariableEntityReference>, VariableEntityReference> controlColumn;

    private final Factory factory;
    private final MenuContainer<ConditionPayload, VariableEntityReference> menu;
    /**
     * Gates the read requests on selection and, negated, disables every control column graphic.
     */
    public final BooleanProperty isActiveProperty = new SimpleBooleanProperty();
    /**
     * Both error maps are keyed by IsduException.getErrorCode(); names map to a pair of texts,
     * descriptions to a pair whose second text becomes optional.
     */
    public final MapProperty<Integer, Pair<String, String>> isduErrorsNamesProperty = new SimpleMapProperty<>();
    public final MapProperty<Integer, Pair<String, String>> isduErrorsDescriptionsProperty = new SimpleMapProperty<>();

    /**
     * Reachable only through Factory.createInstance, which passes the factory so the pane can
     * reach the injected collaborators.
     */
    private IsduParametersMenuPane(Factory factory, MenuContainer<ConditionPayload, VariableEntityReference> menu) {
        super(factory);
        this.factory = Objects.requireNonNull(factory);
        this.menu = Objects.requireNonNull(menu);
    }

    public MenuContainer<ConditionPayload, VariableEntityReference> getMenu() {
        return menu;
    }

    @Override
    protected void initialize(ResourceBundle resources) {
        // clear selection whenever the expanded state changes
        ((TitledPane) parent).expandedProperty().addListener((observable, oldValue, newValue) ->
          view.selectionModelProperty().get().clearSelection()
        );
        menu.getTitle().ifPresent(((TitledPane) parent)::setText);
        view.setRoot(menu.accept(new VisitorImpl<>()));
        // With multiple selection, one change can add several rows, each handled by the listener
        // below.
        view.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        view.getSelectionModel().getSelectedItems().addListener((ListChangeListener<TreeItem<MenuNode<ConditionPayload, VariableEntityReference>>>) c -> {
            // TODO: trigger only if significant change is triggered?
            if (!isActiveProperty.getValue()) return;
            // Only added rows count; a non-null item whose value is not a MenuContainer is treated
            // as a MenuLeaf, and its ISDU index is sent as a one-element list.
            while (c.next())
                for (var item : c.getAddedSubList())
                    if (!Objects.isNull(item) && !(item.getValue() instanceof MenuContainer<?, ?>)) {
                    var leaf = (MenuLeaf<ConditionPayload, VariableEntityReference>) item.getValue();
                    // TODO: consider also adding condition index, if present
                    factory.communicationAgent.addIsduIndexesToReadOnce(Collections.singletonList(leaf.getEntity().getIsduIndex()));
                }
        });
        // Leaves carry their entity so the cell can show its description; containers carry none.
        // For a container titled "Settings" whose condition entity is named "Mode" with value 2,
        // the text becomes "Settings {Mode = 2}", and a missing name gives "Settings { = 2}".
        nameColumn.setCellValueFactory(cell -> {
            var title = cell.getValue().getValue().getTitle().orElse("");
            if (cell.getValue().getValue() instanceof MenuLeaf<?, ?>) {
                var leaf = (MenuLeaf<ConditionPayload, VariableEntityReference>) cell.getValue().getValue();
                return new SimpleObjectProperty<>(new Pair<>(title, Optional.of(leaf.getEntity())));
            } else {
                var container = (MenuContainer<ConditionPayload, VariableEntityReference>) cell.getValue().getValue();
                if (!container.hasCondition()) {
                    return new SimpleObjectProperty<>(new Pair<>(title, Optional.empty()));
                } else {
                    var payload = container.getConditionPayload().get();
                    var conditionDetails = String.format(" {%s = %s}", payload.getEntity().getName().orElse(""), payload.getValue());
                    return new SimpleObjectProperty<>(new Pair<>(title.concat(conditionDetails), Optional.empty()));
                }
            }
        });
        nameColumn.setCellFactory(column -> new TreeTableCell<>() {
            @Override
            protected void updateItem(Pair<String, Optional<VariableEntityReference>> item, boolean empty) {
                super.updateItem(item, empty);
                // Cells are reused across rows, so the old graphic is removed before an empty or
                // null item returns early.
                setGraphic(null);
                if (Objects.isNull(item))
                    return;
                var box = new VBox(2.0, new Label(item.getKey()));
                if (item.getValue().isPresent() && item.getValue().get().getDescription().isPresent()) {
                    // add description as additional line
                    var descriptionLabel = new Label(item.getValue().get().getDescription().get());
                    descriptionLabel.getStyleClass().add("padding");
                    // The description line shows only while its row is selected.
                    descriptionLabel.visibleProperty().bind(isRowSelected(getTreeTableRow()));
                    box.getChildren().add(new Group(descriptionLabel));
                }
                setGraphic(box);
            }
        });
        valueColumn.setCellValueFactory(cell -> {
            var node = cell.getValue().getValue();
            // Containers yield no value, so their value and control cells stay empty.
            if (!(node instanceof MenuLeaf))
                return null;
            return ((MenuLeaf<ConditionPayload, VariableEntityReference>) node).getEntityProperty();
        });
        // memoize the value nodes per entity reference
        var valueColumnNodes = new Memoizer<VariableEntityReference, Node>(this::createControl);
        valueColumn.setCellFactory(column -> new TreeTableCell<>() {
            @Override
            public void updateItem(VariableEntityReference item, boolean empty) {
              super.updateItem(item, empty);
              setGraphic(null);
              if (Objects.isNull(item))
                return;
              var node = valueColumnNodes.apply(item);
              // createControl returns null for entities that are not readable.
              if (Objects.isNull(node))
                return;
              ((IsduParameterValueControl)node.getUserData())
                .isSelectedProperty.bind(isRowSelected(getTreeTableRow()));
              setGraphic(node);
            }
        });
        // Both columns receive the leaf's entity property.
        controlColumn.setCellValueFactory(valueColumn.getCellValueFactory());
        controlColumn.setCellFactory(column -> new TreeTableCell<>() {
            @Override
            public void updateItem(VariableEntityReference item, boolean empty) {
                super.updateItem(item, empty);
                setGraphic(null);
                // Only entities with a local slot get an edit or button control.
                if (Objects.isNull(item) || !item.getLocalSlot().isPresent())
                    return;
                var valueSlot = item.getLocalSlot().get();
                // Dispatches on the reference type: variables get an edit control, buttons a
                // button control whose complete message follows the reference. A new control is
                // created on every update, unlike the memoized value column.
                var control = item.accept(new EntityReferenceVisitor<AbstractComponent>() {
                    @Override
                    public AbstractComponent visit(VariableEntityReference reference) {
                        var control = factory.isduParameterControlFactory.createInstance(
                          item.getIsduIndex(),
                          valueSlot,
                          ex1 -> lookupIsduName(ex1),
                          ex0 -> lookupIsduDescription(ex0));
                        // The control counts as selected while its row is selected or the control
                        // has focus.
                        control.isSelectedProperty.bind(isRowSelected(getTreeTableRow(), control.isFocusedProperty()));
                        return control;
                    }
                    @Override
                    public AbstractComponent visit(ButtonEntityReference reference) {
                        var control = factory.isduButtonControlFactory.createInstance(
                          item.getIsduIndex(),
                          valueSlot,
                          ex1 -> lookupIsduName(ex1),
                          ex0 -> lookupIsduDescription(ex0));
                        control.isSelectedProperty.bind(isRowSelected(getTreeTableRow(), control.isFocusedProperty()));
                        control.completeMessageProperty.bind(reference.completeMessageProperty);
                        return control;
                    }
                });
                setGraphic(control.load());
                getGraphic().disableProperty().bind(isActiveProperty.not());
            }
          }
        );
    }

    /**
     * The plain form binds the row's shared property to row selection alone.
     */
    private ObservableValue<Boolean> isRowSelected(TreeTableRow<MenuNode<ConditionPayload, VariableEntityReference>> row) {
        return isRowSelected(row, Optional.empty());
    }

    private ObservableValue<Boolean> isRowSelected(TreeTableRow<MenuNode<ConditionPayload, VariableEntityReference>> row,
                                            ObservableBooleanValue isAdditionalCondition) {
        return isRowSelected(row, Optional.of(isAdditionalCondition));
    }

    /**
     * Keeps one BooleanProperty in the row's user data so that every cell of the row shares it.
     * The first call creates it and, without a condition, binds it to row selection; each call
     * with a condition rebinds it to selection or that condition, replacing the earlier binding
     * for all cells that use it.
     */
    private ObservableValue<Boolean> isRowSelected(TreeTableRow<MenuNode<ConditionPayload, VariableEntityReference>> row,
                                                   Optional<ObservableBooleanValue> isAdditionalCondition) {
        if (Objects.isNull(row.getUserData())) {
            // store property in row
            row.setUserData(new SimpleBooleanProperty());
            // bind property the first time, reuse afterwards!
            if (!isAdditionalCondition.isPresent())
              ((BooleanProperty)row.getUserData()).bind(row.selectedProperty());
        }
        if (isAdditionalCondition.isPresent())
          ((BooleanProperty)row.getUserData()).bind(row.selectedProperty().or(isAdditionalCondition.get()));
        return (BooleanProperty)row.getUserData();
    }

    /**
     * Non-readable entities get no node. Readable ones get a value control that resolves ISDU
     * errors through this pane and follows the entity's physical units, and the control's loaded
     * node is returned.
     */
    private Node createControl(VariableEntityReference item) {
        // only readable entities get a value control
        if (!item.getAccessRights().isReadable())
            return null;
        var control = factory.parameterValueControlFactory.createInstance(
                item,
                this::lookupIsduName,
                this::lookupIsduDescription);
        control.physicalUnitsProperty.bind(item.physicalUnitsProperty);
        return control.load();
    }

    private Pair<String, String> lookupIsduName(IsduException ex) {
        // Unknown codes give an empty name paired with the localized "isdu.unknown" text.
        return isduErrorsNamesProperty.getOrDefault(ex.getErrorCode(), new Pair<>("", getResources().getString("isdu.unknown")));
    }

    private Pair<String, Optional<String>> lookupIsduDescription(IsduException ex) {
        Pair<String, String> pair;
        // Unknown codes give an empty text and no description; otherwise the stored second text is
        // wrapped in an Optional.
        if (Objects.isNull((pair = isduErrorsDescriptionsProperty.get(ex.getErrorCode()))))
            return new Pair<>("", Optional.empty());
        return new Pair<>(pair.getKey(), Optional.of(pair.getValue()));
    }

    /**
     * Fields are filled by the injection adapter before createInstance is used.
     */
    public static class Factory extends AbstractComponent.AbstractFactory {
        @Inject CommunicationAgent communicationAgent;
        @Inject IsduParameterValueControl.Factory parameterValueControlFactory;
        @Inject IsduParameterEditControl.Factory isduParameterControlFactory;
        @Inject IsduParameterButtonControl.Factory isduButtonControlFactory;

        public IsduParametersMenuPane createInstance(MenuContainer<ConditionPayload, VariableEntityReference> menu) {
            return new IsduParametersMenuPane(this, menu);
        }
    }
}
