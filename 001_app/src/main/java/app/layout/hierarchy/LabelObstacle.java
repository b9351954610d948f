package app.layout.hierarchy;

import app.geom.RectBounds;

/**
 * The box of a label of a node or an edge.
 */
final class LabelObstacle extends Obstacle {

    final Object owner;

    LabelObstacle(RectBounds bounds, Object owner) {
        super(bounds);
        this.owner = owner;
    }
}
