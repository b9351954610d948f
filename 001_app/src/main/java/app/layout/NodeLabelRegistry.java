package app.layout;

import app.geom.RectBounds;
import graph.base.Node;

/**
 * Makes node labels and adds them to the nodes of a layout graph.
 */
public class NodeLabelRegistry {

   private final DvsContext graph;

   NodeLabelRegistry(DvsContext graph) {
      this.graph =graph;
   }

   /**
    * A label of the node that takes the box; the node does not have it until addLabel
    */
   public NodeLabelLayout createLabel(Node n, RectBounds box) {
      return new NodeLabelLayout(box);
   }

   /**
    * Adds the label after the other labels of the node
    */
   public void addLabel(Node n, NodeLabelLayout label) {
      NodeLabelLayout[] old =graph.getNodeLabelLayouts(n);
      NodeLabelLayout[] labels =new NodeLabelLayout[old.length +1];
      System.arraycopy(old, 0, labels, 0, old.length);
      labels[old.length] =label;
      graph.setNodeLabelLayouts(n, labels);
   }

}
