package graph.layout;

import graph.base.Node;

/**
 * Places the label of a node and gives the box that it takes.
 */
public interface LabelPlacer {

   LabelBox placeLabel(Node n, LabelInfo info);

}
