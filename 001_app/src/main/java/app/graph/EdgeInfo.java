package app.graph;

import javax.swing.JPanel;

/**
 * The part of a zoom control that holds the view it zooms and the flag that is set while a change
 * of the zoom is being applied, so that the change does not come back as another one.
 */
abstract class EdgeInfo extends JPanel {

	final GraphContext zoom;

	private boolean adjusting;

	EdgeInfo(GraphContext view) {
		this.zoom = view;
	}

	static boolean isAdjusting(EdgeInfo owner) {
		return owner.adjusting;
	}

	static void setAdjusting(EdgeInfo owner, boolean adjusting) {
		owner.adjusting = adjusting;
	}
}
