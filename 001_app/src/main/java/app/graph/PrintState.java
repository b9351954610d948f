package app.graph;

/**
 * What a print preview has printed: the number of finished print runs. Once one has finished, the
 * user has confirmed the print settings, and later runs reuse them without asking.
 */
final class PrintState {

	private int printed;

	/**
	 * Records a finished print run.
	 */
	synchronized void done() {
		printed++;
	}

	synchronized int getPrinted() {
		return printed;
	}

	synchronized boolean isConfirmed() {
		return printed > 0;
	}
}
