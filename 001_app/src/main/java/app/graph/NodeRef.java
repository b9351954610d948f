package app.graph;

import app.reflect.Edge;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The figure of a graph edge: a path from its source port through its bends to its target port.
 * The ports sit at the centres of the nodes. The figure is visible while its edge is in the graph.
 */
public class NodeRef implements app.style.EdgeStyle, DrawTarget {

	private final CommandHandler graph;

	private final Edge edge;

	private final BendList bends = new BendList();

	private final Port sourcePort = new Port(0, 0);

	private final Port targetPort = new Port(0, 0);

	boolean visible = true;

	private boolean selected;

	private Alignment horizontalAlignment = Alignment.NONE;

	private Alignment verticalAlignment = Alignment.NONE;

	private Point2D anchor;

	private double rotation;

	private double scale = 1;

	private boolean clipping;

	/**
	 * A figure of no graph and no edge, as a graph's figure for new edges.
	 */
	NodeRef() {
		this(null, null);
	}

	NodeRef(CommandHandler graph, Edge edge) {
		this.graph = graph;
		this.edge = edge;
	}

	/**
	 * A figure of the edge with the bends and visibility of the given one.
	 */
	NodeRef(CommandHandler graph, Edge edge, NodeRef from) {
		this(graph, edge);
		for (int i = 0; i < from.bends.size(); i++) {
			BendPoint b = (BendPoint) from.bends.get(i);
			bends.add(new BendPoint(b.getX(), b.getY()));
		}
		visible = from.visible;
		horizontalAlignment = from.horizontalAlignment;
		verticalAlignment = from.verticalAlignment;
		anchor = from.anchor;
		rotation = from.rotation;
		scale = from.scale;
		clipping = from.clipping;
	}

	/**
	 * A figure with the bends and visibility of this one, that belongs to no graph.
	 */
	public NodeRef copy() {
		return new NodeRef(null, null, this);
	}

	public Edge getEdge() {
		return edge;
	}

	public BendList getBends() {
		return bends;
	}

	public Port getSourcePort() {
		return sourcePort;
	}

	public Node getSourceNode() {
		return graph.getNode(edge.tail());
	}

	public Node getTargetNode() {
		return graph.getNode(edge.head());
	}

	public Point2D getSourcePoint() {
		Node n = getSourceNode();
		return new Point2D.Double(sourcePort.getX(n), sourcePort.getY(n));
	}

	public Point2D getTargetPoint() {
		Node n = getTargetNode();
		return new Point2D.Double(targetPort.getX(n), targetPort.getY(n));
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * The path from the source point through the bends to the target point.
	 */
	public GeneralPath getPath() {
		GeneralPath path = new GeneralPath();
		Strings.routeDefault(this, path, getSourcePoint(), getTargetPoint());
		return path;
	}

	/**
	 * Draws the path in black; an invisible figure draws nothing.
	 */
	public void paint(Graphics2D g) {
		if (!visible) {
			return;
		}
		Color old = g.getColor();
		g.setColor(Color.black);
		g.draw(getPath());
		g.setColor(old);
	}

	/**
	 * Enlarges r to hold the path.
	 */
	public void include(java.awt.Rectangle r) {
		r.add(getPath().getBounds2D());
	}

	public CommandHandler getHandler() {
		return graph;
	}

	/**
	 * A moved control point changes the path: the views show it anew.
	 */
	public void controlPointMoved(ControlPoint p, double oldX, double oldY) {
		graph.flush();
	}

	public void boundsChanged() {
		graph.flush();
	}

	public boolean getSelection() {
		return selected;
	}

	public void setSelection(boolean selected) {
		this.selected = selected;
	}

	public void addPoint(double x, double y) {
		bends.add(new BendPoint(x, y));
	}

	public Port getCallout() {
		return sourcePort;
	}

	public boolean intersects(java.awt.geom.Rectangle2D rect) {
		return intersectsRect(rect);
	}

	/**
	 * Whether the drawn path touches rect.
	 */
	public boolean intersectsRect(java.awt.geom.Rectangle2D rect) {
		return new java.awt.BasicStroke(1).createStrokedShape(getPath()).intersects(rect);
	}

	/**
	 * Draws the path as a straight line from the source point to the target point.
	 */
	public void paintSloppy(Graphics2D g) {
		if (!visible) {
			return;
		}
		Color old = g.getColor();
		g.setColor(Color.black);
		g.draw(new java.awt.geom.Line2D.Double(getSourcePoint(), getTargetPoint()));
		g.setColor(old);
	}

	public Alignment getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(Alignment alignment) {
		horizontalAlignment = alignment;
	}

	public Alignment getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(Alignment alignment) {
		verticalAlignment = alignment;
	}

	public Point2D getAnchor() {
		return anchor;
	}

	public void setAnchor(Point2D anchor) {
		this.anchor = anchor;
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public boolean isClipping() {
		return clipping;
	}

	public void setClipping(boolean clipping) {
		this.clipping = clipping;
	}

	public GeneralPath buildPath() {
		return getPath();
	}

	public CommandHandler createHandler() {
		return graph;
	}

	public void setPosition(double x, double y) {
		addPoint(x, y);
	}

	public ControlPoint pointAt(int index) {
		BendPoint b = (BendPoint) bends.get(index);
		return new ControlPoint(this, b.getX(), b.getY());
	}

	public ControlPoint removePoint(ControlPoint p) {
		for (int i = 0; i < bends.size(); i++) {
			BendPoint b = (BendPoint) bends.get(i);
			if (b.getX() == p.getX() && b.getY() == p.getY()) {
				bends.remove(i);
				break;
			}
		}
		return p;
	}

	public void insertHandle(ControlPoint p, int index, int offset) {
		bends.add(index + offset, new BendPoint(p.getX(), p.getY()));
	}

	public int nextIndex() {
		return bends.size();
	}

	public int size() {
		return bends.size();
	}

	public void clear() {
		bends.clear();
	}
}
