/*
 * Displays a process-data menu as a multi-select tree table inside a TitledPane, with one row per
 * menu node. Leaf rows show the entry's title and description, the remote slot's formatted value
 * or conversion error, and an edit control for the local slot when one exists. initialize must run
 * after FXML injection and after the parent is set, since it casts the parent to TitledPane and
 * fills the columns. Selection state per row is kept as a BooleanProperty in the row's user data,
 * which the description label and the edit control both read.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.format.OctetsFormatter;
import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.menu.MenuLeaf;
import de.dordarix.domain.menu.MenuNode;
import de.dordarix.domain.reference.PhysicalUnits;
import de.dordarix.domain.reference.ProcessDataEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.util.ExI18n;
import de.dordarix.gui.util.Observables;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.StringBinding;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableBooleanValue;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.Group;
import javafx.scene.control.Cell;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import javax.inject.Inject;

public class ProcessDataMenuPane extends AbstractComponent {

	/**
	 * Creates panes and passes its injected edit-control factory to each new pane.
	 */
	public static class Factory extends AbstractFactory {

		@Inject
		ProcessDataEditControl.Factory processDataOutControlFactory;

		public ProcessDataMenuPane createInstance(MenuContainer<Pair<VariableEntity,String>, ProcessDataEntityReference> menu) {
			return new ProcessDataMenuPane(this, menu);
		}
	}

	@Inject
	ProcessDataEditControl.Factory processDataOutControlFactory;

	@FXML // fx:id="view"
	TreeTableView<MenuNode<Pair<VariableEntity,String>, ProcessDataEntityReference>> view;
		
	@FXML // fx:id="parameterColumn"
	TreeTableColumn<MenuNode<Pair<VariableEntity,String>, ProcessDataEntityReference>, Pair<String,Optional<String>>> parameterColumn;

	@FXML // fx:id="remoteColumn"
	TreeTableColumn<MenuNode<Pair<VariableEntity,String>, ProcessDataEntityReference>, ProcessDataEntityReference> remoteColumn;

	@FXML // fx:id="localColumn"
	TreeTableColumn<MenuNode<Pair<VariableEntity,String>, ProcessDataEntityReference>, ProcessDataEntityReference> localColumn;
	
	private final MenuContainer<Pair<VariableEntity,String>, ProcessDataEntityReference> menu;

	/**
	 * Enables the local column's edit controls only while true; bound through each control's
	 * disable property.
	 */
	public final BooleanProperty isActiveProperty = new SimpleBooleanProperty();
	
	private ProcessDataMenuPane(Factory factory, MenuContainer<Pair<VariableEntity,String>, ProcessDataEntityReference> menu) {
		super(factory);
		
		// Copies the factory's injected field, since the pane is built by the constructor rather
		// than by injection.
		this.processDataOutControlFactory = factory.processDataOutControlFactory;
		this.menu = Objects.requireNonNull(menu);
	}
	
	public MenuContainer<Pair<VariableEntity,String>, ProcessDataEntityReference> getMenu() {
		return menu;
	}
	
	@Override
	protected void initialize(final ResourceBundle resources) {
		
		((TitledPane)this.parent).expandedProperty().addListener((observable, oldValue, newValue) -> {
			// Expanding or collapsing the parent clears the selection, so no row stays selected
			// across a collapse.
			this.view.selectionModelProperty().getValue().clearSelection();
		});
		
		this.menu.getTitle().ifPresent(((TitledPane)this.parent)::setText);
		
		// The root tree item is built by visiting the menu.
		this.view.setRoot(this.menu.accept(new VisitorImpl<>()));
		this.view.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		
		this.parameterColumn.setCellValueFactory((cell) -> {
			// A node without a title shows an empty string.
			String title = cell.getValue().getValue().getTitle().orElse("");
			
			if (cell.getValue().getValue() instanceof MenuLeaf) {
				final MenuLeaf<Pair<VariableEntity,String>, ProcessDataEntityReference> leaf = (MenuLeaf<Pair<VariableEntity,String>, ProcessDataEntityReference>) cell.getValue().getValue();
				// Only leaves carry an entity, so only leaves get a description; branches get an
				// empty Optional.
				return new SimpleObjectProperty<Pair<String,Optional<String>>>(new Pair<>(title, leaf.getEntity().getDescription()));
			}

			return new SimpleObjectProperty<Pair<String,Optional<String>>>(new Pair<>(title, Optional.empty()));
		});
		this.parameterColumn.setCellFactory(column -> new TreeTableCell<MenuNode<Pair<VariableEntity,String>, ProcessDataEntityReference>, Pair<String,Optional<String>>>() {
			@Override
			protected void updateItem(Pair<String,Optional<String>> item, boolean empty) {
				super.updateItem(item, empty);
				
				// Cells are reused, so the old graphic is dropped first; an empty or null item
				// then leaves the cell blank.
				setGraphic(null);
				
				if (Objects.isNull(item)) {
					return;
				}
				
				final VBox box = new VBox(2, new Label(item.getKey()));
				
				if (item.getValue().isPresent()) {
					final Label descriptionLabel = new Label(item.getValue().get());
					descriptionLabel.setStyle("-fx-padding: 0 0 0 0.666667em;");
					// The description appears only while its row is selected.
					descriptionLabel.visibleProperty().bind(isRowSelected(getTreeTableRow()));
					
					// Wrapped in a Group, so the label keeps its own preferred size inside the
					// VBox.
					box.getChildren().add(new Group(descriptionLabel));
				}
				
				setGraphic(box);
			}
		});
		
		this.remoteColumn.setCellValueFactory((cell) -> {
			if (cell.getValue().getValue() instanceof MenuLeaf) {
				// For a leaf, the cell observes the entity property, so the cell updates when the
				// reference changes.
				return ((MenuLeaf<Pair<VariableEntity,String>, ProcessDataEntityReference>)cell.getValue().getValue()).getEntityProperty();
			}
			// Branch rows get no value, so the remote and local cell factories receive a null item
			// and show nothing.
			return null;
		});
		this.remoteColumn.setCellFactory(column -> new TreeTableCell<MenuNode<Pair<VariableEntity,String>, ProcessDataEntityReference>, ProcessDataEntityReference>() {

			private ChangeIndicator<String, ?>	valueChangeIndicator;
			@SuppressWarnings("rawtypes")
			private ChangeIndicator			convErrorIndicator;
			
			@Override
			public void updateItem(ProcessDataEntityReference item, boolean empty) {
				super.updateItem(item, empty);
				
				setGraphic(null);
				
				if (Objects.isNull(item)) {
					return;
				}
				
				final ValueSlot valueSlot = item.getRemoteSlot();
				Observables.convert(valueSlot.getBytesProperty(), opt -> opt.filter(it -> it.length != 0).map(bytes -> new OctetsFormatter().convert(bytes)).orElse(resources.getString("isdu.empty")));
				// An empty slot shows the localized invalid label instead of the slot's value.
				final ObservableValue<String> value        = Bindings.when(valueSlot.isEmptyBinding()).<String>then(resources.getString("label.invalid")).otherwise(valueSlot.valueProperty);
				// A converter exception is shown as its localized message; the empty string is the
				// third argument.
				final ObservableValue<String> convError    = Observables.convert(valueSlot.getConverterExceptionProperty(), ex -> ExI18n.localize(ex.getMessage(), resources), "");
				// Appends " (?)" while the slot is marked irrelevant, and nothing otherwise.
				final StringBinding           irrelevantMark = Bindings.when(valueSlot.isRelevantProperty()).<String>then("").otherwise(" (?)");
				
				// The unit abbreviation is prefixed with a space, so a value "12" with
				// abbreviation "V" reads "12 V".
				final ObservableValue<String> physicalUnits = Observables.convert(item.physicalUnitsProperty, prop -> " ".concat(((PhysicalUnits<String>)prop).getAbbreviate()), "");
				
				final Label valueLabel = new Label();
				valueLabel.textProperty().bind(Bindings.concat(value, physicalUnits, irrelevantMark));
				// The value and error labels share one StackPane and have opposite visibility, so
				// only one is visible at a time.
				valueLabel.visibleProperty().bind(valueSlot.isConverterExceptionBinding().not());
				valueLabel.textProperty();
				
				final Label errorLabel = new Label();
				errorLabel.getStyleClass().add("error");
				errorLabel.textProperty().bind(Bindings.concat(convError, irrelevantMark));
				errorLabel.visibleProperty().bind(valueSlot.isConverterExceptionBinding());
				
				final HBox hBox = new HBox(2, new StackPane(valueLabel, errorLabel));
				final VBox vBox = new VBox(2, hBox);
				
				setGraphic(vBox);
				
				// Both indicators are attached to the graphic that was just set, which is why they
				// are created after setGraphic.
				valueChangeIndicator = new ChangeIndicator<>(getGraphic(), AbstractComponent.SUCCESS_PSEUDO_CLASS);
				valueChangeIndicator.bind(value);
				
				convErrorIndicator = new ChangeIndicator<>(getGraphic(), AbstractComponent.FAIL_PSEUDO_CLASS);
				convErrorIndicator.bind(valueSlot.getConverterExceptionProperty());
			}
		});
		
		// The local column reads the same leaf entity as the remote column.
		this.localColumn.setCellValueFactory(this.remoteColumn.getCellValueFactory());
		this.localColumn.setCellFactory(column -> new TreeTableCell<MenuNode<Pair<VariableEntity,String>, ProcessDataEntityReference>, ProcessDataEntityReference>() {
			@Override
			public void updateItem(ProcessDataEntityReference item, boolean empty) {
				super.updateItem(item, empty);
				
				setGraphic(null);
				
				// Leaves without a local slot get no edit control.
				if (Objects.isNull(item) || !item.getLocalSlot().isPresent()) {
					return;
				}
				
				// The second argument is true while the remote slot holds no value.
				final ProcessDataEditControl control = ProcessDataMenuPane.this.processDataOutControlFactory.createInstance(item.getLocalSlot().get(), item.getRemoteSlot().isValueExistsBinding().not());
				// The control counts as selected while its row is selected or while it has focus.
				control.isSelectedProperty.bind(isRowSelected(getTreeTableRow(), control.isFocusedProperty()));
				
				setGraphic(control.load());
				getGraphic().disableProperty().bind(isActiveProperty.not());
			}
		});
	}
	
	/**
	 * Creates the row's property on first use and binds it to the row's selected state; later
	 * calls return the stored property unchanged.
	 */
	private ObservableValue<Boolean> isRowSelected(Cell<MenuNode<Pair<VariableEntity,String>, ProcessDataEntityReference>> cell) {
		if (Objects.isNull(cell.getUserData())) {
			cell.setUserData(new SimpleBooleanProperty());
			((BooleanProperty)cell.getUserData()).bind(cell.selectedProperty());
		}
		return (BooleanProperty)cell.getUserData();
	}
	
	/**
	 * Unlike the single-argument overload, this rebinds the stored property on every call,
	 * replacing any earlier binding on the same row.
	 */
	private ObservableValue<Boolean> isRowSelected(Cell<MenuNode<Pair<VariableEntity,String>, ProcessDataEntityReference>> cell, ObservableBooleanValue isAdditionalCondition) {
		if (Objects.isNull(cell.getUserData())) {
			cell.setUserData(new SimpleBooleanProperty());
		}
		((BooleanProperty)cell.getUserData()).bind(cell.selectedProperty().or(isAdditionalCondition));
		return (BooleanProperty)cell.getUserData();
	}
}
