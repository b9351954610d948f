package app.graph;

/**
 * A figure whose handles can be taken hold of in a view.
 */
public interface EditableCell {

	/**
	 * The handle at (x, y) of the view, or null.
	 */
	Handle getHandleAt(GraphContext context, double x, double y, HandleHint hint);
}
