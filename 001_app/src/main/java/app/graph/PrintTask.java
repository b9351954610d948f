package app.graph;

import java.awt.print.PrinterException;

/**
 * Runs a print job of a print preview on its own thread. The print action is disabled while the
 * job runs.
 */
final class PrintTask implements Runnable {

	private final PrintAction action;

	private final PrintState state;

	private final ZoomControl target;

	PrintTask(PrintAction action, PrintState state, ZoomControl target) {
		this.action = action;
		this.state = state;
		this.target = target;
	}

	public void run() {
		action.setEnabled(false);
		try {
			target.printerJob.print();
			state.done();
			target.repaint();
		} catch (PrinterException e) {
			e.printStackTrace();
		} finally {
			action.setEnabled(true);
		}
	}
}
