package d.geom;

/**
 * A point of the plane, as the view's edge routers name it.
 */
public class Location extends app.geom.Location {

	public Location(double x, double y) {
		super(x, y);
	}
}
