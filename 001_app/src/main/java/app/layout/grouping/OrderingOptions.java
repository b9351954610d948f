package app.layout.grouping;

import app.layout.DvsContext;
import graph.base.Node;

/**
 * The settings by which the costs of a node's sides are made: when enabled and a node's mode is 1,
 * they are scaled by the threshold.
 */
interface OrderingOptions {

   boolean isEnabled();

   int getMode(Node node, DvsContext context);

   double getThreshold();

}
