package app.layout.grouping;

import app.reflect.Edge;
import app.reflect.NodeList;
import graph.base.Node;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The edges of one layer that share a source or target group, with the node that bundles them in
 * the layer inserted for it and its links to the groups of the same key above and below.
 */
final class NodeGroup {
   final Object key;
   final NodeList edges = new NodeList();
   Node node;
   /** Edges that still wait for their target group's chain, in their order and as a set. */
   List pending = new ArrayList();
   Set pendingSet = new HashSet();
   /** The edge that stands for an original edge at this group's node. */
   final Map replacements = new HashMap();
   Edge incoming;
   Edge outgoing;
   NodeGroup source;
   NodeGroup next;

   NodeGroup(Object key) {
      this.key = key;
   }
}
