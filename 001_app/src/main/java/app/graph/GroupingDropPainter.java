/*
 * Highlights the vertex lying under a GroupingView's current drop coordinates and reports the area
 * that highlight covers. paint and getBounds each look the target up again through findDropTarget,
 * so they describe the same vertex only while the drop position stays unchanged. Both map the
 * vertex to its model item before asking the view for the highlight.
 */
package app.graph;

import app.reflect.Vertex;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class GroupingDropPainter implements Painter
{
	GroupingDropPainter(GroupingView groupingView)
	{
		this.groupingView = groupingView;
	}

	public void paint(Graphics2D graphics)
	{
		final Vertex dropTarget = findDropTarget();
		if (dropTarget != null) {
			groupingView.paintDropHighlight(graphics, groupingView.getModel().getItemFor(
					dropTarget));
		}
	}

	public Rectangle getBounds()
	{
		final Vertex dropTarget = findDropTarget();
		if (dropTarget != null)
			return groupingView.getDropHighlightShape(groupingView.getModel().getItemFor(
							dropTarget)).getBounds();
		// Return a dummy rectangle of negative size to show nothing
		return new Rectangle(0, 0, -1, -1);
	}

	private Vertex findDropTarget()
	{
		final Object v = groupingView.getGroupingDropTarget(GroupingView.dropX(groupingView), GroupingView.dropY(groupingView));
		// A null result, or any object that is not a Vertex, means there is no drop target.
		return v instanceof Vertex ? (Vertex) v : null;
	}

	private final GroupingView groupingView;
}
