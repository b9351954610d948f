package app.graph;

/**
 * An action that is applied and later reverted.
 */
interface EdgePath {
	/**
	 * DragStateToggle restores what activate saved, so call activate before deactivate.
	 */
	void activate();

	void deactivate();
}
