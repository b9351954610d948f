package d.geom;

import app.geom.Size;

/**
 * A box that can be moved and resized, given by its upper left corner and its size.
 */
public class SizedBox {

	private double x;
	private double y;
	private double width;
	private double height;

	public SizedBox(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * A box of the size at the origin.
	 */
	public SizedBox(Size size) {
		this(0, 0, size.width(), size.height());
	}

	public Size getSize() {
		return new Size(width, height);
	}

	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public Location getLocation() {
		return new Location(x, y);
	}

	public void setLocation(app.geom.Location p) {
		x = p.getX();
		y = p.getY();
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	/**
	 * Whether the boxes overlap when the first is grown by the margin on every side; boxes that
	 * touch overlap.
	 */
	public static boolean overlaps(SizedBox box, app.geom.RectBounds r, double margin) {
		return box.x - margin <= r.x + r.width && r.x <= box.x + box.width + margin
				&& box.y - margin <= r.y + r.height && r.y <= box.y + box.height + margin;
	}

	public boolean equals(Object o) {
		if (!(o instanceof SizedBox)) {
			return false;
		}
		SizedBox b = (SizedBox) o;
		return x == b.x && y == b.y && width == b.width && height == b.height;
	}

	public int hashCode() {
		return java.util.Objects.hash(x, y, width, height);
	}
}
