/*
 * Read-only JavaFX display of the remote value of one process-data entry. Factory.createInstance
 * wraps a reference whose remote slot serves as the value slot. initialize binds a value label,
 * showing the value plus physical units, and an error label for conversion failures. Success and
 * failure change indicators react to the displayed value and to the conversion error respectively.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.reference.PhysicalUnits;
import de.dordarix.domain.reference.ProcessDataEntityReference;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.agent.CommunicationAgent;
import de.dordarix.gui.util.ChangeIndicator;
import de.dordarix.gui.util.Observables;
import de.dordarix.gui.util.Selectable;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.util.Pair;

import javax.inject.Inject;

public class ProcessDataRemoteControl extends AbstractComponent implements
    ValueSlot.Mixin,
    CommunicationAgent.Mixin,
        Selectable {
    @Inject
    CommunicationAgent communicationAgent;

    @FXML
    Label valueLabel;

    @FXML
    Label errorLabel;

    public static class Factory extends AbstractFactory {

        @Inject
        CommunicationAgent communicationAgent;

        public ProcessDataRemoteControl createInstance(
            ProcessDataEntityReference reference) {
            return new ProcessDataRemoteControl(this, reference
            );
        }
    }

    private final ProcessDataEntityReference reference;

    private final BooleanProperty isSelectedProperty = new SimpleBooleanProperty();

    private ProcessDataRemoteControl(
            Factory factory,
            ProcessDataEntityReference reference
    ) {
        super(factory);

        // Controls are created with new rather than injected, so the agent comes from the injected
        // factory.
        this.communicationAgent = factory.communicationAgent;
        this.reference = Objects.requireNonNull(reference);
    }

    @Override
    public CommunicationAgent getCommunicationAgent() {
        return communicationAgent;
    }

    @Override
    public ValueSlot getValueSlot() {
        return reference.getRemoteSlot();
    }

    @Override
    public BooleanProperty isSelectedProperty() {
        return isSelectedProperty;
    }

    @Override
    protected void initialize(ResourceBundle resources) {
        // An empty slot shows the localized "gui.label.invalid" text instead of an empty value.
        ObservableValue<String> value = Bindings.when(isEmptyBinding()).then(getString("gui.label.invalid"))
                .otherwise(valueProperty());

        // Units depend on the selection state: formatPhysicalUnits supplies the abbreviation and
        // optional description, and joinPhysicalUnits is the combiner passed alongside.
        ObservableValue<String> physicalUnits = Observables.selectable(isSelectedProperty, formatPhysicalUnits(), this::joinPhysicalUnits);

        valueLabel.textProperty().bind(Bindings.concat(value, physicalUnits));
        // Both labels use the same conversion-error binding, one plain and one negated, so exactly
        // one of them is visible at any time.
        valueLabel.visibleProperty().bind(isConverterExceptionBinding().not());

        errorLabel.textProperty().bind(Observables.convert(converterExceptionProperty(), this::i18n, ""));
        errorLabel.visibleProperty().bind(isConverterExceptionBinding());

        // The success indicator follows the displayed text, so switching to or from the invalid
        // text also triggers it.
        hold(new ChangeIndicator<>(parent, SUCCESS_PSEUDO_CLASS)).bind(value);
        hold(new ChangeIndicator<>(parent, FAIL_PSEUDO_CLASS)).bind(converterExceptionProperty());
    }

    private Pair<String, Optional<String>> formatPhysicalUnits() {
        // Without units both parts are empty, so nothing is appended to the value.
        if (!reference.getPhysicalUnits().isPresent()) {
            return new Pair<>("", Optional.empty());
        }
        final PhysicalUnits units = reference.getPhysicalUnits().get();
        // The leading space separates the unit from the value. Example: abbreviation "V" yields "
        // V" next to the description.
        return new Pair<>(" ".concat(units.getAbbreviate()), units.getDescription());
    }

    private String joinPhysicalUnits(String abbreviate, String description) {
        // Example: " V" with description "Volt" gives " V (Volt)".
        return String.format("%s (%s)", abbreviate, description);
    }
}
