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
public class NodeRef implements app.style.EdgeStyle {

	private final CommandHandler graph;

	private final Edge edge;

	private final BendList bends = new BendList();

	private final Port sourcePort = new Port(0, 0);

	private final Port targetPort = new Port(0, 0);

	boolean visible = true;

	NodeRef(CommandHandler graph, Edge edge) {
		this.graph = graph;
		this.edge = edge;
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
		Point2D s = getSourcePoint();
		path.moveTo((float) s.getX(), (float) s.getY());
		for (int i = 0; i < bends.size(); i++) {
			BendPoint b = (BendPoint) bends.get(i);
			path.lineTo((float) b.getX(), (float) b.getY());
		}
		Point2D t = getTargetPoint();
		path.lineTo((float) t.getX(), (float) t.getY());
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
}
