package app.graph;

import app.geom.Location;

/**
 * Something that a vertical guide line is anchored at.
 */
interface GuideView {
	Location getAnchor();
}
