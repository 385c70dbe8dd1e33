/*
 * Shows an ISDU parameter menu as a tree table with three columns: parameter title and
 * description, a remote control showing the device value, and a local control for editing.
 * Per-reference controls are built through Memoizers by createRemoteControl and
 * createLocalControl, and their selection flags are bound to a boolean kept in each table row's
 * user data. While isActiveProperty is true, selecting leaf rows queues their ISDU indexes for a
 * one-time read through the CommunicationAgent mixin. The write and erase actions of local
 * controls act on the whole menu through writeAll and eraseAll. Instances come only from the
 * nested Factory, whose injected fields the constructor copies. initialize expects the parent to
 * be a TitledPane.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.data.DataItem;
import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.menu.MenuLeaf;
import de.dordarix.domain.menu.MenuNode;
import de.dordarix.domain.reference.ButtonVariableEntityReference;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.util.Memoizer;
import de.dordarix.iolink.comm.IsduException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.stream.Collectors;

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
import javafx.scene.control.Cell;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import javax.inject.Inject;

public class IsduParametersMenuPane extends AbstractComponent implements CommunicationAgent.Mixin {
	@Inject
	CommunicationAgent communicationAgent;
	@Inject
	IsduParameterRemoteControl.Factory parameterValueControlFactory;
	@Inject
	IsduParameterLocalControl.Factory isduParameterControlFactory;
	@Inject
	IsduParameterButtonControl.Factory isduButtonControlFactory;
	@FXML
	TreeTableView<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>> view;
	@FXML
	TreeTableColumn<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, Pair<String, Optional<String>>> parameterColumn;
	@FXML
	TreeTableColumn<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference> remoteColumn;
	@FXML
	TreeTableColumn<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference> localColumn;
	private final MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> menu;
	/**
	 * Decides whether writeAll sends one block request or one request per ISDU index.
	 */
	private final boolean isBlockParameterSupport;
	/**
	 * When false, selecting rows triggers no reads and every local control is disabled.
	 */
	public final BooleanProperty isActiveProperty = new SimpleBooleanProperty();
	/**
	 * Maps IsduException error codes to a pair of strings; lookupIsduName reads from it, and the
	 * owner has to fill it for names to resolve.
	 */
	public final MapProperty<Integer, Pair<String, String>> isduErrorsNamesProperty = new SimpleMapProperty<>();
	/**
	 * Also keyed by error code; lookupIsduDescription returns the pair's value as the optional
	 * description.
	 */
	public final MapProperty<Integer, Pair<String, String>> isduErrorsDescriptionsProperty = new SimpleMapProperty<>();

	/**
	 * Dependencies are taken from the already injected factory, because the pane itself is created
	 * with new rather than through injection.
	 */
	private IsduParametersMenuPane(Factory factory,
			MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> menu, boolean isBlockParameterSupport) {
		super(factory);
		this.communicationAgent = factory.communicationAgent;
		this.parameterValueControlFactory = factory.parameterValueControlFactory;
		this.isduParameterControlFactory = factory.isduParameterControlFactory;
		this.isduButtonControlFactory = factory.isduButtonControlFactory;
		this.menu = Objects.requireNonNull(menu);
		this.isBlockParameterSupport = isBlockParameterSupport;
	}

	@Override
	public CommunicationAgent getCommunicationAgent() {
		return this.communicationAgent;
	}

	public MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> getMenu() {
		return this.menu;
	}

	public boolean isBlockParameterSupport() {
		return this.isBlockParameterSupport;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void initialize(ResourceBundle resources) {
		((TitledPane) parent).expandedProperty().addListener((observable, oldValue, newValue) -> {
			(((TreeTableView.TreeTableViewSelectionModel<?>) this.view.selectionModelProperty().get()))
					.clearSelection();
		});
		this.menu.getTitle().ifPresent(((TitledPane) parent)::setText);
		// The visitor turns the menu tree into matching TreeItems, and the resulting root becomes
		// the table's content.
		this.view.setRoot(this.menu.<TreeItem<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>>>accept(
				new AbstractComponent.VisitorImpl<Pair<VariableEntity, String>, VariableEntityReference>()));
		// Multiple selection lets several leaves be queued for reading at once.
		this.view.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		this.view.getSelectionModel().getSelectedItems().addListener(
				(ListChangeListener.Change<? extends TreeItem<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>>> c) -> {
					if (this.isActiveProperty.getValue() == false) {
						return;
					}
					while (c.next()) {
						for (final TreeItem<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>> item : c
								.getAddedSubList()) {
							// Container rows and null entries are skipped, because only leaves
							// carry an entity with an ISDU index.
							if (Objects.isNull(item) || item.getValue() instanceof MenuContainer) {
								continue;
							}
							final MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference> leaf = (MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference>) item
									.getValue();
							// Each newly added leaf is queued on its own as a one-element list;
							// rows that were already selected are not read again.
							addIsduIndexesToReadOnce(Collections.singletonList(leaf.getEntity().getIsduIndex()));
						}
					}
				});
		this.parameterColumn.setCellValueFactory(cell -> {
			// A node without a title shows an empty string.
			final String title = cell.getValue().getValue().getTitle().orElse("");
			if (cell.getValue().getValue() instanceof MenuLeaf) {
				final MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference> leaf = (MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference>) cell
						.getValue().getValue();
				// Leaves carry the entity's optional description, while containers always get
				// Optional.empty and therefore no description line.
				return new SimpleObjectProperty<>(new Pair<>(title, leaf.getEntity().getDescription()));
			}
			return new SimpleObjectProperty<>(new Pair<>(title, Optional.empty()));
		});
		this.parameterColumn.setCellFactory(column -> {
			return new TreeTableCell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, Pair<String, Optional<String>>>() {
				@Override
				protected void updateItem(final Pair<String, Optional<String>> item, final boolean empty) {
					super.updateItem(item, empty);
					// Cells are reused while scrolling, so the old graphic is cleared before
					// deciding what to show.
					setGraphic(null);
					if (Objects.isNull(item)) {
						return;
					}
					final VBox box = new VBox(2, new Label(item.getKey()));
					if (item.getValue().isPresent()) {
						final Label descriptionLabel = new Label(item.getValue().get());
						descriptionLabel.setStyle("-fx-padding: 0 0 0 0.666667em;");
						// The description line is visible only while the shared row-selection
						// property is true.
						descriptionLabel.visibleProperty().bind(
								isRowSelected((Cell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>>) this.getTreeTableRow()));
						box.getChildren().add(new Group(descriptionLabel));
					}
					setGraphic(box);
				}
			};
		});
		// The remote column gets its controls through a Memoizer over createRemoteControl, applied
		// to each reference a cell shows.
		final Memoizer<VariableEntityReference, Node> remoteNodes = new Memoizer<>(this::createRemoteControl);
		this.remoteColumn.setCellValueFactory(cell -> {
			final MenuNode<Pair<VariableEntity, String>, VariableEntityReference> node = cell.getValue().getValue();
			// Returning null for containers leaves both control columns empty on those rows.
			if (!(node instanceof MenuLeaf)) {
				return null;
			}
			return ((MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference>) node).getEntityProperty();
		});
		this.remoteColumn.setCellFactory(column -> {
			return new TreeTableCell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference>() {
				@Override
				public void updateItem(final VariableEntityReference item, final boolean empty) {
					super.updateItem(item, empty);
					setGraphic(null);
					if (Objects.isNull(item)) {
						return;
					}
					final Node node = remoteNodes.apply(item);
					// A null node means the reference is not readable, so the cell stays blank.
					if (Objects.isNull(node)) {
						return;
					}
					((IsduParameterRemoteControl) node.getUserData()).isSelectedProperty
							.bind(isRowSelected((Cell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>>) this.getTreeTableRow()));
					setGraphic(node);
				}
			};
		});
		final Memoizer<VariableEntityReference, Node> localNodes = new Memoizer<>(this::createLocalControl);
		// The local column reuses the remote column's value factory, so both columns receive the
		// leaf's entity reference.
		this.localColumn.setCellValueFactory(this.remoteColumn.getCellValueFactory());
		this.localColumn.setCellFactory(column -> {
			return new TreeTableCell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>, VariableEntityReference>() {
				@Override
				public void updateItem(final VariableEntityReference item, final boolean empty) {
					super.updateItem(item, empty);
					setGraphic(null);
					if (Objects.isNull(item)) {
						return;
					}
					final Node node = localNodes.apply(item);
					// If the reference has no local slot, the row property is rebound to plain
					// selection, undoing a focus condition a previous local control may have added
					// to this reused row.
					if (Objects.isNull(node)) {
						final Cell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>> row = (Cell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>>) this.getTreeTableRow();
						((BooleanProperty) isRowSelected(row)).bind(row.selectedProperty());
						return;
					}
					// The shared row property becomes true when the row is selected or the control
					// has focus, so focusing the editor also shows the description and marks the
					// remote control.
					final AbstractLocalControl control = (AbstractLocalControl) node.getUserData();
					control.isSelectedProperty
							.bind(isRowSelected((Cell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>>) this.getTreeTableRow(),
									control.isFocusedProperty()));
					setGraphic(node);
					// The local editor is disabled whenever the pane is inactive.
					getGraphic().disableProperty().bind(IsduParametersMenuPane.this.isActiveProperty.not());
				}
			};
		});
	}

	// The selection binding is kept in the row's user data so it is created only once per row.
	private ObservableValue<Boolean> isRowSelected(Cell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>> cell) {
		// The property is created and bound only on the first call for a row, and later calls
		// return the same instance.
		if (Objects.isNull(cell.getUserData())) {
			cell.setUserData(new SimpleBooleanProperty());
			((BooleanProperty) cell.getUserData()).bind(cell.selectedProperty());
		}
		return (BooleanProperty) cell.getUserData();
	}

	private ObservableValue<Boolean> isRowSelected(Cell<MenuNode<Pair<VariableEntity, String>, VariableEntityReference>> cell,
			ObservableBooleanValue isAdditionalCondition) {
		// Unlike the one-argument overload, this version rebinds on every call, because each local
		// control brings its own focus condition; the last call wins.
		if (Objects.isNull(cell.getUserData())) {
			cell.setUserData(new SimpleBooleanProperty());
		}
		((BooleanProperty) cell.getUserData()).bind(cell.selectedProperty().or(isAdditionalCondition));
		return (BooleanProperty) cell.getUserData();
	}

	private Node createRemoteControl(VariableEntityReference reference) {
		// Unreadable references get no remote control, and callers treat null as an empty cell.
		if (!reference.getAccessRights().isReadable()) {
			return null;
		}
		final IsduParameterRemoteControl control;
		// The two lookup methods let the control turn an IsduException into a name and an optional
		// description.
		control = this.parameterValueControlFactory.createInstance(reference, this::lookupIsduName, this::lookupIsduDescription);
		control.physicalUnitsProperty.bind(reference.physicalUnitsProperty);
		return control.load();
	}

	private Node createLocalControl(VariableEntityReference reference) {
		// Without a local slot nothing is editable, so no control is built.
		if (!reference.getLocalSlot().isPresent()) {
			return null;
		}
		ValueSlot valueSlot = reference.getLocalSlot().get();
		// The visitor chooses the control type: ButtonVariableEntityReference gets a button
		// control, any other reference gets a plain local control.
		final AbstractComponent control = reference.accept(new VariableEntityReference.Visitor<AbstractComponent>() {
			@Override
			public AbstractComponent visit(VariableEntityReference reference) {
				IsduParameterLocalControl.Factory isduParameterControlFactory = IsduParametersMenuPane.this.isduParameterControlFactory;
				int isduIndex = reference.getIsduIndex();
				ValueSlot slot = valueSlot;
				IsduParametersMenuPane pane = IsduParametersMenuPane.this;
				Function nameLookup = (Function<IsduException, Pair<String, String>>) ex -> pane.lookupIsduName(ex);
				Function descriptionLookup = (Function<IsduException, Pair<String, Optional<String>>>) ex -> pane.lookupIsduDescription(ex);
				Runnable writeAction = () -> pane.writeAll();
				IsduParameterLocalControl control;
				// The write and erase actions handed to every local control call writeAll and
				// eraseAll, so one click affects every filled slot in the menu, not just this
				// parameter.
				control = isduParameterControlFactory.createInstance(isduIndex, slot, nameLookup, descriptionLookup, writeAction, () -> pane.eraseAll());
				return control;
			}

			@Override
			public AbstractComponent visit(
					ButtonVariableEntityReference reference) {
				IsduParameterButtonControl.Factory isduButtonControlFactory = IsduParametersMenuPane.this.isduButtonControlFactory;
				int isduIndex = reference.getIsduIndex();
				ValueSlot slot = valueSlot;
				IsduParametersMenuPane pane = IsduParametersMenuPane.this;
				Function nameLookup = (Function<IsduException, Pair<String, String>>) ex -> pane.lookupIsduName(ex);
				IsduParameterButtonControl control = isduButtonControlFactory.createInstance(isduIndex, slot, nameLookup, ex -> pane.lookupIsduDescription(ex));
				// The button's completion text follows the reference's completeMessageProperty.
				control.completeMessageProperty.bind(reference.completeMessageProperty);
				return control;
			}
		});
		return control.load();
	}

	private void writeAll() {
		// Only leaves whose local slot holds a value take part in the write.
		final List<VariableEntityReference> refs = this.menu.collectLeafs(VariableEntityReference.when(VariableEntityReference::isLocalSlotNotEmpty));
		// References are grouped by root entity so subindexes of one ISDU index go out together.
		// For example, two references with root index 64 and subindexes 1 and 2 become one
		// composite byte array for index 64.
		final Map<VariableEntity, List<VariableEntityReference>> groups = refs.stream().collect(Collectors.groupingBy(VariableEntity.Mixin::getRoot));
		final Map<VariableEntity, byte[]> bytes = new HashMap<>(groups.size());
		for (final Map.Entry<VariableEntity, List<VariableEntityReference>> e : groups.entrySet()) {
			// Each group starts from takeCopy of the root's data item, and the local bytes of each
			// member are written into it at their subindexes.
			final DataItem item = e.getKey().getDataItem().takeCopy();
			for (final VariableEntityReference ref : e.getValue()) {
				item.setBytes(ref.getIsduSubindex(), ref.getLocalSlot().get().getBytes());
			}
			bytes.put(e.getKey(), item.getCompositeBytes());
		}
		// In block mode one request carries every index, and its single response is applied to the
		// slots of all groups.
		if (this.isBlockParameterSupport) {
			final Iterable<Pair<Integer, byte[]>> params = bytes.entrySet().stream()
					.map(entry -> new Pair<Integer, byte[]>(entry.getKey().getIsduIndex(), entry.getValue()))
					.collect(Collectors.toList());
			final ValueSlot[] slots = refs.stream().map(VariableEntityReference::getLocalSlot).map(Optional::get).toArray(ValueSlot[]::new);
			writeBlockIsduParametersAsync(params, ex -> writeAllResponse(ex, slots));
		} else {
			// Without block support each root index is sent separately, and each response updates
			// only the slots of that group.
			for (final Map.Entry<VariableEntity, byte[]> e : bytes.entrySet()) {
				final ValueSlot[] slots = groups
						.get(e.getKey())
						.stream()
						.map(VariableEntityReference::getLocalSlot)
						.map(Optional::get)
						.toArray(ValueSlot[]::new);
				writeSingleIsduParameterAsync(e.getKey().getIsduIndex(), e.getValue(),
						ex -> writeAllResponse(ex, slots));
			}
		}
	}

	/**
	 * A null exception means success, and each slot is reset with an empty string; otherwise every
	 * slot records the same ISDU error.
	 */
	private void writeAllResponse(final IsduException ex, final ValueSlot... slots) {
		for (final ValueSlot slot : slots) {
			if (Objects.isNull(ex)) {
				slot.setValue("");
			} else {
				slot.setIsduError(ex);
			}
		}
	}

	private void eraseAll() {
		// Erasing clears every filled local slot in the menu without contacting the device.
		this.menu.collectLeafs(VariableEntityReference.when(VariableEntityReference::isLocalSlotNotEmpty)).stream().map(VariableEntityReference::getLocalSlot)
				.map(Optional::get).forEach(DataItem.Mixin::clear);
	}

	private Pair<String, String> lookupIsduName(final IsduException ex) {
		// Codes missing from the map produce an empty name and the localized "isdu.unknown" text.
		return this.isduErrorsNamesProperty.getOrDefault(ex.getErrorCode(), new Pair<>("", getResources().getString("isdu.unknown")));
	}

	private Pair<String, Optional<String>> lookupIsduDescription(final IsduException ex) {
		final Pair<String, String> pair = this.isduErrorsDescriptionsProperty.get(ex.getErrorCode());
		// A code without a registered description yields an empty key and an empty Optional.
		if (Objects.isNull(pair)) {
			return new Pair<String, Optional<String>>("", Optional.empty());
		}
		return new Pair<String, Optional<String>>(pair.getKey(), Optional.of(pair.getValue()));
	}

	/**
	 * Holds the dependencies injected into it and passes them to every pane it creates, together
	 * with the menu and the block-write flag.
	 */
	public static class Factory extends AbstractComponent.AbstractFactory {
		@Inject
		CommunicationAgent communicationAgent;
		@Inject
		IsduParameterRemoteControl.Factory parameterValueControlFactory;
		@Inject
		IsduParameterLocalControl.Factory isduParameterControlFactory;
		@Inject
		IsduParameterButtonControl.Factory isduButtonControlFactory;

		public IsduParametersMenuPane createInstance(MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> menu, boolean isBlockParameterSupport) {
			return new IsduParametersMenuPane(this, menu, isBlockParameterSupport);
		}
	}
}
