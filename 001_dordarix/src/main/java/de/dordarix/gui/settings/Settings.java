/*
 * Holds the GUI settings (a locale, an update-check flag and a set of paths) as public JavaFX
 * properties that views can bind to directly. The set and add methods change this instance in
 * place. The with and without methods instead call takeCopy and change only the copy, so the
 * original and anything bound to it stay unchanged. equals and hashCode compare current values, so
 * two instances with the same locale, flag and paths are equal.
 */
package de.dordarix.gui.settings;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Objects;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SetProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleSetProperty;

import static java.util.Objects.isNull;
import static java.util.Objects.requireNonNull;
import static javafx.collections.FXCollections.observableSet;

public class Settings {

    public final ObjectProperty<Locale> localeProperty;
    public final BooleanProperty isCheckUpdatesProperty;
    /**
     * Because this is a set, a path that is added twice is stored only once.
     */
    public final SetProperty<Path> ioddPathsProperty;

    public Settings withLocale(final Locale locale) {
        final Settings ins = takeCopy();
        ins.setLocale(locale);
        return ins;
    }

    public Settings withCheckUpdates(boolean flag) {
        final Settings ins = takeCopy();
        ins.setCheckUpdates(flag);
        return ins;
    }

    public Settings withExtraIoddPath(final Path path) {
        // addIoddPath returns its receiver, so the modified copy can be returned directly.
        return takeCopy().addIoddPath(path);
    }

    public Settings withoutExtraIoddPath(final Path path) {
        final Settings ins = takeCopy();
        ins.removeIoddPath(path);
        return ins;
    }

    public Settings withoutAnyIoddPaths() {
        final Settings ins = takeCopy();
        ins.ioddPathsProperty.clear();
        return ins;
    }

    public Settings takeCopy() {
        // The paths are copied into a new array, so the copy's set is separate from this one and
        // later changes to either do not affect the other.
        return new Settings(getLocale(), isCheckUpdates(), ioddPathsProperty.stream().toArray(Path[]::new));
    }

    public Settings() {
        // The defaults are the JVM default locale, update checks off, and no paths.
        this(Locale.getDefault(), false);
    }

    public Settings(final Locale locale, final boolean checkUpdates, final Path... paths) {
        // A null locale is rejected here and in setLocale, so getLocale never returns null.
        this.localeProperty = new SimpleObjectProperty<>(requireNonNull(locale));
        this.isCheckUpdatesProperty = new SimpleBooleanProperty(checkUpdates);
        // observableSet builds its set from the array, so duplicates collapse; for example, the
        // paths a, a, b give {a, b}.
        this.ioddPathsProperty = new SimpleSetProperty<>(observableSet(paths));
    }

    public void setLocale(final Locale locale) {
        this.localeProperty.set(requireNonNull(locale));
    }

    public Locale getLocale() {
        return localeProperty.get();
    }

    public void setCheckUpdates(final boolean flag) {
        this.isCheckUpdatesProperty.set(flag);
    }

    public boolean isCheckUpdates() {
        return isCheckUpdatesProperty.get();
    }

    public Settings addIoddPath(final Path path) {
        this.ioddPathsProperty.add(path);
        return this;
    }

    public void removeIoddPath(final Path path) {
        this.ioddPathsProperty.remove(path);
    }

    @Override
    public int hashCode() {
        // getClass is hashed along with the values, to match equals, which requires the exact same
        // class.
        return Objects.hash(getClass(), getLocale(), isCheckUpdates(), ioddPathsProperty);
    }

    @Override
    public boolean equals(final Object obj) {
        if (isNull(obj)) return false;
        // The classes must be identical, so an instance of a subclass never equals a Settings.
        if (!Objects.equals(getClass(), obj.getClass())) return false;

        Settings other = (Settings) obj;
        return Objects.equals(getLocale(), other.getLocale()) && (isCheckUpdates() == other.isCheckUpdates())
                && Objects.equals(this.ioddPathsProperty, other.ioddPathsProperty);
    }

    @Override
    public String toString() {
        // The first %h prints the identity hash and the second prints the value hash, so two equal
        // copies print different identities but the same value hash.
        return String.format("%s!%h@%h{locale=%s,checkUpdates=%b,ioddPaths=%s}", getClass().getSimpleName(),
                System.identityHashCode(this), hashCode(), getLocale(), isCheckUpdates(), ioddPathsProperty.get());
    }

}
