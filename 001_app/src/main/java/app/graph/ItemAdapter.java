/*
 * Adapts a ShapeGroupRenderer to CellRenderer, sending targets to its alternate target painter and
 * items to its ordinary item painter; TargetAdapter uses the reverse pairing.
 */
package app.graph;

import java.awt.Graphics2D;

final class ItemAdapter implements CellRenderer
{
	private ItemAdapter(ShapeGroupRenderer shapeGroupRenderer)
	{
		this.shapeGroupRenderer = shapeGroupRenderer;
	}

	/**
	 * The second argument is unused, callers pass null.
	 */
	ItemAdapter(ShapeGroupRenderer shapeGroupRenderer, Object unused)
	{
		this(shapeGroupRenderer);
	}

	public void drawTarget(Graphics2D graphics, int i, DrawTarget target)
	{
		this.shapeGroupRenderer.paintTargetAlternate(graphics, i, target);
	}

	public void drawItem(Graphics2D graphics, int i, Node node)
	{
		this.shapeGroupRenderer.paintItem(graphics, i, node);
	}

	private final ShapeGroupRenderer shapeGroupRenderer;
}
