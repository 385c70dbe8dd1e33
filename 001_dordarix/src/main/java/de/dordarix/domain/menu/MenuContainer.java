/*
 * Builds a menu tree in which a container holds an ordered, observable list of child nodes and
 * registers itself as each child's parent when the child is added. A container may also carry an
 * optional condition that pairs a payload with a BooleanExpression. Traversal goes through accept,
 * which calls preVisit on the container and then lets postVisit pull each child's result lazily.
 */
package de.dordarix.domain.menu;

import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;

import javafx.beans.binding.BooleanExpression;
import javafx.beans.property.ReadOnlyListProperty;
import javafx.beans.property.ReadOnlyListWrapper;
import javafx.collections.FXCollections;
import javafx.util.Pair;

public class MenuContainer<P, T> extends MenuNode<P, T> implements Iterable<MenuNode<P, T>> {

    public MenuContainer() {
        this(Optional.empty());
    }

    public MenuContainer(Pair<P, BooleanExpression> condition) {
        this(Optional.of(condition));
    }

    /**
     * A null Optional is rejected; an absent condition is given as Optional.empty, which is what
     * the no-argument constructor passes.
     */
    public MenuContainer(Optional<Pair<P, BooleanExpression>> condition) {
        this.condition = Objects.requireNonNull(condition);
    }

    public boolean hasCondition() {
        return condition.isPresent();
    }

    public Optional<P> getConditionPayload() {
        return condition.map(Pair::getKey);
    }

    public Optional<BooleanExpression> getConditionExpression() {
        return condition.map(Pair::getValue);
    }

    public Optional<Pair<P, BooleanExpression>> getCondition() {
        return condition;
    }

    public MenuContainer<P, T> addChildren(Iterator<? extends MenuNode<P, T>> iterator) {
        iterator.forEachRemaining(this::addChild);

        return this;
    }

    /**
     * Null is rejected before the list changes. A node added to a second container gets its parent
     * overwritten but stays in the first container's children.
     */
    public MenuContainer<P, T> addChild(MenuNode<P, T> node) {
        childrenWrapper.add(Objects.requireNonNull(node));
        node.setParent(this);

        return this;
    }

    public ReadOnlyListProperty<MenuNode<P, T>> getChildrenProperty() {
        return childrenWrapper.getReadOnlyProperty();
    }

    @Override
    public Iterator<MenuNode<P, T>> iterator() {
        return childrenWrapper.iterator();
    }

    @Override
    public <R> R accept(Visitor<P, T, R> visitor) {
        // Arguments are evaluated left to right, so preVisit sees the container before any child
        // does. The child stream is lazy, so a child's accept runs only when postVisit advances
        // the iterator, and children it never reads are never visited.
        return visitor.postVisit(this, visitor.preVisit(this), childrenWrapper.stream()
                                                                              .map(it -> it.accept(visitor))
                                                                              .iterator());
    }

    private final Optional<Pair<P, BooleanExpression>>       condition;
    private final ReadOnlyListWrapper<MenuNode<P, T>> childrenWrapper = new ReadOnlyListWrapper<>(FXCollections
            .observableArrayList());

}
