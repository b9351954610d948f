package app.graph;

/**
 * The style that a path is drawn in.
 */
public interface ShapeStyle {

	/**
	 * The number of entries, for the bends of a path the number of bends.
	 */
	int size();

	boolean isEmpty();
}
