package app.graph;

/**
 * A callback for a reported error.
 */
public interface ErrorHandler {

	/**
	 * Report an error.
	 */
	void handle(Throwable error);
}
