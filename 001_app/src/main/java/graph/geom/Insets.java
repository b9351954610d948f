package graph.geom;

import app.geom.Padding;

/**
 * The space kept free on each side inside a box; the name under which the layout reads a
 * {@link Padding}.
 */
public class Insets extends Padding {

    public Insets(double top, double left, double bottom, double right) {
        super(top, left, bottom, right);
    }

    /**
     * The padding that a data provider holds, as Insets
     */
    public static Insets from(Object o) {
        Padding p = (Padding) o;
        return p instanceof Insets ? (Insets) p : new Insets(p.top, p.left, p.bottom, p.right);
    }
}
