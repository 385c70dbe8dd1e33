/*
 * Base of the menu tree, holding the parent link that a container sets on add, a title stored as a
 * key and text pair, and the visitor contract that both node kinds implement.
 */
package de.dordarix.domain.menu;

import java.util.Iterator;
import java.util.Optional;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.util.Pair;

abstract public class MenuNode<P, T> {

    public interface Visitor<P, T, R> {

        R preVisit(MenuContainer<P, T> container);

        R postVisit(MenuContainer<P, T> container, R result, Iterator<R> children);

        R visit(MenuLeaf<P, T> leaf);

    }

    protected void setParent(MenuContainer<P, T> parent) {
        // Optional.of throws on null, so this method can only attach a node to a parent, never
        // detach it.
        this.parent = Optional.of(parent);
    }

    public Optional<MenuContainer<P, T>> getParent() {
        return parent;
    }

    public void setTitle(Pair<String, String> title) {
        titleProperty.set(title);
    }

    public Optional<String> getTitleKey() {
        // The public property may be set to null directly, so both title getters wrap it and
        // return empty instead of failing.
        return Optional.ofNullable(titleProperty.get())
                .map(Pair::getKey);
    }

    public Optional<String> getTitle() {
        return Optional.ofNullable(titleProperty.get())
                .map(Pair::getValue);
    }

    public abstract <R> R accept(Visitor<P, T, R> visitor);

    private Optional<MenuContainer<P, T>> parent = Optional.empty();

    public final ObjectProperty<Pair<String, String>> titleProperty = new SimpleObjectProperty<>();

}
