package app.graph;

import app.geom.Location;

/**
 * Something that a horizontal guide line is anchored at.
 */
interface HandleDragger {
	Location getLocation();
}
