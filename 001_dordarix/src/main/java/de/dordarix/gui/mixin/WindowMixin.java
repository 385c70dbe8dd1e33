/*
 * Helpers for JavaFX windows that copy a sized window's scene dimensions onto a region's preferred
 * size and compute coordinates centring a window's root over an owner. The default methods cast
 * this to Window and check that only by assert, so implementors must be Window subclasses.
 */
package de.dordarix.gui.mixin;

import java.util.Objects;

import javafx.scene.layout.Region;
import javafx.stage.Window;

public interface WindowMixin {

    static <T extends Region> T preserveSize(Window source, T target) {
        // A window's width stays NaN until it has been sized, so in that case the target keeps its
        // own preferred size.
        if (Double.isNaN(source.getWidth())) {
            return target;
        }
        target.setPrefWidth(source.getScene().getWidth());
        target.setPrefHeight(source.getScene().getHeight());
        return target;
    }

    default <T extends Region> T preserveSizeTo(T target) {
        assert this instanceof Window;
        if (Double.isNaN(((Window) this).getWidth())) {
            return target;
        }
        return preserveSize((Window) this, target);
    }

    default double calculateMiddleX(Window owner) {
        assert this instanceof Window;
        if (Objects.isNull(owner)) {
            return ((Window) this).getX();
        }
        // Example: owner x 100, width 800, root preferred width 300 gives 100 + (800 - 300) / 2 =
        // 350.
        return owner.getX() + (owner.getWidth() - ((Window) this).getScene().getRoot().prefWidth(0)) / 2;
    }

    default double calculateMiddleY(Window owner) {
        assert this instanceof Window;
        if (Objects.isNull(owner)) {
            return ((Window) this).getY();
        }
        return owner.getY() + (owner.getHeight() - ((Window) this).getScene().getRoot().prefHeight(0)) / 2;
    }

}
