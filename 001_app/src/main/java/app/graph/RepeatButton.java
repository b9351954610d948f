package app.graph;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button that performs its action once on a click and again and again while it is held down.
 * The client properties "RepeatButton.delay" and "RepeatButton.initialDelay" (numbers of
 * milliseconds) change the delays.
 */
public class RepeatButton extends JButton {

	public RepeatButton(Icon icon, Action action) {
		super(icon);
		addMouseListener(new AutoRepeatListener(this, action, "RepeatButton.delay", "RepeatButton.initialDelay"));
	}
}
