/*
 * Drives the About panel's behaviour once its FXML is loaded. After loading, it sets the home link
 * text. For the CDSUTOOL variant it rearranges the root VBox and adds a small warning label. Its
 * handlers open the home, contact and terms addresses, or the injected notice file, through the
 * host services. Terms opens a local file instead when the variant is CDSUTOOL. The injected
 * notice path is set before loading, while the FXML-bound controls exist only after load has run.
 */
package de.dordarix.gui.component;

import de.dordarix.gui.custom.CustomVariant;

import java.nio.file.Path;
import java.util.Objects;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import javax.inject.Inject;
import javax.inject.Named;

public class AboutPanel extends AbstractComponent {
    @Inject
    @Named("app.notice")
    Path noticePath;
    @FXML
    Hyperlink homeHyperlink;
    @FXML
    Separator separator;
    @FXML
    Label nameLabel;
    @FXML
    HBox feedbackBox;
    @FXML
    Hyperlink termsHyperlink;
    @FXML
    Hyperlink noticeHyperlink;

    @Inject
    public AboutPanel() {
        /* no-op */
    }

    @Override
    protected void initialize(ResourceBundle resources) {
        homeHyperlink.setText(getString("urls.home"));
    }

    @java.lang.Override
    protected void customize(CustomVariant variant) {
        // Removes five controls and reinserts four at fixed indexes, each counted after the
        // previous insert; with remaining children [A, B] the result is [name, A, warning, B,
        // terms, notice]. With fewer than two remaining children, the index-4 insert throws
        // IndexOutOfBoundsException.
        if (Objects.equals(variant, CustomVariant.CDSUTOOL)) {
            VBox box = (VBox) (Object) parent;
            box.getChildren().removeAll(new Node[]{separator, feedbackBox, nameLabel, termsHyperlink, noticeHyperlink});
            Label warningLabel = new Label(getString("gui.about.warning"));
            warningLabel.getStyleClass().add("small");
            box.getChildren().add(0, nameLabel);
            box.getChildren().add(2, warningLabel);
            box.getChildren().add(4, termsHyperlink);
            box.getChildren().add(5, noticeHyperlink);
        }
    }

    @FXML
    void onHomepage(ActionEvent e) {
        hostServices.showDocument(getString("urls.home"));
    }

    @FXML
    void onFeedback(ActionEvent e) {
        hostServices.showDocument(getString("urls.contact"));
    }

    @FXML
    void onTerms(ActionEvent e) {
        // In CDSUTOOL the terms document is a file under the working directory, named by a bundle
        // key, rather than a web address.
        if (isCustomVariant(CustomVariant.CDSUTOOL)) {
            hostServices.showDocument(getLocalUri("gui.about.agb"));
            return;
        }
        hostServices.showDocument(getString("urls.terms"));
    }

    @FXML
    void onNotice(ActionEvent e) {
        // The notice path is turned into a file URI so the host services can open it like a link.
        hostServices.showDocument(noticePath.toUri().toString());
    }
}
