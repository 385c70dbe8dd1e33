/*
 * Gives a component an observable selected flag, with isSelected reading the property's current
 * value.
 */
package de.dordarix.gui.util;

import javafx.beans.property.BooleanProperty;

public interface Selectable {

    default boolean isSelected() {
        return isSelectedProperty().get();
    }

    BooleanProperty isSelectedProperty();

}
