/*
 * Builds two tree tables from two menu trees, one for process data and one for variables, each row
 * showing a name, a control for the remote value and a control for the editable local value. Cells
 * get their controls from Memoize instances that wrap the create methods. Four filtered lists,
 * refreshed when condition variables change, track which local slots hold bytes or a converter
 * exception and drive flags on the local controls. Bulk erase and write actions merge non-empty
 * local slots into copies of their root data items, send them through the communication mixin, and
 * mark slots from the write responses.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.ProcessDataEntity;
import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.data.DataItem;
import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.menu.MenuLeaf;
import de.dordarix.domain.menu.MenuNode;
import de.dordarix.domain.reference.ButtonVariableEntityReference;
import de.dordarix.domain.reference.ProcessDataEntityReference;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.format.util.Lazy;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.menu.TreeItemVisitor;
import de.dordarix.gui.mixin.IsduLookupMixin;
import de.dordarix.gui.util.Activable;
import de.dordarix.gui.util.Memoize;
import de.dordarix.gui.util.Selectable;
import de.dordarix.iolink.comm.IsduException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.stream.Collectors;

import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableRow;
import javafx.scene.control.TreeTableView;
import javafx.util.Pair;

import javax.inject.Inject;

import static de.dordarix.domain.reference.VariableEntityReference.when;
import static de.dordarix.gui.util.Observables.convert;
import static de.dordarix.gui.util.Observables.selectable;
import static java.lang.Boolean.TRUE;
import static java.util.Objects.nonNull;
import static java.util.Objects.requireNonNull;
import static javafx.application.Platform.runLater;
import static javafx.collections.FXCollections.observableArrayList;

/**
 * The private constructor leaves Factory.createInstance as the only way to obtain a pane; that
 * method supplies lookupIsduException through an anonymous subclass.
 */
