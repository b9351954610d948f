package app.graph;

/**
 * An entry of a sweep, at its left coordinate, with an optional payload.
 */
class SweepEntry {
	final double left;

	final Object payload;

	SweepEntry(double left, Object payload) {
		this.left = left;
		this.payload = payload;
	}
}
