package app.graph;

import javax.swing.event.MouseInputAdapter;

/**
 * A tool of a view that handles its mouse input. While it is active and enabled it listens to the
 * mouse events of its active view; a tool that another tool drives stays disabled and is handed
 * the events by that tool.
 */
abstract class InputTool extends MouseInputAdapter {

	/** the view that the tool works on, or null */
	GraphContext view;

	private boolean active;

	private boolean enabled = true;

	public void setActiveView(GraphContext view) {
		this.view = view;
	}

	/**
	 * Starts or ends the tool's work on its view.
	 */
	public void activate(boolean activate) {
		active = activate;
		listen(activate && enabled);
	}

	public boolean isActive() {
		return active;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		listen(active && enabled);
	}

	public boolean isEnabled() {
		return enabled;
	}

	private void listen(boolean on) {
		if (view == null) {
			return;
		}
		view.removeMouseListener(this);
		view.removeMouseMotionListener(this);
		view.removeMouseWheelListener(this);
		if (on) {
			view.addMouseListener(this);
			view.addMouseMotionListener(this);
			view.addMouseWheelListener(this);
		}
	}

	/**
	 * The model coordinates of a point of the view.
	 */
	double viewX(int x) {
		return view.toModelX(x);
	}

	double viewY(int y) {
		return view.toModelY(y);
	}
}
