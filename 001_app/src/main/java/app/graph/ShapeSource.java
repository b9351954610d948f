package app.graph;

import app.geom.AxisState;
import app.geom.Coordinate;
import app.geom.Easing;

import javax.swing.event.ChangeListener;

/**
 * A shape moved from a start point to an end point: its easing puts its x and y axis states on
 * the straight line between them, at the phase's share of the way.
 */
final class ShapeSource implements Handle, Easing {

	private final AxisState x;
	private final AxisState y;
	private final Coordinate start;
	private final Coordinate end;
	private boolean active;

	ShapeSource(Coordinate start, Coordinate end) {
		this.start = start;
		this.end = end;
		this.x = new AxisState(start.getX());
		this.y = new AxisState(start.getY());
	}

	static AxisState xState(ShapeSource shape) {
		return shape.x;
	}

	static AxisState yState(ShapeSource shape) {
		return shape.y;
	}

	static Coordinate startPoint(ShapeSource shape) {
		return shape.start;
	}

	static Coordinate endPoint(ShapeSource shape) {
		return shape.end;
	}

	public void apply(double phase) {
		x.set(start.getX() + (end.getX() - start.getX()) * phase);
		y.set(start.getY() + (end.getY() - start.getY()) * phase);
		active = phase < 1;
	}

	/**
	 * Active while it moves: after a phase below 1.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * The shape tells no listeners of its moves, so it keeps none.
	 */
	public void removeListener(ChangeListener l) {
	}
}
