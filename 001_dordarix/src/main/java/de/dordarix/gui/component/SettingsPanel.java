/*
 * Lets the user choose the display language and whether to check for updates, and stores each
 * choice in settingsProperty. One toggle button per supported locale goes into a shared
 * ToggleGroup, and the panel itself listens to that group's selection. Each change stores the
 * Settings value returned by withLocale or withCheckUpdates.
 */
package de.dordarix.gui.component;

import de.dordarix.gui.settings.Settings;

import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;

import javax.inject.Inject;
import javax.inject.Named;

public class SettingsPanel extends AbstractComponent implements ChangeListener<Toggle> {

    @Inject
    @Named("i18n.supported")
    Locale[] supported;

    @FXML
    ToggleGroup toggleGroup;

    @FXML
    HBox languageBox;

    @FXML
    CheckBox checkUpdates;

    @Override
    protected String getLocation() {
        return "/de/dordarix/gui/component/SettingsPanel.fxml";
    }

    @Override
    protected void initialize(ResourceBundle resources) {
        for (Locale loc : supported) {
            // For the German locale the label reads "Deutsch (de)".
            ToggleButton but = new ToggleButton(String.format("%s (%s)", loc.getDisplayLanguage(loc), loc.getLanguage()));
            // Only language codes are compared, so a stored de_DE selects the "de" button.
            but.setSelected(Objects.equals(loc.getLanguage(), ((Settings) settingsProperty.get()).getLocale().getLanguage()));
            but.setToggleGroup(toggleGroup);
            but.setUserData(loc);
            languageBox.getChildren().add(but);
        }
        // The listener is added after the initial selection, so building the buttons writes no
        // settings.
        toggleGroup.selectedToggleProperty().addListener(this);
        checkUpdates.setSelected(((Settings) settingsProperty.get()).isCheckUpdates());
        checkUpdates.selectedProperty().addListener((observable, oldValue, newValue) -> {
            settingsProperty.set(((Settings) settingsProperty.get()).withCheckUpdates(newValue));
        });

    }

    @Override
    public void changed(ObservableValue<? extends Toggle> observable, Toggle oldValue, Toggle newValue) {
        // Clicking the selected toggle again clears the selection; reselecting the old toggle
        // keeps one language chosen.
        if (Objects.isNull(newValue)) {
            oldValue.setSelected(true);
            return;
        }
        // The locale is read back from the button's user data, which was set in initialize.
        settingsProperty.set(((Settings) settingsProperty.get()).withLocale((Locale)newValue.getUserData()));
    }
}
