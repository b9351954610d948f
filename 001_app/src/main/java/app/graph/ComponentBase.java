package app.graph;

import java.awt.geom.Rectangle2D;

/**
 * A text band that paints into its area, the bounds of its latest layout.
 */
public abstract class ComponentBase extends BaseComponent {

	Rectangle2D.Double area;

	/**
	 * Computes the bounds anew and makes them the area.
	 */
	void updateLayout() {
		computeBounds();
		area = bounds;
	}
}
