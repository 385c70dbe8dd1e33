package de.dordarix.gui.custom;

/**
 * Enumeration containing possible variants for custom functionality.
 *
 */
public enum CustomVariant {
  /**
   * Reordering these constants changes their ordinal values.
   */
  IQPDCT,
  CDSUTOOL,
  SENSOIO
}
