/*
 * Record tying an edge to a layer, an index and a weight, with an empty list ready for collecting
 * edges; the constructor leaves root null.
 */
package app.layout.grouping;

import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.NodeList;

class LayerEdgeEntry {
   int layer;
   int index;
   double weight;
   NodeList edges;
   Edge node;
   Node root;

   LayerEdgeEntry(int layer, int index, Edge node, double weight) {
      this.layer = layer;
      this.index = index;
      this.edges = new NodeList();
      this.node = node;
      this.weight = weight;
   }
}
