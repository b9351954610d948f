package app.graph;

import app.reflect.Record;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The figure of a graph node: its box (upper left corner and size), its colors and its label. A
 * figure that belongs to a graph knows its node and the graph.
 */
public class Node implements app.style.NodeBox, Cell {

	/**
	 * Flags that only steer branches; they keep their defaults.
	 */
	public static boolean flag;
	public static boolean flowFlag;
	public static boolean legacyMode;
	public static boolean singlePass;
	public static boolean exactBounds;

	/** the color that a selected figure is framed with */
	static final Color SELECTION_COLOR = new Color(0, 0, 192);

	Record record;
	CommandHandler container;

	private double x;
	private double y;
	private double width = 30;
	private double height = 30;
	private Color fillColor = new Color(255, 204, 0);
	private Color borderColor = Color.black;
	private Color textColor = Color.black;
	private String label = "";
	private boolean dragging;
	private byte code;
	private PropertyChangeSupport changes;

	public Node() {
	}

	/**
	 * A figure with the box, colors and label of the given one, that belongs to no graph.
	 */
	public Node(Node other) {
		x = other.x;
		y = other.y;
		width = other.width;
		height = other.height;
		fillColor = other.fillColor;
		borderColor = other.borderColor;
		textColor = other.textColor;
		label = other.label;
	}

	public Node copy() {
		return new Node(this);
	}

