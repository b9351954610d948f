package graphlib.geom;

/**
 * Geometric predicates on points.
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    /**
     * Twice the signed area of the triangle (x1,y1), (x2,y2), (x3,y3): positive when the three
     * points make a counter-clockwise turn (with the y axis pointing up), negative for a clockwise
     * turn and 0 when they lie on one line.
     */
    public static double orientation(double x1, double y1, double x2, double y2, double x3, double y3) {
        return (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1);
    }
}
