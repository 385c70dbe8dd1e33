/*
 * Two protocol versions. Only V11 counts as actual and any other as legacy, and Mixin derives both
 * checks from getVersion.
 */
package de.dordarix.iolink;

import java.util.Objects;

public enum Version {
    V10,
    V11,
    ;

    public interface Mixin {
        default boolean isLegacyVersion() { return getVersion().isLegacy(); }

        default boolean isActualVersion() { return getVersion().isActual(); }

        Version getVersion();
    }


    public boolean isActual() { return Objects.equals(this, V11); }

    public boolean isLegacy() { return !isActual(); }
}
