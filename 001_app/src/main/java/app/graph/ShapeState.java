package app.graph;

/**
 * The values of an animated shape at the current step: x and y, then the start point, then the
 * end point.
 */
abstract class ShapeState {

	private final double[] coords = new double[6];

	static double[] coordsOf(ShapeState state) {
		return state.coords;
	}
}
