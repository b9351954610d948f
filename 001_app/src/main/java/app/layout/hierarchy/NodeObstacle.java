/*
 * Pairs a node with its bounds as an obstacle, whose box is read through the inherited get.
 */
package app.layout.hierarchy;

import app.geom.RectBounds;
import graph.base.Node;

/**
 * The box of a node.
 */
final class NodeObstacle extends Obstacle {

    final Node node;

    NodeObstacle(Node node, RectBounds bounds) {
        super(bounds);
        this.node = node;
    }
}
