/*
 * JavaFX control that shows one remote ISDU parameter value, together with its error, index and
 * raw bytes. Factory.createInstance returns an anonymous subclass whose two lookup hooks forward
 * to the supplied functions. initialize reads the reference's remote ValueSlot and binds the FXML
 * labels to it. The value and error labels swap visibility as the slot gains or loses errors, and
 * change indicators on parent react to value and error changes.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.format.OctetsFormatter;
import de.dordarix.domain.reference.PhysicalUnits;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.util.Observables;
import de.dordarix.iolink.comm.IsduException;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;

import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import javax.inject.Inject;

/**
 * Control for remote parameter value which based on ISDU stack.
 *
 * <p>
 * Consists of
 * <ul>
 * <li>value presentation for normal work</li>
 * <li><em>ISDU</em> index</li>
 * <li>raw value as byte sequence</li>
 * <li>parameter name corresponding the ISDU error code</li>
 * <li>ISDU error description</li>
 * </ul>
 */
public abstract class IsduParameterValueControl extends AbstractComponent {

	public static class Factory extends AbstractComponent.AbstractFactory {

		@Inject
		public Factory() {
		}

		/**
		 * Each call returns a new control, because the constructor is private. The functions are
		 * applied on every lookup, and their results are not cached.
		 */
		public IsduParameterValueControl createInstance(
				final VariableEntityReference reference,
				final Function<? super IsduException, Pair<String, String>> lookupIsduName,
				final Function<? super IsduException, Pair<String, Optional<String>>> lookupIsduDescription) {

			return new IsduParameterValueControl(this, reference) {
				@Override
				protected Pair<String, String> lookupIsduName(final IsduException ex) {
					return lookupIsduName.apply(ex);
				}

				@Override
				protected Pair<String, Optional<String>> lookupIsduDescription(final IsduException ex) {
					return lookupIsduDescription.apply(ex);
				}
			};
		}
	}

	@FXML
	HBox hBox;

	@FXML
	Label valueLabel;

	@FXML
	Label errorLabel;

	@FXML
	VBox detailsVBox;

	@FXML
	Label indexLabel;

	@FXML
	Label rawLabel;

	private final VariableEntityReference reference;

	public final ObjectProperty<PhysicalUnits> physicalUnitsProperty = new SimpleObjectProperty<>();
	public BooleanProperty isSelectedProperty = new SimpleBooleanProperty();

	private IsduParameterValueControl(final Factory factory, final VariableEntityReference reference) {
		super(factory);
		// A null reference fails at construction instead of later in initialize.
		this.reference = Objects.requireNonNull(reference);
	}

	@Override
	protected void initialize(final ResourceBundle resources) {
		final ValueSlot valueSlot = reference.getRemoteSlot();

		// Absent and zero-length byte arrays both show the isdu.empty text; other byte arrays go
		// through a new OctetsFormatter.
		final ObservableValue<String> raw = Observables.convert(valueSlot.getBytesProperty(),
				(final Optional<byte[]> opt) -> opt.filter(it -> it.length != 0)
						.map(bytes -> new OctetsFormatter().convert(bytes))
						.orElse(resources.getString("isdu.empty")));

		final ObservableValue<String> value = Bindings.when(valueSlot.isEmptyBinding())
				.then(resources.getString("label.undefined"))
				.otherwise(valueSlot.valueProperty);

		// The leading space separates the unit abbreviation from the value when the label text is
		// concatenated.
		final ObservableValue<String> physicalUnits = Observables.convert(physicalUnitsProperty,
				p -> " ".concat(p.getAbbreviate()), "");

		final ObservableValue<String> error = localize(valueSlot.createErrorMessageBinding(this::formatIsduException));

		// Values that are not relevant get a " (?)" suffix on both the value label and the error
		// label.
		final ObservableValue<String> irrelevantMark = Bindings.when(valueSlot.isRelevantProperty())
				.then("").otherwise(" (?)");


		// ICON

		getIconCode(reference.getVariableEntity())
				.map(this::getIconLabel)
				.ifPresent(lb -> hBox.getChildren().add(0, lb));

		// VALUE LABEL

		valueLabel.textProperty().bind(Bindings.concat(value, physicalUnits, irrelevantMark));

		// Bound to the negation of the condition used for errorLabel, so exactly one of the two
		// labels is visible.
		valueLabel.visibleProperty().bind(valueSlot.isAnyErrorsBinding().not());

		// ERROR LABEL

		errorLabel.textProperty().bind(Bindings.concat(error, irrelevantMark));

		errorLabel.visibleProperty().bind(valueSlot.isAnyErrorsBinding());

		// DETAILS

		detailsVBox.visibleProperty().bind(isSelectedProperty);

		// Set once instead of bound, so the index is read only when initialize runs.
		indexLabel.setText(resources.getString("label.index").concat(": ")
				.concat(formatIndex(reference.getVariableEntity())));

		rawLabel.textProperty().bind(Bindings.concat(
				resources.getString("label.raw"), ": ",
				raw));

		// CHANGE INDICATORS

		hold(new ChangeIndicator<Object>(parent, SUCCESS_PSEUDO_CLASS)).bind(value);

		// Two separate indicators share FAIL_PSEUDO_CLASS: one watches the converter exception and
		// the other the ISDU error.
		hold(new ChangeIndicator<Object>(parent, FAIL_PSEUDO_CLASS))
		.bind(valueSlot.getConverterExceptionProperty());

		hold(new ChangeIndicator<Object>(parent, FAIL_PSEUDO_CLASS))
		.bind(valueSlot.getIsduErrorProperty());

	}

	/**
	 * Returns a pair of <b>ISDU</b> parameter name and <b>ISDU</b> error message.
	 */
	protected abstract Pair<String, String> lookupIsduName(IsduException ex);

	/**
	 * Counterpart of lookupIsduName with an optional second element; the Factory subclass forwards
	 * it to the supplied function.
	 */
	protected abstract Pair<String, Optional<String>> lookupIsduDescription(IsduException ex);

	/**
	 * Uses only the second element of the lookupIsduName pair. Example: value "X", isdu.code
	 * "Code", error code 32803 gives "X (Code: 8023h)".
	 */
	private String formatIsduException(final IsduException ex) {
		return String.format("%s (%s: %Xh)", // TODO externalize string "%s: %Xh"
				lookupIsduName(ex).getValue(), // TODO check is not null
				getResources().getString("isdu.code"),
				ex.getErrorCode());
	}

	/**
	 * Positional specifiers use each argument twice. Example: index 24 and subindex 5 give "24
	 * (0018h) / 5 (05h)".
	 */
	private String formatIndex(final VariableEntity entity) {
		return String.format("%1$d (%1$04Xh) / %2$d (%2$02Xh)",
				entity.getIsduIndex(),
				entity.getIsduSubindex());
	}

	/**
	 * The dynamic check comes first, so an entity that is both dynamic and modifies other
	 * variables gets only the first icon. An entity that is neither gets no icon.
	 */
	private Optional<String> getIconCode(final VariableEntity entity) {
		if (entity.isDynamic()) {
			return Optional.of("\uf021");
		} else if (entity.isModifiesOtherVariables()) {
			return Optional.of("\uf09e");
		}
		return Optional.empty();
	}

	/**
	 * initialize inserts this label at position 0 of hBox, ahead of the existing children.
	 */
	private Label getIconLabel(final String code) {
		final Label label = new Label(code);
		label.getStyleClass().add("awesome-small");
		return label;
	}
}
