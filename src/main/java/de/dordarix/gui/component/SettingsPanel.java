/*
 * Builds the settings screen. initialize() copies the current values from the shared Settings
 * object into the controls, then attaches listeners that write every user change straight back, so
 * there is no separate save step. The FXML handlers manage the IODD search-path list, open the
 * IODD finder page and run a connection test. The state of that test's Worker drives the
 * visibility of its labels and its indicators. customize() then trims parts of the layout for one
 * variant.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.gui.custom.CustomVariant;
import de.dordarix.gui.service.CheckForUpdateService;
import de.dordarix.gui.settings.Settings;
import de.dordarix.gui.util.ChangeIndicator;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.concurrent.Worker;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TextField;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import javax.inject.Inject;
import javax.inject.Named;

public class SettingsPanel extends AbstractComponent {

    /**
     * Injected homepage address, used both as the hyperlink tooltip and as the document opened on
     * click.
     */
    @Inject
    @Named("app.ioddfinder")
    String ioddFinderHomepage;

    /**
     * Used as the connection test: restart() starts it, and its Worker state drives the success,
     * error and progress controls.
     */
    @Inject
    CheckForUpdateService testConnectionService;

    @FXML
    HBox languageBox;

    @FXML
    Label languageLabel;

    @FXML
    ToggleGroup languageToggleGroup;

    @FXML
    CheckBox useIoddFinderCheckBox;

    @FXML
    Hyperlink ioddFinderHyperlink;

    /**
     * Mirrors the IODD directories in Settings; the add and remove handlers update both sides by
     * hand, so neither must be changed alone.
     */
    @FXML
    ListView<Path> searchPathsView;

    @FXML
    Button addSearchPathButton;

    @FXML
    Button openSearchPathButton;

    @FXML
    Button removeSearchPathButton;

    @FXML
    CheckBox observerUserRoleCheckBox;

    @FXML
    CheckBox maintenanceUserRoleCheckBox;

    @FXML
    CheckBox specialistUserRoleCheckBox;

    @FXML
    TextField proxyHostTextField;

    @FXML
    TextField proxyPortTextField;

    @FXML
    TextField proxyUsernameTextField;

    @FXML
    PasswordField proxyPasswordTextField;

    @FXML
    CheckBox saveProxyCredentialCheckBox;

    @FXML
    HBox testConnectionHBox;

    @FXML
    Label testConnectionErrorLabel;

    @FXML
    Label testConnectionSuccessLabel;

    @FXML
    ProgressIndicator testConnectionProgressIndicator;

    @FXML
    Button testConnectionButton;

    @FXML
    VBox updatesBox;

    @FXML
    CheckBox updatesCheckBox;

    @Override
    protected void initialize(final ResourceBundle resources) {
        // One toggle per supported locale, labelled in its own language: Locale.GERMAN shows
        // "Deutsch (de)". Only the language code is compared with the saved locale, so country
        // variants of one language match.
        for (final var loc : supportedLocales) {
            final var button = new ToggleButton(String.format("%s (%s)", loc.getDisplayLanguage(loc), loc.getLanguage()));
            button.setSelected(Objects.equals(loc.getLanguage(), settings.getLocale().getLanguage()));
            button.setToggleGroup(languageToggleGroup);
            button.setUserData(loc);
            languageBox.getChildren().add(button);
        }
        // The listener is attached after the initial selection so that building the buttons does
        // not write a locale back to Settings.
        languageToggleGroup.selectedToggleProperty().addListener((observable, oldValue, newValue) -> onToggleGroupChanged(observable, oldValue, newValue));

        useIoddFinderCheckBox.setSelected(settings.isUseIoddFinder());
        // Each checkbox toggle is written to Settings immediately; the same pattern repeats for
        // the role and update checkboxes below.
        useIoddFinderCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> getSettings().setUseIoddFinderUpdates(newValue));
        ioddFinderHyperlink.setTooltip(new Tooltip(ioddFinderHomepage));

        // Multiple selection lets the open and remove actions work on every selected path at once.
        searchPathsView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        searchPathsView.itemsProperty().get().addAll(getSettingsIoddDirectories());
        // Both buttons stay disabled while nothing is selected, which also makes the keyboard
        // shortcuts do nothing then.
        openSearchPathButton.disableProperty().bind(searchPathsView.getSelectionModel().selectedItemProperty().isNull());
        removeSearchPathButton.disableProperty().bind(searchPathsView.getSelectionModel().selectedItemProperty().isNull());

        observerUserRoleCheckBox.setSelected(isSettingsUserRoleSelected(DeviceEntity.UserRole.OBSERVER));
        maintenanceUserRoleCheckBox.setSelected(isSettingsUserRoleSelected(DeviceEntity.UserRole.MAINTENANCE));
        specialistUserRoleCheckBox.setSelected(isSettingsUserRoleSelected(DeviceEntity.UserRole.SPECIALIST));
        observerUserRoleCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> getSettings().setSelectedUserRole(DeviceEntity.UserRole.OBSERVER, newValue));
        maintenanceUserRoleCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> getSettings().setSelectedUserRole(DeviceEntity.UserRole.MAINTENANCE, newValue));
        specialistUserRoleCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> getSettings().setSelectedUserRole(DeviceEntity.UserRole.SPECIALIST, newValue));

        // With no saved proxy, every field starts empty.
        proxyHostTextField.setText(settings.getProxy().map(Settings.Proxy::getHost).orElse(""));
        proxyPortTextField.setText(settings.getProxy().map(Settings.Proxy::getPort).orElse(""));
        // The proxy is saved whenever any of the four fields gains or loses focus, not on each
        // keystroke; the handler ignores which way focus moved.
        proxyHostTextField.focusedProperty().addListener((observable, oldValue, newValue) -> onProxySettingsTextFieldsFocused(observable, oldValue, newValue));
        proxyPortTextField.focusedProperty().addListener((observable, oldValue, newValue) -> onProxySettingsTextFieldsFocused(observable, oldValue, newValue));
        proxyUsernameTextField.setText(settings.getProxy().flatMap(Settings.Proxy::getUsername).orElse(""));
        proxyPasswordTextField.setText(settings.getProxy().flatMap(Settings.Proxy::getPassword).orElse(""));
        proxyUsernameTextField.focusedProperty().addListener((observable, oldValue, newValue) -> onProxySettingsTextFieldsFocused(observable, oldValue, newValue));
        proxyPasswordTextField.focusedProperty().addListener((observable, oldValue, newValue) -> onProxySettingsTextFieldsFocused(observable, oldValue, newValue));
        saveProxyCredentialCheckBox.setSelected(isSettingsRememberProxyPassword());
        saveProxyCredentialCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> getSettings().setRememberProxyPassword(newValue));
        // Credentials can be entered only once both host and port have text; the password field
        // and the remember checkbox follow the username field's disabled state.
        proxyUsernameTextField.disableProperty().bind(proxyHostTextField.textProperty().isEmpty().or(proxyPortTextField.textProperty().isEmpty()));
        proxyPasswordTextField.disableProperty().bind(proxyUsernameTextField.disabledProperty());
        saveProxyCredentialCheckBox.disableProperty().bind(proxyUsernameTextField.disabledProperty());

        // Each label is visible only in its matching Worker state, so restarting the test hides
        // the previous result.
        testConnectionSuccessLabel.visibleProperty().bind(testConnectionService.stateProperty().isEqualTo(Worker.State.SUCCEEDED));
        testConnectionErrorLabel.visibleProperty().bind(testConnectionService.stateProperty().isEqualTo(Worker.State.FAILED));
        testConnectionProgressIndicator.visibleProperty().bind(testConnectionService.runningProperty());
        testConnectionButton.disableProperty().bind(testConnectionService.runningProperty());
        // The success and fail pseudo-classes on the test row follow the same SUCCEEDED and FAILED
        // states; hold() keeps the indicators with the component.
        hold(new ChangeIndicator<>(testConnectionHBox, SUCCESS_PSEUDO_CLASS)).bind(testConnectionService.stateProperty().isEqualTo(Worker.State.SUCCEEDED), true);
        hold(new ChangeIndicator<>(testConnectionHBox, FAIL_PSEUDO_CLASS)).bind(testConnectionService.stateProperty().isEqualTo(Worker.State.FAILED), true);

        updatesCheckBox.setSelected(settings.isCheckUpdates());
        updatesCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> getSettings().setCheckUpdates(newValue));
    }

    @Override
    protected void customize(final CustomVariant variant) {
        // For the CDSUTOOL variant the language label, the remember-credentials checkbox and the
        // updates box are removed or hidden, and the test row moves to grid row 2.
        if (Objects.equals(variant, CustomVariant.CDSUTOOL)) {
            languageBox.getChildren().remove(languageLabel);
            saveProxyCredentialCheckBox.setVisible(false);
            GridPane.setRowIndex(testConnectionHBox, 2);
            updatesBox.setVisible(false);
        }
    }

    @FXML
    void onKeyPressed(final KeyEvent e) {
        // Insert adds, Space opens and Delete removes. fire() does nothing on a disabled button,
        // so the selection-based disabling also applies here.
        if (e.getCode().equals(KeyCode.INSERT)) addSearchPathButton.fire();
        if (e.getCode().equals(KeyCode.SPACE)) openSearchPathButton.fire();
        if (e.getCode().equals(KeyCode.DELETE)) removeSearchPathButton.fire();
    }

    @FXML
    void onMouseClicked(final MouseEvent e) {
        // Only an exact double click with the primary or secondary button opens; a triple click
        // has count 3 and is ignored.
        if ((e.getButton().equals(MouseButton.PRIMARY) || e.getButton().equals(MouseButton.SECONDARY)) && Objects.equals(e.getClickCount(), 2)) {
            openSearchPathButton.fire();
        }
    }

    @FXML
    void onIoddFinderClick(final ActionEvent e) {
        hostServices.showDocument(ioddFinderHomepage);
    }

    @FXML
    void onAddSearchPath(final ActionEvent e) {
        // The directory chooser starts in the last opened directory, or with no start directory
        // when none is stored.
        final var path = chooseDirectory(getString("gui.settings.paths.choose"), getSettingsLastOpenedDirectory().orElse(null));
        // A path already in the Settings list is ignored, so the view never gets duplicates.
        if (path.isPresent() && !settingsIoddDirectoriesProperty().contains(path.get())) {
            searchPathsView.itemsProperty().get().add(path.get());
            // Both Settings changes are made with false, then updateTimestamp() is called once for
            // the whole change.
            getSettings().setLastOpenedDirectory(path.get(), false);
            getSettings().addIoddDirectory(path.get(), false);
            getSettings().updateTimestamp();
        }
    }

    @FXML
    void onOpenSearchPath(final ActionEvent e) {
        // Each selected path is opened through its file URI.
        for (final var path : searchPathsView.getSelectionModel().getSelectedItems()) {
            hostServices.showDocument(path.toUri().toString());
        }
    }

    @FXML
    void onRemoveSearchPath(final ActionEvent e) {
        // Settings are updated first, while the selection still holds the paths; removing items
        // from the view changes that selection.
        searchPathsView.getSelectionModel().getSelectedItems().forEach(path -> getSettings().removeIoddDirectory(path, false));
        searchPathsView.itemsProperty().get().removeAll(searchPathsView.getSelectionModel().getSelectedItems());
        getSettings().updateTimestamp();
    }

    @FXML
    void onTestConnection(final ActionEvent e) {
        // restart() cancels a running test before starting a new one; the button is already
        // disabled while a test runs.
        testConnectionService.restart();
    }

    private void onToggleGroupChanged(final ObservableValue<? extends Toggle> observable, final Toggle oldValue, final Toggle newValue) {
        // A null toggle means the user clicked the selected language again; reselecting the old
        // toggle keeps exactly one language chosen.
        if (Objects.isNull(newValue)) {
            oldValue.setSelected(true);
        } else {
            getSettings().setLocale((Locale) newValue.getUserData());
        }
    }

    private void onProxySettingsTextFieldsFocused(final ObservableValue<? extends Boolean> observable, final Boolean oldValue, final Boolean newValue) {
        // An empty host or port clears the whole proxy, even if credentials were typed.
        // Credentials are stored only when both are filled: host "proxy", port "8080", username
        // "u" and an empty password save a proxy without credentials. The port is stored as text.
        if (proxyHostTextField.getText().isEmpty() || proxyPortTextField.getText().isEmpty()) {
            getSettings().clearProxy();
        } else {
            if (proxyUsernameTextField.getText().isEmpty() || proxyPasswordTextField.getText().isEmpty()) {
                getSettings().setProxy(new Settings.Proxy(proxyHostTextField.getText(), proxyPortTextField.getText()));
            } else {
                getSettings().setProxy(new Settings.Proxy(proxyHostTextField.getText(), proxyPortTextField.getText(), proxyUsernameTextField.getText(), proxyPasswordTextField.getText()));
            }
        }
    }
}
