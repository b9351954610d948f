package app.layout.grouping;

/**
 * The gap that a node keeps to its neighbours in its layer.
 */
interface NodeSpacing {

   double getValue();
}
