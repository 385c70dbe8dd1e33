/*
 * Gives a component an observable active flag, with isActive reading the property's current value.
 */
package de.dordarix.gui.util;

import javafx.beans.property.BooleanProperty;

public interface Activable {

    default boolean isActive() {
        return isActiveProperty().get();
    }

    BooleanProperty isActiveProperty();

}
