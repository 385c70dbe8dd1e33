package de.dordarix.gui.mixin;

import de.dordarix.gui.util.ExI18n;

import java.util.ResourceBundle;

/**
 * Provides additional methods for translating IO-Link parameters to
 * the resource bundle.
 *
 */
public interface ExI18nMixin {

  /**
   * Gets the localized data based on the resource bundle.
   */
  default String i18n(String message) {
    // Delegates to ExI18n with this window's bundle.
    return ExI18n.localize(message, getResources());
  }

  /**
   * Gets the localized error based on the resource bundle.
   */
  default String i18n(Throwable e) {
    // Only the exception message is localized; the exception type does not appear in the result.
    return ExI18n.localize(e.getMessage(), getResources());
  }

  /**
   * Gets the resource bundle for the current {@code Window}.
   * @return The current resource bundle.
   */
  ResourceBundle getResources();
}
