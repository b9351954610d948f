package app.graph;

import app.geom.Points;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.ListCursor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * The view of a graph: a Swing component that paints the figures of the graph's nodes, its edges
 * as lines between their nodes' centres, and then its painters. The model point at the centre of
 * the component is the view's position; the zoom is the number of pixels per model unit.
 */
public class GraphContext extends JComponent implements CanvasHost {

	/** the color that highlighted figures are framed with */
	static final Color HIGHLIGHT_COLOR = new Color(255, 0, 128);

	/** the pixels that one unit of the mouse wheel scrolls */
	static final int SCROLL_UNIT = 16;

	private final CommandHandler graph;

	private final List painters = new ArrayList();

	private double centerX;

	private double centerY;

	private double zoom = 1;

	/** the order in which the view paints, and hit tests from the top */
	private final StaticEndpoint order = new StaticEndpoint();

	public GraphContext(CommandHandler graph) {
		this.graph = graph;
		setBackground(Color.white);
		setOpaque(true);
		setPreferredSize(new Dimension(400, 300));
		graph.addView(this);
	}

	/**
	 * The view that the component belongs to: the component itself or the view that holds it, or
	 * null.
	 */
	public static GraphContext forSource(Object source) {
		if (source instanceof GraphContext) {
			return (GraphContext) source;
		}
		if (source instanceof Component) {
			return (GraphContext) SwingUtilities.getAncestorOfClass(GraphContext.class, (Component) source);
		}
		return null;
	}

	public CommandHandler getMap() {
		return graph;
	}

	public JComponent getCanvasComponent() {
		return this;
	}

	/**
	 * The canvas of the view, which is the view itself.
	 */
	public CanvasHost getCanvas() {
		return this;
	}

	public Component getComponent() {
		return this;
	}

	/**
	 * The frame that holds the view, or null.
	 */
	public Frame getFrame() {
		Window w = SwingUtilities.getWindowAncestor(this);
		return w instanceof Frame ? (Frame) w : null;
	}

	/**
	 * Shows the model rectangle: centres it and zooms so that it just fits, once the view has a
	 * size.
	 */
	public void setBounds(double x, double y, double width, double height) {
		setCenter(x + width / 2, y + height / 2);
		if (width > 0 && height > 0 && getWidth() > 0 && getHeight() > 0) {
			setZoom(Math.min(getWidth() / width, getHeight() / height));
		}
		repaint();
	}

	// ------------------------------------------------------------------ hit tests

	/**
	 * What the model point hits: nodes (kind 1), edges (kind 2) or both (3), topmost first; with
	 * firstOnly set only the topmost.
	 */
	public HandleHint createHint(double x, double y, int kind, boolean firstOnly) {
		return new HandleHint(graph, order.resolve(graph, kind), x, y, firstOnly);
	}

	// ------------------------------------------------------------------ zoom and position

	public double getZoom() {
		return zoom;
	}

	/**
	 * Sets the zoom, which must be positive, and tells the listeners of the property "Zoom".
	 */
	public void setZoom(double zoom) {
		if (!(zoom > 0)) {
			throw new IllegalArgumentException("zoom must be positive: " + zoom);
		}
		double old = this.zoom;
		this.zoom = zoom;
		firePropertyChange("Zoom", old, zoom);
	}

	public void setScale(double scale) {
		setZoom(scale);
	}

	public void refresh() {
		repaint();
	}

	public Point2D getCenter() {
		return new Point2D.Double(centerX, centerY);
	}

	public void setCenter(double x, double y) {
		centerX = x;
		centerY = y;
	}

	/**
	 * The model point at the upper left corner of the view.
	 */
	public Point2D getOrigin() {
		return new Point2D.Double(toModelX(0), centerY - getHeight() / 2.0 / zoom);
	}

	/**
	 * The size of the view in pixels.
	 */
	public Dimension getViewSize() {
		return getSize();
	}

	public app.geom.Point getPosition() {
		return Points.of(centerX, centerY);
	}

	public void setPosition(double x, double y) {
		setCenter(x, y);
		repaint();
	}

	/**
	 * The size of the component in pixels.
	 */
	public double toModelX(int viewX) {
		return centerX + (viewX - getWidth() / 2.0) / zoom;
	}

