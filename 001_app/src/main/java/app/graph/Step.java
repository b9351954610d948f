package app.graph;

/**
 * One step of a builder's work, run until it is done. Steps and their callers name the one call
 * advance, execute or proceed; each step writes one of them, and the others reach it.
 */
interface Step {

	/**
	 * Goes on with the work; true once the step is done.
	 */
	default boolean advance() {
		return execute();
	}

	default boolean execute() {
		return proceed();
	}

	default boolean proceed() {
		return advance();
	}
}
