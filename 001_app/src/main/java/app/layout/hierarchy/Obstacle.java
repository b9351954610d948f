package app.layout.hierarchy;

import app.geom.RectBounds;
import graphlib.geom.RectHolder;

/**
 * Something that takes a box in the plane, for the sweep of a GridPlacer.
 */
abstract class Obstacle implements RectHolder {

    final RectBounds bounds;

    Obstacle(RectBounds bounds) {
        this.bounds = bounds;
    }

    public graphlib.geom.RectBounds get() {
        return new graphlib.geom.RectBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }
}
