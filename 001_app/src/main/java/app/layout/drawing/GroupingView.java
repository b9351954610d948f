package app.layout.drawing;

import graph.base.Node;

/**
 * The grouping of the nodes of a layout, as far as a layout step asks for it.
 */
public interface GroupingView {

   /**
    * Whether the node belongs to a group, so that it has group info of its own
    */
   boolean isGrouped(Node node);

}
