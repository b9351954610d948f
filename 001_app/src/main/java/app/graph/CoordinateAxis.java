package app.graph;

/**
 * One coordinate of a port anchor: its value and the offset it was given.
 */
final class CoordinateAxis {
	final PortAnchor owner;

	final double offset;

	double value;

	CoordinateAxis(PortAnchor owner, double value, double offset) {
		this.owner = owner;
		this.value = value;
		this.offset = offset;
	}

	void setValue(double value) {
		this.value = value;
	}
}
