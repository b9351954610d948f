package app.graph;

import app.reflect.Cursor2;
import app.reflect.ListCursor;

import java.awt.Rectangle;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A style provider that answers with a secondary style provider for the nodes
 * and edges the primary view contained at construction time, and with the
 * primary view for all others.
 */
final class CachedStyleProvider implements app.style.StyleProvider {

  private final app.style.StyleProvider secondary;
  private final Map weakNodeKeys;
  private final Map weakEdgeKeys;
  private final CommandHandler primary;

  /**
   * Initialize the style provider given its components.
   *
   * @param primary The primary view whose current nodes and edges are recorded.
   * @param secondary The style provider used for the recorded nodes and edges.
   */
  CachedStyleProvider(CommandHandler primary, app.style.StyleProvider secondary) {
    this.primary = primary;
    this.secondary = secondary;
    // Weak keys let recorded nodes and edges be collected once nothing else holds them. The values
    // stay null because only key presence is ever checked.
    weakNodeKeys = new WeakHashMap();
    {
      // The snapshot is taken once, here. Items added to the primary view later are never
      // recorded, so they are always styled by the primary view.
      for (ListCursor cursor = primary.nodeCursor(); cursor.hasRecord();) {
        weakNodeKeys.put(cursor.currentRecord(), null);
        cursor.moveNext();
        if (Node.flag) {
          break;
        }
      }
    }
    weakEdgeKeys = new WeakHashMap();
    {
      for (Cursor2 tmpCursor = primary.edgeCursor(); tmpCursor.hasRecord();) {
        weakEdgeKeys.put(tmpCursor.currentRecord(), null);
        tmpCursor.moveNext();
        if (Node.flag) {
          break;
        }
      }
    }
  }

  /**
   * Gets the node style from the secondary provider if the node was recorded,
   * otherwise (or if the secondary provider fails) from the primary view.
   */
  public app.style.NodeBox getNodeStyle(Object object) {
    // Only a NullPointerException from the secondary provider falls back to the primary view. Any
    // other exception propagates to the caller.
    if (weakNodeKeys.containsKey(object)) {
      try {
        return secondary.getNodeStyle(object);
      }
      catch (NullPointerException ex) {
        // fall back to the primary view
      }
    }
    return primary.getNodeStyle(object);
  }

  /**
   * Gets the edge style from the secondary provider if the edge was recorded,
   * otherwise (or if the secondary provider fails) from the primary view.
   */
  public app.style.EdgeStyle getEdgeStyle(Object object) {
    if (weakEdgeKeys.containsKey(object)) {
      try {
        return secondary.getEdgeStyle(object);
      }
      catch (NullPointerException ex) {
        // fall back to the primary view
      }
    }
    return primary.getEdgeStyle(object);
  }

  /**
   * Gets the node decorators from the secondary provider if the node was
   * recorded, otherwise (or if the secondary provider fails) from the primary view.
   */
  public app.style.NodeDecorator[] getNodeDecorators(Object cursor) {
    if (weakNodeKeys.containsKey(cursor)) {
      try {
        return secondary.getNodeDecorators(cursor);
      }
      catch (NullPointerException ex) {
        // fall back to the primary view
      }
    }
    return primary.getNodeDecorators(cursor);
  }

  /**
   * Gets the edge decorators from the secondary provider if the edge was
   * recorded, otherwise (or if the secondary provider fails) from the primary view.
   */
  public app.style.EdgeDecorator[] getEdgeDecorators(Object cursor) {
    if (weakEdgeKeys.containsKey(cursor)) {
      try {
        return secondary.getEdgeDecorators(cursor);
      }
      catch (NullPointerException ex) {
        // fall back to the primary view
      }
    }
    return primary.getEdgeDecorators(cursor);
  }

  /**
   * Returns the bounds of the secondary provider, enlarged by the nodes and
   * edges of the primary view that were not recorded at construction time.
   */
  public Rectangle computeBounds() {
    // Recorded items do not enlarge the rectangle. Only nodes and edges absent from the snapshot
    // are included, in place, into the rectangle returned by the secondary provider.
    final Rectangle bounds = secondary.computeBounds();
    for (final ListCursor c = primary.nodeCursor(); c.hasRecord();) {
      if (!weakNodeKeys.containsKey(c.currentRecord())) {
        primary.getNode(c.currentRecord()).include(bounds);
      }
      c.moveNext();
      if (Node.flag) {
        break;
      }
    }
    for (final Cursor2 c = primary.edgeCursor(); c.hasRecord();) {
      if (!weakEdgeKeys.containsKey(c.currentRecord())) {
        // An edge contributes the geometry of its draw target from getTarget.
        primary.getTarget(c.currentRecord()).include(bounds);
      }
      c.moveNext();
      if (Node.flag) {
        break;
      }
    }
    return bounds;
  }
}
