package app.graph;

import java.awt.font.FontRenderContext;

/**
 * Strategy interface for rendering and hit-testing figures.
 */
public interface NodePainter {

    /**
     * Paints the node based on the supplied context.
     *
     * @param node the node state
     * @param frc  font rendering context
     */
    void paint(Figure node, FontRenderContext frc);

    /**
     * Returns true if the point (x,y) is inside this node.
     */
    boolean containsPoint(Figure node, double x, double y);
}
