package app.graph;

/**
 * Holds the handle that an editor works with.
 */
interface EditorState {
	void setHandle(Handle handle);
}
