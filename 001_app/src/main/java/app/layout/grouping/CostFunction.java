package app.layout.grouping;

import app.layout.LayoutGraph;
import graph.base.Node;

/**
 * The cost of placing a node next to another in its layer.
 */
interface CostFunction {

   double getCost(LayoutGraph graph, CostContext context, LayoutData data, Node node, Node other);
}
