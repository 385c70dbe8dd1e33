/*
 * JavaFX component that shows one device parameter's remote value or its error, as two labels that
 * replace each other. Instances come only from Factory.createInstance, which supplies the
 * reference and an ISDU error lookup through an anonymous subclass. The constructor copies the
 * factory's CommunicationAgent and seeds the units property from the reference. initialize then
 * binds the labels to properties supplied by the mixins. Selection state feeds the error text, and
 * together with the units it is passed to Observables.selectable for the units text.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.reference.PhysicalUnits;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.mixin.IsduLookupMixin;
import de.dordarix.gui.util.Activable;
import de.dordarix.gui.util.ChangeIndicator;
import de.dordarix.gui.util.Observables;
import de.dordarix.gui.util.Selectable;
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
import javafx.util.Pair;

import javax.inject.Inject;

/**
 * An interactive component for an individual ISDU parameter on an IO-Link device.
 * <p>
 * The component shows the remote value of the {@link VariableEntity} referenced by the
 * {@link VariableEntityReference}, or the error that occurred while accessing it. Optionally, an indicative icon
 * is displayed to indicate the special status of the parameter (e.g., other parameters can be modified).
 * <p>
 * The component implements the {@link Selectable} interface that can be used to achieve the
 * selection behaviour of the component.
 */
public abstract class VariableRemoteControl extends AbstractComponent
        implements ValueSlot.Mixin, CommunicationAgent.Mixin, IsduLookupMixin, Activable, Selectable {

    /**
     * A reference to a particular parameter
     */
    private final VariableEntityReference reference;

    /**
     * Holds the injected agent so that every component it creates receives the same
     * CommunicationAgent.
     */
    public static class Factory extends AbstractFactory {

        @Inject
        CommunicationAgent communicationAgent;

        public VariableRemoteControl createInstance(
                final VariableEntityReference reference,
                final Function<? super IsduException, Pair<String, Optional<String>>> lookupIsduException) {
            // The anonymous subclass is how the caller's lookup function becomes the
            // lookupIsduException implementation; each call just forwards the exception to it.
            return new VariableRemoteControl(this, reference) {

                @Override
                public Pair<String, Optional<String>> lookupIsduException(IsduException ex) {
                    return lookupIsduException.apply(ex);
                }
            };

        }

    }

    @Inject
    CommunicationAgent communicationAgent;

    /**
     * Determines whether the component is 'selected' or 'unselected'; affects how physical units
     * and ISDU errors are formatted
     */
    public final BooleanProperty isSelectedProperty = new SimpleBooleanProperty();

    /**
     * Kept private, unlike isSelectedProperty; other code reaches it only through
     * isActiveProperty().
     */
    private final BooleanProperty isActiveProperty = new SimpleBooleanProperty();

    /**
     * Physical units used to format parameter values
     */
    public final ObjectProperty<PhysicalUnits> physicalUnitsProperty = new SimpleObjectProperty<>();

    /**
     * Injected by FXML before initialize runs; initialize dereferences both labels.
     */
    @FXML
    Label valueLabel, errorLabel;

    private VariableRemoteControl(final Factory factory, VariableEntityReference reference) {
        super(factory);
        // Instances are built with new, not by the injector, so the agent is copied from the
        // factory here.
        this.communicationAgent = factory.communicationAgent;
        this.reference = Objects.requireNonNull(reference);
        // orElse(null) leaves the property null when the reference has no units;
        // formatPhysicalUnits then yields empty text.
        physicalUnitsProperty.set(reference.getPhysicalUnits().orElse(null));
    }

    @Override
    public ValueSlot getValueSlot() {
        return reference.getRemoteSlot();
    }

    @Override
    public CommunicationAgent getCommunicationAgent() {
        return communicationAgent;
    }

    @Override
    public BooleanProperty isActiveProperty() {
        return isActiveProperty;
    }

    @Override
    public BooleanProperty isSelectedProperty() {
        return isSelectedProperty;
    }

    @Override
    protected void initialize(final ResourceBundle resources) {

        // An empty value shows the localized "gui.label.undefined" text instead of the value.
        final ObservableValue<String> value = Bindings.when(isEmptyBinding())
                .then(resources.getString("gui.label.undefined"))
                .otherwise(valueProperty());

        // The error text is recomputed when the selection or either exception changes; it is null
        // while there is no error.
        final ObservableValue<String> error = Bindings.createStringBinding(
                () -> formatErrorMessage().orElse(null),
                isSelectedProperty, isduExceptionProperty(), converterExceptionProperty()
        );

        // formatPhysicalUnits is evaluated once, here, so physicalUnitsProperty must already hold
        // its final value when initialize runs.
        final ObservableValue<String> physicalUnits = Observables.selectable(
                isSelectedProperty, formatPhysicalUnits(), this::joinPhysicalUnits);

        // " (?)" is appended to both labels while the parameter is not relevant; otherwise nothing
        // is appended.
        final ObservableValue<String> irrelevantMark = Bindings.when(isRelevantProperty()).then("").otherwise(" (?)");

        getIconCode(reference.getVariableEntity()).map(this::getIconLabel).ifPresent(valueLabel::setGraphic);

        valueLabel.textProperty().bind(Bindings.concat(value, physicalUnits, irrelevantMark));
        // Both labels use the same error binding, one negated, so exactly one of them is visible
        // at a time.
        valueLabel.visibleProperty().bind(isAnyErrorsBinding().not());

        errorLabel.textProperty().bind(Bindings.concat(error, irrelevantMark));
        errorLabel.visibleProperty().bind(isAnyErrorsBinding());

        // Changes of the displayed value are tied to SUCCESS_PSEUDO_CLASS on parent, changes of
        // either exception to FAIL_PSEUDO_CLASS.
        hold(new ChangeIndicator<>(parent, SUCCESS_PSEUDO_CLASS)).bind(value);
        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(converterExceptionProperty());
        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(isduExceptionProperty());
    }

    private Pair<String, Optional<String>> formatPhysicalUnits() {
        // Without units, both parts of the pair are empty, so nothing is appended to the value.
        if (Objects.isNull(physicalUnitsProperty.get())) return new Pair<>("", Optional.empty());
        return new Pair<>(
                " ".concat(physicalUnitsProperty.get().getAbbreviate()),
                physicalUnitsProperty.get().getDescription());
    }

    /**
     * With an abbreviation of " m" and a description of "metre", this yields " m (metre)"; the
     * leading space comes from formatPhysicalUnits.
     */
    private String joinPhysicalUnits(String abbreviate, String description) {
        return String.format("%s (%s)", abbreviate, description);
    }

    /**
     * An ISDU exception takes precedence over a converter exception. The converter message goes
     * through i18n, while the ISDU text depends on the selection flag. Without either, the result
     * is empty.
     */
    private Optional<String> formatErrorMessage() {
        if (! isIsduException())
            return getConverterException().map(this::i18n);
        return Optional.of(formatIsduException(getIsduException().get(), isSelectedProperty.get()));
    }

    private Optional<String> getIconCode(VariableEntity entity) {
        // A dynamic entity gets the first icon even if it also modifies others; an entity with
        // neither flag gets no graphic.
        if (entity.isDynamic()) return Optional.of("\uf021");
        if (entity.isModifiesOther()) return Optional.of("\uf09e");
        return Optional.empty();
    }


}
