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
	private boolean visible = true;
	private boolean hovered;
	private byte labelAlignment;
	private Style style;
	/** the labels of the figure, and the index of the one it shows */
	private final java.util.List labels = new java.util.ArrayList();
	private int labelIndex;
	/** the appearances of the figure, and the index of the one it shows */
	private final java.util.List appearances = new java.util.ArrayList();
	private int appearanceIndex;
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
	 * The node that the figure stands for where figures are handed on by reference: its record.
	 */
	public Record asRef() {
		return getRecord();
	}

	public double getMinX() {
		return getX();
	}

	public double getMinY() {
		return getY();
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
		if (visible) {
			paintNode(g);
		}
	}

	/**
	 * Paints the box, the label and, when selected, the frame.
	 */
	protected void paintNode(Graphics2D g) {
		paintContent(g);
		if (hasCaret(g, false)) {
			paintCaret(g);
		}
		if (hasSelection(g, false)) {
			paintSelection(g);
		}
	}

	/**
	 * Paints one layer of the figure: 0 the box, 1 the label, 2 the selection frame.
	 */
	public void paintLayer(Graphics2D g, byte layer) {
		if (layer == 0) {
			paintContent(g);
		} else if (layer == 1 && hasCaret(g, false)) {
			paintCaret(g);
		} else if (layer == 2 && hasSelection(g, false)) {
			paintSelection(g);
		}
	}

	/**
	 * Paints the border of the box.
	 */
	public void paintEdge(Graphics2D g) {
		new ShapePainter(getBounds(), null, borderColor).paint(g);
	}

	/**
	 * Paints the label at the top of the box (alignment 1), its bottom (2) or its centre.
	 */
	public void paintLabel(Graphics2D g, byte alignment) {
		if (!hasCaret(g, false)) {
			return;
		}
		double ly = alignment == 1 ? y + height / 4 : alignment == 2 ? y + height * 3 / 4 : getCenterY();
		Color old = g.getColor();
		g.setColor(textColor);
		DefaultCellPainter.drawCentred(g, label, getCenterX(), ly);
		g.setColor(old);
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
	 * A plain figure shows itself, its box without a shape of its own.
	 */
	public Node2 getAppearance() {
		return new Node2() {
			public Node getNode() {
				return Node.this;
			}

			public d.geom.SizedBox getBox() {
				return new d.geom.SizedBox(x, y, width, height);
			}

			public d.geom.RectBounds getBounds() {
				return new d.geom.RectBounds(x, y, width, height);
			}

			public d.shape.NodeShape getShape() {
				return null;
			}

			public double getDistance() {
				return 0;
			}
		};
	}

	/**
	 * The figures that this one holds: a plain figure holds none.
	 */
	public int getChildCount() {
		return 0;
	}

	public Node getChild(int index) {
		throw new IndexOutOfBoundsException("a plain figure holds no figures: " + index);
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
		return style == null ? 0 : 1;
	}

	public Style getStyle() {
		return style;
	}

	/**
	 * Gives the figure a style, its one decoration, which then sits on it; null takes it away.
	 */
	public void setStyle(Style style) {
		this.style = style;
		if (style != null) {
			style.setNode(this);
		}
	}

	// ------------------------------------------------------------------ the node it stands for

	/**
	 * The node that the figure stands for, or null.
	 */
	public app.reflect.GraphNode getGraphNode() {
		return record;
	}

	/**
	 * Lets the figure stand for the node; null detaches it.
	 */
	void attachTo(app.reflect.GraphNode node) {
		record = (Record) node;
	}

	/**
	 * What tells the listeners of the figure's graph of its changes: the graph, or null.
	 */
	public PropertyNotifier getNotifier() {
		return container;
	}

	public void setSelected(boolean selected) {
		if (container != null && record != null) {
			container.setSelected(record, selected);
		}
	}

	public void clearSelection() {
		setSelected(false);
	}

	// ------------------------------------------------------------------ looks

	public Color getLineColor() {
		return borderColor;
	}

	public void setLineColor(Color c) {
		borderColor = c;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * An invisible figure paints nothing.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isHovered() {
		return hovered;
	}

	public void setHovered(boolean hovered) {
		this.hovered = hovered;
	}

	public byte getLabelAlignment() {
		return labelAlignment;
	}

	public void setLabelAlignment(byte alignment) {
		labelAlignment = alignment;
	}

	/**
	 * Sets the alignment; with refresh set the views show the figure anew.
	 */
	public void setLabelAlignment(byte alignment, boolean refresh) {
		setLabelAlignment(alignment);
		if (refresh) {
			updateLayout();
		}
	}

	/**
	 * The figure's place or looks changed: its views show it anew.
	 */
	protected void updateLayout() {
		invalidateLayout();
	}

	// ------------------------------------------------------------------ labels and appearances

	public String getLabelText() {
		return label;
	}

	public int getLabelCount() {
		return labels.size();
	}

	public void addLabel(Label l) {
		labels.add(l);
	}

	public void removeLabel(Label l) {
		labels.remove(l);
	}

	public Label getLabel(int index) {
		return (Label) labels.get(index);
	}

	/**
	 * The index of the label that the figure shows.
	 */
	public int getIndexOfLabel() {
		return labelIndex;
	}

	public void setLabelPosition(int index) {
		labelIndex = index;
	}

	/**
	 * The label with the key, or null.
	 */
	Label findLabel(Object key) {
		for (int i = 0; i < labels.size(); i++) {
			if (java.util.Objects.equals(labelKey(getLabel(i)), key)) {
				return getLabel(i);
			}
		}
		return null;
	}

	Object labelKey(Label l) {
		return l.getKey();
	}

	/**
	 * The appearance that the figure shows: the chosen one of those added, or its own.
	 */
	public Node2 getNode2() {
		return appearances.isEmpty() ? getDefaultNode2() : (Node2) appearances.get(appearanceIndex);
	}

	/**
	 * Puts the appearance in the place of the one shown.
	 */
	public void setNode2(Node2 appearance) {
		if (appearances.isEmpty()) {
			appearances.add(appearance);
		} else {
			appearances.set(appearanceIndex, appearance);
		}
	}

	public void insertNode2(Node2 appearance) {
		appearances.add(0, appearance);
	}

	public void addNode2(Node2 appearance) {
		appearances.add(appearance);
	}

	public void setNode2Index(int index) {
		appearanceIndex = index;
	}

	public Node2 getNode2(int index) {
		return (Node2) appearances.get(index);
	}

	public Node2 getDefaultNode2() {
		return getAppearance();
	}

	/**
	 * The figures that this one holds: a plain figure holds none.
	 */
	public java.util.Iterator childIterator() {
		return java.util.Collections.emptyIterator();
	}

	/**
	 * The figure's handles, which a plain figure has none of.
	 */
	public EditableCell getEditableCell() {
		return null;
	}

	// ------------------------------------------------------------------ box

	public void setBounds(double x, double y, double width, double height) {
		setLocation(x, y);
		setSize(width, height);
	}

	public Rectangle2D.Double getFrame() {
		return new Rectangle2D.Double(x, y, width, height);
	}

	public void setFrame(Rectangle2D frame) {
		setBounds(frame);
	}

	/**
	 * Takes the frame's size; with anchor direction 0 also its place, otherwise around the
	 * figure's present centre.
	 */
	public void setFrame(Rectangle2D frame, byte anchorDirection) {
		if (anchorDirection == 0) {
			setBounds(frame);
		} else {
			double cx = getCenterX(), cy = getCenterY();
			setBounds(cx - frame.getWidth() / 2, cy - frame.getHeight() / 2, frame.getWidth(), frame.getHeight());
		}
	}

	public void setCenter(double cx, double cy) {
		setLocation(cx - width / 2, cy - height / 2);
	}

	public void setCenterX(double cx) {
		setCenter(cx, getCenterY());
	}

	public void setCenterY(double cy) {
		setCenter(getCenterX(), cy);
	}

	/**
	 * Whether the box holds the rectangle.
	 */
	public boolean contains(double rx, double ry, double rw, double rh) {
		return rx >= x && ry >= y && rx + rw <= x + width && ry + rh <= y + height;
	}

	/**
	 * Whether the box and the rectangle overlap.
	 */
	public boolean intersects(double rx, double ry, double rw, double rh) {
		return getBounds().intersects(rx, ry, rw, rh);
	}

	/**
	 * Whether the segment from (sx, sy) to (tx, ty) crosses the border; the crossing goes to p.
	 */
	public boolean hits(double sx, double sy, double tx, double ty, java.awt.geom.Point2D p) {
		return intersects(sx, sy, tx, ty, p);
	}

	public boolean pointOnBoundary(double sx, double sy, double tx, double ty, java.awt.geom.Point2D p) {
		return intersects(sx, sy, tx, ty, p);
	}

	/**
	 * The border of the box nearest (px, py), by the sides of the guide lines: 2 the upper, 1 the
	 * lower, 8 the left, 4 the right.
	 */
	public byte getAnchor(double px, double py) {
		double[] d = {Math.abs(py - y), Math.abs(py - y - height), Math.abs(px - x), Math.abs(px - x - width)};
		byte[] sides = {2, 1, 8, 4};
		int best = 0;
		for (int i = 1; i < 4; i++) {
			if (d[i] < d[best]) {
				best = i;
			}
		}
		return sides[best];
	}

	/**
	 * The point at the share t of the way round the border, clockwise from the upper left corner.
	 */
	public app.geom.Point getPointAt(double t) {
		double s = (t - Math.floor(t)) * 2 * (width + height);
		if (s <= width) {
			return app.geom.Points.of(x + s, y);
		}
		s -= width;
		if (s <= height) {
			return app.geom.Points.of(x + width, y + s);
		}
		s -= height;
		if (s <= width) {
			return app.geom.Points.of(x + width - s, y + height);
		}
		return app.geom.Points.of(x, y + height - (s - width));
	}

	/**
	 * The written form, as the figures that stand for others name it.
	 */
	public void writeState(java.io.ObjectOutputStream out) throws java.io.IOException {
		writeData(out);
	}

	public void readState(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		readData(in);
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
