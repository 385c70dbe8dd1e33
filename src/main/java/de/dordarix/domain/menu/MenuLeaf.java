/*
 * Holds one non-null entity at the bottom of a menu tree and answers the tree queries for itself
 * alone.
 */
package de.dordarix.domain.menu;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.function.Predicate;

public class MenuLeaf<P, T> extends MenuNode<P, T> {

    private final T entity;

    public MenuLeaf(T entity) {
        this.entity = Objects.requireNonNull(entity);
    }

    @SuppressWarnings("unused")
    public T getEntity() {
        return entity;
    }

    @Override
    public Collection<Condition<P>> collectConditions() {
        // Leaves have no conditions of their own. A container collecting conditions reaches its
        // leaves through visit, which returns an empty list, so this method is not called.
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<T> collectLeafs(Predicate<? super T> predicate, boolean isCheckCondition) {
        if (!predicate.test(getEntity()))
            return Collections.emptyList();
        return Collections.singletonList(getEntity());
    }

    @Override
    public <R> R accept(Visitor<P, T, R> visitor) {
        return visitor.visit(this);
    }

}
