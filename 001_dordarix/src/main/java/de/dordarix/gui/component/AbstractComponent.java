/*
 * Base of the FXML-backed components: load makes the component the controller of its FXML file.
 * FXMLLoader then fills the @FXML fields and calls initialize(URL, ResourceBundle), which tags the
 * root and runs the subclass initialize and then animate. Fields come from member injection or
 * from an AbstractFactory. hold keeps objects strongly reachable for as long as the component
 * lives.
 */
package de.dordarix.gui.component;

import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.menu.MenuLeaf;
import de.dordarix.domain.menu.MenuNode;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.gui.settings.Settings;
import de.dordarix.gui.util.ExI18n;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.HostServices;
import javafx.beans.property.ObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.WeakChangeListener;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.control.TreeItem;
import javafx.scene.layout.Region;
import javafx.scene.text.Text;

import javax.inject.Inject;
import javax.inject.Provider;

abstract class AbstractComponent implements ExI18n, Initializable {

    /**
     * The layout height of an empty Text, one line in the default font, computed once when the
     * class loads and used as a size unit.
     */
    protected static final double EM = new Text("").getLayoutBounds().getHeight();

    protected static final PseudoClass SUCCESS_PSEUDO_CLASS = PseudoClass.getPseudoClass("success");
    protected static final PseudoClass FAIL_PSEUDO_CLASS = PseudoClass.getPseudoClass("fail");


    protected class VisitorImpl<K, T> implements MenuNode.Visitor<K, T, TreeItem<MenuNode<K, T>>> {

        @Override
        public TreeItem<MenuNode<K, T>> preVisit(final MenuContainer<K, T> coll) {
            return new TreeItem<>(coll);
        }

        @Override
        public TreeItem<MenuNode<K, T>> postVisit(
                final MenuContainer<K, T> coll,
                final TreeItem<MenuNode<K, T>> obj,
                final Iterator<TreeItem<MenuNode<K, T>>> it
        ) {

            it.forEachRemaining(el -> obj.getChildren().add(el));

            // Expansion follows the condition expression. The listener applies later changes, and
            // the explicit setExpanded applies the current value, which a change listener never
            // reports. hold keeps the expression referenced by this component.
            if (coll.hasCondition()) {

                hold(coll.getConditionExpression().get())
                        .addListener((observable, oldValue, newValue) -> obj.setExpanded(newValue));

                obj.setExpanded(coll.getConditionExpression().get().get());

            } else {

                obj.setExpanded(true);
            }

            return obj;
        }

        @Override
        public TreeItem<MenuNode<K, T>> visit(final MenuLeaf<K, T> leaf) {
            return new TreeItem<>(leaf);
        }
    }


//
// Link
//

    protected abstract static class AbstractFactory {

        @Inject Provider<FXMLLoader> loaderProvider;
        @Inject HostServices hostServices;
    }

//
// Fields
//

    private final List<Object> holder;

    @Inject FXMLLoader loader;

    @Inject HostServices hostServices;

    @Inject ObjectProperty<Settings> settingsProperty;

    @FXML Parent parent;

//
// Constructor
//

    protected AbstractComponent() {

        holder = new ArrayList<>();
    }

    protected AbstractComponent(final AbstractFactory factory) {
        this();

        // Each component built this way takes its own FXMLLoader from the provider, so components
        // do not share a loader.
        loader = factory.loaderProvider.get();
        hostServices = factory.hostServices;
    }

//
// Methods
//

    public Region load() {

        loader.setController(this);
        loader.setLocation(getClass().getResource(getLocation()));

        return Exceptions.uncheck(loader::load);
    }

    protected String getString(final String key) {
        return loader.getResources().getString(key);
    }

    protected abstract String getLocation();

    protected abstract void initialize(final ResourceBundle resources);

    protected void animate() {
    }

    protected <T> ChangeListener<T> weak(final ChangeListener<T> listener) {

        // The observable holds the listener only weakly. The strong reference stored by hold is
        // what keeps it alive for as long as the component.
        return (ChangeListener<T>) new WeakChangeListener<>(hold(listener));
    }

    protected <T> T hold(final T obj) {

        holder.add(obj);

        return obj;
    }

    @Override
    public void initialize(final URL location, final ResourceBundle resources) {

        // The FXML must supply fx:id="parent", or this throws NullPointerException. Storing the
        // component as user data makes it reachable from its root node.
        parent.setUserData(this);

        initialize(resources);
        animate();
    }
}
