package d.geom;

/**
 * A box of the plane, as the view's edge routers name it.
 */
public class RectBounds extends app.geom.RectBounds {

	public RectBounds(double x, double y, double width, double height) {
		super(x, y, width, height);
	}
}
