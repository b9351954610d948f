package app.graph;

import java.awt.geom.Rectangle2D;

/**
 * Factory for figures covering the given bounds.
 */
interface FigureFactory {

    BoundedPainter createFigure(Rectangle2D bounds);
}
