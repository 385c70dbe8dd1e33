/*
 * Defines the common base of menu tree nodes: an optional title, a parent link set when a
 * container adopts the node, and an optional condition that decides isTrue. Subtypes supply the
 * condition, the visitor dispatch and the two collection queries. The static helpers turn isTrue
 * into predicates, either over nodes or over objects that a function maps to nodes.
 */
package de.dordarix.domain.menu;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import javafx.beans.binding.BooleanBinding;
import javafx.util.Callback;

public abstract class MenuNode<P, T> {

    public interface Visitor<P, T, R> {
        @SuppressWarnings("unused")
        static <P, T, R> Visitor<P, T, R> from(Callback<MenuContainer<P, T>, R> callback, R def) {
            return new Visitor<P, T, R>() {
                @Override public R preVisit(MenuContainer<P, T> coll) {
                    return callback.call(coll);
                }
                @Override public R postVisit(MenuContainer<P, T> coll, R obj, Iterator<R> iter) {
                    return obj;
                }
                @Override public R visit(MenuLeaf<P, T> leaf) {
                    return def;
                }
            };
        }
        @SuppressWarnings("unused")
        static <P, T, R> Visitor<P, T, R> from(R def, Callback<MenuLeaf<P, T>, R> callback) {
            return new Visitor<P, T, R>() {
                @Override public R preVisit(MenuContainer<P, T> coll) {
                    return def;
                }
                @Override public R postVisit(MenuContainer<P, T> coll, R obj, Iterator<R> iter) {
                    return obj;
                }
                @Override public R visit(MenuLeaf<P, T> leaf) {
                    return callback.call(leaf);
                }
            };
        }
        R preVisit(MenuContainer<P, T> coll);
        R postVisit(MenuContainer<P, T> coll, R obj, Iterator<R> iter);
        R visit(MenuLeaf<P, T> leaf);
    }

    public interface Condition<P> {
        @SuppressWarnings("unused")
        P getPayload();
        boolean test();
        BooleanBinding createBooleanBinding();
    }

    @SuppressWarnings({ "unused", "Convert2MethodRef" })
    public static <P, T> Predicate<MenuNode<P, T>> predicate() {
        return it -> it.isTrue();
    }

    @SuppressWarnings({ "unused", "Convert2MethodRef" })
    public static <U, P, T> Predicate<U> predicate(Function<U, ? extends MenuNode<P, T>> function) {
        return it -> function.apply(it).isTrue();
    }

    private String                title;
    private MenuContainer<P, T> parent = null;

    public void setTitle(String title) {
        this.title = Objects.requireNonNull(title);
    }

    public Optional<String> getTitle() {
        return Optional.ofNullable(title);
    }
    
    protected void setParent(MenuContainer<P, T> parent) {
        this.parent = Objects.requireNonNull(parent);
    }

    @SuppressWarnings("unused")
    public Optional<MenuContainer<P, T>> getParent() {
        return Optional.ofNullable(parent);
    }

    public boolean isTrue() {
        // A node with no condition counts as true; otherwise the condition's test decides. A leaf
        // keeps the empty default from getCondition, so it is always true.
        return !getCondition().isPresent() || getCondition().get().test();
    }

    @SuppressWarnings("unused")
    public boolean hasCondition() {
        return getCondition().isPresent();
    }

    @SuppressWarnings("unused")
    public Optional<P> getConditionPayload() {
        return getCondition().map(Condition::getPayload);
    }

    @SuppressWarnings("unused")
    public Optional<BooleanBinding> createConditionBinding() {
        return getCondition().map(Condition::createBooleanBinding);
    }

    /**
     * MenuLeaf keeps this empty default; MenuContainer overrides it.
     */
    public Optional<Condition<P>> getCondition() {
        return Optional.empty();
    }

    @SuppressWarnings("unused")
    public abstract Collection<Condition<P>> collectConditions();

    @SuppressWarnings("unused")
    public Collection<T> collectLeafs(Predicate<? super T> predicate) {
        return collectLeafs(predicate, true);
    }

    @SuppressWarnings("SameParameterValue")
    public abstract Collection<T> collectLeafs(Predicate<? super T> predicate, boolean isCheckCondition);

    public abstract <R> R accept(Visitor<P, T, R> visitor);

}
