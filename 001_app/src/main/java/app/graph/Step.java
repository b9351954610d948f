package app.graph;

/**
 * One step of a builder's work, run until it is done.
 */
interface Step {

	/**
	 * Goes on with the work; true once the step is done.
	 */
	boolean advance();
}
