package app.graph;

/**
 * The showing of a popup over a graph view, which the view's helpers are handed.
 */
final class ShowPopupTask {

	/** the view that the popup is shown over */
	GraphContext canvas;

	/** the popup being shown, or null */
	PopupWindow window;
}
