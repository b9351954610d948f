package app.graph;

import app.reflect.Edge;
import app.geom.Location;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * A square handle owned by a DrawTarget. Every move is reported to the owner, first as a moved
 * point and then as a change of bounds.
 */
public class ControlPoint {

	private DrawTarget owner;

	/**
	 * The x and y location (in canvas coordinates) of the handle.
	 */
	double posX;
	double posY;

	/**
	 * <code>true</code> if the {@code ControlPoint} is selected.
	 */
	private boolean selected;

	/**
	 * Returns the edge of the {@code DrawTarget} owning this
	 * {@code ControlPoint}.
	 * 
	 * @return the edge of the owning {@code DrawTarget}
	 */
	public Edge getNode() {
		return owner.getEdge();
	}

	/**
	 * Return the parent {@code DrawTarget} that contains this
	 * {@code ControlPoint}.
	 */
	public DrawTarget getOwner() {
		return owner;
	}

	/**
	 * Set the position of this handle.
	 * 
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public void setPosition(double x, double y) {
		// The old position is captured before it is overwritten, so the owner learns where the
		// handle came from.
		double oldX = posX;
		double oldY = posY;
		posX = x;
		posY = y;
		owner.controlPointMoved(this, oldX, oldY);
		owner.boundsChanged();
	}

	/**
	 * Move this handle dx in the x direction and dy in the y direction.
	 * 
	 * @param dx the x delta
	 * @param dy the y delta
	 */
	public void translate(double dx, double dy) {
		posX += dx;
		posY += dy;
		// Subtracting the deltas recovers the old position, e.g. posX 13 after dx 3 reports 10.
		owner.controlPointMoved(this, posX - dx, posY - dy);
		owner.boundsChanged();
	}

	/**
	 * Return the current x location of this handle.
	 */
	public double getX() {
		return posX;
	}

	/**
	 * Return the current y location of this handle.
	 */
	public double getY() {
		return posY;
	}

	/**
	 * Returns <code>true</code> if this {@code ControlPoint} is selected.
	 * 
	 * @return <code>true</code> if this {@code ControlPoint} is selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Return this handle's location as a point.
	 * 
	 * @return location of current point
	 */
	Location getPoint() {
		return new Location(getX(), getY());
	}

	/**
	 * Sets the selection state of this {@code ControlPoint}.
	 * 
	 * @param selected <code>true</code> if this {@code ControlPoint} is
	 *            selected
	 */
	public void setSelected(boolean selected) {
		// Notifies only on an actual change. With no handler the flag still changes, but nothing
		// is told.
		if (selected != this.selected) {
			this.selected = selected;
			CommandHandler mw = owner.getHandler();
			if (mw != null)
				mw.selectionChanged(this);
		}
	}

	/**
	 * Return true if this handle is near the location given.
	 * 
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public boolean isNear(double x, double y) {
		// This is a strict squared-distance test with radius 5. A point 3 across and 4 down gives
		// 25, so it is not near.
		return ((posX - x) * (posX - x)) + ((y - posY) * (y - posY)) < 25;
	}

	/**
	 * Return true if this handle is inside the given rectangle.
	 * 
	 * @param x the x coordinate of the rectangle
	 * @param y the y coordinate of the rectangle
	 * @param width the width of the rectangle
	 * @param height the height of the rectangle
	 */
	public boolean isInside(double x, double y, double width, double height) {
		// All four edges of the rectangle count as inside.
		return posX <= x + width && posX >= x && posY <= y + height && posY >= y;
	}

	/**
	 * Paint this entity - a rectangle handle.
	 * 
	 * @param g the graphics object to paint to
	 */
	public void paint(Graphics2D g) {
		paintHandle(g, posX, posY, Color.black);
	}

	/**
	 * Paints a handle centered about (x, y);
	 */
	public static void paintHandle(Graphics2D g, double x, double y) {
		paintHandle(g, x, y, Color.black);
	}

	/**
	 * Paints a handle centered about (x, y);
	 */
	public static void paintHandle(Graphics2D g, double x, double y, Color color) {
		Color oldColor = g.getColor();
		// The box is shared scratch space and is overwritten on every call. Four 4x4 squares at
		// offsets -5 and +1 leave a 2-unit gap through the centre.
		Rectangle2D.Double box = ScratchPad.get().pickBox;
		box.height = 4.0;
		box.width = 4.0;
		Stroke oldStroke = g.getStroke();
		g.setStroke(Strokes.HANDLE);
		g.setColor(color);
		box.x = x - 5.0;
		box.y = y - 5.0;
		g.fill(box);
		box.x = x + 1.0;
		box.y = y + 1.0;
		g.fill(box);
		box.x = x - 5.0;
		box.y = y + 1.0;
		g.fill(box);
		box.x = x + 1.0;
		box.y = y - 5.0;
		g.fill(box);
		// Restoring colour and stroke leaves the caller's Graphics2D as it was.
		g.setColor(oldColor);
		g.setStroke(oldStroke);
	}

	/**
	 * Constructor.
	 */
	protected ControlPoint(DrawTarget owner, double posX, double posY) {
		// The constructor does not notify the owner.
		this.owner = owner;
		this.posX = posX;
		this.posY = posY;
	}

	public String toString() {
		return new StringBuffer().append("(").append(posX).append(' ').append(posY).append(')').toString();
	}
}
