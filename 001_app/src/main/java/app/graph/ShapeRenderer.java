/*
 * Contract for drawing a ShapeOwner whole, scaled, or clipped to a rectangle given as x, y, dx and
 * dy, and for reporting its bounds and shape as sized boxes.
 */
package app.graph;

import java.awt.Graphics2D;

/**
 * Renders shape owners.
 */
public interface ShapeRenderer {

    void paint(ShapeOwner shape, Graphics2D g2d);

    void paintScaled(ShapeOwner shape, Graphics2D g2d, double x, double y, double dx, double dy);

    void paintClipped(ShapeOwner shape, Graphics2D g2d, double x, double y, double dx, double dy);

    app.shape.SizedBox getBoundsOf(ShapeOwner shape);

    app.shape.SizedBox getShapeOf(ShapeOwner shape);

}
