package app.graph;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a drag over a view: each refresh repaints the parts of the view that its painters take up
 * now and took up at the refresh before.
 */
final class DragFeedback {

	private final GraphContext view;

	private final List<Painter> painters = new ArrayList<>();

	private final List<Rectangle> shown = new ArrayList<>();

	DragFeedback(GraphContext view) {
		this.view = view;
	}

	void addListener(Painter p) {
		painters.add(p);
	}

	void refresh() {
		for (Rectangle r : shown) {
			repaint(r);
		}
		shown.clear();
		for (Painter p : painters) {
			Rectangle r = p.getBounds();
			if (r != null) {
				shown.add(new Rectangle(r));
				repaint(r);
			}
		}
	}

	private void repaint(Rectangle model) {
		double zoom = view.getZoom();
		int x = (int) Math.floor((model.x - view.toModelX(0)) * zoom);
		int y = (int) Math.floor((model.y - view.toModelY(0)) * zoom);
		view.repaint(x - 1, y - 1, (int) Math.ceil(model.width * zoom) + 2, (int) Math.ceil(model.height * zoom) + 2);
	}
}