	public double toModelY(int viewY) {
		return centerY + (viewY - getHeight() / 2.0) / zoom;
	}

	/**
	 * The zoom, as the edge routers name it: they divide their tolerance in pixels by it.
	 */
	public double getCode() {
		return getZoom();
	}

	/**
	 * The part of the model that the view shows, the area in which the edge routers take guides.
	 */
	public Rectangle2D getGroupInfo() {
		Point2D origin = getOrigin();
		return new Rectangle2D.Double(origin.getX(), origin.getY(), getWidth() / zoom, getHeight() / zoom);
	}

	/**
	 * The pane that holds the view's layers: its window's layered pane, or the view itself outside a
	 * window.
	 */
	public JComponent getOwnerPane() {
		JRootPane root = getRootPane();
		return root != null ? root.getLayeredPane() : this;
	}

	/**
	 * Shows the cursor over the view; null gives the view's default cursor back.
	 */
	public void setViewCursor(Cursor cursor) {
		setCursor(cursor);
	}

	/**
	 * The transform from model to view coordinates.
	 */
	public AffineTransform getTransform() {
		AffineTransform t = AffineTransform.getTranslateInstance(getWidth() / 2.0, getHeight() / 2.0);
		t.scale(zoom, zoom);
		t.translate(-centerX, -centerY);
		return t;
	}

	/**
	 * Moves the view by amount wheel units, or by amount times the visible width or height when
	 * block is set: down, or right when horizontal is set; up or left when backward is set. An
	 * unset forward turns the direction round.
	 */
	public void scroll(int amount, boolean block, boolean horizontal, boolean forward, boolean backward) {
		double extent = horizontal ? getWidth() : getHeight();
		double pixels = Math.abs(amount) * (block ? extent : SCROLL_UNIT);
		double distance = pixels / zoom;
		if (backward) {
			distance = -distance;
		}
		if (!forward) {
			distance = -distance;
		}
		if (horizontal) {
			centerX += distance;
		} else {
			centerY += distance;
		}
		repaint();
	}

	// ------------------------------------------------------------------ painting

	/**
	 * Adds a painter that paints, in model coordinates, over the graph.
	 */
	public void addPainter(Painter p) {
		painters.add(p);
		repaint();
	}

	public void removePainter(Painter p) {
		painters.remove(p);
		repaint();
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			if (isOpaque()) {
				g2.setColor(getBackground());
				g2.fillRect(0, 0, getWidth(), getHeight());
			}
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.transform(getTransform());
			paintGraph(g2);
			paintPainters(g2);
		} finally {
			g2.dispose();
		}
	}

	/**
	 * Paints the added painters in the order they were added.
	 */
	void paintPainters(Graphics2D g2) {
		for (int i = 0; i < painters.size(); i++) {
			((Painter) painters.get(i)).paint(g2);
		}
	}

	/**
	 * Paints the edges, then the node figures over them.
	 */
	void paintGraph(Graphics2D g2) {
		paintGraph(graph, g2);
	}

	/**
	 * Paints the graph's edges, then its node figures over them, highlighted ones framed.
	 */
	static void paintGraph(CommandHandler graph, Graphics2D g2) {
		g2.setColor(Color.black);
		for (Cursor2 c = graph.arcCursor(); c.hasMore(); c.step()) {
			Edge e = c.current();
			graph.edgeTargetOf(e).paint(g2);
		}
		for (ListCursor c = graph.nodeCursor(); c.hasCurrent(); c.moveNext()) {
			Node figure = graph.getNode(c.currentRecord());
			figure.paint(g2);
			if (graph.isHighlighted(figure)) {
				paintHighlight(g2, highlightFrame(figure));
			}
		}
	}

	/**
	 * The frame around a highlighted figure, 4 units outside its box.
	 */
	static Rectangle2D highlightFrame(Node figure) {
		Rectangle2D frame = figure.getBounds();
		frame.setRect(frame.getX() - 4, frame.getY() - 4, frame.getWidth() + 8, frame.getHeight() + 8);
		return frame;
	}

	static void paintHighlight(Graphics2D g2, Shape frame) {
		new ShapePainter(frame, null, null, HIGHLIGHT_COLOR, new BasicStroke(2)).paint(g2);
	}
}
