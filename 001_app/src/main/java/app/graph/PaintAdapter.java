package app.graph;

import java.awt.Graphics2D;

/**
 * Paints the items of a TreePainter at full detail in the order of its primary strategy, or at
 * reduced detail in the order of its secondary strategy.
 */
class PaintAdapter implements ToolPainter {

	private final TreePainter owner;
	private final boolean sloppy;

	/**
	 * A full-detail adapter; the second argument is unused, callers pass null.
	 */
	PaintAdapter(TreePainter owner, Object unused) {
		this(owner, false);
	}

	PaintAdapter(TreePainter owner, boolean sloppy) {
		this.owner = owner;
		this.sloppy = sloppy;
	}

	public Endpoint getHandles() {
		return sloppy ? owner.getHigh() : owner.getLow();
	}

	public void paintSelection(Graphics2D g2, NodeRef current) {
		if (sloppy) {
			owner.paintEdgeSloppy(g2, current);
		} else {
			owner.paintEdge(g2, current);
		}
	}

	public void paintNode(Graphics2D g2, Node node) {
		if (sloppy) {
			owner.paintNodeSloppy(g2, node);
		} else {
			owner.paintNode(g2, node);
		}
	}
}
