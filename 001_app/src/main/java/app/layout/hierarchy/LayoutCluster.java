/*
 * Holds one cluster's data in public mutable fields. The owner is set at construction, and the
 * entries, members and attributes collections start empty. The node, the in and out edges and the
 * parent and next links start null.
 */
package app.layout.hierarchy;

import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.Point;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class LayoutCluster {
  public Object owner;
  public Point entries = new Point();
  public Set members = new HashSet();
  public Node node;
  public Edge inEdge;
  public Edge outEdge;
  public LayoutCluster parent;
  public LayoutCluster next;
  public Map attributes = new HashMap();

  public LayoutCluster(Object owner) {
    this.owner = owner;
  }
}
