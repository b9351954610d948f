/*
 * Adapts a ShapeGroupRenderer to CellRenderer, sending targets to its ordinary target painter and
 * items to its alternate item painter, the reverse of ItemAdapter.
 */
package app.graph;

import java.awt.Graphics2D;

final class TargetAdapter implements CellRenderer
{
	private TargetAdapter(ShapeGroupRenderer shapeGroupRenderer)
	{
		this.shapeGroupRenderer = shapeGroupRenderer;
	}

	/**
	 * The second argument is unused, callers pass null.
	 */
	TargetAdapter(ShapeGroupRenderer shapeGroupRenderer, Object unused)
	{
		this(shapeGroupRenderer);
	}

	public void drawTarget(Graphics2D graphics, int i, DrawTarget target)
	{
		this.shapeGroupRenderer.paintTarget(graphics, i, target);
	}

	public void drawItem(Graphics2D graphics, int i, Node node)
	{
		this.shapeGroupRenderer.paintItemAlternate(graphics, i, node);
	}

	private final ShapeGroupRenderer shapeGroupRenderer;
}
