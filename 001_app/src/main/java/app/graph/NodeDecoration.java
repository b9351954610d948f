package app.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

import app.geom.RectBounds;

/**
 * A decoration of a node figure: an icon in a box with a fill and a border, placed on the figure
 * by its kind: 117 at the upper left corner, 102 at the middle of the upper side, any other kind
 * at the centre, each kept the spacing away from the figure's border.
 */
public class NodeDecoration {

	private Node node;
	private byte kind;
	private byte layout;
	private byte align;
	private double spacing;
	private int borderWidth = 1;
	private Color fill;
	private Color border;
	private Icon icon;
	private boolean visible = true;
	private double weight;
	private String toolTip;
	private String text;
	private String caption;
	private Object labelStyle;
	private Object arrow;
	private Object overlay;
	private Color background;
	private Color outline;
	private Font font;
	private byte flags;
	private byte shapeType;
	private byte position;
	private double rotation;
	private double horizontalGap;
	private double verticalGap;
	private int priority;

	/**
	 * The box of the decoration: its icon's size, placed on the figure by its kind.
	 */
	public RectBounds getBounds() {
		double w = icon != null ? icon.getIconWidth() : 0;
		double h = icon != null ? icon.getIconHeight() : 0;
		if (node == null) {
			return new RectBounds(0, 0, w, h);
		}
		double x = node.getCenterX() - w / 2;
		double y = node.getCenterY() - h / 2;
		if (kind == 117 || kind == 102) {
			y = node.getY() + spacing;
			x = kind == 117 ? node.getX() + spacing : x;
		}
		return new RectBounds(x, y, w, h);
	}

	public boolean contains(double x, double y) {
		RectBounds b = getBounds();
		return node != null && x >= b.x && x <= b.x + b.width && y >= b.y && y <= b.y + b.height;
	}

	/**
	 * Paints the box's fill and border, then the icon, when the decoration is visible and sits on a
	 * figure.
	 */
	public void paint(Graphics2D g) {
		if (node == null || !visible) {
			return;
		}
		RectBounds b = getBounds();
		Rectangle2D box = new Rectangle2D.Double(b.x, b.y, b.width, b.height);
		if (fill != null || border != null) {
			new ShapePainter(box, fill, null, border, getStroke()).paint(g);
		}
		if (icon != null) {
			icon.paintIcon(null, g, (int) Math.round(b.x), (int) Math.round(b.y));
		}
	}

	public boolean hasShape() {
		return shapeType != 0;
	}

	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}

	public byte getKind() {
		return kind;
	}

	public void setKind(byte kind) {
		this.kind = kind;
	}

	public byte getLayout() {
		return layout;
	}

	public void setLayout(byte layout) {
		this.layout = layout;
	}

	public byte getAlign() {
		return align;
	}

	public void setAlignment(byte align) {
		this.align = align;
	}

	/**
	 * The distance from the figure's border.
	 */
	public double getMargin() {
		return spacing;
	}

	public void setSpacing(double spacing) {
		this.spacing = spacing;
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
	}

	public Stroke getStroke() {
		return new BasicStroke(borderWidth);
	}

	public Color getFill() {
		return fill;
	}

	public void setFillColor(Color fill) {
		this.fill = fill;
	}

	public Color getBorder() {
		return border;
	}

	public void setBorderColor(Color border) {
		this.border = border;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public boolean isVisible() {
		return visible;
	}

	public double getWeight() {
		return weight;
	}

	public String getToolTip() {
		return toolTip;
	}

	public String getText() {
		return text;
	}

	public String getCaption() {
		return caption;
	}

	public Object getLabelStyle() {
		return labelStyle;
	}

	public Object getArrow() {
		return arrow;
	}

	public Object getOverlay() {
		return overlay;
	}

	public Color getBackground() {
		return background;
	}

	public Color getOutline() {
		return outline;
	}

	public Font getFont() {
		return font;
	}

	public byte getFlags() {
		return flags;
	}

	public byte getShapeType() {
		return shapeType;
	}

	public byte getPosition() {
		return position;
	}

	public double getRotation() {
		return rotation;
	}

	public double getHorizontalGap() {
		return horizontalGap;
	}

	public double getVerticalGap() {
		return verticalGap;
	}

	public int getPriority() {
		return priority;
	}
}
