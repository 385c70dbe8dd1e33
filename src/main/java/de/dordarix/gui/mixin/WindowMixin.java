package de.dordarix.gui.mixin;

import java.util.Objects;

import javafx.scene.layout.Region;
import javafx.stage.Window;

/**
 * Provides additional methods for managing {@code Window}.
 *
 */
public interface WindowMixin {

  /**
   * Preserves the current window size for the root object of the
   * probably new scene.
   * @param source The current window.
   * @param target The root object of probably new scene.
   */
  static <T extends Region> T preserveWindowSize(Window source, T target) {
    // A NaN width means the window has no size yet, so there is nothing to copy.
    if (Double.isNaN(source.getWidth()))
      return target; // Nothing to preserve.
    // The scene size excludes window decorations, so the new root gets the same content area.
    target.setPrefWidth(source.getScene().getWidth());
    target.setPrefHeight(source.getScene().getHeight());
    return target;
  }
  
  /**
   * Preserves the current {@code Window} size for the root object of
   * probably new {@code Scene}.
   * Relies on {@link Window} interface as superclass.
   * @param target The root object of probably new scene.
   * @return The same root object with the updated size attributes.
   */
  default <T extends Region> T preserveWindowSizeTo(T target) {
    assert this instanceof Window;
    if (Double.isNaN(((Window)this).getWidth()))
      return target; // Nothing to preserve.
    return preserveWindowSize((Window)this, target);
  }
  
  /**
   * Calculates X-coordinate of the horizontal middle of the current
   * {@code Window} if it holds preferred size.
   * Depends on aforementioned {@link Window} as the superclass and
   * availability of shown {@code Scene} for this {@code Window}.
   * Do not use it if preferred size was not assigned to the {@code Scene}
   * root.
   * @param owner The owner window to center on.
   * @return The calculated horizontal coordinate of current {@link Window}.  
   */
  default double calculateWindowMiddleX(Window owner) {
    assert this instanceof Window;
    if (Objects.isNull(owner))
      return ((Window)this).getX();
    // E.g. owner at x 100, width 800, root prefWidth 400: 100 + (800 - 400) / 2 = 300. Without an
    // owner the window keeps its current X.
    return owner.getX() + (owner.getWidth() - ((Window)this)
        .getScene().getRoot().prefWidth(0.0)) / 2;
  }
  
  /**
   * Calculates Y-coordinate of the vertical middle of the current
   * {@code Window} if it holds preferred size.
   * Depends on aforementioned {@link Window} as the superclass and
   * availability of shown {@code Scene} for this {@code Window}.
   * Do not use it if preferred size was not assigned to the {@code Scene}
   * root.
   * @param owner The owner window to center on.
   * @return The calculated vertical coordinate of current {@link Window}.  
   */
  default double calculateWindowMiddleY(Window owner) {
    assert this instanceof Window;
    
    if (Objects.isNull(owner))
      return ((Window)this).getY();
    // Same as the X calculation, using heights; without an owner the window keeps its current Y.
    return owner.getY() + (owner.getHeight() - ((Window)this)
        .getScene().getRoot().prefHeight(0.0)) / 2;
  }
}