	/**
	 * The graph node that this figure shows, or null.
	 */
	/**
	 * The graph that this figure belongs to, or null.
	 */
	public CommandHandler getContainer() {
		return container;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setX(double x) {
		Rectangle2D old = getBounds();
		this.x = x;
		boundsChanged(old);
	}

	public void setY(double y) {
		Rectangle2D old = getBounds();
		this.y = y;
		boundsChanged(old);
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public void setWidth(double width) {
		Rectangle2D old = getBounds();
		this.width = width;
		boundsChanged(old);
	}

	public void setHeight(double height) {
		Rectangle2D old = getBounds();
		this.height = height;
		boundsChanged(old);
	}

	public double getCenterX() {
		return x + width / 2;
	}

	public double getCenterY() {
		return y + height / 2;
	}

	/**
	 * Moves the upper left corner to (x, y); the size stays.
	 */
	public void setLocation(double x, double y) {
		Rectangle2D old = getBounds();
		this.x = x;
		this.y = y;
		boundsChanged(old);
	}

	public void setPosition(double x, double y) {
		setLocation(x, y);
	}

	public void setSize(double width, double height) {
		Rectangle2D old = getBounds();
		this.width = width;
		this.height = height;
		boundsChanged(old);
	}

	/**
	 * Listens to the property "bounds", whose values are the old and the new bounds.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (changes == null) {
			changes = new PropertyChangeSupport(this);
		}
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (changes != null) {
			changes.removePropertyChangeListener(l);
		}
	}

	private void boundsChanged(Rectangle2D old) {
		if (changes != null) {
			changes.firePropertyChange("bounds", old, getBounds());
		}
	}

	public Rectangle2D getBounds() {
		return new Rectangle2D.Double(x, y, width, height);
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color c) {
		fillColor = c;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Color c) {
		borderColor = c;
	}

	public Color getTextColor() {
		return textColor;
	}

	public void setTextColor(Color c) {
		textColor = c;
	}

	public String getLabel() {
		return label;
	}

	public void setLabelText(String text) {
		label = text;
	}

	void setLabel(String text) {
		label = text;
	}

	public boolean isDragging() {
		return dragging;
	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	/**
	 * Whether the graph that holds this figure has its node selected.
	 */
	public boolean isSelected() {
		return container != null && record != null && container.isSelected(record);
	}

	/**
	 * Paints the box (fill and border), the label centred in it, and a frame 2 units outside the
	 * box when the node is selected. A null color leaves out its part.
	 */
	public void paint(Graphics2D g) {
		paintContent(g);
		if (hasCaret(g, false)) {
			paintCaret(g);
		}
		if (hasSelection(g, false)) {
			paintSelection(g);
		}
	}

	/**
	 * Paints the box, its fill and border.
	 */
	void paintContent(Graphics2D g) {
		new ShapePainter(getBounds(), fillColor, borderColor).paint(g);
	}

	/**
	 * Whether the label is painted: it has a text and a color.
	 */
	boolean hasCaret(Graphics2D g, boolean sloppy) {
		return textColor != null && label != null && label.length() > 0;
	}

	/**
	 * Paints the label centred in the box.
	 */
	void paintCaret(Graphics2D g) {
		Color old = g.getColor();
		g.setColor(textColor);
		DefaultCellPainter.drawCentred(g, label, getCenterX(), getCenterY());
		g.setColor(old);
	}

	boolean hasSelection(Graphics2D g, boolean sloppy) {
		return isSelected();
	}

	/**
	 * Paints the frame of a selected figure.
	 */
	void paintSelection(Graphics2D g) {
		Rectangle2D frame = new Rectangle2D.Double(x - 2, y - 2, width + 4, height + 4);
		new ShapePainter(frame, null, null, SELECTION_COLOR, new BasicStroke(2)).paint(g);
	}

	/**
	 * Whether the figure's hot spots are painted with it: when it is selected.
	 */
	static boolean needsBody(Node node, Graphics2D g) {
		return node.isSelected();
	}

	/**
	 * Paints the hot spots that the box is resized by: small squares at its corners and the
	 * middles of its sides.
	 */
	public void paintHotSpots(Graphics2D g) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (i != 1 || j != 1) {
					Rectangle2D spot = new Rectangle2D.Double(x + i * width / 2 - 2.5, y + j * height / 2 - 2.5, 5, 5);
					new ShapePainter(spot, SELECTION_COLOR).paint(g);
				}
			}
		}
	}

	/**
	 * Whether (x, y) lies inside the figure, which is its box.
	 */
	public boolean isInside(double px, double py) {
		return contains(px, py);
	}

	/**
	 * What (x, y) hits of the figure: 1 its box, 0 nothing.
	 */
	public byte hitTest(double px, double py) {
		return (byte) (isInside(px, py) ? 1 : 0);
	}

	/**
	 * Whether the segment from (sx, sy) to (tx, ty) crosses the border of the box; the crossing,
	 * where the segment leaves the box when it starts inside and else where it enters, goes to is.
	 */
	public boolean intersects(double sx, double sy, double tx, double ty, java.awt.geom.Point2D is) {
		double dx = tx - sx, dy = ty - sy;
		double[] p = {-dx, dx, -dy, dy};
		double[] q = {sx - x, x + width - sx, sy - y, y + height - sy};
		double t0 = 0, t1 = 1;
		for (int i = 0; i < 4; i++) {
			if (p[i] == 0) {
				if (q[i] < 0) {
					return false;
				}
			} else if (p[i] < 0) {
				t0 = Math.max(t0, q[i] / p[i]);
			} else {
				t1 = Math.min(t1, q[i] / p[i]);
			}
		}
		boolean startsInside = contains(sx, sy);
		if (t0 > t1 || startsInside && contains(tx, ty)) {
			return false;
		}
		double t = startsInside ? t1 : t0;
		if (is != null) {
			is.setLocation(sx + t * dx, sy + t * dy);
		}
		return true;
	}

	/**
	 * The point where the ray from the centre at the angle dir (radians, y pointing down) leaves
	 * the box.
	 */
	public app.geom.Point getAnchor(double dir) {
		double dx = Math.cos(dir), dy = Math.sin(dir);
		double s = Math.min(dx == 0 ? Double.MAX_VALUE : width / 2 / Math.abs(dx),
				dy == 0 ? Double.MAX_VALUE : height / 2 / Math.abs(dy));
		return app.geom.Points.of(getCenterX() + s * dx, getCenterY() + s * dy);
	}

	public void setBounds(Rectangle2D r) {
		setLocation(r.getX(), r.getY());
		setSize(r.getWidth(), r.getHeight());
	}

	/**
	 * A figure's code: a number that its owner gives it.
	 */
	public byte getCode() {
		return code;
	}

	public void setCode(byte code) {
		this.code = code;
	}

	/**
	 * A plain figure shows itself.
	 */
	public Node2 getAppearance() {
		return () -> this;
	}

	/**
	 * The node whose figure this is, or null.
	 */
	public Record getRecord() {
		return record;
	}

	/**
	 * A plain figure has no decorations, and so no style.
	 */
	public int getDecorationCount() {
		return 0;
	}

	public NodeDecoration getStyle() {
		return null;
	}

	/**
	 * A plain figure describes no group.
	 */
	public Foldable getGroupInfo() {
		return null;
	}

	/**
	 * The figure's place or size has changed in a way that its views must show anew.
	 */
	void invalidateLayout() {
		if (container != null) {
			container.flush();
		}
	}

	void invalidateSize() {
		boundsChanged(null);
	}

	/**
	 * Writes the box, the colors and the label.
	 */
	public void writeData(java.io.ObjectOutputStream out) throws java.io.IOException {
		out.writeDouble(x);
		out.writeDouble(y);
		out.writeDouble(width);
		out.writeDouble(height);
		out.writeObject(fillColor);
		out.writeObject(borderColor);
		out.writeObject(textColor);
		out.writeObject(label);
	}

	public void readData(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		setLocation(in.readDouble(), in.readDouble());
		setSize(in.readDouble(), in.readDouble());
		fillColor = (Color) in.readObject();
		borderColor = (Color) in.readObject();
		textColor = (Color) in.readObject();
		label = (String) in.readObject();
	}

	public String toString() {
		return "Node[" + label + " " + x + "," + y + " " + width + "x" + height + "]";
	}

	/**
	 * Whether (x, y) lies in the box, its border included.
	 */
	public boolean contains(double px, double py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public boolean containsPoint(double px, double py) {
		return contains(px, py);
	}

	/**
	 * Enlarges r to hold the figure's bounds.
	 */
	public void include(java.awt.Rectangle r) {
		r.add(getBounds());
	}

	/**
	 * Enlarges r to hold the figure's box; an r of negative width or height is empty and becomes
	 * the box.
	 */
	public void addBounds(Rectangle2D r) {
		if (r.getWidth() < 0 || r.getHeight() < 0) {
			boundsInto(r);
		} else {
			r.add(getBounds());
		}
	}

	/**
	 * Writes the box into r.
	 */
	public void boundsInto(Rectangle2D r) {
		r.setRect(x, y, width, height);
	}

	/**
	 * Paints only the box, without label and selection frame.
	 */
	public void paintSloppy(Graphics2D g) {
		new ShapePainter(getBounds(), fillColor, borderColor).paint(g);
	}
}
