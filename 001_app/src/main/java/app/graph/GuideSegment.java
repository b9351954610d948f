package app.graph;

import d.geom.Location;

/**
 * A guide line through its location's centre line, from min to max along it.
 */
final class GuideSegment extends GuideUtils {

	GuideSegment(byte orientation, Location location, double min, double max) {
		super(orientation, (byte) 16, location, min, max, null, 1.0);
	}
}
