package de.dordarix.gui.mixin;

import de.dordarix.iolink.comm.IsduException;

import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.util.Pair;

/**
 * Provides additional methods and constants for ISDU exceptions lookup. 
 *
 */
public interface IsduLookupMixin extends ExI18nMixin {

  /**
   * The default marker used to mark that the exception has parameter data
   * details.
   */
  static final String ISDU_LOOKUP_DEFAULT_MARKER = " \u00BB";
  
  /**
   * The default separator using before the additional data details.
   */
  static final String ISDU_LOOKUP_DEFAULT_SEPARATOR = "\n  ";
  
  /**
   * Formats selected parameter exception as string.
   */
  default String formatSelectedGenericException(Throwable e) {
    return formatGenericException(e, true);
  }
  
  /**
   * Formats parameter exception as string.
   */
  default String formatGenericException(Throwable e, boolean isSelected) {
    // Null gives an empty string; errors other than ISDU ones are shown as their localized
    // message.
    if (Objects.isNull(e))
      return "";
    if (!(e instanceof IsduException))
      return i18n(e);
    return formatIsduException((IsduException)e, isSelected);
  }
  
  /**
   * Formats ISDU exception as string.
   */
  default String formatIsduException(IsduException e, boolean isSelected) {
    return formatIsduException(e, isSelected,
        ISDU_LOOKUP_DEFAULT_MARKER, ISDU_LOOKUP_DEFAULT_SEPARATOR);
  }
  
  /**
   * Formats ISDU exception as string with custom marker and separator.
   */
  default String formatIsduException(IsduException e,
      boolean isSelected, String marker, String separator)
  {
    if (Objects.isNull(e))
      return "";
    Pair<String, Optional<String>> pair = lookupIsduException(e);
    // Shows the code in uppercase hex with an h suffix, e.g. 8011h; the label comes from the
    // gui.isdu.code key.
    String normal = String.format("%s (%s: %Xh)",
        pair.getKey(), getResources().getString("gui.isdu.code"),
        e.getErrorCode());
    // When details exist, unselected entries show only the marker hinting at more, while selected
    // ones append the details after the separator.
    if (!pair.getValue().isPresent())
      return normal;
    if (!isSelected)
      return normal.concat(marker);
    return normal.concat(separator).concat(pair.getValue().get());
  }
  
  /**
   * Searches for given ISDU exception in the GUI resource bundle and in case
   * it could not be found, searches for ISDU parameter additional data.
   * @param e The exception in question.
   */
  Pair<String, Optional<String>> lookupIsduException(IsduException e);

  /**
   * Gets the resource bundle for the current {@code Window}.
   * @return The current resource bundle.
   */
  @Override
  ResourceBundle getResources();
}
