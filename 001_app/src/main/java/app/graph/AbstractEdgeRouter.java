package app.graph;

import java.util.List;

import d.geom.Location;

/**
 * Routes an edge end that is dragged in a view: from the location where the drag starts, it snaps
 * the end to the best guide lines that a subclass finds, one across and one along, each taken
 * within a tolerance of 6 pixels of the view.
 */
public abstract class AbstractEdgeRouter {

	private final GraphContext host;

	/** where the drag started */
	private Location location;

	/** the distance that the route keeps from the anchor it starts at */
	private double anchorSpacing;

	protected AbstractEdgeRouter(GraphContext host) {
		this.host = host;
	}

	/**
	 * The view that the edge is routed in.
	 */
	public GraphContext getHost() {
		return host;
	}

	public void resetState() {
		location = null;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setAnchorSpacing(double anchorSpacing) {
		this.anchorSpacing = anchorSpacing;
	}

	public double getTolerance() {
		return 6;
	}

	/**
	 * Hooks that a subclass may fill: before a drag's routes, and before each route is applied.
	 */
	public void prepareRouting() {
	}

	public void finishRouting() {
	}

	/**
	 * The fallback with its x snapped to the best vertical candidate and its y to the best other
	 * one; a coordinate without a candidate stays.
	 */
	protected Location applyRoute(List candidates, Location fallback) {
		RouteCandidate vertical = null;
		RouteCandidate horizontal = null;
		for (int i = 0; i < candidates.size(); i++) {
			RouteCandidate c = (RouteCandidate) candidates.get(i);
			if (c.vertical) {
				if (vertical == null || c.score > vertical.score) {
					vertical = c;
				}
			} else if (horizontal == null || c.score > horizontal.score) {
				horizontal = c;
			}
		}
		return new Location(vertical != null ? vertical.value : fallback.getX(),
				horizontal != null ? horizontal.value : fallback.getY());
	}
}
