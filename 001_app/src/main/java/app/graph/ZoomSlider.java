package app.graph;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSlider;

/**
 * A slider that zooms a view, with a button at each end that zooms out or in by one step. The
 * slider's value is 100 times the base-10 logarithm of the zoom: 0 is 1, 100 is 10, -100 is 0.1.
 */
public class ZoomSlider extends EdgeInfo {

	/** the change of the slider's value that one press of a button makes */
	static final int STEP = 10;

	final JSlider slider;

	public ZoomSlider(GraphContext view) {
		this(view, -100, 100);
	}

	/**
	 * A slider from zoom 10^(min/100) to zoom 10^(max/100).
	 */
	public ZoomSlider(GraphContext view, int min, int max) {
		super(view);
		slider = new JSlider(JSlider.HORIZONTAL, min, max, min);
		setLayout(new BorderLayout());
		add(new RepeatButton(new ZoomIcon(this, false), new StepAction(-STEP)), BorderLayout.WEST);
		add(slider, BorderLayout.CENTER);
		add(new RepeatButton(new ZoomIcon(this, true), new StepAction(STEP)), BorderLayout.EAST);
		slider.addChangeListener(new ZoomSliderListener(this));
		ZoomSliderSync sync = new ZoomSliderSync(this, slider);
		view.addPropertyChangeListener("Zoom", sync);
		sync.propertyChange(new java.beans.PropertyChangeEvent(view, "Zoom", null, Double.valueOf(view.getZoom())));
	}

	public JSlider getSlider() {
		return slider;
	}

	boolean isSyncing() {
		return isAdjusting(this);
	}

	void setSyncing(boolean syncing) {
		setAdjusting(this, syncing);
	}

	private final class StepAction extends AbstractAction {
		private final int step;

		StepAction(int step) {
			this.step = step;
		}

		public void actionPerformed(ActionEvent e) {
			slider.setValue(slider.getValue() + step);
		}
	}
}
