package app.graph;

import app.geometry.Location;
import app.reflect.Record;
import app.shape.ShapeBounds;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.Collection;
import java.util.List;

/**
 * Snaps a node moved in a view: while an edit lasts, the moved box's centre lines snap to the
 * centre lines of the view's other nodes that lie within 6 pixels of the view; its style paints
 * the lines snapped to.
 */
final class SnapEditor {

	private static final double TOLERANCE = 6;

	private GraphContext view;

	private Location start;

	private ShapeBounds box;

	private Collection<?> moved = List.of();

	/** the model x and y of the lines snapped to, NaN for none */
	private double lineX = Double.NaN, lineY = Double.NaN;

	private final Painter style = new Painter() {
		public void paint(Graphics2D g) {
			if (view == null) {
				return;
			}
			Color color = g.getColor();
			java.awt.Stroke stroke = g.getStroke();
			g.setColor(Color.blue);
			g.setStroke(new BasicStroke(0));
			Rectangle shown = getBounds();
			if (!Double.isNaN(lineX)) {
				g.draw(new Line2D.Double(lineX, shown.y, lineX, shown.getMaxY()));
			}
			if (!Double.isNaN(lineY)) {
				g.draw(new Line2D.Double(shown.x, lineY, shown.getMaxX(), lineY));
			}
			g.setColor(color);
			g.setStroke(stroke);
		}

		/**
		 * The part of the attached view that is shown, or null before one is attached.
		 */
		public Rectangle getBounds() {
			if (view == null) {
				return null;
			}
			double x0 = view.toModelX(0), y0 = view.toModelY(0);
			double x1 = view.toModelX(view.getWidth()), y1 = view.toModelY(view.getHeight());
			return new Rectangle((int) Math.floor(x0), (int) Math.floor(y0), (int) Math.ceil(x1 - x0) + 1,
					(int) Math.ceil(y1 - y0) + 1);
		}
	};

	Painter getStyle() {
		return style;
	}

	void attach(GraphContext view) {
		this.view = view;
	}

	/**
	 * Starts an edit that moves the given nodes (records) in a box from the point start; edges and
	 * bends are not snapped.
	 */
	void insertNode(Location start, List<?> nodes, List<?> edges, Collection<?> bends, ShapeBounds box) {
		this.start = start;
		this.moved = nodes;
		this.box = box;
	}

	/**
	 * The point where the moved box's centre lines meet the nearest centre lines within the
	 * tolerance; the point itself outside an edit.
	 */
	Location snapPoint(Location p) {
		lineX = lineY = Double.NaN;
		if (box == null || view == null) {
			return p;
		}
		double cx = box.getCenterX() + p.x - start.x;
		double cy = box.getCenterY() + p.y - start.y;
		double tolerance = TOLERANCE / view.getZoom();
		double bestX = tolerance, bestY = tolerance;
		CommandHandler graph = view.getMap();
		for (Record r : graph.nodeArray()) {
			if (moved.contains(r)) {
				continue;
			}
			Node other = graph.getNode(r);
			double dx = Math.abs(other.getCenterX() - cx), dy = Math.abs(other.getCenterY() - cy);
			if (dx <= bestX) {
				bestX = dx;
				lineX = other.getCenterX();
			}
			if (dy <= bestY) {
				bestY = dy;
				lineY = other.getCenterY();
			}
		}
		double x = Double.isNaN(lineX) ? p.x : p.x + lineX - cx;
		double y = Double.isNaN(lineY) ? p.y : p.y + lineY - cy;
		return new Location(x, y);
	}

	/**
	 * Ends the edit.
	 */
	void commitEdit() {
		box = null;
		start = null;
		moved = List.of();
		lineX = lineY = Double.NaN;
	}
}
