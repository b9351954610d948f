package app.layout.hierarchy;

import app.geom.Location;
import app.geom.RectBounds;
import app.reflect.Edge;

/**
 * A bend of an edge: a box of no size at the bend.
 */
final class BendObstacle extends Obstacle {

    final Edge edge;

    BendObstacle(Edge edge, Location bend) {
        super(new RectBounds(bend.getX(), bend.getY(), 0, 0));
        this.edge = edge;
    }
}
