package app.layout.grouping;

import graph.base.Node;

/**
 * The layout data of the nodes of a layering.
 */
public interface NodeWrapper {

   /**
    * The layout data of the node
    */
   NodeData get(Node node);
}
