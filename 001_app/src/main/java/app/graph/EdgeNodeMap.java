package app.graph;

/**
 * Holds data for the edges and nodes of a graph.
 */
public interface EdgeNodeMap {

	// The switches of a renderer whose endpoints can change how they order the items; a map
	// without them keeps its one order.

	default boolean isPrimaryEnabled() {
		return false;
	}

	default void setEnabled(boolean enabled) {
	}

	default void setPrimaryEnabled(boolean enabled) {
	}

	default boolean isPrimaryActive() {
		return false;
	}

	default Hint getHint() {
		return null;
	}

	default void setHint(Hint hint) {
	}

	default void setVisible(boolean visible) {
	}

	default boolean isSecondaryEnabled() {
		return false;
	}

	default void setSecondaryEnabled(boolean enabled) {
	}

	default boolean isSecondaryActive() {
		return false;
	}

	default void setSecondaryVisible(boolean visible) {
	}

	default boolean isSecondaryVisible() {
		return false;
	}

	default void setSecondaryFilled(boolean filled) {
	}

	default boolean isVisibleSecondary() {
		return false;
	}
}
