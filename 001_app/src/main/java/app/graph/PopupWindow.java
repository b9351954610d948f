package app.graph;

import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * A component shown over a view that covers an area of the model; its bounds follow the view's
 * zoom and centre when they are updated.
 */
class PopupWindow {

	private final GraphContext view;

	private final JComponent content;

	private final Rectangle2D area;

	PopupWindow(GraphContext view, JComponent content, Rectangle2D area) {
		this.view = view;
		this.content = content;
		this.area = area;
	}

	/**
	 * Puts the component over the area as the view shows it now.
	 */
	void updateBounds() {
		content.setBounds(view.getTransform().createTransformedShape(area).getBounds());
	}
}
