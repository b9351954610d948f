package app.graph;

/**
 * The surface that a path tool works on: it finds path points by position, makes free points and
 * repaints after a change.
 */
public interface Canvas {

	/**
	 * Repaints the canvas after its points changed.
	 */
	void refresh();

	/**
	 * The 1-based index of the path point at (x, y), or 0 when no point is there.
	 */
	int indexAt(double x, double y);

	/**
	 * A new point at (x, y) that belongs to no path.
	 */
	Anchor newPoint(double x, double y);
}
