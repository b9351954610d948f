package graph.layout.constraint.placement;

import graph.base.Node;
import graph.layout.DvsContext;

/**
 * The graph being placed, with the placement data of each of its nodes.
 */
public interface PlacementItem {

   DvsContext getContext();

   PlacementData placementOf(Node n);

   /**
    * Takes over the placement data as it is now
    */
   void commit();

   /**
    * Sets the number of nodes that take part in the placement
    */
   void setCount(int count);

}
