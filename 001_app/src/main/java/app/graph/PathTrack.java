package app.graph;

import app.geom.Coord;

/**
 * A position that moves the node it follows: its upper left corner is the position.
 */
class PathTrack implements Coord {
	private Node node;

	PathTrack(Node node) {
		this.node = node;
	}

	void follow(Node node) {
		this.node = node;
	}

	public double getX() {
		return node.getX();
	}

	public double getY() {
		return node.getY();
	}

	public void setX(double x) {
		node.setX(x);
	}

	public void setY(double y) {
		node.setY(y);
	}
}
