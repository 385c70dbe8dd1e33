/*
 * Terminal node of the menu tree that holds one non-null entity, fixed at construction and exposed
 * read-only; visitors reach it through visit rather than through the container's preVisit and
 * postVisit pair.
 */
package de.dordarix.domain.menu;

import java.util.Objects;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;

public class MenuLeaf<P, T> extends MenuNode<P, T> {

    public MenuLeaf(T entity) {
        entityWrapper = new ReadOnlyObjectWrapper<>(Objects.requireNonNull(entity));
    }

    public T getEntity() {
        return entityWrapper.get();
    }

    public ReadOnlyObjectProperty<T> getEntityProperty() {
        return entityWrapper.getReadOnlyProperty();
    }

    @Override
    public <R> R accept(Visitor<P, T, R> visitor) {
        return visitor.visit(this);
    }

    private final ReadOnlyObjectWrapper<T> entityWrapper;

}