public abstract class UserRoleMenuPane extends AbstractComponent
        implements CommunicationAgent.Mixin, IsduLookupMixin, Activable {

    /**
     * Filled by FXML loading and dereferenced throughout initialize. Leaf rows carry a
     * ProcessDataEntityReference, while container rows yield none in the value columns.
     */
    @FXML
    TreeTableView<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>> pdView;

    /**
     * The cell value is the row's title paired with an optional description.
     */
    @FXML
    TreeTableColumn<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, Pair<String, Optional<String>>> pdParameterColumn;

    /**
     * The remote and local columns receive the same leaf reference; only their cell factories
     * differ, one building remote controls and the other local controls.
     */
    @FXML
    TreeTableColumn<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, ProcessDataEntityReference> pdRemoteColumn;

    @FXML
    TreeTableColumn<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, ProcessDataEntityReference> pdLocalColumn;

    /**
     * Variable counterparts of the process data table and columns, set up the same way in
     * initialize.
     */
    @FXML
    TreeTableView<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>> varView;

    @FXML
    TreeTableColumn<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, Pair<String, Optional<String>>> varParameterColumn;

    @FXML
    TreeTableColumn<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference> varRemoteColumn;

    @FXML
    TreeTableColumn<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference> varLocalColumn;

    /**
     * Both flags are handed to the variable local and button controls, and they decide how
     * varWriteAll sends data.
     */
    private final boolean isBlockParameterSupport;

    private final boolean isDataStorageSupport;

    private final MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> pdMenu;

    private final MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> varMenu;

    /**
     * Bound into the reload menu item and into every remote and local variable control.
     */
    private final BooleanProperty isActiveProperty = new SimpleBooleanProperty();

    /**
     * A separate active flag, read only by the process data local controls.
     */
    private final BooleanProperty isPdActiveProperty = new SimpleBooleanProperty();

    /**
     * Node sources for the four control columns. Each wraps one create method below, and those
     * methods return null for references that get no control.
     */
    private final Memoize<ProcessDataEntityReference, Node> pdRemoteNodes = new Memoize<>(this::createPdRemoteControl);

    private final Memoize<ProcessDataEntityReference, Node> pdLocalNodes = new Memoize<>(this::createPdLocalControl);

    private final Memoize<VariableEntityReference, Node> varRemoteNodes = new Memoize<>(this::createVarRemoteControl);

    private final Memoize<VariableEntityReference, Node> varLocalNodes = new Memoize<>(this::createVarLocalControl);

    /**
     * Readable variable references for varRefresh, supplied through Lazy by
     * collectReadableVariables.
     */
    private final Lazy<Collection<VariableEntityReference>> varReadableEntityReferences =
            Lazy.create(this::collectReadableVariables);

    /**
     * The extractor makes the source list report an update whenever a reference's local bytes
     * change, so the filtered view re-tests isLocalSlotNotEmpty without the list being rebuilt.
     * The extractor calls Optional.get on the local slot, so only references that have a local
     * slot may be added.
     */
    private final FilteredList<ProcessDataEntityReference> pdWithNotEmptyLocalSlots = observableArrayList(
            (ProcessDataEntityReference referenceBinding) -> new Observable[]{referenceBinding.getLocalSlot().get().bytesProperty()}
    ).filtered(ProcessDataEntityReference::isLocalSlotNotEmpty);

    /**
     * Holds the same source contents as the list above, but filters on a converter exception being
     * present in the local slot.
     */
    private final FilteredList<ProcessDataEntityReference> pdWithLocalSlotsConverterExceptions = observableArrayList(
            (ProcessDataEntityReference referenceBinding) -> new Observable[]{referenceBinding.getLocalSlot().get().converterExceptionProperty()}
    ).filtered(ProcessDataEntityReference::isLocalSlotConverterException);

    /**
     * Variable counterparts of the two process data lists. Initialize fills them with the writable
     * leaves of the variable menu.
     */
    private final FilteredList<VariableEntityReference> varWithNotEmptyLocalSlots = observableArrayList(
            (VariableEntityReference referenceBinding) -> new Observable[]{referenceBinding.getLocalSlot().get().bytesProperty()}
    ).filtered(VariableEntityReference::isLocalSlotNotEmpty);

    private final FilteredList<VariableEntityReference> varWithLocalSlotsConverterExceptions = observableArrayList(
            (VariableEntityReference referenceBinding) -> new Observable[]{referenceBinding.getLocalSlot().get().converterExceptionProperty()}
    ).filtered(VariableEntityReference::isLocalSlotConverterException);

    /**
     * Guards arrangeColumnWidths against overlapping runs.
     */
    private final AtomicBoolean isColumnWidthsAlignment = new AtomicBoolean();

    /**
     * The constructor also copies these from the factory, so they are set even though the pane is
     * created with new.
     */
    @Inject CommunicationAgent communicationAgent;

    @Inject ProcessDataRemoteControl.Factory processDataRemoteControlFactory;

    @Inject ProcessDataLocalControl.Factory processDataLocalControlFactory;

    @Inject VariableRemoteControl.Factory variableRemoteControlFactory;

    @Inject VariableLocalControl.Factory variableLocalControlFactory;

    @Inject VariableButtonControl.Factory variableButtonControlFactory;

    private UserRoleMenuPane(Factory factory, boolean isBlockParameterSupport, boolean isDataStorageSupport,
                             MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> pdMenu,
                             MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> varMenu) {
        super(factory);
        // AbstractComponent receives the factory; the six service fields are then copied from it
        // one by one.
        this.communicationAgent = factory.communicationAgent;
        this.processDataRemoteControlFactory = factory.processDataRemoteControlFactory;
        this.processDataLocalControlFactory = factory.processDataLocalControlFactory;
        this.variableRemoteControlFactory = factory.variableRemoteControlFactory;
        this.variableLocalControlFactory = factory.variableLocalControlFactory;
        this.variableButtonControlFactory = factory.variableButtonControlFactory;
        this.isBlockParameterSupport = isBlockParameterSupport;
        this.isDataStorageSupport = isDataStorageSupport;
        // A null menu fails here with a NullPointerException instead of later in initialize.
        this.pdMenu = requireNonNull(pdMenu);
        this.varMenu = requireNonNull(varMenu);
    }

    /**
     * Supplies the agent that CommunicationAgent.Mixin works with.
     */
    @Override
    public CommunicationAgent getCommunicationAgent() {
        return communicationAgent;
    }

    public boolean isBlockParameterSupport() {
        return isBlockParameterSupport;
    }

    public boolean isDataStorageSupport() {
        return isDataStorageSupport;
    }

    public MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> getPdMenu() {
        return pdMenu;
    }

    public MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> getVarMenu() {
        return varMenu;
    }

    @Override
    public BooleanProperty isActiveProperty() {
        return isActiveProperty;
    }

    /**
     * Reads the process data active flag that process data local controls are bound to.
     */
    public boolean isPdActive() {
        return isPdActiveProperty.get();
    }

    public BooleanProperty isPdActiveProperty() {
        return isPdActiveProperty;
    }

    /**
     * Relies on the FXML fields being set. getSource is cast to ObservableList so elements can be
     * added, and each exception list receives the whole source of its not-empty list, not its
     * filtered view. Both lists of a pair therefore watch the same references, filtered by
     * different tests.
     */
    @Override
    protected void initialize(ResourceBundle resources) {
        // parent is cast to TitledPane. The title is applied only when the variable menu has one.
        varMenu.getTitle().ifPresent(((TitledPane) parent)::setText);

        ((ObservableList<ProcessDataEntityReference>) pdWithNotEmptyLocalSlots.getSource()).addAll(pdMenu.collectLeafs(ProcessDataEntityReference::isLocalSlotExist));
        ((ObservableList<ProcessDataEntityReference>) pdWithLocalSlotsConverterExceptions.getSource()).addAll(pdWithNotEmptyLocalSlots.getSource());
        ((ObservableList<VariableEntityReference>) varWithNotEmptyLocalSlots.getSource()).addAll(varMenu.collectLeafs(when(VariableEntityReference::isWritable)));
        ((ObservableList<VariableEntityReference>) varWithLocalSlotsConverterExceptions.getSource()).addAll(varWithNotEmptyLocalSlots.getSource());

        // Only the first distinct condition variable of the process data menu is watched. When its
        // value changes, the qualifying leaves are collected again and both process data sources
        // are replaced.
        findPdConditionVariable().ifPresent(e -> e.valueProperty().addListener((observable, oldValue, newValue) -> {
            // Deferred with runLater so the lists, and the control bindings built on them, change
            // on the FX application thread.
            runLater(() -> {
                ((ObservableList<ProcessDataEntityReference>) pdWithNotEmptyLocalSlots.getSource()).setAll(pdMenu.collectLeafs(ProcessDataEntityReference::isLocalSlotExist));
                ((ObservableList<ProcessDataEntityReference>) pdWithLocalSlotsConverterExceptions.getSource()).setAll(pdWithNotEmptyLocalSlots.getSource());
            });
        }));

        // The extractor on valueProperty turns a value change of any listed condition variable
        // into a list update event, so one ListChangeListener covers them all.
        final ObservableList<VariableEntity> varConditionEntities = observableArrayList(
                e -> new Observable[]{e.valueProperty()}
        );

        varConditionEntities.addAll(collectConditionVariables());
        // On any such change, both variable sources are replaced with a fresh collection of
        // writable leaves, again on the FX thread.
        varConditionEntities.addListener((ListChangeListener<? super VariableEntity>) c -> runLater(() -> {
            ((ObservableList<VariableEntityReference>) varWithNotEmptyLocalSlots.getSource()).setAll(varMenu.collectLeafs(when(VariableEntityReference::isWritable)));
            ((ObservableList<VariableEntityReference>) varWithLocalSlotsConverterExceptions.getSource()).setAll(varWithNotEmptyLocalSlots.getSource());
        }));

        // Multiple selection matters because each control's Selectable state follows its own row's
        // selection.
        pdView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // TreeItemVisitor turns the menu tree into the TreeItem hierarchy the table shows.
        pdView.setRoot(pdMenu.accept(new TreeItemVisitor<>()));

        // Rows get the context menu. Every column is fixed in place and given a value factory plus
        // a cell factory that renders that value.
        pdView.setRowFactory(this::getPdRow);
        pdParameterColumn.setReorderable(false);
        pdParameterColumn.setCellValueFactory(this::getPdCellName);
        pdParameterColumn.setCellFactory(this::createPdParameterCell);
        pdRemoteColumn.setReorderable(false);
        pdRemoteColumn.setCellValueFactory(this::getPdCellValue);
        pdRemoteColumn.setCellFactory(this::createPdRemoteCell);
        pdLocalColumn.setReorderable(false);
        pdLocalColumn.setCellValueFactory(this::getPdCellValue);
        pdLocalColumn.setCellFactory(this::createPdLocalCell);

        varView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        varView.setRoot(varMenu.accept(new TreeItemVisitor<>()));

        varView.setRowFactory(this::getVarRow);
        varParameterColumn.setReorderable(false);
        varParameterColumn.setCellValueFactory(this::getVarCellName);
        varParameterColumn.setCellFactory(this::createVarParameterCell);
        varRemoteColumn.setReorderable(false);
        varRemoteColumn.setCellValueFactory(this::getVarCellValue);
        varRemoteColumn.setCellFactory(this::createVarRemoteCell);
        varLocalColumn.setReorderable(false);
        varLocalColumn.setCellValueFactory(this::getVarCellValue);
        varLocalColumn.setCellFactory(this::createVarLocalCell);

        // Listeners sit on the parameter and remote columns of both tables, not on the local ones.
        // A change in any of the four realigns the variable columns to the process data widths.
        pdParameterColumn.widthProperty().addListener(this::onColumnWidthChanged);
        pdRemoteColumn.widthProperty().addListener(this::onColumnWidthChanged);
        varParameterColumn.widthProperty().addListener(this::onColumnWidthChanged);
        varRemoteColumn.widthProperty().addListener(this::onColumnWidthChanged);

        // Losing focus clears the table's selection, so the selected rendering of its controls
        // ends when the user moves elsewhere.
        pdView.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) return;
            pdView.getSelectionModel().clearSelection();
        });
        varView.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) return;
            varView.getSelectionModel().clearSelection();
        });

        // Deferred past the current pulse so that any selection present when the tables first
        // appear is dropped.
        runLater(() -> pdView.getSelectionModel().clearSelection());
        runLater(() -> varView.getSelectionModel().clearSelection());
    }

    /**
     * Builds each process data row. A press on a row without a tree item clears the selection, and
     * the context menu expands or collapses this item or its siblings.
     */
    private TreeTableRow<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>> getPdRow(
            TreeTableView<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>> menuNodeTreeTableView
    ) {
        final TreeTableRow<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>> row = new TreeTableRow<>();

        row.setOnMousePressed(e -> {
            if (nonNull(row.getTreeItem())) return;
            pdView.getSelectionModel().clearSelection();
        });

        final MenuItem expandItem = new MenuItem(getString("gui.menu.pane.expand"));
        final MenuItem collapseItem = new MenuItem(getString("gui.menu.pane.collapse"));
        final MenuItem expandAllItem = new MenuItem(getString("gui.menu.pane.expandall"));
        final MenuItem collapseAllItem = new MenuItem(getString("gui.menu.pane.collapseall"));

        // Expand is disabled for leaves and already expanded items; collapse is disabled for
        // leaves and collapsed items.
        expandItem.disableProperty().bind(convert(row.treeItemProperty(),
                it -> it.isLeaf() || it.isExpanded(),
                TRUE
        ));

        collapseItem.disableProperty().bind(convert(row.treeItemProperty(),
                it -> it.isLeaf() || !it.isExpanded(),
                TRUE
        ));

        expandItem.setOnAction(e -> row.getTreeItem().setExpanded(true));
        collapseItem.setOnAction(e -> row.getTreeItem().setExpanded(false));

        // The all-items entries need only a tree item, since they act on its parent's children.
        expandAllItem.disableProperty().bind(row.treeItemProperty().isNull());
        collapseAllItem.disableProperty().bind(row.treeItemProperty().isNull());

        // Acts one level deep on all children of the row item's parent; deeper descendants keep
        // their own state.
        expandAllItem.setOnAction(e -> row.getTreeItem().getParent().getChildren().forEach(it -> it.setExpanded(true)));
        collapseAllItem.setOnAction(e -> row.getTreeItem().getParent().getChildren().forEach(it -> it.setExpanded(false)));

        row.setContextMenu(new ContextMenu(
                expandItem,
                collapseItem,
                new SeparatorMenuItem(),
                expandAllItem,
                collapseAllItem
        ));

        return row;
    }

    /**
     * The title falls back to "-". Only leaves yield a description, taken from their reference,
     * while containers get the visitor's Optional.empty default.
     */
    private ObservableValue<Pair<String, Optional<String>>> getPdCellName(
            TreeTableColumn.CellDataFeatures<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, Pair<String, Optional<String>>> features) {
        final String title = features.getValue().getValue().getTitle().orElse("-");
        final Optional<String> description = features.getValue().getValue().accept(
                MenuNode.Visitor.from(Optional.empty(), (MenuLeaf<Pair<VariableEntity, String>, ProcessDataEntityReference> l) -> {
                    return l.getEntity().getProcessDataDescription();
                })
        );
        // A fixed-value property, so later changes to the title are not reflected in the cell.
        return new SimpleObjectProperty(new Pair<>(title, description));
    }

    private ObservableValue<ProcessDataEntityReference> getPdCellValue(
            TreeTableColumn.CellDataFeatures<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, ProcessDataEntityReference> features) {
        // Leaves yield their reference and containers yield null, which leaves the remote and
        // local cells of container rows empty.
        return new SimpleObjectProperty(
                features.getValue().getValue().accept(
                        MenuNode.Visitor.from((ProcessDataEntityReference) null, MenuLeaf::getEntity)
                )
        );
    }

    /**
     * Same row setup as getPdRow, with a reload entry and separator placed ahead of the expand
     * entries.
     */
    private TreeTableRow<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>> getVarRow(
            TreeTableView<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>> menuNodeTreeTableView
    ) {
        final TreeTableRow<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>> row = new TreeTableRow<>();

        row.setOnMousePressed(e -> {
            if (nonNull(row.getTreeItem())) return;
            varView.getSelectionModel().clearSelection();
        });

        final MenuItem reloadItem = new MenuItem(getString("gui.menu.pane.reload"), getIconLabel("\uf01e"));
        final MenuItem expandItem = new MenuItem(getString("gui.menu.pane.expand"));
        final MenuItem collapseItem = new MenuItem(getString("gui.menu.pane.collapse"));
        final MenuItem expandAllItem = new MenuItem(getString("gui.menu.pane.expandall"));
        final MenuItem collapseAllItem = new MenuItem(getString("gui.menu.pane.collapseall"));

        // Reload is disabled whenever isActiveProperty is false.
        reloadItem.disableProperty().bind(isActiveProperty.not());
        reloadItem.setOnAction(e -> varRefresh());

        expandItem.disableProperty().bind(convert(row.treeItemProperty(),
                it -> it.isLeaf() || it.isExpanded(),
                TRUE
        ));

        collapseItem.disableProperty().bind(convert(row.treeItemProperty(),
                it -> it.isLeaf() || !it.isExpanded(),
                TRUE
        ));

        expandItem.setOnAction(e -> row.getTreeItem().setExpanded(true));
        collapseItem.setOnAction(e -> row.getTreeItem().setExpanded(false));

        expandAllItem.disableProperty().bind(row.treeItemProperty().isNull());
        collapseAllItem.disableProperty().bind(row.treeItemProperty().isNull());

        expandAllItem.setOnAction(e -> row.getTreeItem().getParent().getChildren().forEach(it -> it.setExpanded(true)));
        collapseAllItem.setOnAction(e -> row.getTreeItem().getParent().getChildren().forEach(it -> it.setExpanded(false)));

        row.setContextMenu(new ContextMenu(
                reloadItem,
                new SeparatorMenuItem(),
                expandItem,
                collapseItem,
                new SeparatorMenuItem(),
                expandAllItem,
                collapseAllItem
        ));

        return row;
    }

    /**
     * Same pairing as getPdCellName, but the leaf description comes from getDescription.
     */
    private ObservableValue<Pair<String, Optional<String>>> getVarCellName(
            TreeTableColumn.CellDataFeatures<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, Pair<String, Optional<String>>> features) {
        final String title = features.getValue().getValue().getTitle().orElse("-");
        final Optional<String> description = features.getValue().getValue().accept(
                MenuNode.Visitor.from(Optional.empty(), (MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference> l) -> {
                    return l.getEntity().getDescription();
                })
        );
        return new SimpleObjectProperty(new Pair<>(title, description));
    }

    private ObservableValue<VariableEntityReference> getVarCellValue(
            TreeTableColumn.CellDataFeatures<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference> features) {
        return new SimpleObjectProperty(
                features.getValue().getValue().accept(
                        MenuNode.Visitor.from((VariableEntityReference) null, MenuLeaf::getEntity)
                )
        );
    }

    /**
     * Renders the title and description pair of a process data row.
     */
    private TreeTableCell<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, Pair<String, Optional<String>>> createPdParameterCell(
            TreeTableColumn<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, Pair<String, Optional<String>>> column) {
        return new TreeTableCell<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, Pair<String, Optional<String>>>() {
            @Override
            protected void updateItem(Pair<String, Optional<String>> item, boolean empty) {
                super.updateItem(item, empty);

                // The text is unbound before it is cleared, because setting a bound text property
                // throws.
                if (Objects.isNull(item)) {
                    this.textProperty().unbind();
                    this.setText(null);
                    return;
                }

                // Binds the text through selectable to the row's selected state, so the shown text
                // follows selection.
                this.textProperty().bind(selectable((ObservableValue<Boolean>) getTreeTableRow().selectedProperty(), item,
                        " \u00bb", "\n  "
                ));
            }
        };
    }

    private TreeTableCell<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, ProcessDataEntityReference> createPdRemoteCell(
            TreeTableColumn<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, ProcessDataEntityReference> column) {
        return new TreeTableCell<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, ProcessDataEntityReference>() {
            @Override
            public void updateItem(ProcessDataEntityReference item, boolean empty) {
                super.updateItem(item, empty);
                // Cleared first so a reused cell never keeps its previous item's node when the new
                // item is null or has no control.
                this.setGraphic(null);
                if (Objects.isNull(item)) return;

                // The node must carry a Selectable as user data, or the cast below fails.
                Node node = pdRemoteNodes.apply(item);

                if (Objects.isNull(node)) return;
                Selectable selectable = (Selectable) node.getUserData();

                // bind replaces any earlier binding, so a node shown in another row follows that
                // row's selection.
                selectable.isSelectedProperty().bind(getTreeTableRow().selectedProperty());
                this.setGraphic(node);
            }
        };
    }

    private TreeTableCell<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, ProcessDataEntityReference> createPdLocalCell(
            TreeTableColumn<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, ProcessDataEntityReference> column) {
        return new TreeTableCell<MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>, ProcessDataEntityReference>() {
            @Override
            public void updateItem(ProcessDataEntityReference item, boolean empty) {
                super.updateItem(item, empty);
                this.setGraphic(null);
                if (Objects.isNull(item)) return;

                // Null for references without a local slot, which leaves the cell blank.
                Node node = pdLocalNodes.apply(item);

                if (Objects.isNull(node)) return;
                Selectable selectable = (Selectable) node.getUserData();

                selectable.isSelectedProperty().bind(getTreeTableRow().selectedProperty());
                this.setGraphic(node);
            }
        };
    }

    /**
     * Same text handling as createPdParameterCell, applied to variable rows.
     */
    private TreeTableCell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, Pair<String, Optional<String>>> createVarParameterCell(
            TreeTableColumn<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, Pair<String, Optional<String>>> column) {
        return new TreeTableCell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, Pair<String, Optional<String>>>() {
            @Override
            protected void updateItem(Pair<String, Optional<String>> item, boolean empty) {
                super.updateItem(item, empty);

                if (Objects.isNull(item)) {
                    this.textProperty().unbind();
                    this.setText(null);
                    return;
                }

                this.textProperty().bind(selectable((ObservableValue<Boolean>) getTreeTableRow().selectedProperty(), item,
                        " \u00bb", "\n  "
                ));
            }
        };
    }

    private TreeTableCell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference> createVarRemoteCell(
            TreeTableColumn<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference> column) {
        return new TreeTableCell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference>() {
            @Override
            public void updateItem(VariableEntityReference item, boolean empty) {
                super.updateItem(item, empty);
                this.setGraphic(null);
                if (Objects.isNull(item)) return;

                // Null for references that are not readable.
                Node node = varRemoteNodes.apply(item);

                if (Objects.isNull(node)) return;
                Selectable selectable = (Selectable) node.getUserData();

                selectable.isSelectedProperty().bind(getTreeTableRow().selectedProperty());
                this.setGraphic(node);
            }
        };
    }

    private TreeTableCell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference> createVarLocalCell(
            TreeTableColumn<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference> column) {
        return new TreeTableCell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference>() {
            @Override
            public void updateItem(VariableEntityReference item, boolean empty) {
                super.updateItem(item, empty);
                this.setGraphic(null);
                if (Objects.isNull(item)) return;

                // Null without a local slot; otherwise either a plain local control or a button
                // control.
                Node node = varLocalNodes.apply(item);

                if (Objects.isNull(node)) return;
                Selectable selectable = (Selectable) node.getUserData();

                selectable.isSelectedProperty().bind(getTreeTableRow().selectedProperty());
                this.setGraphic(node);
            }
        };
    }

    /**
     * Returns the first variable among the process data menu's conditions after duplicates are
     * dropped, e.g. conditions on A, A, B give A. The result is empty when the menu has no
     * conditions.
     */
    private Optional<VariableEntity> findPdConditionVariable() {
        return pdMenu.collectConditions()
                .stream()
                .map(MenuNode.Condition::getPayload)
                .map(Pair::getKey)
                .distinct()
                .findFirst();
    }

    /**
     * Distinct condition variables of the variable menu in encounter order, e.g. A, A, B gives [A,
     * B].
     */
    private Collection<VariableEntity> collectConditionVariables() {
        return varMenu.collectConditions()
                .stream()
                .map(MenuNode.Condition::getPayload)
                .map(Pair::getKey)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Readable leaves of the variable menu; false is passed as collectLeafs' second argument,
     * unlike the one-argument calls in initialize.
     */
    private Collection<VariableEntityReference> collectReadableVariables() {
        return varMenu.collectLeafs(when(VariableEntityReference::isReadable), false);
    }

    /**
     * Every process data reference gets a remote control, and the result of load is the node
     * placed in the cell.
     */
    private Node createPdRemoteControl(ProcessDataEntityReference reference) {
        final ProcessDataRemoteControl control = processDataRemoteControlFactory.createInstance(reference);
        return control.load();
    }

    private Node createPdLocalControl(ProcessDataEntityReference reference) {
        // Returning null means no local control, so the cell stays empty.
        if (!reference.isLocalSlotExist()) return null;
        final ProcessDataLocalControl control = processDataLocalControlFactory
                .createInstance(reference, this::pdEraseAll, this::pdSetAll);

        // Active state follows the process data flag. The three other flags are shared by every
        // process data local control and follow the filtered lists: none modified, two or more
        // modified, and any converter exception.
        control.isActiveProperty().bind(isPdActiveProperty());
        control.isAnyNotModifiedProperty().bind(Bindings.isEmpty(pdWithNotEmptyLocalSlots));
        // With bytes in the local slots of exactly two references the size is 2, so this flag is
        // already true.
        control.isMoreThanTwoModifiedProperty().bind(Bindings.size(pdWithNotEmptyLocalSlots).greaterThanOrEqualTo(2));
        control.isAnyConverterExceptionProperty().bind(Bindings.isNotEmpty(pdWithLocalSlotsConverterExceptions));

        return control.load();
    }

    private Node createVarRemoteControl(VariableEntityReference reference) {
        if (!reference.isReadable()) return null;
        final VariableRemoteControl control = variableRemoteControlFactory
                .createInstance(reference, this::lookupIsduException);

        // Remote variable controls follow the pane-wide active flag, not the process data one.
        control.isActiveProperty().bind(isActiveProperty());

        return control.load();
    }

    private Node createVarLocalControl(VariableEntityReference reference) {
        if (!reference.isLocalSlotExist()) return null;
        // The reference's own visitor picks the control type. Plain variable references get a
        // VariableLocalControl with bulk erase and write callbacks; a
        // ButtonVariableEntityReference gets a VariableButtonControl.
        final AbstractComponent control = reference.accept(new VariableEntityReference.Visitor<AbstractComponent>() {
            @Override
            public AbstractComponent visit(VariableEntityReference reference) {
                final VariableLocalControl control = variableLocalControlFactory.createInstance(
                        reference,
                        isBlockParameterSupport,
                        isDataStorageSupport,
                        UserRoleMenuPane.this::varEraseAll,
                        UserRoleMenuPane.this::varWriteAll,
                        UserRoleMenuPane.this::lookupIsduException
                );
                control.isActiveProperty().bind(isActiveProperty());

                // Unlike the process data local control, no "none modified" flag is bound here.
                control.isMoreThanTwoModifiedProperty().bind(Bindings.size(varWithNotEmptyLocalSlots).greaterThanOrEqualTo(2));
                control.isAnyConverterExceptionProperty().bind(Bindings.isNotEmpty(varWithLocalSlotsConverterExceptions));

                return control;
            }

            @Override
            public AbstractComponent visit(ButtonVariableEntityReference reference) {
                final VariableButtonControl control = variableButtonControlFactory.createInstance(
                        reference, isDataStorageSupport, UserRoleMenuPane.this::lookupIsduException
                );
                // Button controls follow only the active state; they do not observe the filtered
                // lists.
                control.isActiveProperty().bind(isActiveProperty());

                return control;
            }
        });

        // load is called on whichever control the visitor returned.
        return control.load();
    }

    /**
     * The width arguments are ignored; alignment runs later on the FX thread using the widths
     * current at that time.
     */
    private void onColumnWidthChanged(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
        // keep the variable table's columns aligned with the process data table's columns
        runLater(this::arrangeColumnWidths);
    }

    private void arrangeColumnWidths() {
        // resizing fires further width changes, so skip while an alignment is in progress
        if (isColumnWidthsAlignment.getAndSet(true)) return;

        // resizeColumn takes a delta, so the width difference is passed. A pd parameter column of
        // 200 and a var parameter column of 150 give +50, widening the var column to 200.
        varView.resizeColumn(varParameterColumn, pdParameterColumn.getWidth() - varParameterColumn.getWidth());
        varView.resizeColumn(varRemoteColumn, pdRemoteColumn.getWidth() - varRemoteColumn.getWidth());

        // Reset afterwards so later width changes can realign again.
        isColumnWidthsAlignment.set(false);
    }

    /**
     * Slots are gathered into a list before clearing, because clearing may change a slot's bytes,
     * and the extractor reports that to the filtered list while it is still being streamed.
     */
    private void pdEraseAll() {
        final List<ValueSlot> slots = pdWithNotEmptyLocalSlots.stream()
                .map(ProcessDataEntityReference::getLocalSlot)
                .map(Optional::get)
                .collect(Collectors.toList());

        slots.forEach(DataItem.Mixin::clear);
    }

    private void pdSetAll() {
        // Copied for the same reason: slot.clear inside the loop may shrink the filtered list.
        final List<ProcessDataEntityReference> refs = new ArrayList<>(pdWithNotEmptyLocalSlots);
        // Grouping by process data root means each root is sent once, carrying all its changed
        // parts.
        final Map<ProcessDataEntity, List<ProcessDataEntityReference>> groups = refs.stream()
                .collect(Collectors.groupingBy(ProcessDataEntity.Mixin::getProcessDataRoot));

        for (Map.Entry<ProcessDataEntity, List<ProcessDataEntityReference>> entry : groups.entrySet()) {
            // Each root's data item is copied and the local bytes of its references are written at
            // their subindexes. References at subindexes 1 and 3 of one root produce a single
            // setProcessDataAsync carrying both.
            final DataItem item = entry.getKey().getDataItem().takeCopy();

            for (ProcessDataEntityReference ref : entry.getValue()) {
                final ValueSlot slot = ref.getLocalSlot().get();
                item.setBytes(ref.getSubindex(), slot.getBytes());
                // The slot is cleared as soon as it is merged, before the send is issued and
                // without waiting for any result.
                slot.clear();
            }

            setProcessDataAsync(item.getCompositeBytes());
        }
    }

    /**
     * Does nothing while inactive. Otherwise it marks every readable reference irrelevant and
     * queues each distinct ISDU index once, so indexes 24, 24, 25 become [24, 25].
     */
    private void varRefresh() {
        if (!isActive()) return;
        varReadableEntityReferences.get().forEach(DataItem.Mixin::irrelevant);
        addIndexesToReadOnce(varReadableEntityReferences.get()
                .stream()
                .mapToInt(VariableEntity.Mixin::getVariableIsduIndex)
                .distinct()
                .toArray()
        );
    }

    /**
     * Same gather-then-clear order as pdEraseAll, applied to the variable local slots.
     */
    private void varEraseAll() {
        final List<ValueSlot> slots = varWithNotEmptyLocalSlots.stream()
                .map(VariableEntityReference::getLocalSlot)
                .map(Optional::get)
                .collect(Collectors.toList());

        slots.forEach(DataItem.Mixin::clear);
    }

    private void varWriteAll() {
        // A snapshot of the filtered list, so later slot changes cannot alter the set of
        // references being written.
        final List<VariableEntityReference> refs = new ArrayList<>(varWithNotEmptyLocalSlots);
        // Groups the references by variable root; the loop below merges each group into a copy of
        // its root's data item at the ISDU subindexes, giving one byte array per root.
        final Map<VariableEntity, List<VariableEntityReference>> groups = refs.stream()
                .collect(Collectors.groupingBy(VariableEntity.Mixin::getVariableRoot));

        // A HashMap has no defined iteration order, so the order of the writes below is not the
        // menu order.
        final Map<VariableEntity, byte[]> bytes = new HashMap<>(groups.size());

        for (Map.Entry<VariableEntity, List<VariableEntityReference>> entry : groups.entrySet()) {
            final DataItem item = entry.getKey().getDataItem().takeCopy();

            for (VariableEntityReference ref : entry.getValue()) {
                item.setBytes(ref.getVariableIsduSubindex(), ref.getLocalSlot().get().getBytes());
            }

            bytes.put(entry.getKey(), item.getCompositeBytes());
        }

        // While inactive nothing is sent. Each local value is moved into its remote slot as
        // irrelevant bytes, and the local value is then set to the empty string.
        if (!isActive()) {

            for (Map.Entry<VariableEntity, byte[]> entry : bytes.entrySet()) {
                for (VariableEntityReference ref : groups.get(entry.getKey())) {
                    ref.getRemoteSlot().setIrrelevantBytes(ref.getLocalSlot().get().getBytes());
                    ref.getLocalSlot().get().setValue("");
                }
            }

            return;
        }

        // Without block parameter support each root is written separately, after clearing old ISDU
        // exceptions on that root's references.
        if (!isBlockParameterSupport) {
            for (Map.Entry<VariableEntity, byte[]> entry : bytes.entrySet()) {

                for (VariableEntityReference ref : groups.get(entry.getKey())) {
                    ref.getLocalSlot().get().clearIsduException();
                }

                // The lambda captures this iteration's entry, so each callback updates only the
                // references of its own root.
                writeSingleParameterAsync(entry.getKey().getIsduIndex(), entry.getValue(), isDataStorageSupport,
                        (idx, ex) -> varWriteAllResponse(idx, ex, groups.get(entry.getKey()))
                );
            }

            return;
        }

        // With block support all roots go out in one call as (ISDU index, bytes) pairs. The
        // callback receives every reference, and varWriteAllResponse picks the matching ones by
        // index.
        final Iterable<Pair<Integer, byte[]>> params = bytes.entrySet()
                .stream()
                .map(entry -> new Pair<>(entry.getKey().getIsduIndex(), entry.getValue()))
                .collect(Collectors.toList());

        // Exceptions are cleared on all references before the write, so only failures from this
        // write remain visible.
        for (VariableEntityReference ref : refs) {
            ref.getLocalSlot().get().clearIsduException();
        }

        writeBlockParametersAsync(params, isDataStorageSupport,
                (idx, ex) -> varWriteAllResponse(idx, ex, refs)
        );
    }

    /**
     * Applies a write result to the references in iter. An idx of -1 matches all of them; any
     * other idx matches only those with that ISDU index, so idx 64 with references at 64 and 65
     * touches only the first. Success empties the local value, and a failure stores the exception
     * on the slot.
     */
    private void varWriteAllResponse(int idx, IsduException ex, Iterable<VariableEntityReference> iter) {
        for (VariableEntityReference ref : iter) {
            if (idx != -1 && !Objects.equals(idx, ref.getVariableIsduIndex())) continue;
            final ValueSlot slot = ref.getLocalSlot().get();

            if (Objects.isNull(ex)) {
                slot.setValue("");
            } else {
                slot.setIsduException(ex);
            }
        }
    }

    /**
     * Holds the injected services that the pane constructor copies. Obtain the factory from the
     * injector, then call createInstance once per pane.
     */
    public static class Factory extends AbstractFactory {

        @Inject CommunicationAgent communicationAgent;

        @Inject ProcessDataRemoteControl.Factory processDataRemoteControlFactory;

        @Inject ProcessDataLocalControl.Factory processDataLocalControlFactory;

        @Inject VariableRemoteControl.Factory variableRemoteControlFactory;

        @Inject VariableLocalControl.Factory variableLocalControlFactory;

        @Inject VariableButtonControl.Factory variableButtonControlFactory;

        public UserRoleMenuPane createInstance(boolean isBlockParameterSupport, boolean isDataStorageSupport,
                                               MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> pdMenu,
                                               MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> varMenu,
                                               Function<? super IsduException, Pair<String, Optional<String>>> lookupIsduException
        ) {

            // Each call returns a new pane as an anonymous subclass whose lookupIsduException
            // delegates to the given function. The variable controls receive that same lookup
            // through the method references passed in the create methods.
            return new UserRoleMenuPane(this, isBlockParameterSupport, isDataStorageSupport, pdMenu, varMenu) {
                @Override
                public Pair<String, Optional<String>> lookupIsduException(IsduException e) {
                    return lookupIsduException.apply(e);
                }
            };
        }
    }
}
