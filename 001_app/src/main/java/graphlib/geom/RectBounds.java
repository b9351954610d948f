package graphlib.geom;

/**
 * An axis-parallel rectangle given by its upper left corner and its size; it never changes after
 * construction.
 */
public class RectBounds extends app.geom.RectBounds {

    public RectBounds(double x, double y, double width, double height) {
        super(x, y, width, height);
    }

    /**
     * The shortest distance between a point of this rectangle and a point of the other one: 0 for
     * rectangles that touch or overlap, the gap along one axis for rectangles side by side, and
     * the distance of the nearest corners for rectangles that lie diagonally apart.
     */
    public double distance(RectBounds other) {
        double dx = Math.max(0, Math.max(other.getX() - (getX() + getWidth()), getX() - (other.getX() + other.getWidth())));
        double dy = Math.max(0, Math.max(other.getY() - (getY() + getHeight()), getY() - (other.getY() + other.getHeight())));
        return Math.sqrt(dx * dx + dy * dy);
    }
}
