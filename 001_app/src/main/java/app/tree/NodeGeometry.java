/*
 * Looks up bounds and padding for a node and refreshes that data for one node.
 */
package app.tree;

import app.geom.Padding;
import app.graph.Node;

import java.awt.geom.Rectangle2D;

public interface NodeGeometry {
    Rectangle2D getBounds(Node node);

    Padding getPadding(Node node);

    void refresh(Node node);
}
