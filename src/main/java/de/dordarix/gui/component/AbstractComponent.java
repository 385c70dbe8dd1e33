/*
 * Base controller for FXML panels. load() makes the instance the controller of its FXMLLoader and
 * loads the FXML file named after the nearest named class. The loader then calls initialize, which
 * runs subclass setup, variant customization and animation in that order. Services arrive either
 * by field injection or, through the second constructor, from an AbstractFactory. Helpers read
 * strings from the loader's resource bundle, build icon labels and open file or directory dialogs
 * over the panel's window. They also wrap listeners in weak listeners while holding them strongly
 * for as long as the component lives.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.util.Exceptions;
import de.dordarix.format.mixin.ResourcesMixin;
import de.dordarix.gui.custom.CustomVariant;
import de.dordarix.gui.mixin.ExI18nMixin;
import de.dordarix.gui.settings.Settings;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.application.HostServices;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.WeakChangeListener;
import javafx.collections.ListChangeListener;
import javafx.collections.MapChangeListener;
import javafx.collections.SetChangeListener;
import javafx.collections.WeakListChangeListener;
import javafx.collections.WeakMapChangeListener;
import javafx.collections.WeakSetChangeListener;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.Region;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

abstract class AbstractComponent
    implements ResourcesMixin, ExI18nMixin, Settings.Mixin, Initializable {

    /**
     * Carries the same services as the component so subclasses can be built from a factory; it
     * holds a loader provider instead of a loader.
     */
    protected static abstract class AbstractFactory {
        /*
         * injected fields
         */
        @Inject
        HostServices hostServices;
        @Inject
        Provider<FXMLLoader> loaderProvider;
        @Inject
        @Named("i18n.supported")
        Locale[] supportedLocales;
        @Inject
        @Named("custom.variant")
        CustomVariant customVariant;
        @Inject
        Settings settings;
    }

    static final PseudoClass SUCCESS_PSEUDO_CLASS = PseudoClass.getPseudoClass("success");
    static final PseudoClass FAIL_PSEUDO_CLASS = PseudoClass.getPseudoClass("fail");
    /*
     * internal fields
     */
    private final List<Object> holder = new ArrayList<>();
    /*
     * injected fields
     */
    @Inject
    HostServices hostServices;
    @Inject
    FXMLLoader loader;
    @Inject
    @Named("i18n.supported")
    Locale[] supportedLocales;
    @Inject
    @Named("custom.variant")
    CustomVariant customVariant;
    @Inject
    Settings settings;
    /**
     * Root node of the loaded FXML, bound only after load; the dialogs and initialize rely on it
     * being set.
     */
    @FXML
    Parent parent;

    protected AbstractComponent() {
        /* no-op */
    }

    /**
     * Copies the factory's services and calls the loader provider once, so each component
     * constructed this way gets the loader that call returns.
     */
    protected AbstractComponent(AbstractFactory factory) {
        this.hostServices = factory.hostServices;
        this.loader = factory.loaderProvider.get();
        this.supportedLocales = factory.supportedLocales;
        this.customVariant = factory.customVariant;
        this.settings = factory.settings;
    }

    public void initialize(URL location, ResourceBundle resources) {
        parent.setUserData(this);
        initialize(resources);
        customize(customVariant);
        animate();
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    /**
     * Must follow injection or the factory constructor, since loader is used directly; the
     * controller and location are set before load so FXML fields bind to this instance.
     */
    public Region load() {
        loader.setController(this);
        loader.setLocation(getClass().getResource(getLocation()));
        return Exceptions.uncheck(loader::load);
    }

    protected abstract void initialize(ResourceBundle resources);

    protected void customize(CustomVariant variant) {
        /* no-op */
    }

    protected void animate() {
        /* no-op */
    }

    @Override
    public ResourceBundle getResources() {
        return loader.getResources();
    }

    /**
     * Reads from the loader's bundle, so ResourceBundle.getString throws MissingResourceException
     * for an absent key.
     */
    protected String getString(String key) {
        return getResources().getString(key);
    }

    protected String getLocalUri(String key) {
        return getLocalPath(key).toUri().toString();
    }

    /**
     * Resolves the bundle value against the working directory; a value like docs/terms.pdf becomes
     * user.dir/docs/terms.pdf.
     */
    protected Path getLocalPath(String key) {
        return Paths.get(System.getProperty("user.dir"), getString(key));
    }

    protected Label getIconLabel(String code) {
        return getIconLabel(code, null);
    }

    protected Label getIconLabel(
            String code, String tooltip) {
        Label label = new Label(code);
        label.getStyleClass().add("awesome-small");
        if (Objects.nonNull(tooltip)) {
            label.setTooltip(new Tooltip(tooltip));
        }
        return label;
    }

    /**
     * Walks past anonymous subclasses, whose simple name is empty; an anonymous subclass of
     * AboutPanel thus maps to /de/dordarix/gui/component/AboutPanel.fxml.
     */
    protected String getLocation() {
        Class<?> cls = getClass();
        while (cls.getSimpleName().isEmpty()) {
            cls = cls.getSuperclass();
        }
        return String.format("/de/dordarix/gui/component/%s.fxml", cls.getSimpleName());
    }

    protected boolean isCustomVariant(CustomVariant variant) {
        return Objects.equals(customVariant, variant);
    }

    /**
     * JavaFX weak listeners drop their target once nothing else references it, so hold keeps the
     * original listener reachable while this component is.
     */
    protected <U> ChangeListener<? super U> weak(
            ChangeListener<? super U> listener) {
        return new WeakChangeListener<>(hold(listener));
    }

    protected <U> ListChangeListener<? super U> weakList(
            ListChangeListener<? super U> listener) {
        return new WeakListChangeListener<>(hold(listener));
    }

    protected <K, V> MapChangeListener<? super K, ? super V> weakMap(
            MapChangeListener<? super K, ? super V> listener) {
        return new WeakMapChangeListener<>(hold(listener));
    }

    protected <U> SetChangeListener<? super U> weakSet(
            SetChangeListener<? super U> listener) {
        return new WeakSetChangeListener<>(hold(listener));
    }

    /**
     * Strong references in holder live as long as the component, keeping the wrapped listeners
     * from being collected early.
     */
    protected <U> U hold(U obj) {
        holder.add(obj);
        return obj;
    }

    protected Optional<Path> chooseFileToOpen() {
        FileChooser fileChooser = new FileChooser();
        // Requires the root to be in a scene with a window; a cancelled dialog yields null, mapped
        // to an empty Optional.
        File file = fileChooser.showOpenDialog(parent.getScene().getWindow());
        return Optional.ofNullable(file).map(File::toPath);
    }

    protected Optional<Path> chooseFileToSave() {
        FileChooser fileChooser = new FileChooser();
        File file = fileChooser.showSaveDialog(parent.getScene().getWindow());
        return Optional.ofNullable(file).map(File::toPath);
    }

    protected Optional<Path> chooseDirectory(
            String title) {
        return chooseDirectory(title, null);
    }

    protected Optional<Path> chooseDirectory(
            String title, Path initial) {
        DirectoryChooser dirChooser = new DirectoryChooser();
        // A null title throws NullPointerException; an initial directory is applied only when it
        // is non-null and exists, so a stale path falls back to the dialog default.
        dirChooser.setTitle(Objects.requireNonNull(title));
        if (Objects.nonNull(initial) && Files.exists(initial)) {
            dirChooser.setInitialDirectory(initial.toFile());
        }
        File file = dirChooser.showDialog(parent.getScene().getWindow());
        if (Objects.isNull(file)) {
            return Optional.empty();
        }
        return Optional.of(file.toPath());
    }
}
