package app.graph;

import app.geom.Point;

/**
 * Implementations decide how alpha maps to a point; this interface fixes no range.
 */
public interface LocationProvider {
	/**
	 * Determines a point for the given node and parameter.
	 * 
	 * @param source the node the point is computed for
	 * @param alpha the parameter controlling the generated point's location
	 * @return the computed point
	 */
	Point locate(Node source, double alpha);

}
