package app.graph;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * What a connector draws at its far end, centred on the end point.
 */
interface EndMarker {

    /** a filled ellipse of the given size */
    EndMarker DEFAULT = new EndMarker() {
        public void draw(Graphics2D g, double x, double y, double width, double height) {
            g.fill(new Ellipse2D.Double(x - width / 2, y - height / 2, width, height));
        }
    };

    void draw(Graphics2D g, double x, double y, double width, double height);
}
