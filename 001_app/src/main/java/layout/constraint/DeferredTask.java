package layout.constraint;

/**
 * A deferred iteration task.
 */
class DeferredTask implements Runnable {

	private int nodeIndex;
	private final LayoutRunner runner;

	/**
	 * Creates a task for the given node index.
	 * @param nodeIndex the index of the node to process
	 */
	private DeferredTask(LayoutRunner runner, int nodeIndex) {
		this.runner = runner;
		this.nodeIndex = nodeIndex;
	}

	public void run() {
		// Runs one iteration of the runner for the stored node index.
		LayoutRunner.runIteration(this.runner, this.nodeIndex);
	}

	/**
	 * initializer is not used.
	 */
	DeferredTask(LayoutRunner runner, int nodeIndex, LayoutOptions initializer) {
		this(runner, nodeIndex);
	}

}
