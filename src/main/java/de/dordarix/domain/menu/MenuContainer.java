/*
 * Builds a tree of menu nodes in which containers may carry a condition and leaves carry entities,
 * and walks that tree with a visitor. accept calls preVisit on a container, then passes that
 * result to postVisit with a lazy iterator over the children's results, so a child is visited only
 * when postVisit advances the iterator. The two private visitors use this to gather every
 * condition in pre-order, and to gather leaf entities while skipping subtrees whose container
 * condition is false.
 */
package de.dordarix.domain.menu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

public class MenuContainer<P, T> extends MenuNode<P, T> implements Iterable<MenuNode<P, T>> {

    /**
     * Returns the container's own condition first, then its descendants' conditions in child
     * order; leaves add nothing. For example, A(condA) > B(no condition) > C(condC) yields [condA,
     * condC].
     */
    private static class CollectConditionsVisitor<P, T> implements Visitor<P, T, Collection<Condition<P>>> {
        @Override
        public Collection<Condition<P>> preVisit(MenuContainer<P, T> coll) {
            return new ArrayList<>();
        }
        @Override
        public Collection<Condition<P>> postVisit(
            MenuContainer<P, T> coll,
            Collection<Condition<P>> obj,
            Iterator<Collection<Condition<P>>> iter) {
            coll.getCondition().ifPresent(obj::add);
            iter.forEachRemaining(obj::addAll);
            return obj;
        }
        @Override
        public Collection<Condition<P>> visit(MenuLeaf<P, T> leaf) {
            return Collections.emptyList();
        }
    }

    private static class CollectLeafsVisitor<P, T> implements Visitor<P, T, Collection<T>> {
        private final Predicate<? super T> predicate;
        private final boolean isCheckCondition;
        CollectLeafsVisitor(Predicate<? super T> predicate, boolean isCheckCondition) {
            this.predicate      = Objects.requireNonNull(predicate);
            this.isCheckCondition = isCheckCondition;
        }
        @Override
        public Collection<T> preVisit(MenuContainer<P, T> coll) {
            return new ArrayList<>();
        }
        @Override
        public Collection<T> postVisit(MenuContainer<P, T> coll, Collection<T> obj, Iterator<Collection<T>> iter) {
            // Returning before the iterator is touched means the children of a false container are
            // never visited, so its whole subtree is left out.
            if (isCheckCondition && !coll.isTrue())
                return obj;
            iter.forEachRemaining(obj::addAll);
            return obj;
        }
        @Override
        public Collection<T> visit(MenuLeaf<P, T> leaf) {
            return leaf.collectLeafs(predicate, isCheckCondition);
        }
    }

    /**
     * May be null; a container built without a condition counts as true in isTrue.
     */
    private final MenuNode.Condition<P> condition;
    private final List<MenuNode<P, T>>  children = new ArrayList<>();

    @SuppressWarnings("unused")
    public MenuContainer() {
        this((Condition<P>)null);
    }

    public MenuContainer(MenuNode.Condition<P> condition) {
        this.condition = condition;
    }

    @Override
    public Optional<Condition<P>> getCondition() {
        return Optional.ofNullable(condition);
    }

    @SuppressWarnings("unused")
    public MenuContainer<P, T> addChildren(Iterator<? extends MenuNode<P, T>> iter) {
        iter.forEachRemaining(this::addChild);
        return this;
    }

    public MenuContainer<P, T> addChild(MenuNode<P, T> node) {
        children.add(node);
        node.setParent(this);
        return this;
    }

    @Override
    public Iterator<MenuNode<P, T>> iterator() {
        return children.iterator();
    }

    @Override
    public Collection<Condition<P>> collectConditions() {
        return accept(new CollectConditionsVisitor<>());
    }

    @Override
    public Collection<T> collectLeafs(Predicate<? super T> predicate, boolean isCheckCondition) {
        return accept(new CollectLeafsVisitor<>(predicate, isCheckCondition));
    }

    @Override
    public <R> R accept(Visitor<P, T, R> visitor) {
        return visitor.postVisit(this, visitor.preVisit(this), children.stream().map(it -> it.accept(visitor)).iterator());
    }

}
