package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Painters painted one after another; its bounds hold all of theirs.
 */
final class Timeline implements Paintable {

	private final List<Painter> painters = new ArrayList<>();

	Timeline(Painter... painters) {
		this.painters.addAll(List.of(painters));
	}

	public void paint(Graphics2D g) {
		for (Painter p : painters) {
			p.paint(g);
		}
	}

	public Rectangle getBounds() {
		Rectangle bounds = null;
		for (Painter p : painters) {
			bounds = bounds == null ? new Rectangle(p.getBounds()) : bounds.union(p.getBounds());
		}
		return bounds == null ? new Rectangle() : bounds;
	}
}
