package app.layout.grouping;

import app.layout.lanes.Grid;

/**
 * A swimlane that nodes are placed in.
 */
public interface Lane {

   /**
    * What the lane's nodes in the layer with the grid cost, against the limit the lane allows
    */
   LaneCost cost(Grid grid);
}
