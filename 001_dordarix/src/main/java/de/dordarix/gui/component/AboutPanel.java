/*
 * Controller for the about panel loaded from AboutPanel.fxml. After loading it shows the home
 * address as link text. Its handlers open the home, contact and terms addresses from the resource
 * bundle through HostServices.
 */
package de.dordarix.gui.component;

import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Hyperlink;

import javax.inject.Inject;

public class AboutPanel extends AbstractComponent {

//
// Fields
//

    @FXML Hyperlink homeHyperlink;
    @FXML Hyperlink repoHyperlink;
    @FXML Hyperlink termsHyperlink;

//
// Constructor
//

    @Inject
    public AboutPanel() {
    }

//
// AbstractComponent.*
//

    @Override
    protected String getLocation() {
        return "/de/dordarix/gui/component/AboutPanel.fxml";
    }

    @Override
    protected void initialize(final ResourceBundle resources) {

        // urls.home must exist in the bundle, or getString throws MissingResourceException.
        homeHyperlink.setText(resources.getString("urls.home"));
    }

//
// Event.*
//

    @FXML
    void onHomepage(final ActionEvent e) {

        hostServices.showDocument(getString("urls.home"));
    }

    @FXML
    void onFeedback(final ActionEvent e) {

        hostServices.showDocument(getString("urls.contact"));
    }

    @FXML
    void onTerms(final ActionEvent e) {

        hostServices.showDocument(getString("urls.terms"));
    }
}
