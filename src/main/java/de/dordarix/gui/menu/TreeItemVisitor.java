/*
 * Builds a JavaFX TreeItem hierarchy during a menu tree visitor walk: containers get an item on
 * preVisit, leaves get one on visit, and postVisit attaches the child items already built to the
 * container's item and expands it. When any child has a condition, the children go through a
 * FilteredList whose predicate is recomputed whenever a condition changes, so conditional entries
 * appear or disappear without rebuilding the tree.
 */
package de.dordarix.gui.menu;

import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.menu.MenuLeaf;
import de.dordarix.domain.menu.MenuNode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.TreeItem;

/**
 * Implementation of a menu tree traversal visitor creating a tree items part
 * of the TreeView.
 *
 */
public class TreeItemVisitor<K, V>
    implements MenuNode.Visitor<K, V, TreeItem<MenuNode<K, V>>> {

  @Override
  public TreeItem<MenuNode<K, V>> preVisit(MenuContainer<K, V> coll) {
    return new TreeItem(coll);
  }

  /**
   * iter yields the items already built for this container's children, in order; every item is
   * kept, but only children whose node reports hasCondition add a value to conditions.
   */
  @Override
  public TreeItem<MenuNode<K, V>> postVisit(
      MenuContainer<K, V> coll, TreeItem<MenuNode<K, V>> obj,
      Iterator<TreeItem<MenuNode<K, V>>> iter)
  {
    List<ObservableValue<Boolean>> conditions = new ArrayList<>();
    List<TreeItem<MenuNode<K, V>>> items = new ArrayList<>();
    while (iter.hasNext()) {
      TreeItem<MenuNode<K, V>> item = iter.next();
      items.add(item);
      if (!item.getValue().hasCondition()) {
        continue;
      }
      conditions.add(item.getValue().createConditionBinding().get());
    }
    
    // With no conditions there is nothing to filter, so the children are added directly in their
    // original order.
    if (conditions.isEmpty()) {
      obj.getChildren().addAll(items);
      obj.setExpanded(true);
      return obj;
    }
    
    FilteredList<TreeItem<MenuNode<K, V>>> filteredItems =
        FXCollections.<TreeItem<MenuNode<K, V>>>observableArrayList()
        .filtered(t -> true);
    
    // Any change to one of the conditions re-evaluates this binding, which yields a fresh
    // predicate object and makes the FilteredList filter its source again.
    filteredItems.predicateProperty().bind(
        Bindings.createObjectBinding(
            () -> MenuNode.predicate(TreeItem::getValue),
            conditions.toArray(new Observable[0])
        ));
    for (ObservableValue<Boolean> condition : conditions) {
      condition.addListener((observable, oldValue, newValue) -> {
      });
    }
      
    // Replaces the internal children list of the tree item with the
    // filtered one and keeps its change listener attached.
    try {
      // The fields are swapped before the source list is filled, so the attached childrenListener
      // receives the later addAll as a change.
      Field childrenField = TreeItem.class
          .getDeclaredField("children");
      Field childrenListenerField = TreeItem.class
          .getDeclaredField("childrenListener");
      
      childrenField.setAccessible(true);
      childrenField.set(obj, filteredItems);
      
      childrenListenerField.setAccessible(true);
      filteredItems.addListener(
          (ListChangeListener)childrenListenerField.get(obj));
    } catch (ReflectiveOperationException e) {
      // Ignore.
    }
    
    ((ObservableList<TreeItem<MenuNode<K, V>>>) filteredItems.getSource()).addAll(items);
    obj.setExpanded(true);
    return obj;
  }

  @Override
  public TreeItem<MenuNode<K, V>> visit(MenuLeaf<K, V> leaf) {
    return new TreeItem(leaf);
  }

}
