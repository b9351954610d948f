package app.graph;

import java.awt.Graphics2D;

/**
 * Paints the targets and items of a group, each either way.
 */
interface ShapeGroupRenderer {
	void paintTarget(Graphics2D graphics, int i, DrawTarget target);

	void paintTargetAlternate(Graphics2D graphics, int i, DrawTarget target);

	void paintItem(Graphics2D graphics, int i, Node node);

	void paintItemAlternate(Graphics2D graphics, int i, Node node);
}
