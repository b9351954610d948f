package graph.geom;

/**
 * An axis-parallel rectangle given by its upper left corner and its size.
 */
public class RectBounds extends graphlib.geom.RectBounds {

    public RectBounds(double x, double y, double width, double height) {
        super(x, y, width, height);
    }

    /**
     * Whether the two rectangles share inner points; rectangles that only touch along a side or at
     * a corner don't intersect.
     */
    public static boolean intersects(app.geom.RectBounds a, app.geom.RectBounds b) {
        return a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
            && a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight();
    }
}
