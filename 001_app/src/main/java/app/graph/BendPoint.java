package app.graph;

/**
 * A bend of an edge's path.
 */
public class BendPoint extends app.geom.Location {

	public BendPoint(double x, double y) {
		super(x, y);
	}
}
