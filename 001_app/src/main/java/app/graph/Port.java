package app.graph;

/**
 * The place where an edge meets one of its nodes, given by its offset from the node's centre.
 */
public class Port {

	private final double dx;

	private final double dy;

	public Port(double dx, double dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public double getX(Node node) {
		return node.getCenterX() + dx;
	}

	public double getY(Node node) {
		return node.getCenterY() + dy;
	}

	public double centerX(Node node) {
		return getX(node);
	}

	public double centerY(Node node) {
		return getY(node);
	}
}
