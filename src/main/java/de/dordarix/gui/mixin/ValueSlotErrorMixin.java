package de.dordarix.gui.mixin;

import de.dordarix.domain.value.ValueSlot;
import de.dordarix.gui.util.Selectable;

import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.StringBinding;

/**
 * Provides additional methods for ISDU/converter errors handling. 
 *
 */
public interface ValueSlotErrorMixin
    extends ValueSlot.Mixin, IsduLookupMixin, Selectable {

  /**
   * Creates the binding for error property.
   * @return The error property binding.
   */
  default StringBinding createErrorBinding() {
    // Recomputes when the selection or either exception changes, because the selection decides
    // whether details are expanded.
    return Bindings.createStringBinding(
        this::formatErrorMessage,
        new Observable[] {
            isSelectedProperty(),
            isduExceptionProperty(),
            converterExceptionProperty()
        }
    );
  }
  
  /**
   * Formats ISDU or converter exception message as string.
   * @return The error message.
   */
  default String formatErrorMessage() {
    // No exception gives an empty string.
    if (!getAnyException().isPresent())
      return "";
    return formatGenericException(
        (Throwable)getAnyException().get(), isSelected());
  }
}
