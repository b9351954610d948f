package app.graph;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints cells: the whole cell, or only its content, in the cell's box or in a given one.
 */
public interface CellPainter {

    /**
     * Sets r to the box that painting the cell covers.
     */
    void getBounds(Cell cell, Rectangle2D r);

    void paint(Cell cell, Graphics2D g);

    void paint(Cell cell, Graphics2D g, double x, double y, double w, double h);

    void paintContent(Cell cell, Graphics2D g, double x, double y, double w, double h);
}
